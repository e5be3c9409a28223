/*
 * Carries the values used to load the product list: member number, info type, info id and the
 * position as longitude and latitude Strings. Longitude is named lgt here but lng in
 * CreateStateDao, so the two objects do not share that property name.
 */
package com.evvinia.xed.module.firstTab.dataModel;

public class CreateMemberStat {
	private String memberId;   //加载产品列表会员编号
	private String infoType;   //0：l未登录；1：已登录；2：借款申请驳回重新申请；3：风控等级 AAAB4不通过，但保持原信用等级；4：风控等级C4、CN2进行分期申请
	private String infoId;     //信息编码关联需要查询机构的ID
	private String lgt;        //加载产品列表经度
	private String lat;        //加载产品列表纬度
	
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}
	public String getInfoType() {
		return infoType;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getInfoId() {
		return infoId;
	}
	public void setLgt(String lgt) {
		this.lgt = lgt;
	}
	public String getLgt() {
		return lgt;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLat() {
		return lat;
	}
}
