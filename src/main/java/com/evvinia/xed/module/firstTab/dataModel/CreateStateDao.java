/*
 * Records one statistics event: the kind of screen or object it concerns, the object's id and
 * name, the member and device behind it, the owner, the position and the organization. Every field
 * is a String set and read through plain accessors, with no checks and no defaults, so any field
 * left unset stays null.
 */
package com.evvinia.xed.module.firstTab.dataModel;

public class CreateStateDao {
	private String typeCode; // 类型编码，1：开屏广告，2：首页广告，3：产品列表，5：产品申请界面
	private String statisId;  //统计对象的id，可以是广告、产品等
	private String statisObj;   //统计对象的名称
	/**
	 * The field has no initializer, so it stays null until setMemberId is called; a 0 appears only
	 * if a caller sets it.
	 */
	private String memberId;    //用户登录的id默认为0
	private String userAgentCode;  //用户客户端信息
	private String deviceId;      //deviceId：1.用户编号（已知时为用户编号，未知时为00000000） 2.| 3.平台编号
	private String ownerId;       //会员编号
	private String ownerType;     //会员类型  8:贷款公司
	/**
	 * Named lng here, unlike lgt in CreateMemberStat and ModifyPwdDaoSub.
	 */
	private String lng;         //经度
	private String lat;         //纬度
	private String orgId;       //机构ID
	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
		
	}
	public void setUserAgentCode(String userAgentCode) {
		this.userAgentCode = userAgentCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	public void setStatisId(String statisId){
		this.statisId = statisId;
	}
	public void setStatisObj(String statisObj){
		this.statisObj = statisObj;
	}
	public void setMemberId(String memberId){
		this.memberId = memberId;
	}
	
	public String getDeviceId() {
		return deviceId;
	}
	public String getOwnerId() {
		return ownerId;
	}
	public String getOwnerType() {
		return ownerType;
	}
	public String getLng() {
		return lng;
	}
	public String getLat() {
		return lat;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getUserAgentCode() {
		return userAgentCode;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public String getStatisId() {
		return statisId;
	}
	public String getStatisObj() {
		return statisObj;
	}
	public String getMemberId() {
		return memberId;
	}
	
}
