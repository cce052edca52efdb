/*
 * Shows a web page in a WebView with JavaScript enabled. The URL and the title come from the
 * "signurl" and "sign_title" intent extras, and the user agent gets an app marker with the
 * software version. The back button finishes the activity with a slide-out animation.
 */
package com.tortero.store.presentation.view.personcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.Device;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.details.WebViewObserver;
import com.tortero.store.presentation.view.details.WebViewObserver.IWebObserver;
import com.umeng.analytics.MobclickAgent;

public class SignFocusActivity extends BaseActivity {
	private LinearLayout mBack;
	private TextView mTitle;
	private WebView mWebview;
	private WebViewObserver mClient;
	private TextView mTitleRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_focus);
		initView();
		initData();
		setListener();
		loadData();
	}

	private void initView() {
		Intent intent = getIntent();

		String signurl = intent.getStringExtra("signurl");
		String sign_title = intent.getStringExtra("sign_title");

		mBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
		mTitleRight = (TextView) findViewById(R.id.shopping_bar_text);
		mTitle = (TextView) findViewById(R.id.subclass_actionbar_title);
		mWebview = (WebView) findViewById(R.id.sign_webview);

		mTitleRight.setVisibility(View.GONE);
		mTitle.setText(sign_title);

		mWebview.getSettings().setJavaScriptEnabled(true);

		// The app marker is added to the WebView's default user agent rather than replacing it, so
		// pages still see the normal browser string.
		final String userAgent = mWebview.getSettings().getUserAgentString();
		final String ua = userAgent + " LBLMApp/"
				+ Device.getSoftVersion(LblmApplication.getApplication());
		mWebview.getSettings().setUserAgentString(ua);

		// WebViewObserver acts as the WebView client and reports to SignWebObserver, whose
		// callbacks are all empty here.
		mClient = new WebViewObserver(this, new SignWebObserver());
		mWebview.setWebViewClient(mClient);
		mWebview.setWebChromeClient(new WebChromeClient());
		mWebview.loadUrl(signurl);
	}

	private void initData() {

	}

	private void setListener() {

	}

	/**
	 * Despite its name, this only attaches the back-button listener; it is called last in
	 * onCreate, after the views exist.
	 */
	private void loadData() {
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0,
						R.anim.base_slide_right_out);
			}
		});
	}

	/**
	 * All three callbacks do nothing, so page start, finish and URL overrides add no behaviour of
	 * their own.
	 */
	class SignWebObserver implements IWebObserver {

		@Override
		public void onPageFinished(WebView view, String url) {

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}

		@Override
		public void shouldOverrideUrlLoading(WebView view, String url) {
		}

	}

	/**
	 * These methods only forward the pause and resume events to MobclickAgent; unlike
	 * SignActivity, no page start or end is recorded.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
