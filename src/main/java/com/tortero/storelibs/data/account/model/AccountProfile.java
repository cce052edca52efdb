package com.tortero.storelibs.data.account.model;

import java.io.Serializable;

/**
 * Which account was last signed in on this device: login type, account name and open id.
 */
public class AccountProfile implements Serializable {
	private static final long serialVersionUID = 1L;

	private String loginType;
	private String account;
	private String openId;

	public String getLoginType() {
		return loginType;
	}

	public String getAccount() {
		return account;
	}

	public String getOpenId() {
		return openId;
	}
}
