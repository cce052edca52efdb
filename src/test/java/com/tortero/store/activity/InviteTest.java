/*
 * Opens the invite page from the person-center tab and checks the URL its WebView loaded. It then
 * hands the page's WebViewClient a share link, as a tap in the page would, and waits until the
 * server has counted one share for the user.
 */
package com.tortero.store.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.view.details.OtherDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.time.Duration;

import stubserver.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invite page from the person center; its share link shares to Moments and reports the share to the server. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

	/**
	 * Kept from the class setup because the test needs the server's port and its share count.
	 */
	private static StoreServer server;

	@BeforeClass
	public static void host() throws Exception {
		server = AppHost.server();
	}

	@Test
	public void inviteShareIsReported() throws Exception {
		User user = AppHost.login();
		Activity main = AppHost.main();
		AppHost.tab(main, R.id.ll4);
		main.findViewById(R.id.myfriends).performClick();
		Activity page = AppHost.next();
		assertTrue(page instanceof OtherDetailActivity);
		WebView web = (WebView) page.findViewById(R.id.other_detail_webview);
		assertEquals("http://m.store.example/act/invite/send", shadowOf(web).getLastLoadedUrl());

		// the page's share link, as the page names it
		String base = "http://127.0.0.1:" + server.getPort() + "/";
		// The report URL carries the user's obscure id, while the count below is looked up by
		// getId.
		String report = "http://api.shop.example/rest/user/share/addOnce?t=invite&uid=" + user.getObscureId();
		// Both values are full URLs placed inside a query, so each is URL-encoded.
		String link = "http://m.shop.example/app/share_gift/to_pyq?pic=" + URLEncoder.encode(base + "img/ffa726.png", "UTF-8")
				+ "&postUrl=" + URLEncoder.encode(report, "UTF-8");
		// Calling the client directly stands for the page navigating to the link.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		// Polls for up to 30 seconds until exactly one share is recorded for the user.
		assertTrue(AppHost.runUntil(() -> server.getShares(user.getId()) == 1, Duration.ofSeconds(30)));
	}
}
