/*
 * String keys for user details and result entries; each value is the literal key text, so
 * USER_DATA is "userdata".
 */
package com.tortero.storelibs.libs.account.constants;

public class UserInfoKeys {
	public static final String USER_NAME = "userName";
	public static final String OPEN_ID = "openId";
	public static final String ICON_PATH = "iconPath";
	public static final String STATE = "state";
	public static final String USER_DATA = "userdata";
	public static final String USER = "user";
	public static final String RESULT = "result";
	public static final String INFO = "info";
}
