/*
 * Constants for getting an auth code from another app: its package name, the bundle key and the
 * intent type.
 */
package com.tortero.storelibs.libs.account.constants;

public class CodeConstants {
	/**
	 * 其他应用获取authCode包名
	 */
	public static final String PACKAGE_NAME = "com.muzhiwan.code";
	/**
	 * bundle中存放的authCode key
	 */
	public static final String CODE_KEY = "code";
	/**
	 * Intent的Type常量值
	 */
	public static final int CODE_TYPE = 4;
}
