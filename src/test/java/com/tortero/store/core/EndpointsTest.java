package com.tortero.store.core;

import android.app.Application;

import com.tortero.store.AppHost;
import com.tortero.store.presentation.model.business.compare.CompareMainListBiz;
import com.tortero.store.presentation.model.dto.AddCompareDto;
import com.tortero.store.presentation.model.dto.CompareMainListDto;
import com.tortero.store.presentation.presenter.compare.CompareMainListPresenter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Server endpoints no screen test reaches, through the app's presenters against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EndpointsTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** §2.6 cart: a price alert is refused for a wrong price and set for a right one (the group is then marked), a delete empties the cart. */
	@Test
	public void cartAlertAndDelete() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String user = AppHost.login("比价人").getId();
		NetworkTest.Got got = new NetworkTest.Got();
		AddCompareDto series = new AddCompareDto();
		series.setSubid("11");
		series.setType("0");
		series.setStage("");
		new CompareMainListPresenter(app, got, CompareMainListBiz.PUT_COMMODITY_TYPE).putData(series, user);
		got.await(1);
		int group = ((CompareMainListDto) ((List<?>) got.data).get(0)).getId();

		// as the list's alert dialog calls it: (group, typed price, user, alert type)
		CompareMainListPresenter alert = new CompareMainListPresenter(app, got, CompareMainListBiz.SETLOWPRICE_KEY);
		alert.setlowprice(group, "0", user, 0);
		got.await(2);
		assertEquals(3004, got.status.getCode());
		alert.setlowprice(group, "9999", user, 0);
		got.await(3);
		assertEquals(0, got.status.getCode());
		assertEquals(CompareMainListBiz.SETLOWPRICE_KEY_count, got.page.getPagecount());
		CompareMainListPresenter list = new CompareMainListPresenter(app, got, CompareMainListBiz.COMPARE_LIST);
		list.startData(user);
		got.await(4);
		assertTrue(((CompareMainListDto) ((List<?>) got.data).get(0)).isNotify());

		new CompareMainListPresenter(app, got, CompareMainListBiz.DELETE_COMPARE).deleteData(group, user);
		got.await(5);
		assertEquals(CompareMainListBiz.DELETE_COMPARE_count, got.page.getPagecount());
		list.startData(user);
		got.await(6);
		assertTrue(((List<?>) got.data).isEmpty());
	}
}
