package com.tortero.store.presentation.view.details;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortero.store.library.util.ActivityUtil;

/**
 * WebViewClient of the in-app detail pages. It hands page events to its IWebObserver, which loads
 * the URLs it wants itself, and opens the native comment screen for a page's comment link.
 */
public class WebViewObserver extends WebViewClient {

	/** The comment list URL of a detail page, opened natively instead. */
	private static final String COMMENT_PAGE = "item/comment/all";
	/** The details type of points (integral) items, whose comments belong to the integral id. */
	private static final String TYPE_INTEGRAL = String.valueOf(HomeDetailsActivity.DETAILS_TYPE_INTEGRAL);

	private final Activity mActivity;
	private final IWebObserver mObserver;
	private String mCommentID;
	private String mIntegralID;
	private String mType;
	private String mSiteUrl;

	public interface IWebObserver {
		void onPageStarted(WebView v, String url, Bitmap favicon);

		void shouldOverrideUrlLoading(WebView v, String url);

		void onPageFinished(WebView v, String url);
	}

	public WebViewObserver(Activity host, IWebObserver observer) {
		mActivity = host;
		mObserver = observer;
	}

	public void setCommentID(String id) {
		mCommentID = id;
	}

	public void setIntegralID(String id) {
		mIntegralID = id;
	}

	public void setType(String detailsType) {
		mType = detailsType;
	}

	/**
	 * The page last started, to be reloaded when the user comes back from a native screen.
	 */
	public String getSiteUrl() {
		return mSiteUrl;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		mSiteUrl = url;
		mObserver.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains(COMMENT_PAGE)) {
			String topicId = TYPE_INTEGRAL.equals(mType) ? mIntegralID : mCommentID;
			if (topicId != null) {
				ActivityUtil.startCommentActivity(mActivity, topicId);
			}
		}
		mObserver.shouldOverrideUrlLoading(view, url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		mObserver.onPageFinished(view, url);
	}
}
