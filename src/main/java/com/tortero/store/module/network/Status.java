package com.tortero.store.module.network;

/**
 * Outcome of a reply ("status"): code 0 is success, cninfo the text shown to the user.
 */
public class Status {
	private int code;
	private String cninfo;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getCninfo() {
		return cninfo;
	}

	public void setCninfo(String cninfo) {
		this.cninfo = cninfo;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
