/*
 * Holds the attributes of one loan product as a mutable bean, with a private field and a public
 * getter and setter for each. Almost every value, including rates, amounts, terms and counts, is
 * kept as a String, so nothing here parses it, checks its range or checks that a minimum stays
 * below its maximum; callers must do that. Only createDate is numeric (a Long), while updateDate
 * is a String. The implicit no-argument constructor leaves every field null, and each setter
 * stores whatever it is given, null included.
 */
package com.yk.faceapplication.entity;

public class ProductDetail {
    private String repaymentMethod;//还款方式
    private String auditCycle;//审核周期
    /**
     * Held by reference: getBaseProduct returns the same instance that was set, so changes made
     * through it are seen by every holder of this ProductDetail.
     */
    private BaseProduct baseProduct;
    //产品可贷利率下限
    private String minLoanRate;
    //产品可贷利率上限
    private String maxLoanRate;
    //产品标签
    private String loanLabel;
    //申请流程
    private String applyProcess;
    //申请条件
    private String applyCondition;
    //贷款用途
    private String loanUse;
    //操作人ID
    private String createBy;
    //标签图标ID
    private String productIconId;
    //适用人群
    private String forPeoples;
    //适用年龄
    private String forAges;
    //是否删除
    private String isDelete;
    //产品申请总数
    private String loanApplyNumber;
    //极速回款天数
    private String fastestEndingTime;
    //利率类型
    private String loanRateType;
    //创建时间
    private Long createDate;
    //产品标识id
    private String loanShowId;
    /**
     * Counterpart of createBy; like every field here it changes only through its setter, and
     * nothing fills it automatically.
     */
    private String updateBy;
    /**
     * Stored as raw text; its format is not checked before getLoanApplyUrl returns it.
     */
    private String loanApplyUrl;
    //申请材料
    private String applyMaterial;
    //扩展字段1
    private String extend1;
    //扩展字段3
    private String extend3;

    /**
     * Declared apart from extend1 and extend3 but handled the same way: a free string that this
     * class neither reads nor checks.
     */
    private String extend2;
    /**
     * The accessors getAccounMark and setAccounMark use this spelling, so code or mappings that
     * find the property by its JavaBeans name must use it too.
     */
    private String accounMark;
    /**
     * minLoanTerm and maxLoanTerm are separate strings; nothing here checks that either is numeric
     * or that the minimum is not above the maximum.
     */
    private String minLoanTerm;
    /**
     * Unlike createDate, which is a Long, this timestamp is a String, so comparing the two needs a
     * conversion this class does not provide.
     */
    private String updateDate;
    private String maxLoanTerm;
    /**
     * Like the rate bounds, the amount bounds are text: a value such as "5000" must be parsed
     * before any arithmetic, and an empty or non-numeric string is accepted unchanged.
     */
    private String minLoanAmt;
    /**
     * A free string; no set of allowed values is enforced here.
     */
    private String loanTermType;
    private String maxLoanAmt;

    public String getRepaymentMethod() {
        return repaymentMethod;
    }

    public void setRepaymentMethod(String repaymentMethod) {
        this.repaymentMethod = repaymentMethod;
    }

    public String getAuditCycle() {
        return auditCycle;
    }

    public void setAuditCycle(String auditCycle) {
        this.auditCycle = auditCycle;
    }

    public BaseProduct getBaseProduct() {
        return baseProduct;
    }

    public void setBaseProduct(BaseProduct baseProduct) {
        this.baseProduct = baseProduct;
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

    public String getLoanLabel() {
        return loanLabel;
    }

    public void setLoanLabel(String loanLabel) {
        this.loanLabel = loanLabel;
    }

    public String getApplyProcess() {
        return applyProcess;
    }

    public void setApplyProcess(String applyProcess) {
        this.applyProcess = applyProcess;
    }

    public String getApplyCondition() {
        return applyCondition;
    }

    public void setApplyCondition(String applyCondition) {
        this.applyCondition = applyCondition;
    }

    public String getLoanUse() {
        return loanUse;
    }

    public void setLoanUse(String loanUse) {
        this.loanUse = loanUse;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getProductIconId() {
        return productIconId;
    }

    public void setProductIconId(String productIconId) {
        this.productIconId = productIconId;
    }

    public String getForPeoples() {
        return forPeoples;
    }

    public void setForPeoples(String forPeoples) {
        this.forPeoples = forPeoples;
    }

    public String getForAges() {
        return forAges;
    }

    public void setForAges(String forAges) {
        this.forAges = forAges;
    }

    /**
     * isDelete is a String, not a boolean, so a test on it is a text comparison, and an unset
     * value is null rather than false.
     */
    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * The count is kept as text, so raising it means parsing the string, adding, and storing a new
     * string through setLoanApplyNumber.
     */
    public String getLoanApplyNumber() {
        return loanApplyNumber;
    }

    public void setLoanApplyNumber(String loanApplyNumber) {
        this.loanApplyNumber = loanApplyNumber;
    }

    public String getFastestEndingTime() {
        return fastestEndingTime;
    }

    public void setFastestEndingTime(String fastestEndingTime) {
        this.fastestEndingTime = fastestEndingTime;
    }

    public String getLoanRateType() {
        return loanRateType;
    }

    public void setLoanRateType(String loanRateType) {
        this.loanRateType = loanRateType;
    }

    /**
     * Returns the boxed Long, which is null until setCreateDate runs; unboxing that into a long
     * throws NullPointerException.
     */
    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getLoanShowId() {
        return loanShowId;
    }

    public void setLoanShowId(String loanShowId) {
        this.loanShowId = loanShowId;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getLoanApplyUrl() {
        return loanApplyUrl;
    }

    public void setLoanApplyUrl(String loanApplyUrl) {
        this.loanApplyUrl = loanApplyUrl;
    }

    public String getApplyMaterial() {
        return applyMaterial;
    }

    public void setApplyMaterial(String applyMaterial) {
        this.applyMaterial = applyMaterial;
    }

    public String getExtend1() {
        return extend1;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
    }

    public String getExtend3() {
        return extend3;
    }

    public void setExtend3(String extend3) {
        this.extend3 = extend3;
    }

    public String getExtend2() {
        return extend2;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }

    public String getAccounMark() {
        return accounMark;
    }

    public void setAccounMark(String accounMark) {
        this.accounMark = accounMark;
    }

    public String getMinLoanTerm() {
        return minLoanTerm;
    }

    public void setMinLoanTerm(String minLoanTerm) {
        this.minLoanTerm = minLoanTerm;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getMaxLoanTerm() {
        return maxLoanTerm;
    }

    public void setMaxLoanTerm(String maxLoanTerm) {
        this.maxLoanTerm = maxLoanTerm;
    }

    public String getMinLoanAmt() {
        return minLoanAmt;
    }

    public void setMinLoanAmt(String minLoanAmt) {
        this.minLoanAmt = minLoanAmt;
    }

    public String getLoanTermType() {
        return loanTermType;
    }

    public void setLoanTermType(String loanTermType) {
        this.loanTermType = loanTermType;
    }

    /**
     * Like every accessor here, this returns the stored value as it is, with no copy or
     * validation.
     */
    public String getMaxLoanAmt() {
        return maxLoanAmt;
    }

    public void setMaxLoanAmt(String maxLoanAmt) {
        this.maxLoanAmt = maxLoanAmt;
    }

}
