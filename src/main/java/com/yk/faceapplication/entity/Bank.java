/*
 * Describes a bank with an id, a note, and two lists of CreNode entries for card levels and card
 * types, handed in and out by the accessors.
 */
package com.yk.faceapplication.entity;

import java.util.List;

/**
 * 银行
 *
 */
public class Bank {

    private Integer bankId;
    private String bankNote;
    /**
     * Null until setCreLevel is called; the setter keeps the caller's list reference, so later
     * edits to that list show through getCreLevel.
     */
    private List<CreNode> creLevel;

    public List<CreNode> getCreLevel() {
        return creLevel;
    }

    public void setCreLevel(List<CreNode> creLevel) {
        this.creLevel = creLevel;
    }

    private List<CreNode> creType;

    public Integer getBankId() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public String getBankNote() {
        return bankNote;
    }

    public void setBankNote(String bankNote) {
        this.bankNote = bankNote;
    }

    public List<CreNode> getCreType() {
        return creType;
    }

    public void setCreType(List<CreNode> creType) {
        this.creType = creType;
    }
}
