/*
 * Checks the photo wall against the server's own listing, and the collected-photo wall against a
 * photo collected just before it loads. hosted, also used by the other screen tests here, puts a
 * fragment into a bare Host activity and returns its decor view for text checks.
 */
package com.tortero.store.unreached;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tortero.store.AppHost;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.view.personcenter.fragment.CollectPhotoFragment;
import com.tortero.store.presentation.view.photoWall.PhotoWallFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The photo wall shows the public photos, and the collected-photo wall shows only the photos I collected. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	public void wallShowsPublicPhotos() throws Exception {
		// The expected entry is read first from the same listing (page 1, 30 per page), sent
		// without a user id or token, so the test does not depend on fixed photo data.
		JSONObject newest = JSON.parseObject(AppHost.call("rest/rs/realshot", "pagenum", "1", "pagecount", "30")).getJSONArray("data").getJSONObject(0);
		View root = hosted(new PhotoWallFragment());
		assertTrue(AppHost.runUntil(() -> AppHost.texts(root).contains(newest.getString("userNick") + "\n" + newest.getString("digest")), Duration.ofSeconds(10)));
	}

	@Test
	public void collectedWallShowsMyCollectedPhotos() throws Exception {
		User me = AppHost.login("晒单人");
		// The collect call comes before hosting, so the fragment's first load already includes
		// photo 5002.
		AppHost.call("rest/collect/add", "userid", me.getId(), "access_token", me.getAccessToken(), "id", "5002");
		View root = hosted(new CollectPhotoFragment());
		assertTrue(AppHost.runUntil(() -> AppHost.texts(root).contains("折叠很方便，出门不累。"), Duration.ofSeconds(10)));
		// This text must be absent, which shows the wall lists only collected photos.
		assertFalse(AppHost.texts(root).contains("米粉冲得很细腻，宝宝很爱吃。"));
	}

	/** Puts the fragment into a plain activity's content, as the home pager's adapter gives it a page. */
	static View hosted(Fragment fragment) {
		FragmentActivity activity = Robolectric.buildActivity(Host.class).setup().get();
		// commitNow runs the transaction at once, so the fragment's view is in the decor before
		// this returns; android.R.id.content is the frame that holds Host's FrameLayout.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return activity.getWindow().getDecorView();
	}

	public static class Host extends FragmentActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(new FrameLayout(this));
		}
	}
}
