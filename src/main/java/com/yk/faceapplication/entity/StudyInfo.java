package com.yk.faceapplication.entity;

import java.io.Serializable;

/** One entry of a server dictionary: its code and the value shown. */
public class StudyInfo implements Serializable {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
