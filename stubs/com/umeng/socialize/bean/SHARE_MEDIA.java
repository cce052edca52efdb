package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platform list (the platforms the app shares to or signs in
 * with).
 */
public enum SHARE_MEDIA {
	SINA, QZONE, QQ, WEIXIN, WEIXIN_CIRCLE
}
