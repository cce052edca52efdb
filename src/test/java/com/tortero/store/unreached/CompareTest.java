package com.tortero.store.unreached;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.model.dto.AddCompareDto;
import com.tortero.store.presentation.presenter.splash.StartPresenter;
import com.tortero.store.presentation.view.compare.BrandActivity;
import com.tortero.store.presentation.view.compare.CompareDetailsActivity;
import com.tortero.store.presentation.view.compare.CompareFragment;
import com.tortero.store.presentation.view.compare.increase.IncreaaseSelectFragment;
import com.tortero.store.presentation.view.compare.increase.IncreaaseSeriesFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The compare list adds the series the brand picker returns and opens its pricing; the brand picker opens on the cached brands, and a stage tapped for a brand asks for its series. */
@RunWith(RobolectricTestRunner.class)
public class CompareTest {

	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	@Test
	public void compareListAddsThePickedSeriesAndOpensItsPricing() throws Exception {
		AppHost.login("晒单人");
		CompareFragment fragment = new CompareFragment();
		View root = PhotoWallTest.hosted(fragment);
		AddCompareDto picked = new AddCompareDto(); // as the series page returns it to the host, which hands it on
		picked.setSubid("11");
		picked.setType("0");
		picked.setStage("");
		fragment.onActivityResult(10, IncreaaseSeriesFragment.RESULT_CODE, new Intent().putExtra(CompareFragment.ACTIVITY_RESULT_KEY, picked));
		assertTrue(AppHost.runUntil(() -> AppHost.texts(root).contains("美滋宝 金装"), Duration.ofSeconds(10)));
		assertTrue(AppHost.texts(root).contains("金装1段 800g\n¥219.00"));
		AppHost.tap(root, "降价提醒"); // a price alert: the group then shows its price, and still its names
		Dialog alert = ShadowDialog.getLatestDialog();
		((EditText) alert.findViewById(R.id.dialog_edit_price)).setText("250");
		alert.findViewById(R.id.dialog_confirm).performClick();
		assertTrue(AppHost.runUntil(() -> AppHost.texts(root).contains("250元/罐"), Duration.ofSeconds(10)));
		assertTrue(AppHost.texts(root).contains("美滋宝 金装"));
		fragment.onCompare(CompareFragment.CATTY_POT); // the unit dialog's pick: 单位：500克
		assertTrue(AppHost.runUntil(() -> AppHost.texts(root).contains("金装1段 800g\n¥136.88"), Duration.ofSeconds(5)));

		root.findViewById(R.id.son_layout1).performClick();
		CompareDetailsActivity details = Robolectric.buildActivity(CompareDetailsActivity.class,
				shadowOf(fragment.getActivity()).getNextStartedActivity()).setup().get();
		View shown = details.getWindow().getDecorView();
		assertTrue(AppHost.runUntil(() -> AppHost.texts(shown).contains("京东"), Duration.ofSeconds(10)));
		assertTrue(AppHost.texts(shown).contains("天猫"));
	}

	@Test
	public void brandPickerOpensOnTheCachedBrands() throws Exception {
		StartPresenter brands = new StartPresenter(RuntimeEnvironment.getApplication());
		brands.startData(); // fills the brand cache
		AppHost.runUntil(() -> !brands.getDiaperList().isEmpty(), Duration.ofSeconds(20));
		Activity caller = AppHost.caller();
		ActivityUtil.startBrandActivity(caller, 10);
		BrandActivity activity = Robolectric.buildActivity(BrandActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
		AppHost.run(Duration.ofSeconds(1));
		assertEquals("奶粉\n纸尿裤\n", AppHost.texts(activity));

		// a brand handed on as the brand page hands it; a stage tapped asks for that brand's series
		IncreaaseSelectFragment select = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof IncreaaseSelectFragment) select = (IncreaaseSelectFragment) f;
		select.onCallbck(0, brands.getPowderList().get(0));
		AppHost.tapItem((AbsListView) select.getView().findViewById(R.id.increaase_fragment_list), 0); // 1段
		View page = select.getView();
		assertTrue(AppHost.runUntil(() -> AppHost.textsOf(page).contains("美滋宝 金装"), Duration.ofSeconds(10)));
	}
}
