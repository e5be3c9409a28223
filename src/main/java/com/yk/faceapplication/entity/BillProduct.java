/*
 * Holds the basic terms of one loan product: its loan id and icon, a nested BaseProduct, minimum
 * and maximum amount, term and annual rate, plus label, rate type and term type. All ranges are
 * Strings, so a caller that compares or computes with them parses them first. The class never
 * checks that a minimum stays below its maximum. Each accessor reads or writes one field.
 */
package com.yk.faceapplication.entity;

/**
 *  贷款产品基础信息
 */
public class BillProduct {

    private String loanShowId; //贷款id,
    private String productIconId; //产品图标id,
    /**
     * Nested object held by reference; it is null until setBaseProduct is called.
     */
    private BaseProduct baseProduct;
    /**
     * Min and max come in pairs stored as given text; for a range of "1000" to "50000", comparing
     * "50000" with "9000" as strings puts "50000" first because '5' sorts before '9', so compare
     * parsed numbers.
     */
    private String minLoanAmt;   //最小贷款金额
    private String maxLoanAmt;   //最大贷款金额
    private String minLoanTerm;  //最小分期数
    private String maxLoanTerm;  //最大分期数
    private String loanLabel;    //贷款标签
    private String loanRateType;   //贷款利率类型
    /**
     * Rates are annual per their notes and kept as text, with no unit or scaling applied here.
     */
    private String minLoanRate;   //最小贷款年利率
    private String maxLoanRate;   //最大贷款年利率
    private String loanTermType;  //贷款期限类型

    public String getMaxLoanAmt() {
        return maxLoanAmt;
    }

    public void setMaxLoanAmt(String maxLoanAmt) {
        this.maxLoanAmt = maxLoanAmt;
    }

    public String getMinLoanRate() {
        return minLoanRate;
    }

    public void setMinLoanRate(String minLoanRate) {
        this.minLoanRate = minLoanRate;
    }

    public String getMaxLoanRate() {
        return maxLoanRate;
    }

    public void setMaxLoanRate(String maxLoanRate) {
        this.maxLoanRate = maxLoanRate;
    }

    public String getMinLoanAmt() {
        return minLoanAmt;
    }

    public void setMinLoanAmt(String minLoanAmt) {
        this.minLoanAmt = minLoanAmt;
    }

    public String getMinLoanTerm() {
        return minLoanTerm;
    }

    public void setMinLoanTerm(String minLoanTerm) {
        this.minLoanTerm = minLoanTerm;
    }

    public String getLoanLabel() {
        return loanLabel;
    }

    public void setLoanLabel(String loanLabel) {
        this.loanLabel = loanLabel;
    }

    public String getLoanRateType() {
        return loanRateType;
    }

    public void setLoanRateType(String loanRateType) {
        this.loanRateType = loanRateType;
    }

    public String getLoanTermType() {
        return loanTermType;
    }

    public void setLoanTermType(String loanTermType) {
        this.loanTermType = loanTermType;
    }

    public String getMaxLoanTerm() {
        return maxLoanTerm;
    }

    public void setMaxLoanTerm(String maxLoanTerm) {
        this.maxLoanTerm = maxLoanTerm;
    }

    public String getLoanShowId() {
        return loanShowId;
    }

    public void setLoanShowId(String loanShowId) {
        this.loanShowId = loanShowId;
    }

    public String getProductIconId() {
        return productIconId;
    }

    public void setProductIconId(String productIconId) {
        this.productIconId = productIconId;
    }

    public BaseProduct getBaseProduct() {
        return baseProduct;
    }

    public void setBaseProduct(BaseProduct baseProduct) {
        this.baseProduct = baseProduct;
    }
}
