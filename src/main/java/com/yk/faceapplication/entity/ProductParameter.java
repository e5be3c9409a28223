/*
 * Groups nine string parameters: a type, loan bounds, product type, group, rate type, term bounds
 * and page. Every field starts as the empty string rather than null, so a new instance reads as
 * "nothing set" and each getter returns "" until its setter runs. Passing null to a setter
 * replaces that default with null.
 */
package com.yk.faceapplication.entity;

public class ProductParameter {
    //类型
    private String type = "";
    /**
     * loanMin and loanMax are independent strings; nothing orders or validates them.
     */
    private String loanMin = "";
    private String loanMax = "";
    private String prdType = "";
    private String fitGroup = "";
    private String rateType = "";
    private String termMin = "";
    private String termMax = "";
    /**
     * page is text as well; its empty default is not a number, so Integer.parseInt on an unset
     * page throws NumberFormatException.
     */
    private String page = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLoanMin() {
        return loanMin;
    }

    public void setLoanMin(String loanMin) {
        this.loanMin = loanMin;
    }

    public String getLoanMax() {
        return loanMax;
    }

    public void setLoanMax(String loanMax) {
        this.loanMax = loanMax;
    }

    public String getPrdType() {
        return prdType;
    }

    public void setPrdType(String prdType) {
        this.prdType = prdType;
    }

    public String getFitGroup() {
        return fitGroup;
    }

    public void setFitGroup(String fitGroup) {
        this.fitGroup = fitGroup;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getTermMin() {
        return termMin;
    }

    public void setTermMin(String termMin) {
        this.termMin = termMin;
    }

    public String getTermMax() {
        return termMax;
    }

    public void setTermMax(String termMax) {
        this.termMax = termMax;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

}
