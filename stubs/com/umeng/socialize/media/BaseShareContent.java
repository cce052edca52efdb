package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's share content of one platform, with the short setter names
 * the app calls: e = text, b = title, c = link, a = image or other media.
 */
public class BaseShareContent implements UMediaObject {

	private String mText;
	private String mTitle;
	private String mTargetUrl;
	private UMediaObject mMedia;

	public void e(String text) {
		mText = text;
	}

	public void b(String title) {
		mTitle = title;
	}

	public void c(String targetUrl) {
		mTargetUrl = targetUrl;
	}

	public void a(UMImage image) {
		mMedia = image;
	}

	public void a(UMediaObject media) {
		mMedia = media;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " title=" + mTitle + " text=" + mText + " url=" + mTargetUrl
				+ " media=" + mMedia;
	}
}
