/*
 * Holds one loan product for listing: id, rate type with minimum and maximum rate, label, name,
 * icon, note, term, amount, loan minimum and maximum, a time value and the wantRen count.
 * Accessors read or write one field each without checks.
 */
package com.yk.faceapplication.entity;

/**
 * 贷款产品
 * 
 */
public class Product {

    private Integer prdId;
    private Integer rateType;
    /**
     * Rates and loan bounds are Double, so values such as 0.1 + 0.2 do not sum exactly to 0.3;
     * displaying or comparing them needs rounding.
     */
    private Double rateMax;
    private Double rateMin;
    private String prdLable;
    private String prdName;
    private String prdIcon;
    private String prdNote;
    private Integer loanTerm;
    /**
     * Integer while loanMin and loanMax are Double, so mixing them in arithmetic widens the result
     * to double.
     */
    private Integer loanMoney;
    private Double loanMin;
    private Double loanMax;
    /**
     * A primitive long, unlike the boxed fields, so it defaults to 0 instead of null and
     * getLoanTime never returns null.
     */
    private long loanTime;
    /**
     * Boxed like the other counts, so it stays null until set and must be checked before unboxing.
     */
    private Integer wantRen; //贷款人数

    public Double getLoanMin() {
        return loanMin;
    }

    public void setLoanMin(Double loanMin) {
        this.loanMin = loanMin;
    }

    public Double getLoanMax() {
        return loanMax;
    }

    public void setLoanMax(Double loanMax) {
        this.loanMax = loanMax;
    }

    public long getLoanTime() {
        return loanTime;
    }

    public void setLoanTime(long loanTime) {
        this.loanTime = loanTime;
    }

    public Integer getLoanMoney() {
        return loanMoney;
    }

    public void setLoanMoney(Integer loanMoney) {
        this.loanMoney = loanMoney;
    }

    public Integer getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(Integer loanTerm) {
        this.loanTerm = loanTerm;
    }

    public Double getRateMax() {
        return rateMax;
    }

    public void setRateMax(Double rateMax) {
        this.rateMax = rateMax;
    }

    public Integer getPrdId() {
        return prdId;
    }

    public void setPrdId(Integer prdId) {
        this.prdId = prdId;
    }

    public Integer getRateType() {
        return rateType;
    }

    public void setRateType(Integer rateType) {
        this.rateType = rateType;
    }

    public String getPrdNote() {
        return prdNote;
    }

    public void setPrdNote(String prdNote) {
        this.prdNote = prdNote;
    }

    public Double getRateMin() {
        return rateMin;
    }

    public void setRateMin(Double rateMin) {
        this.rateMin = rateMin;
    }

    public String getPrdLable() {
        return prdLable;
    }

    public void setPrdLable(String prdLable) {
        this.prdLable = prdLable;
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

    public Integer getWantRen() {
        return wantRen;
    }

    public void setWantRen(Integer wantRen) {
        this.wantRen = wantRen;
    }
}
