/*
 * Groups the shared request values, all as strings: a device description (brand through density),
 * source and deviceid, and user identity (userid, accesstoken, openid, obscureId), plus locale.
 * Each property is set and read on its own. Nothing is computed or checked here, so any value
 * never set stays null.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Common request values sent with every upload (device, app and user).
 */
public class BaseCommonalityDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The device fields are filled by the caller; this class reads nothing from the system.
	 */
	private String brand;
	private String model;
	private String lblmversion;
	private String sysversion;
	private String cpu;
	private String density;
	private String source;
	private String deviceid;
	private String userid;
	/**
	 * Held as an ordinary field that is not transient, so it is written out whenever this object
	 * is serialized.
	 */
	private String accesstoken;
	private String openid;
	private String obscureId;
	/**
	 * Kept as a plain string; no Locale object is built here.
	 */
	private String locale;

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getLblmversion() {
		return lblmversion;
	}

	public void setLblmversion(String lblmversion) {
		this.lblmversion = lblmversion;
	}

	public String getSysversion() {
		return sysversion;
	}

	public void setSysversion(String sysversion) {
		this.sysversion = sysversion;
	}

	public String getCpu() {
		return cpu;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public String getDensity() {
		return density;
	}

	public void setDensity(String density) {
		this.density = density;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getObscureId() {
		return obscureId;
	}

	public void setObscureId(String obscureId) {
		this.obscureId = obscureId;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}
}
