/*
 * Exercises SearchActivity, built from the intent an ActivityUtil starter records on a home
 * activity. Keyword search fills one list with the app's own results followed by api rows, and
 * opens a row to the details page. The keyword is stored in the local database. A second keyword
 * sent while the first reply is pending must leave only its own rows. Empty input shows a hint
 * toast, and after eight keywords six remain in history. A banner category start sets the title
 * and lists goods in rows of slots, each slot's view id being its item index.
 */
package com.tortero.store.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortero.store.AppHost;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.BaseDiscoverListDto;
import com.tortero.store.presentation.model.dto.SearchKeywordDto;
import com.tortero.store.presentation.view.details.HomeDetailsActivity;
import com.tortero.store.presentation.view.search.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keyword search and category search from a banner. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Obtains the server once before any test runs.
	 */
	@BeforeClass
	public static void host() throws Exception {
		AppHost.server();
	}

	/** Opens SearchActivity with the intent the given starter builds from a home screen. */
	private static SearchActivity open(java.util.function.Consumer<Activity> starter) throws Exception {
		Activity home = AppHost.caller();
		starter.accept(home);
		// The starter only records the start on the home activity, so the intent is read from its
		// shadow.
		Intent intent = shadowOf(home).getNextStartedActivity();
		// setup runs create, start and resume, so the screen's first requests go out here.
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	@Test
	public void keywordSearchShowsResultsAndOpensTheTappedRow() throws Exception {
		SearchActivity search = open(ActivityUtil::startSearchActivity);
		GridView hot = (GridView) search.findViewById(R.id.search_hot_grid);
		// Waits for six hot keywords in the grid; runUntil returns false if they are not there in
		// 10 s.
		assertTrue(AppHost.runUntil(() -> hot.getAdapter().getCount() == 6, Duration.ofSeconds(10)));

		((EditText) search.findViewById(R.id.search_import_edit)).setText("奶粉");
		search.findViewById(R.id.search_action_btn).performClick();
		// Lets the search request go out before the list is looked up.
		AppHost.run(Duration.ofMillis(200));
		ListView list = (ListView) search.findViewById(R.id.search_result_list);
		// own results (2), then the api rows once the own last page is reached (2 more)
		assertTrue(AppHost.runUntil(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 4,
				Duration.ofSeconds(10)));
		// Extra time so the rows are drawn before their texts are read.
		AppHost.run(Duration.ofMillis(300));
		String shown = AppHost.texts(list);
		// the own rows carry a label (type 1 rows show it), the api rows their title
		assertTrue(shown, shown.contains("直降") && shown.contains("奶粉勺 防潮款"));

		// Adapter positions include header views, so the first data row sits after them.
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
		// The intent is only recorded, so the details page is never created.
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(HomeDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(8, detail.getIntExtra("hom_details_type", -1));
		assertEquals("进口婴儿奶粉 3段 800g",
				((BaseDiscoverListDto) detail.getSerializableExtra("hom_details_dto")).getTitle());

		// The keyword search above saved its keyword to the history table.
		assertFalse(LblmApplication.getQikeDatabaseProvider().queryAll(SearchKeywordDto.class).isEmpty());

		// a new keyword while the last one's reply is pending shows the new keyword's rows only
		((EditText) search.findViewById(R.id.search_import_edit)).setText("奶粉");
		// No looper run between the two clicks, so the first reply is still pending when the
		// second keyword is sent.
		search.findViewById(R.id.search_action_btn).performClick();
		((EditText) search.findViewById(R.id.search_import_edit)).setText("推车");
		search.findViewById(R.id.search_action_btn).performClick();
		AppHost.run(Duration.ofSeconds(2));
		shown = AppHost.texts(list);
		// the pram's row shows its label
		assertTrue(shown, shown.contains("半价") && !shown.contains("直降"));
		// Only the pram's single row is left, with no rows from the earlier keyword.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void emptyKeywordToastsAndHistoryKeepsSix() throws Exception {
		SearchActivity search = open(ActivityUtil::startSearchActivity);
		// The field is still empty at this point, so the hint toast is expected.
		search.findViewById(R.id.search_action_btn).performClick();
		assertEquals(search.getString(R.string.keyword_null_hint), ShadowToast.getTextOfLatestToast());

		// Eight distinct keywords are sent one after another; six history rows must remain.
		for (String word : new String[] {"a1", "a2", "a3", "a4", "a5", "a6", "a7", "a8"}) {
			((EditText) search.findViewById(R.id.search_import_edit)).setText(word);
			search.findViewById(R.id.search_action_btn).performClick();
			// Lets each search run before the next keyword is typed.
			AppHost.run(Duration.ofMillis(100));
		}
		assertEquals(6, LblmApplication.getQikeDatabaseProvider().queryAll(SearchKeywordDto.class).size());
	}

	@Test
	public void bannerCategorySearchListsTheCategoryAndOpensAGoods() throws Exception {
		SearchActivity search = open(home -> ActivityUtil.startSearchActivity(home, "婴儿用品"));
		// The category passed to the starter shows as the screen title.
		assertEquals("婴儿用品", ((TextView) search.findViewById(R.id.tv_title)).getText().toString());
		AppHost.run(Duration.ofMillis(200));
		ListView list = (ListView) search.findViewById(R.id.search_result_list);
		assertTrue(AppHost.runUntil(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), Duration.ofSeconds(10)));
		AppHost.run(Duration.ofMillis(300));

		// getChildAt counts only laid-out children, so the first visible position is subtracted to
		// reach the first data row.
		View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		// the adapter gives each slot its item index as id: row 0, right slot = item 1
		row.findViewById(1).performClick();
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(HomeDetailsActivity.class.getName(), detail.getComponent().getClassName());
		// A category goods slot opens details with type 5, and the title check shows which item
		// the slot held.
		assertEquals(5, detail.getIntExtra("hom_details_type", -1));
		assertEquals("有机婴儿奶粉 2段 900g",
				((BaseDiscoverListDto) detail.getSerializableExtra("hom_details_dto")).getTitle());
	}
}
