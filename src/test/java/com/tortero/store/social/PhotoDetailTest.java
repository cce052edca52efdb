/*
 * Tests the photo detail screen's praise, collect and comment buttons and its likers row against
 * the stub server. Each test logs a user in, opens photo 5001 from a caller activity through
 * ActivityUtil, and waits until the photo's seeded description is on screen before touching any
 * button. The buttons answer through toasts, which toasted compares with the newest toast text.
 * The second test cancels the collect on the server between two clicks and then checks the button.
 */
package com.tortero.store.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.view.comment.CommentActivity;
import com.tortero.store.presentation.view.photodetail.PhotoDetailActivity;
import com.tortero.store.presentation.view.praise.PraiseListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-shot photo detail. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** Opens the photo as a praise row of the message center does. */
	private static PhotoDetailActivity open(long photo) throws Exception {
		Activity praiseList = AppHost.caller();
		ActivityUtil.startPhotoDetailActivity(praiseList, (int) photo, photo, 1);
		Intent intent = shadowOf(praiseList).getNextStartedActivity();
		// setup runs create, start and resume, so the screen begins loading the photo's data.
		PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
		// The detail counts as loaded once its seeded description is shown; the test fails here if
		// that takes more than ten seconds.
		assertTrue(AppHost.runUntil(() -> AppHost.texts(detail).contains("米粉冲得很细腻，宝宝很爱吃。"),
				Duration.ofSeconds(10)));
		return detail;
	}

	private static boolean toasted(String text) {
		// Only the newest toast is compared, so a later toast replaces an earlier match.
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void praiseCollectCommentAndLikers() throws Exception {
		AppHost.login("点赞甲");
		PhotoDetailActivity detail = open(5001);

		// Praise and collect each answer with a success toast once the server call returns, so
		// each click is followed by a wait.
		detail.findViewById(R.id.photo_bottom_zan).performClick();
		assertTrue(AppHost.runUntil(() -> toasted("点赞成功"), Duration.ofSeconds(10)));
		detail.findViewById(R.id.photo_bottom_collect).performClick();
		assertTrue(AppHost.runUntil(() -> toasted("收藏成功"), Duration.ofSeconds(10)));

		detail.findViewById(R.id.photo_bottom_comment).performClick();
		Intent comment = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
		// The photo id travels to the comment screen as a String extra named id.
		assertEquals("5001", comment.getStringExtra("id"));

		// back on the photo later: the likers' row (in the comment list's header) shows
		PhotoDetailActivity again = open(5001);
		// Opening the photo again builds a new screen, so its list reflects the praise given
		// above.
		ListView comments = (ListView) again.findViewById(R.id.photo_comment_list);
		// Position 0 is the header; getView with a null convertView builds that row fresh from the
		// adapter rather than reading a laid-out child.
		View header = comments.getAdapter().getView(0, null, comments);
		assertEquals(View.VISIBLE, header.findViewById(R.id.fans_layout).getVisibility());
		// The more button of the likers row starts the full praise list.
		header.findViewById(R.id.photo_fans_more).performClick();
		Intent likers = shadowOf(again).getNextStartedActivity();
		assertEquals(PraiseListActivity.class.getName(), likers.getComponent().getClassName());
		PraiseListActivity list = Robolectric.buildActivity(PraiseListActivity.class, likers).setup().get();
		// The list shows this test's user, whose praise was given above.
		assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("点赞甲"),
				Duration.ofSeconds(10)));
	}

	@Test
	public void collectStaysUsableAfterAFailedCancel() throws Exception {
		User me = AppHost.login("收藏乙");
		PhotoDetailActivity detail = open(5001);
		View collect = detail.findViewById(R.id.photo_bottom_collect);
		collect.performClick();
		// The first click collects the photo.
		assertTrue(AppHost.runUntil(() -> toasted("收藏成功"), Duration.ofSeconds(10)));
		// cancelled on another device: this screen's cancel now fails
		AppHost.call("rest/collect/cancel", "userid", me.getId(), "id", "5001");
		// With the collect already gone on the server, this click's cancel fails and the screen
		// shows the failure toast.
		collect.performClick();
		assertTrue(AppHost.runUntil(() -> toasted("尚未收藏"), Duration.ofSeconds(10)));
		// After the failed cancel the button still takes clicks.
		assertTrue(collect.isClickable());
	}
}
