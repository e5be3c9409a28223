/*
 * Holds the lower and upper loan amount bounds of a selection as strings, with no check that
 * loadMin stays below loanMax.
 */
package com.yk.faceapplication.entity;

/**
 * 借款额度选择
 */
public class LoanAmountSelection {
    private String loadMin;
    private String loanMax;

    public String getLoadMin() {
        return loadMin;
    }

    public void setLoadMin(String loadMin) {
        this.loadMin = loadMin;
    }

    public String getLoanMax() {
        return loanMax;
    }

    public void setLoanMax(String loanMax) {
        this.loanMax = loanMax;

    }
}
