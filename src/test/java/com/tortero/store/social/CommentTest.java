/*
 * Drives the comment screen against the stub server under Robolectric. Each test logs a user in
 * through AppHost, builds the comment screen from the intent ActivityUtil starts from a caller
 * activity, and then works the list and the send bar. The first test seeds a top-level comment by
 * another account through a direct server call and replies to it from the list. The second test
 * checks the send button's refusals for empty text, too-short text and a logged-out user.
 */
package com.tortero.store.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.model.dto.CommentDto;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.view.comment.CommentActivity;
import com.tortero.store.presentation.view.userCentre.login.LoginActivity;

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
import static org.robolectric.Shadows.shadowOf;

/** Read and write comments. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	/**
	 * Runs once before this class's tests so the stub server behind AppHost is there to answer the
	 * app's requests.
	 */
	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/**
	 * Takes the intent ActivityUtil started for the given document off the caller's
	 * started-activity queue and runs the comment screen through setup, so its views exist before
	 * the test reads them.
	 */
	private static CommentActivity open(String docId) throws Exception {
		Activity detail = AppHost.caller();
		ActivityUtil.startCommentActivity(detail, docId);
		Intent intent = shadowOf(detail).getNextStartedActivity();
		return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
	}

	@Test
	public void replyToACommentIsPostedAndListed() throws Exception {
		// Logs a second account in directly on the server and reads its id from data.id, so the
		// seeded comment has an author other than the app's user.
		String first = JSON.parseObject(AppHost.call("rest/user/login", "platform", "0", "openid", "qq-j12-a", "nick", "评论甲")).getJSONObject("data").getString("id");
		// A pid of 0 makes this a top-level comment on document 1002.
		AppHost.call("rest/comment/add", "id", "1002", "cuid", first, "content", "这款纸尿裤很好用", "pid", "0");
		// The app's own session belongs to a different user, so the reply below comes from someone
		// other than the comment's author.
		AppHost.login("回复乙");

		CommentActivity comments = open("1002");
		ListView list = (ListView) comments.findViewById(R.id.comment_listview);
		// The list fills asynchronously, so the test waits up to ten seconds for the seeded text
		// before searching the rows.
		assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("这款纸尿裤很好用"), Duration.ofSeconds(10)));

		// tap the row, then its reply box, which only the tapped row shows
		int row = list.getHeaderViewsCount();
		while (!"这款纸尿裤很好用".equals(((CommentDto) list.getAdapter().getItem(row)).getContent())) row++;
		// Rows are found by adapter position, which counts header views, so the child index
		// subtracts the first visible position; the search above starts past the headers.
		assertEquals(View.GONE, list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.comment_answer).getVisibility());
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
		// Gives the click's handling 200 milliseconds on the looper before the row is read again.
		AppHost.run(Duration.ofMillis(200));
		View answer = list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.comment_answer);
		assertEquals(View.VISIBLE, answer.getVisibility());
		answer.performClick();
		EditText edit = (EditText) comments.findViewById(R.id.comment_bar_edit);
		// Tapping the reply box prefills the bar with an @-mention of the first user's nick
		// followed by a colon.
		assertEquals("@评论甲:", edit.getText().toString());

		// append keeps the mention prefix in front of the reply text.
		edit.append("谢谢你的分享");
		comments.findViewById(R.id.comment_bar_btn).performClick();
		assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("谢谢你的分享"), Duration.ofSeconds(10)));
		// After the send the screen has set COMMENT_RESULT as its result for the caller.
		assertEquals(ActivityUtil.COMMENT_RESULT, shadowOf(comments).getResultCode());
		// commentNum counts at least the seeded comment and the reply, hence the lower bound of 2.
		assertTrue(shadowOf(comments).getResultIntent().getIntExtra("commentNum", 0) >= 2);
	}

	@Test
	public void sendChecksTextLengthAndLogin() throws Exception {
		// A logged-in user, so only the text checks can refuse the first two sends.
		AppHost.login("检查丙");
		CommentActivity comments = open("1001");
		EditText edit = (EditText) comments.findViewById(R.id.comment_bar_edit);
		View send = comments.findViewById(R.id.comment_bar_btn);

		send.performClick();
		// With the bar empty the send is refused with the no-empty toast.
		assertEquals(comments.getString(R.string.comment_noempty), ShadowToast.getTextOfLatestToast());
		edit.setText("好");
		send.performClick();
		// A single character is still refused, with the comment_answer_num toast, and the text
		// stays in the bar.
		assertEquals(comments.getString(R.string.comment_answer_num), ShadowToast.getTextOfLatestToast());
		assertEquals("好", edit.getText().toString());

		// Logging out through AccountManager leaves the open screen in place, so the next send
		// meets the login check with valid text.
		AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
		edit.setText("这个价格真的很划算");
		send.performClick();
		assertEquals(comments.getString(R.string.public_register_hint), ShadowToast.getTextOfLatestToast());
		// The refused send also starts the login screen and leaves the typed text in the bar.
		assertEquals(LoginActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
		assertEquals("这个价格真的很划算", edit.getText().toString());
	}
}
