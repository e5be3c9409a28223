/*
 * Holds six string values: category id, loan term and term type, org id, product show id and user
 * agent code. Each has a plain getter and setter, none is validated, and all start as null.
 */
package com.yk.faceapplication.entity;

/**
 * 显示产品页埋点接口
 */
public class ShowProductPoint {
    //产品分类ID
    private String categoryId;
    /**
     * loanTerm and loanTermType are separate strings, and nothing here ties a term value to its
     * type, so callers must set both together.
     */
    private String loanTerm;
    private String loanTermType;
    private String orgId;
    //产品id
    private String productShowId;
    private String userAgentCode;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(String loanTerm) {
        this.loanTerm = loanTerm;
    }

    public String getLoanTermType() {
        return loanTermType;
    }

    public void setLoanTermType(String loanTermType) {
        this.loanTermType = loanTermType;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getProductShowId() {
        return productShowId;
    }

    public void setProductShowId(String productShowId) {
        this.productShowId = productShowId;
    }

    public String getUserAgentCode() {
        return userAgentCode;
    }

    public void setUserAgentCode(String userAgentCode) {
        this.userAgentCode = userAgentCode;
    }
}
