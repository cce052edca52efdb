/*
 * Diaper brand list screen built on its own layout and "2" view ids, with the same letter overlay
 * and the same 27-letter quick-location strip as BrandFragment. initData and loadData are empty,
 * so this class fetches or sorts nothing itself. A tapped row is taken from mGroupBean2 and
 * reported to the selection callback as a diaper choice, whatever mType holds. The outer pager
 * then moves to page 1.
 */
package com.tortero.store.presentation.view.compare.increase;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.module.database.LBLMDatabaseProvider;
import com.tortero.store.presentation.model.dto.DiaperAndPowerDto;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.compare.BrandSelectFragment;
import com.tortero.store.presentation.view.widgets.CustomViewPager;
import com.tortero.store.presentation.view.widgets.QuickLocationRightTool2;
import com.tortero.store.presentation.view.widgets.addressBook.CharacterParser;
import com.tortero.store.presentation.view.widgets.addressBook.GroupMemberBean;
import com.tortero.store.presentation.view.widgets.addressBook.PinyinComparator;

import java.util.List;

public class BrandFragment2 extends BaseFragment implements
		OnItemClickListener {
	private QuickLocationRightTool2 brand_quick_tool2;
	public static final String BEAN_KEY = "BEAN_KEY";
	public static final int MILK_POWDER = 0;
	public static final int PAPER_DIAPER_TYPE = 1;
	private TextView mSectionLetterTv;
	private CharacterParser characterParser;
	/**
	 * Indexed by the clicked list position in onItemClick.
	 */
	private List<GroupMemberBean> mGroupBean2;
	private PinyinComparator pinyinComparator;
	/**
	 * The same star-plus-A-to-Z set of 27 letters that BrandFragment uses.
	 */
	private String[] sectionLetters = { "☆", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };
	private List<DiaperAndPowerDto> mDiaperListDtoList;
	private ListView mListView2;
	private int mType;
	private CustomViewPager mViewPage;
	private LBLMDatabaseProvider mDataProvider;
	BrandSelectFragment.ISelectCallback mSelectCallback;
	private boolean isStart=true;

	@Override
	public void initView() {
		// Looks up the suffixed views in brand_fragment_layout2. The quick tool here is the
		// QuickLocationRightTool2 widget.
		mSectionLetterTv = (TextView) findViewById(R.id.section2);
		mListView2 = (ListView) findViewById(R.id.listview2);
		brand_quick_tool2 = (QuickLocationRightTool2) findViewById(R.id.brand_quick_tool2);
		brand_quick_tool2.setLetters(sectionLetters);
	}

	@Override
	public void setListener() {
		mListView2.setOnScrollListener(new LetterOnScrollLiteners());
		mListView2.setOnItemClickListener(this);
	}

	public void setViewPage(CustomViewPager pager) {
		mViewPage = pager;
	}

	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.brand_fragment_layout2;
	}

	@Override
	public void initData() {
	}

	public void setSelectCallback(BrandSelectFragment.ISelectCallback callback) {
		mSelectCallback = callback;
	}

	private class LetterOnScrollLiteners implements OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Shows the section letter view during fling and touch scroll, and removes it with
			// GONE once the list is idle.
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_FLING:
				mSectionLetterTv.setVisibility(View.VISIBLE);
				break;
			case OnScrollListener.SCROLL_STATE_IDLE:
				mSectionLetterTv.setVisibility(View.GONE);
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mSectionLetterTv.setVisibility(View.VISIBLE);
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Logs the first visible index at error level on every scroll callback.
			Log.e("firstVisibleItem", "" + firstVisibleItem);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The type is fixed to PAPER_DIAPER_TYPE. mSelectCallback and mViewPage must both be set
		// through their setters before the first click.
		mSelectCallback.onCallbck(PAPER_DIAPER_TYPE,
				mGroupBean2.get(position));
		mViewPage.setCurrentItem(1);
	}

}
