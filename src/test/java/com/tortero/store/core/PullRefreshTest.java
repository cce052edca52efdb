/*
 * Simulates pull-to-refresh by feeding a synthetic touch drag to a list or a refresh frame, then
 * checks that the screen asked the server again and shows the new answer. The comment test seeds
 * comments through direct server calls before opening the screen, adds one more after the first
 * load to show that load lacked it, and then scrolls to the end to trigger the second page. The
 * home test also checks the refreshing header, the hidden search bar, and the frame's return to
 * its start position.
 */
package com.tortero.store.core;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.view.comment.CommentActivity;
import com.tortero.store.presentation.view.widgets.ultra.PtrFrameLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pulling down reloads the screens that use ResultsListView and PtrFrameLayout. */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** A finger on the view going from y0 to y1 in ten moves, then lifted. */
	public static void drag(View v, float y0, float y1) {
		// All events share down time t and advance 16 ms per move, so the gesture reads as one
		// drag of 180 ms.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, 100, y1, 0));
	}

	@Test
	public void pullingTheCommentListReloadsItAndItsEndLoadsTheNextPage() throws Exception {
		String uid = com.alibaba.fastjson.JSON.parseObject(AppHost.call("rest/user/login", "platform", "0", "openid", "qq-pull", "nick", "下拉甲"))
				.getJSONObject("data").getString("id");
		// Thirty-one seeded comments plus the one added after loading make 32, more than the 30 on
		// a page.
		for (int i = 1; i <= 31; i++) AppHost.call("rest/comment/add", "id", "1003", "cuid", uid, "content", "评论" + i, "pid", "0");
		Activity detail = AppHost.caller();
		ActivityUtil.startCommentActivity(detail, "1003");
		CommentActivity comments = AppHost.next();
		ListView list = (ListView) comments.findViewById(R.id.comment_listview);
		assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("评论31"), Duration.ofSeconds(10)));

		AppHost.call("rest/comment/add", "id", "1003", "cuid", uid, "content", "下拉后的新评论", "pid", "0");
		// A second without any pull shows the new comment can only appear through the refresh.
		AppHost.run(Duration.ofSeconds(1));
		assertFalse(AppHost.texts(list).contains("下拉后的新评论"));
		drag(list, 20, 420);
		assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("下拉后的新评论"), Duration.ofSeconds(10)));

		// 32 comments, 30 a page: scrolling down to the end asks for the second page
		for (int i = 0; i < 40 && !AppHost.texts(list).contains("评论1\n"); i++) {
			// Scrolls in steps, at most 40, until the oldest comment shows; the newline after 评论1
			// keeps it from matching 评论10 to 评论19.
			list.scrollListBy(150);
			AppHost.run(Duration.ofMillis(200));
		}
		assertTrue(AppHost.texts(list), AppHost.texts(list).contains("评论1\n"));
		// The adapter count includes the list's header and footer views, so they are added to the
		// 32 comments.
		assertEquals(32 + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
	}

	@Test
	public void pullingTheHomeTabReloadsItAndClosesTheHeaderOnTheAnswer() throws Exception {
		Activity a = AppHost.main();
		PtrFrameLayout frame = (PtrFrameLayout) a.findViewById(R.id.rotate_header_web_view_frame);
		View search = a.findViewById(R.id.search_bar);
		assertTrue(AppHost.runUntil(() -> AppHost.texts(frame).contains("奶粉直降"), Duration.ofSeconds(10)));

		// Home ad requests made before the pull, so the later check proves the refresh asked
		// again.
		int asked = AppHost.server().getAsked("rest/hp/adlist_v3");
		drag(frame, 20, 420);
		// Checked straight after the drag, while the refresh is still under way.
		assertTrue(frame.isRefreshing());
		assertFalse(search.isShown());
		assertTrue(AppHost.texts(frame.getHeaderView()), AppHost.texts(frame.getHeaderView()).contains("加载中..."));
		// the server answers the reload and the header closes a second later
		assertTrue(AppHost.runUntil(() -> !frame.isRefreshing() && frame.getmPtrIndicator().isInStartPosition(), Duration.ofSeconds(10)));
		assertTrue(AppHost.server().getAsked("rest/hp/adlist_v3") > asked);
		assertTrue(search.isShown());
		assertTrue(AppHost.texts(frame).contains("奶粉直降"));
	}
}
