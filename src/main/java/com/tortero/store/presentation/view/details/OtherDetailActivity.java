/*
 * Screen that shows one web page in a WebView with JavaScript on and a user agent extended by the
 * app version. The page's navigation requests reach shouldOverrideUrlLoading through the
 * WebViewObserver: URLs containing the login address open the login screen, URLs containing the
 * share address save a picture and then share it, and all others load in the same WebView. The
 * back key and the home button both finish the screen with a slide-out animation. The activity
 * registers itself with LblmApplication on create and clears that slot on destroy only if it still
 * holds this instance.
 */
package com.tortero.store.presentation.view.details;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.CRequest;
import com.tortero.store.library.util.Device;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.ShareUtils;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.details.WebViewObserver.IWebObserver;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * In-app web page for H5 screens (activities, invite, 0元购, probation, banner ads). Opens the
 * "other_detail_url" extra, titled with "other_detail_name" or else with the page's own title.
 */
public class OtherDetailActivity extends BaseActivity implements IWebObserver {

	/** PostPresenter method of plain posts. */
	public static final int OTHER_TYPE = 0;
	/** PostPresenter method of probation posts, also the probation page type. */
	public static final int PROBATIONID_TYPE = 8;
	/** 邀请好友 page; sharers append "?uid=". */
	public static final String SHARE_URL = "http://m.shop.example/act/invite/send";
	/** Picture shared with SHARE_URL. */
	public static final String SHARE_IMAGE = "http://m.shop.example/images/share.png";

	/**
	 * Matched with contains, so the address triggers the login hook anywhere in a URL, including
	 * its query string.
	 */
	private static final String LOGIN_URL = "http://m.shop.example/user/dologin";
	private static final String SHARE_PYQ_URL = "http://m.shop.example/app/share_gift/to_pyq";

	private TextView mTitle;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_detail);
		// A later instance overwrites this slot; onDestroy clears it only while it still points
		// here, so an older screen closing does not erase a newer one.
		LblmApplication.getApplication().setOtherDetailActivity(this);

		mTitle = (TextView) findViewById(R.id.subclass_actionbar_title);
		findViewById(R.id.shopping_cart_layout).setVisibility(View.GONE);
		findViewById(R.id.home_sliding_btn).setOnClickListener(this);
		// Final so the WebChromeClient below can read it when deciding whether the page title may
		// replace it.
		final String name = getIntent().getStringExtra(ActivityUtil.OTHER_DETAIL_NAME);
		mTitle.setText(name);

		mWebView = (WebView) findViewById(R.id.other_detail_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Appends " LBLMApp/" and the soft version to the default agent, so every request from
		// this WebView carries that suffix.
		mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString()
				+ " LBLMApp/" + Device.getSoftVersion(LblmApplication.getApplication()));
		// Passed this activity as its IWebObserver, which routes the page's URL requests into
		// shouldOverrideUrlLoading below.
		mWebView.setWebViewClient(new WebViewObserver(this, this));
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Most callers pass no name; the page's own title is shown then.
				if (TextUtils.isEmpty(name)) {
					mTitle.setText(title);
				}
			}
		});
		mWebView.loadUrl(getIntent().getStringExtra(ActivityUtil.OTHER_DETAIL_URL));
	}

	@Override
	public void onPageStarted(WebView v, String url, Bitmap favicon) {
	}

	/**
	 * The page's hooks: its login link opens the login screen, and its Moments share link saves
	 * the picture and shares it. Any other URL is loaded here.
	 */
	@Override
	public void shouldOverrideUrlLoading(WebView v, String url) {
		// Checked before the share address, so a URL that contains both goes to login.
		if (url.contains(LOGIN_URL)) {
			ActivityUtil.startLoginActivity(this);
		} else if (url.contains(SHARE_PYQ_URL)) {
			// Parses the share URL's query; pic names the picture to share and postUrl the link
			// shared with it.
			Map<String, String> map = CRequest.URLRequest(url);
			final String pic = CRequest.getValue(map, "pic");
			final String postUrl = CRequest.getValue(map, "postUrl");
			// Sharing runs only through this callback, so it starts after saveImg has handled the
			// picture under the name shareimg.
			BitmapUtil.saveImg(pic, "shareimg", new Runnable() {
				@Override
				public void run() {
					ShareUtils.getInstance().share(OtherDetailActivity.this, "shareimg", pic, postUrl);
				}
			});
		} else {
			// Any URL that is neither hook loads inside this same WebView, not in an outside
			// browser.
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onPageFinished(WebView v, String url) {
	}

	@Override
	public void onClick(View v) {
		// A no-op in BaseActivity, called first as its rule for listeners asks.
		super.onClick(v);
		if (v.getId() == R.id.home_sliding_btn) {
			finish();
			// Called after finish so closing uses no enter animation and base_slide_right_out as
			// the exit animation.
			overridePendingTransition(0, R.anim.base_slide_right_out);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the screen instead of stepping back through the page's history, and
		// returning true stops the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and is ended in onPause under the same class name, so each
		// visible stretch counts once.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(OtherDetailActivity.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(OtherDetailActivity.class.getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (LblmApplication.getApplication().getOtherDetailActivity() == this) {
			LblmApplication.getApplication().setOtherDetailActivity(null);
		}
		// Runs after the application slot is cleared, releasing the WebView's resources as the
		// screen goes away.
		mWebView.destroy();
	}
}
