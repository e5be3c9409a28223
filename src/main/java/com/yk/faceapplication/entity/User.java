/*
 * Holds a user profile as a mutable bean. Coded values (isMarri, eduLevel, groupId, userId,
 * userSex, creditFlg) are boxed Integers, while cityId, provinceId, userCard, userMobi, userIcon
 * and userName are Strings. Every field is null until its setter runs, so unboxing an unset
 * Integer getter result into an int throws NullPointerException.
 */
package com.yk.faceapplication.entity;

public class User {
    //isMarri     是否结婚
    //userIcon    用户头像
    //eduLevel    教育程度
    //cityId      所在城市
    //provinceId  所在省份
    //userCard    用户身份证
    //groupId     角色ID
    //userMobi    用户手机号
    //userId      用户ID
    //userSex     用户性别 1：男 0：女
    //userName    用户名
    //creditFlg   是否认证信用卡
    private Integer isMarri;
    private String  userIcon;
    private Integer eduLevel;
    private String cityId;
    private String provinceId;
    /**
     * userCard and userMobi are stored exactly as given; this class applies no format check or
     * masking.
     */
    private String userCard;
    private Integer groupId;
    private String userMobi;
    /**
     * userId is an Integer while cityId and provinceId are Strings, so comparing ids across these
     * fields needs a conversion.
     */
    private Integer userId;
    /**
     * The comment above gives 1 and 0 for userSex, but as an Integer the field accepts any value
     * or null; nothing here rejects, for example, 2.
     */
    private Integer userSex;
    private String  userName;
    private Integer creditFlg;

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public Integer getIsMarri() {
        return isMarri;
    }

    public void setIsMarri(Integer isMarri) {
        this.isMarri = isMarri;
    }

    public Integer getEduLevel() {
        return eduLevel;
    }

    public void setEduLevel(Integer eduLevel) {
        this.eduLevel = eduLevel;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getUserCard() {
        return userCard;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getUserMobi() {
        return userMobi;
    }

    public void setUserMobi(String userMobi) {
        this.userMobi = userMobi;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getUserSex() {
        return userSex;
    }

    public void setUserSex(Integer userSex) {
        this.userSex = userSex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the boxed value, so a check such as getCreditFlg() == 1 unboxes it and throws if the
     * flag was never set.
     */
    public Integer getCreditFlg() {
        return creditFlg;
    }

    public void setCreditFlg(Integer creditFlg) {
        this.creditFlg = creditFlg;
    }

}
