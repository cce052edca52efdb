package com.tortero.store.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.view.details.HomeDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class HomeClassifyTest {

	/** Scrolled down, a category tab lists its goods; a shop row opens the detail page, a Tmall row the Taobao page, which reports the Taobao user. */
	@Test
	public void categoryTabListsItsGoodsAndOpensThem() throws Exception {
		Activity main = AppHost.main();
		User user = AppHost.login();
		AppHost.run(Duration.ofSeconds(2)); // the home reloads on the login
		((ScrollView) main.findViewById(R.id.rotate_header_scroll_view)).scrollTo(0, 100000);
		AppHost.run(Duration.ofSeconds(1));
		View tabs = main.findViewById(R.id.classify_indicator);
		View pager = main.findViewById(R.id.classify_pager);

		AppHost.tap(tabs, "洗护用品"); // tab 3: rest/items/bigsale type 2
		AppHost.runUntil(() -> AppHost.withText(pager, "轻便婴儿推车") != null, Duration.ofSeconds(20));
		AppHost.tap(pager, "轻便婴儿推车");
		Intent detail = AppHost.started();
		assertEquals(HomeDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(5, detail.getIntExtra("hom_details_type", -1));

		AppHost.tap(tabs, "精选"); // tab 0: every category (type 100), kept from the first load
		AppHost.runUntil(() -> AppHost.withText(pager, "进口婴儿奶粉　３段　８００ｇ") != null, Duration.ofSeconds(20));
		AppHost.tap(pager, "进口婴儿奶粉　３段　８００ｇ"); // a Tmall item
		StoreServer server = AppHost.server();
		AppHost.runUntil(() -> server.getTbnick(user.getId()) != null, Duration.ofSeconds(20));
		assertNotNull("tblogin reported", server.getTbnick(user.getId()));
		assertEquals(null, AppHost.started());
	}
}
