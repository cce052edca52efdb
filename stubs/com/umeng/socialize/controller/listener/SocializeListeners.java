package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Stand-in for the Umeng social SDK's listener interfaces (share, sign-in, client calls).
 */
public class SocializeListeners {

	public interface SnsPostListener {
		void onStart();

		/** stCode 200 = shared. */
		void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
	}

	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onError(a_2 e, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	public interface SocializeClientListener {
		void onStart();

		void onComplete(int stCode, SocializeEntity entity);
	}
}
