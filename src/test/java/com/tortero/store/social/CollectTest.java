/*
 * Adds a collected item through AddCollectBiz, as the detail screens' collect call does, and waits
 * for its callback. The collections screen is then built from the intent that ActivityUtil starts
 * from a caller activity, and the test checks that the item is listed and that tapping it starts
 * HomeDetailsActivity with type 9 and the item's DTO.
 */
package com.tortero.store.social;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.AddCollectBiz;
import com.tortero.store.presentation.model.dto.BaseDiscoverListDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.view.details.HomeDetailsActivity;
import com.tortero.store.presentation.view.personcenter.MyCollectActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collections. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	public void collectedGoodsAreListedAndOpen() throws Exception {
		User me = AppHost.login("收藏甲");
		// the detail screens' collect call
		final boolean[] added = new boolean[1];
		// The error callback does nothing, so a failed add shows only as the runUntil timeout
		// below.
		new AddCollectBiz(new BaseCallbackBiz() {
			@Override
			public void dataResult(Object data, Page page, Status status) {
				added[0] = true;
			}

			@Override
			public void errerResult(int code, String msg) {
			}
		}).startData(me.getId(), "1001");
		assertTrue(AppHost.runUntil(() -> added[0], Duration.ofSeconds(10)));

		Activity person = AppHost.caller();
		ActivityUtil.startMyCollectActivity(person);
		// The caller's shadow records the started intent, and building MyCollectActivity from it
		// passes on the extras that ActivityUtil set.
		Intent intent = shadowOf(person).getNextStartedActivity();
		MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
		assertTrue(AppHost.runUntil(() -> AppHost.texts(collect).contains("进口奶粉限时直降"),
				Duration.ofSeconds(10)));

		ListView list = (ListView) collect.findViewById(R.id.find_listview);
		// getChildAt counts only visible children, so the first item after the headers is child
		// headerCount minus firstVisiblePosition; with one header and position 0 showing, that is
		// child 1.
		list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.find_item).performClick();
		Intent detail = shadowOf(collect).getNextStartedActivity();
		assertEquals(HomeDetailsActivity.class.getName(), detail.getComponent().getClassName());
		// The default of -1 makes a missing extra fail apart from a wrong type.
		assertEquals(9, detail.getIntExtra("hom_details_type", -1));
		assertEquals("进口奶粉限时直降", ((BaseDiscoverListDto) detail.getSerializableExtra("hom_details_dto")).getTitle());
	}
}
