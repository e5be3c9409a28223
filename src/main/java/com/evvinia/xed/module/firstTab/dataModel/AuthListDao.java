/*
 * Holds the state of one authentication step: step number, verify mark, operation type and on/off
 * switch. All four are Strings, so the codes listed beside each field are text such as "2", not
 * numbers, and are compared as strings.
 */
package com.evvinia.xed.module.firstTab.dataModel;

public class AuthListDao {
	
	private String authStepType;  //认证步骤编号
	private String verifyMark;   //认证成功标识0：未认证，3：认证失败，1：待认证，2：认证成功
	private String operationType;  //操作类型0：非按钮，1：点亮按钮
	private String switchs;   //开启状态0：关闭， 1：开启
	
	public void setAuthStepType(String authStepType) {
		this.authStepType = authStepType;
	}
	public String getAuthStepType() {
		return this.authStepType;
	}
	public void setVerifyMark(String verifyMark) {
		this.verifyMark = verifyMark;
	}
	public String getVerifyMark(){
		return this.verifyMark;
	}
	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}
	public String getOperationType() {
		return operationType;
	}
	public void setSwitchs(String switchs) {
		this.switchs = switchs;
	}
	public String getSwitchs() {
		return switchs;
	}

}
