package com.yk.faceapplication.entity;

import java.io.Serializable;
import java.util.List;

/** A node of a server dictionary tree (loan purposes, careers): its code, the value shown and its children. */
public class Purpose implements Serializable {
    private String code;
    private String value;
    private List<Purpose> children;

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

    public List<Purpose> getChildren() {
        return children;
    }

    public void setChildren(List<Purpose> children) {
        this.children = children;
    }
}
