/*
 * Bundles the old and new password with latitude, longitude, ip, origin, owner id, user agent and
 * owner type, all as Strings. oldPassword, newPassword and userAgentCode have setters only; the
 * other six fields have both a setter and a getter.
 */
package com.evvinia.xed.module.firstTab.dataModel;

/*
 *修改密码的参数对象
 */
public class ModifyPwdDaoSub {

	private String oldPassword;
	private String newPassword;
	private String lat;
	private String lgt;
	private String ip;
	private String origin;
	private String ownerId;
	private String userAgentCode;
	private String ownertype;

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLat() {
		return this.lat;
	}

	public void setLgt(String lgt) {
		this.lgt = lgt;
	}

	public String getLgt() {
		return this.lgt;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getIp() {
		return this.ip;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getOrigin() {
		return this.origin;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerId() {
		return this.ownerId;
	}

	public void setUserAgentCode(String userAgentCode) {
		this.userAgentCode = userAgentCode;
	}

	/**
	 * The parameter is named owntype but it sets ownertype.
	 */
	public void setOwnertype(String owntype) {
		this.ownertype = owntype;
	}

	public String getOwnertype() {
		return this.ownertype;
	}
}
