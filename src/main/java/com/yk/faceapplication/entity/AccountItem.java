/*
 * Holds one bill row as a mutable bean. It carries the product id, name and icon, the owner's
 * name, the current and total instalment counts, an amount, a return flag, overdue days and a bill
 * name, plus a display flag. Each accessor only reads or writes its own field, so no method
 * depends on another and calls may come in any order. It is Serializable, so an instance can be
 * passed whole through Java serialization.
 */
package com.yk.faceapplication.entity;

import java.io.Serializable;

/**
 * 账单
 */
public class AccountItem implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable after recompiling, as long as the
     * fields stay compatible; changing fields carelessly breaks reading older data.
     */
    private static final long serialVersionUID = -6007506539195291632L;

    private int id;
    private int prdId;
    private String prdName;
    private String prdIcon;
    private String userName;
    private int issue;
    private int totalIssue;
    private int money;
    private int returnFlg;
    private int overDay;
    private String billName;
    /**
     * Starts as true for every new instance, but being a Boolean object, setIsHide(null) makes
     * getIsHide return null.
     */
    private Boolean isHide = true;

    public Boolean getIsHide() {
        return isHide;
    }

    public void setIsHide(Boolean hide) {
        isHide = hide;
    }

    public int getReturnFlg() {
        return returnFlg;
    }

    public void setReturnFlg(int returnFlg) {
        this.returnFlg = returnFlg;
    }

    public int getPrdId() {
        return prdId;
    }

    public void setPrdId(int prdId) {
        this.prdId = prdId;
    }

    public String getBillName() {
        return billName;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public int getOverDay() {
        return overDay;
    }

    public void setOverDay(int overDay) {
        this.overDay = overDay;
    }

    public int getIssue() {
        return issue;
    }

    public void setIssue(int issue) {
        this.issue = issue;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }


    public String getPrdIcon() {
        return prdIcon;
    }

    public void setPrdIcon(String prdIcon) {
        this.prdIcon = prdIcon;
    }

    public int getTotalIssue() {
        return totalIssue;
    }

    public void setTotalIssue(int totalIssue) {
        this.totalIssue = totalIssue;
    }
}
