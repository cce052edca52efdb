/*
 * Holds the values of one login request, all as strings. Because the property names serve as the
 * request keys, renaming any field or accessor changes the key that is sent. Fields never set stay
 * null.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Login request values; the property names are the request keys.
 */
public class LoginUploadDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The underscore stays in both the field and its accessors, so the property is access_token,
	 * not accessToken. The field is not transient, so the token is included whenever the object is
	 * serialized.
	 */
	private String access_token;
	private String device;
	private String openid;
	private String platform;
	private String vercode;
	private String grnder;
	/**
	 * Same pattern as access_token: the property name keeps its underscore.
	 */
	private String image_url;
	private String nick;
	private String unionid;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getVercode() {
		return vercode;
	}

	public void setVercode(String vercode) {
		this.vercode = vercode;
	}

	public String getGrnder() {
		return grnder;
	}

	public void setGrnder(String grnder) {
		this.grnder = grnder;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
}
