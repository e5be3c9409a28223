/*
 * Holds the mobile number and the picture code with its sequence number for a request, each a
 * String with plain accessors.
 */
package com.evvinia.xed.module.firstTab.dataModel;

//子类对象请求对象，获取手机验证码
public class GetMsgCodeSub {
	
	private String mobile;  //手机号码
	/**
	 * Goes together with picValidCodeSeq.
	 */
	private String picCode;
	private String picValidCodeSeq; //图形验证码编号(可为空)
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMobile() {
		return this.mobile;
	}
	public void setPicCode(String picCode) {
		this.picCode = picCode;
	}
	public String getPicCode(){
		return this.picCode;
	}
	public void setPicValidCodeSeq(String picValidCodeSeq) {
		this.picValidCodeSeq = picValidCodeSeq;
	}
	public String getPicValidCodeSeq() {
		return this.picValidCodeSeq;
	}

}
