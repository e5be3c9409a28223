/*
 * Holds a drop-down entry with an id, a display value and a parent id; toString returns the value,
 * so anything that prints the item shows that value.
 */
package com.yk.faceapplication.entity;

/**
 * 下拉列表数据项
 */
public class CItem {

    public CItem() {
        this.ID = "";
        this.Value = "";
    }

    /**
     * Arguments are stored as given, so nulls passed here replace the empty-string defaults.
     */
    public CItem(String _ID, String _Value,String _PID) {
        this.ID = _ID;
        this.Value = _Value;
        this.PID = _PID;
    }

    private String ID="";
    private String Value="";
    private String PID="";

    public String getPID() {
        return PID;
    }

    public String GetID() {
        return this.ID;
    }

    public String GetValue() {
        return this.Value;
    }

    // 数据显示
    @Override
    public String toString() {
        return this.Value;
    }
}
