/*
 * Checks the message center screen and its three lists against the stub server. The test logs in
 * one user, has a second account reply to that user's comment and praise that user's photo through
 * direct server calls, then opens the center from a caller activity and follows each entry to its
 * list screen. Each follow takes the next started intent off the center's queue, so entries are
 * clicked in the order the assertions expect. Leaving the center posts a MessageDto on the default
 * EventBus, which the Sink records.
 */
package com.tortero.store.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.model.dto.MessageDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.view.personcenter.MyCommentActivity;
import com.tortero.store.presentation.view.personcenter.MyNotifyActivity;
import com.tortero.store.presentation.view.personcenter.MyPraiseActivity;
import com.tortero.store.presentation.view.personcenter.SystemNotifyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message center: system notices, comments to me, praise of me. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** Receives the counts the message center posts on its way back. */
	public static class Sink {
		/**
		 * Last MessageDto delivered; stays null if nothing is posted while the sink is registered.
		 */
		MessageDto got;

		/**
		 * EventBus finds this handler by its onEvent name and its MessageDto parameter type.
		 */
		public void onEvent(MessageDto dto) {
			got = dto;
		}
	}

	/**
	 * Takes the next intent the given activity started, checks it targets the expected screen, and
	 * builds that screen through setup; each call consumes one queued intent.
	 */
	private static Activity follow(Activity from, Class<? extends Activity> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void noticesCommentsAndPraiseOfMeShowAndBadgesClear() throws Exception {
		User me = AppHost.login("消息甲");
		// A second account made straight on the server; only its id is kept for the calls below.
		String other = JSON.parseObject(AppHost.call("rest/user/login", "platform", "0", "openid", "qq-j25-b", "nick", "来访乙")).getJSONObject("data").getString("id");
		// the other user replies to my comment and praises my photo
		AppHost.call("rest/comment/add", "id", "1003", "cuid", me.getId(), "content", "请问哪里买的呀", "pid", "0");
		// The new comment's id is looked up from the document's comment list; if no row matches it
		// stays 0 and the reply below would be top-level, and if the text appears more than once
		// the last match wins.
		long mine = 0;
		for (Object c : JSON.parseObject(AppHost.call("rest/comment/doc", "id", "1003")).getJSONArray("data"))
			if ("请问哪里买的呀".equals(((JSONObject) c).getString("content"))) mine = ((JSONObject) c).getLongValue("id");
		// Setting pid to the found id makes this a reply to my comment, which the comments-to-me
		// list then shows.
		AppHost.call("rest/comment/add", "id", "1003", "cuid", other, "content", "楼下超市就有", "pid", String.valueOf(mine));
		// Uploads a photo as me so the other account has a photo of mine to praise.
		AppHost.call("rest/rs/v2_uploadPic", "userid", me.getId(), "picturecode", "img/ffffff.png", "disc", "宝宝的新玩具");
		JSONArray photos = JSON.parseObject(AppHost.call("rest/rs/realshot", "uuid", me.getId(), "userid", me.getId())).getJSONArray("data");
		// The other account praises the first photo of my real-shot list.
		AppHost.call("rest/rs/addPraise", "userid", other, "pictureid", photos.getJSONObject(0).getString("id"));

		Activity person = AppHost.caller();
		ActivityUtil.startMyNotifyActivity(person, 2, 1, 1);
		MyNotifyActivity center = (MyNotifyActivity) follow(person, MyNotifyActivity.class);
		View badge = center.findViewById(R.id.notify_num_comment);
		// The comment badge is showing before the comment entry is opened.
		assertEquals(View.VISIBLE, badge.getVisibility());

		center.findViewById(R.id.system_notify).performClick();
		Activity notices = follow(center, SystemNotifyActivity.class);
		assertTrue(AppHost.runUntil(() -> AppHost.texts(notices).contains("欢迎使用，每日签到可领积分。"),
				Duration.ofSeconds(10)));

		center.findViewById(R.id.comment).performClick();
		// The badge hides on the click itself, before the list screen is built.
		assertEquals(View.GONE, badge.getVisibility());
		Activity comments = follow(center, MyCommentActivity.class);
		assertTrue(AppHost.runUntil(() -> AppHost.texts(comments).contains("楼下超市就有"),
				Duration.ofSeconds(10)));

		center.findViewById(R.id.praise).performClick();
		Activity praise = follow(center, MyPraiseActivity.class);
		assertTrue(AppHost.runUntil(() -> AppHost.texts(praise).contains("来访乙"),
				Duration.ofSeconds(10)));

		Sink sink = new Sink();
		// The sink is registered only around the back click and unregistered in finally, so a
		// failing click does not leave it on the default bus.
		EventBus.getDefault().register(sink);
		try {
			center.findViewById(R.id.home_sliding_btn).performClick();
		} finally {
			EventBus.getDefault().unregister(sink);
		}
		// EventBus delivers on the posting thread by default, so got is set by the time the click
		// returns; the posted counts sum to 0 after all three lists were opened.
		assertEquals(0, sink.got.getSysMsgNum() + sink.got.getCommentMsgNum() + sink.got.getPraiseMsgNum());
		// The same click also closes the center.
		assertTrue(center.isFinishing());
	}
}
