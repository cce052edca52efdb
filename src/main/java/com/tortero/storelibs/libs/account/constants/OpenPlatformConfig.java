/*
 * Client ids, requested scope and redirect addresses for two third-party login services, plus
 * flags choosing login or share mode.
 */
package com.tortero.storelibs.libs.account.constants;

public class OpenPlatformConfig {
	public static final String QQ_APP_ID="YOUR_QQ_APP_ID";
	public static final String QQ_SCOPE="get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album";
	public static final String QQ_REDIRECT_URL="auth://tauth.qq.com/";
	public static final String WEIBO_APP_KEY="YOUR_WEIBO_APP_KEY";
	public static final String WEIBO_REDIRECT_URL="https://api.weibo.com/oauth2/default.html";
	/**
	 * Each flag is a separate bit, so both modes combine with | (login | share gives 3).
	 */
	public class ModeFlags{
		/**
		 * Mode_Get_User_Info
		 */
		public static final int MODE_LOGIN=0x00000001;
		/**
		 * Mode_Share
		 */
		public static final int MODE_SHARE=0x00000002;
	}
}
