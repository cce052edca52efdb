package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the Umeng social SDK's configuration: the set of platforms whose SSO handler the
 * app has added. Sharing to or signing in with a platform not added fails, as without its SDK.
 * a(handler) sets a handler through the service's config, the short name the app calls.
 */
public class SocializeConfig {

	private static final Set<SHARE_MEDIA> sAdded = EnumSet.noneOf(SHARE_MEDIA.class);

	public void a(UMSsoHandler handler) {
		add(handler);
	}

	public static synchronized void add(UMSsoHandler handler) {
		sAdded.add(handler.getPlatform());
	}

	public static synchronized boolean isAdded(SHARE_MEDIA platform) {
		return sAdded.contains(platform);
	}
}
