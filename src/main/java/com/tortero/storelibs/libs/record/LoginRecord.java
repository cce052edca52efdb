/*
 * Serializable login record in the legacy format. Several fields keep old meanings, as their
 * comments note, and AccountStore maps them back when converting to UserData: openId to user name,
 * nickName to password, loginType to fromId and token to open id.
 */
package com.tortero.storelibs.libs.record;

import java.io.Serializable;

public class LoginRecord implements Serializable{
	/**
	 * A fixed serialVersionUID lets previously serialized records deserialize as long as the class
	 * stays compatible.
	 */
	private static final long serialVersionUID = -7571682141050527465L;
	
	private String openId;//对应旧数据的name
	private String userName;
	private String nickName;//为兼容旧数据的设计,pwd
	private String loginType;//为额外记录,fromid
	private String token;//对应旧数据的openid
	private String remark;//备注
	private String iconPath;//头像地址

	public String getIconPath() {
		return iconPath;
	}
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getLoginType() {
		return loginType;
	}
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
