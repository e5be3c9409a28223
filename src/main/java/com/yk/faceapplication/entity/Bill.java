/*
 * Holds one bill as a serializable bean: account id, name, mark and time, the loan product and its
 * icon, receiving bank and card code, and the borrower's identity number, real name, mobile and
 * member id. It also carries the loan amount, instalment, term and term type, the organisation,
 * push count and status, plus account, loan and repayment state. Almost every field is a String,
 * so amounts, counts and status codes arrive as text and callers must parse them; only
 * repaymentDate is a Long. Accessors each read or write one field and impose no order.
 */
package com.yk.faceapplication.entity;

import java.io.Serializable;

/**
 * 账单
 */
public class Bill implements Serializable {

    /**
     * Same explicit serial version as AccountItem; pinning it keeps serialized bills readable
     * across recompiles while the fields stay compatible.
     */
    private static final long serialVersionUID = -6007506539195291632L;
    private String accountId;    //账单id
    private String accountName;  //账单名
    private String productIconId;  //logo
    private String loanProductName; //产品名称
    private String gatheringBank; //收款银行
    private String bankCardCode;  //银行类型
    private String identityId; //身份证号
    /**
     * Kept as text like loanAmt and loanTerm, so arithmetic needs parsing first, and parsing a
     * null or non-numeric value will fail.
     */
    private String loanInstalment;  // 每期还款金额',
    private String loanTerm;  //'分期数',
    private String loanAmt; //贷款金额',
    private String realName;  //姓名
    private String accountMark;
    private String orgId; //机构号
    private String pushAccountNumber; //推送次数
    private String pushAccountStatus; //推送状态
    private String memberId;  //机构会员id
    /**
     * Status codes are stored as strings, so compare them with equals, e.g.
     * "1".equals(accountType), not with ==.
     */
    private String accountType;  //账单类型 0：正常账单  1 ：逾期账单(先关)
    private String accountStatus; //账单状态(1待申请开放流水绑定信用卡  2：待申请(已授权人行征信,有录入信用卡,未出流水))
    /**
     * Nine codes from 0 to 8 are listed; a check such as "7".equals(loanStatus) picks out the
     * normal-repayment overdue case, and unlisted values pass through unchanged since the setter
     * does no validation.
     */
    private String loanStatus;   //贷款状态 0=审核不通过 1=审核中（点击申请）, 2=提前结清, 3=临时逾期， 4=正常还款待放款, 5=正常还款已放款, 6=正常还款待还款, 7=正常还款逾期, 8=正常还款已还款
    private String loanShowId;   //贷款id
    private String mobile;
    private String termType; //期数

    public String getProductIconId() {
        return productIconId;
    }

    public void setProductIconId(String productIconId) {
        this.productIconId = productIconId;
    }

    public String getLoanProductName() {
        return loanProductName;
    }

    public void setLoanProductName(String loanProductName) {
        this.loanProductName = loanProductName;
    }

    public String getGatheringBank() {
        return gatheringBank;
    }

    public void setGatheringBank(String gatheringBank) {
        this.gatheringBank = gatheringBank;
    }

    public String getBankCardCode() {
        return bankCardCode;
    }

    public void setBankCardCode(String bankCardCode) {
        this.bankCardCode = bankCardCode;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getLoanInstalment() {
        return loanInstalment;
    }

    public void setLoanInstalment(String loanInstalment) {
        this.loanInstalment = loanInstalment;
    }

    /**
     * Declared among the accessors rather than with the other fields; its position has no effect
     * on behaviour.
     */
    private String accountTime; //账单日期

    public String getAccountTime() {
        return accountTime;
    }

    public void setAccountTime(String accountTime) {
        this.accountTime = accountTime;
    }

    public String getAccountMark() {
        return accountMark;
    }

    public void setAccountMark(String accountMark) {
        this.accountMark = accountMark;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPushAccountNumber() {
        return pushAccountNumber;
    }

    public void setPushAccountNumber(String pushAccountNumber) {
        this.pushAccountNumber = pushAccountNumber;
    }

    public String getLoanAmt() {
        return loanAmt;
    }

    public void setLoanAmt(String loanAmt) {
        this.loanAmt = loanAmt;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getTermType() {
        return termType;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * The only numeric field here; as a boxed Long it is null until set, so callers unboxing it
     * must check for null first.
     */
    private Long repaymentDate;

    public Long getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(Long repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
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

    /**
     * Text like the other dates in this class, with no format enforced here.
     */
    private String loanDate;

    public String getLoanDate() {
        return loanDate;
    }

    public void setLoanDate(String loanDate) {
        this.loanDate = loanDate;
    }

    public String getLoanShowId() {
        return loanShowId;
    }

    public void setLoanShowId(String loanShowId) {
        this.loanShowId = loanShowId;
    }

    public String getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(String loanTerm) {
        this.loanTerm = loanTerm;
    }

    public String getPushAccountStatus() {
        return pushAccountStatus;
    }

    public void setPushAccountStatus(String pushAccountStatus) {
        this.pushAccountStatus = pushAccountStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
