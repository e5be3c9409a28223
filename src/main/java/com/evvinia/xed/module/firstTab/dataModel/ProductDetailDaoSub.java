/*
 * Bundles the product id, the loanShowId and the isAuth flag for a product detail request; the
 * three fields are package-private Strings with plain accessors.
 */
package com.evvinia.xed.module.firstTab.dataModel;

//子类对象，产品详情申请请求子类
public class ProductDetailDaoSub {

	String productId; // 产品编号
	String loanShowId; // 加载产品详情标识，需要查询机构的id
	String isAuth; // 是否认证

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public void setLoanShowId(String loanShowId) {
		this.loanShowId = loanShowId;
	}

	public String getLoanShowId() {
		return loanShowId;
	}

	public void setIsAuth(String isAuth) {
		this.isAuth = isAuth;
	}

	public String getIsAuth() {
		return isAuth;
	}

}
