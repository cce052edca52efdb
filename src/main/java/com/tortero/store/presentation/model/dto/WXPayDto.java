/*
 * Serializable holder for the values of one WeChat pay request, as Strings only, with plain
 * get/set pairs. The object neither builds nor checks the sign, the nonce or the time stamp; it
 * only carries what it is given.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * WeChat pay request values.
 */
public class WXPayDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appId;
	private String nonceStr;
	/**
	 * The field cannot be named package, a Java keyword, so the value sits under packageValue with
	 * matching accessors.
	 */
	private String packageValue;
	private String partnerId;
	private String prepayId;
	private String sign;
	/**
	 * A String, not a number or Date, so the text is passed on unchanged with no unit or format
	 * enforced here.
	 */
	private String timeStamp;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
