package com.tortero.storelibs.libs.account.constants;

/**
 * Server address of the account actions; the action is chosen by the "act" param.
 */
public class ApiUrls {
	/** The path is not given by the code; any API-host URL is redirected by "store.server". */
	public static final String ACCOUNT_URL = "http://api.shop.example/rest/account";
}
