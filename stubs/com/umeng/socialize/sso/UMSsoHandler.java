package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for the Umeng social SDK's platform handler base. k() (short name as the app calls it)
 * adds the handler's platform to the social SDK, so shares and sign-ins to it can go through.
 */
public abstract class UMSsoHandler {

	public abstract SHARE_MEDIA getPlatform();

	public void k() {
		SocializeConfig.add(this);
	}
}
