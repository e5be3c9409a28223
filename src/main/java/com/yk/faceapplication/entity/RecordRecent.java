/*
 * Bundles a display mobile string, a real name and a loan amount, each with a plain getter and
 * setter. loanAmt is a boxed Long, so it is null until set, and unboxing it then throws.
 */
package com.yk.faceapplication.entity;

public class RecordRecent {
    private String mobileShow;
    private String realName;
    private Long loanAmt;

    public String getMobileShow() {
        return mobileShow;
    }

    public void setMobileShow(String mobileShow) {
        this.mobileShow = mobileShow;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Long getLoanAmt() {
        return loanAmt;
    }

    public void setLoanAmt(Long loanAmt) {
        this.loanAmt = loanAmt;
    }
}
