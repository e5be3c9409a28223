/*
 * Holds a card product's name, id, icon and a list of CreNode entries for its notes, each with a
 * plain getter and setter.
 */
package com.yk.faceapplication.entity;

import java.util.List;

public class CrdProduct {

    private String creName;
    private String creId;
    private String creIcon;
    /**
     * Null until set; the setter keeps the caller's list reference, so edits to that list show
     * through getCreNote.
     */
    private List<CreNode> creNote;

    public String getCreName() {
        return creName;
    }

    public void setCreName(String creName) {
        this.creName = creName;
    }

    public String getCreId() {
        return creId;
    }

    public void setCreId(String creId) {
        this.creId = creId;
    }

    public String getCreIcon() {
        return creIcon;
    }

    public void setCreIcon(String creIcon) {
        this.creIcon = creIcon;
    }

    public List<CreNode> getCreNote() {
        return creNote;
    }

    public void setCreNote(List<CreNode> creNote) {
        this.creNote = creNote;
    }
}
