package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Umeng social SDK's image to share: a web address or a local file.
 */
public class UMImage implements UMediaObject {

	private final String mSource;

	public UMImage(Context context, String url) {
		mSource = url;
	}

	public UMImage(Context context, File file) {
		mSource = file.getAbsolutePath();
	}

	@Override
	public String toString() {
		return "image " + mSource;
	}
}
