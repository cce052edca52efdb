/*
 * Checks WeChat binding on MyInforActivity, opened with the bindOpt extra, against the StoreServer
 * that AppHost starts once for the class. The test logs in and opens the bind screen, then waits
 * for the WeChat row to show "+10" and taps person_weixin. It then waits for the row to switch to
 * R.string.bind and checks the "绑定成功" toast. A second AppHost.login and a fresh screen repeat the
 * tap, and the refusal toast must appear while the row keeps "+10".
 */
package com.tortero.store.account;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.presentation.view.personcenter.MyInforActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Bind WeChat to the account for points; the same WeChat can't be bound to a second account. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {

	@BeforeClass
	public static void host() throws Exception {
		// Runs once before any test in the class; the returned StoreServer is not needed here.
		AppHost.server();
	}

	/**
	 * setup() drives the activity through create, start and resume before it is returned, so its
	 * views can be found at once.
	 */
	private static MyInforActivity bindScreen(Application app) {
		// as the person center's 绑定 item opens it
		return Robolectric.buildActivity(MyInforActivity.class, new Intent(app, MyInforActivity.class).putExtra("bindOpt", "bindOpt")).setup().get();
	}

	@Test
	public void bindWeixinForPoints() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppHost.login("小美");
		MyInforActivity infor = bindScreen(app);
		TextView wx = infor.findViewById(R.id.weixins50);
		// The "+10" text arrives asynchronously, so it is polled for up to 10 s instead of being
		// read right after setup.
		assertTrue(AppHost.runUntil(() -> "+10".equals(wx.getText().toString()), Duration.ofSeconds(10)));
		assertEquals("绑定微信", ((TextView) infor.findViewById(R.id.bind_wx)).getText().toString());

		infor.findViewById(R.id.person_weixin).performClick();
		assertTrue(AppHost.runUntil(() -> app.getString(R.string.bind).equals(wx.getText().toString()), Duration.ofSeconds(10)));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

		// the same WeChat for another member
		AppHost.login("小美");
		infor = bindScreen(app);
		// A new lookup on the new screen; the lambda below needs its own effectively final view.
		TextView wx2 = infor.findViewById(R.id.weixins50);
		assertTrue(AppHost.runUntil(() -> "+10".equals(wx2.getText().toString()), Duration.ofSeconds(10)));
		infor.findViewById(R.id.person_weixin).performClick();
		// Waits on the toast, not the row, because on refusal the row must stay at "+10", checked
		// next.
		assertTrue(AppHost.runUntil(() -> "该账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
		assertEquals("+10", wx2.getText().toString());
	}
}
