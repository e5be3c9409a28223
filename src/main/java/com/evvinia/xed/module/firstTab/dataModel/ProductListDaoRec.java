/*
 * Describes one entry in the product list: amounts, rates and rate frequency, labels, ids, flags
 * and the apply URL, every one a String. SecProductAdapter turns these Strings into display text,
 * so their format matters even though this class stores them as given.
 */
package com.evvinia.xed.module.firstTab.dataModel;

//产品列表响应子类  成员
public class ProductListDaoRec {

	String minLoanAmt; // 最小借贷额度
	/**
	 * SecProductAdapter parses it with Double.valueOf, so it has to be a plain number such as
	 * "50000".
	 */
	String maxLoanAmt; // 最大借贷额度
	String productId; // 产品编号
	String loanShowId;
	String productName; // 产品名称
	/**
	 * SecProductAdapter reads it as a JSON array string and shows up to three entries.
	 */
	String loanLabel; // 产品标签json格式，显示借款多少小时内，借款最快1小时
	/**
	 * Read as a BigDecimal and multiplied by 100 for display, so "0.012" shows as 1.2%.
	 */
	String minLoanRate; // 借贷最小利率
	String maxLoanRate; // 借贷最大利率
	/**
	 * SecProductAdapter compares it with "Y", "M" and "D"; any other value shows no period word.
	 */
	String loanRateType; // 计息频率：D日/M月/Y年
	String orgId; // 机构ID（贷款公司编号
	String isAuth; // 是否需要认证
	String isShow; // 是否显示
	String loanApplyUrl; // 申请url

	public void setMinLoanAmt(String minLoanAmt) {
		this.minLoanAmt = minLoanAmt;
	}

	public String getMinLoanAmt() {
		return minLoanAmt;
	}

	public void setMaxLoanAmt(String maxLoanAmt) {
		this.maxLoanAmt = maxLoanAmt;
	}

	public String getMaxLoanAmt() {
		return maxLoanAmt;
	}

	public void setMinLoanRate(String minLoanRate) {
		this.minLoanRate = minLoanRate;
	}

	public String getMinLoanRate() {
		return minLoanRate;
	}

	public void setMaxLoanRate(String maxLoanRate) {
		this.maxLoanRate = maxLoanRate;
	}

	public String getMaxLoanRate() {
		return maxLoanRate;
	}

	public void setLoanLabel(String loanLabel) {
		this.loanLabel = loanLabel;
	}

	public String getLoanLabel() {
		return loanLabel;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	public void setLoanShowId(String loanShowId) {
		this.loanShowId = loanShowId;
	}

	public String getLoanShowId() {
		return loanShowId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsAuth(String isAuth) {
		this.isAuth = isAuth;
	}

	public String getIsAuth() {
		return isAuth;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setLoanRateType(String loanRateType) {
		this.loanRateType = loanRateType;
	}

	public String getLoanRateType() {
		return loanRateType;
	}

	public void setLoanApplyUrl(String loanApplyUrl) {
		this.loanApplyUrl = loanApplyUrl;
	}

	public String getLoanApplyUrl() {
		return loanApplyUrl;
	}

}
