/*
 * Records one loan application: the member id and real name, loan id, term and term type,
 * application time, product name and icon, amount, organisation id and name, and identity and
 * mobile data. Unlike Bill, the id, term, time and amount are boxed numbers (Long or Integer).
 * Each of these is null until set, and unboxing a null throws NullPointerException. Each accessor
 * only reads or writes one field.
 */
package com.yk.faceapplication.entity;

/**
 * 贷款申请记录
 */
public class LoanRecord {

    private String memberId;
    private String realName;
    private Long loanShowId;
    private Integer loanTerm;
    private String termType;

    private Long applicationTime;
    private String loanProductName;
    /**
     * A Long, so only whole amounts fit; setting 5000 returns 5000L, and a fractional amount
     * cannot be stored.
     */
    private Long loanAmt;
    private String orgId;  //机构id
    private String identityIdShow; //身份证
    /**
     * Both a raw mobile and mobileShow are held, and this class never derives one from the other,
     * so a caller setting mobile must set mobileShow itself.
     */
    private String mobile; //手机号
    private String mobileShow; //手机号(脱敏)
    private String orgName; //机构名
    private String productIconId;

    public String getProductIconId() {
        return productIconId;
    }

    public void setProductIconId(String productIconId) {
        this.productIconId = productIconId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getMobileShow() {
        return mobileShow;
    }

    public void setMobileShow(String mobileShow) {
        this.mobileShow = mobileShow;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Long getLoanAmt() {
        return loanAmt;
    }

    public void setLoanAmt(Long loanAmt) {
        this.loanAmt = loanAmt;
    }

    public String getTermType() {
        return termType;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    public Long getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(Long applicationTime) {
        this.applicationTime = applicationTime;
    }

    public String getLoanProductName() {
        return loanProductName;
    }

    public void setLoanProductName(String loanProductName) {
        this.loanProductName = loanProductName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public Long getLoanShowId() {
        return loanShowId;
    }

    public void setLoanShowId(Long loanShowId) {
        this.loanShowId = loanShowId;
    }

    public Integer getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(Integer loanTerm) {
        this.loanTerm = loanTerm;
    }

    public String getIdentityIdShow() {
        return identityIdShow;
    }

    public void setIdentityIdShow(String identityIdShow) {
        this.identityIdShow = identityIdShow;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
