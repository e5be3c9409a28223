/*
 * Holds the member's data as a serializable bean, with People nested inside and saved along with
 * it. The lists and People are stored as given, without null checks, and ActivityUtil reads only
 * subs and people to decide its gates.
 */
package com.yk.faceapplication.entity;

import java.io.Serializable;
import java.util.List;

/** The logged-in member as the server sends it: identity, the people (ID) data, bank cards and opened products. */
public class Member implements Serializable {
    private String id;
    private String mobile;
    private String realName;
    /**
     * ActivityUtil.isFace counts any non-null People as ID and face data saved, without looking at
     * its fields.
     */
    private People people;
    /**
     * May be null; CardAdapter shows a null list as no rows.
     */
    private List<Card> cards;
    /**
     * Entries are untyped and never read: ActivityUtil.isAuth checks only that the list is
     * non-null and non-empty to treat the service as opened.
     */
    private List<Object> subs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public People getPeople() {
        return people;
    }

    public void setPeople(People people) {
        this.people = people;
    }

    /**
     * Returns the stored list itself, so changing it changes this member's cards.
     */
    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public List<Object> getSubs() {
        return subs;
    }

    public void setSubs(List<Object> subs) {
        this.subs = subs;
    }

    /** The member's ID-card data, photos as file ids, career and education as dictionary codes. */
    public static class People implements Serializable {
        /**
         * People must stay Serializable, or serializing a Member that holds one throws
         * NotSerializableException.
         */
        private String name;
        private String idCardNo;
        private String idCardFront;
        private String idCardBack;
        private String facePhoto;
        private String career;
        private String education;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getIdCardFront() {
            return idCardFront;
        }

        public void setIdCardFront(String idCardFront) {
            this.idCardFront = idCardFront;
        }

        public String getIdCardBack() {
            return idCardBack;
        }

        public void setIdCardBack(String idCardBack) {
            this.idCardBack = idCardBack;
        }

        public String getFacePhoto() {
            return facePhoto;
        }

        public void setFacePhoto(String facePhoto) {
            this.facePhoto = facePhoto;
        }

        public String getCareer() {
            return career;
        }

        public void setCareer(String career) {
            this.career = career;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }
    }
}
