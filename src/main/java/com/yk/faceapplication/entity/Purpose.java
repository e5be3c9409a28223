package com.yk.faceapplication.entity;

import java.util.List;

/** A node of a server dictionary tree (loan purposes, careers): an entry with its children. */
public class Purpose extends StudyInfo {
    private List<Purpose> children;

    public List<Purpose> getChildren() {
        return children;
    }

    public void setChildren(List<Purpose> children) {
        this.children = children;
    }
}
