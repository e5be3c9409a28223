/*
 * Carries one shop user's phone number, customer number and source code as three Strings with
 * plain getters and setters; nothing is checked or converted.
 */
package com.evvinia.xed.module.firstTab.dataModel;

public class EshopUserDao {

	private String phone; // 手机号
	private String cust_id; // 客户编号
	private String src; // 1b2b，aesb，jsxw

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public String getCust_id() {
		return cust_id;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getSrc() {
		return src;
	}
}
