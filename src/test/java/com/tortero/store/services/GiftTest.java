package com.tortero.store.services;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.view.personcenter.MyScoreActivity;
import com.tortero.store.presentation.view.selfsupport.LogisticsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gifts and the exchange code. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** Types the code into the list's head (the layout's own code row stays hidden here) and taps exchange. */
	private static void exchange(Activity gifts, String code) throws InterruptedException {
		android.view.View head = gifts.findViewById(R.id.find_listview);
		((EditText) head.findViewById(R.id.input_exchangecode)).setText(code);
		String toast = ShadowToast.getTextOfLatestToast();
		Dialog dialog = ShadowDialog.getLatestDialog();
		head.findViewById(R.id.ensure_exchangecode).performClick();
		AppHost.runUntil(() -> !java.util.Objects.equals(toast, ShadowToast.getTextOfLatestToast()) || ShadowDialog.getLatestDialog() != dialog,
				Duration.ofSeconds(20)); // the server's answer
	}

	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? AppHost.textsOf(d.getWindow().getDecorView()) : "";
	}

	/** An empty code is refused with a toast; a right code without a jump page says so and opens my points; the gift is then listed and opens its claim page; once claimed and shipped, it opens its tracking. */
	@Test
	public void exchangeCode() throws Exception {
		User user = AppHost.login();
		Activity main = AppHost.main();
		AppHost.tab(main, R.id.ll4); // 我的
		Activity gifts = AppHost.open(main, R.id.mygift);
		AppHost.run(Duration.ofSeconds(2));
		exchange(gifts, "");
		assertEquals(gifts.getString(R.string.please_input_code), ShadowToast.getTextOfLatestToast());
		exchange(gifts, "gift2024b");
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.next() instanceof MyScoreActivity);

		Activity again = AppHost.open(main, R.id.mygift);
		ListView lv = again.findViewById(R.id.find_listview);
		AppHost.runUntil(() -> AppHost.rows(lv).contains("奶瓶刷"), Duration.ofSeconds(10));
		assertTrue(AppHost.rows(lv), AppHost.rows(lv).matches("奶瓶刷 [0-9-]+ 到期 未领取 \\n"));
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.time_content).performClick();
		Intent claim = shadowOf(again.getApplication()).getNextStartedActivity();
		assertEquals(3, claim.getIntExtra("hom_details_type", 0));
		assertTrue(claim.getStringExtra("hom_details_url").endsWith("page/gift/GIFT2024B"));

		AppHost.server().claimGift(user.getId(), "GIFT2024B"); // on the claim page, which the app only shows
		Thread.sleep(5200); // the stand-in's seller ships 5 s after the claim
		ActivityUtil.startMyGiftActivity(again);
		ListView shipped = AppHost.<Activity>next().findViewById(R.id.find_listview);
		AppHost.runUntil(() -> AppHost.rows(shipped).contains("查看物流"), Duration.ofSeconds(10));
		shipped.getAdapter().getView(shipped.getHeaderViewsCount(), null, shipped).findViewById(R.id.time_content).performClick();
		LogisticsActivity tracking = AppHost.next();
		AppHost.waitFor(tracking, "礼包已领取");
	}

	/** Wrong codes: each shows the server's message; the fifth in a row locks exchanging on the server for the day. */
	@Test
	public void wrongCodes() throws Exception {
		AppHost.login();
		Activity main = AppHost.main();
		AppHost.tab(main, R.id.ll4); // 我的
		Activity gifts = AppHost.open(main, R.id.mygift);
		AppHost.run(Duration.ofSeconds(2));
		for (int i = 1; i <= 5; i++) {
			exchange(gifts, "WRONG" + i);
			assertTrue(dialogText(), dialogText().contains("兑换码错误"));
			assertEquals(i, PreferencesUtils.loadPrefInt(gifts, "exchange_num", 0));
			ShadowDialog.getLatestDialog().dismiss();
		}
		exchange(gifts, "GIFT2024C");
		assertTrue(dialogText(), dialogText().contains("错误次数过多"));
	}
}
