/*
 * Loads cached milk-powder or diaper brand rows from the application's database provider, chosen
 * by a type, and sorts them by pinyin on a worker thread. initData(int) must run first: it records
 * mType and fills the matching list. initData() then hands that list to a BrandDataTask, which
 * writes the shared mGroupBean and pinyinComparator fields. A tapped row is looked up in
 * mGroupBean and passed to the selection callback, and the outer pager then moves to page 1. A
 * scroll listener shows the section letter view while the list moves and hides it when the list is
 * idle.
 */
package com.tortero.store.presentation.view.compare.increase;

import android.app.Activity;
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
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.DiaperListDto;
import com.tortero.store.presentation.model.dto.PowderListDto;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.compare.BrandSelectFragment;
import com.tortero.store.presentation.view.widgets.CustomViewPager;
import com.tortero.store.presentation.view.widgets.QuickLocationRightTool;
import com.tortero.store.presentation.view.widgets.addressBook.CharacterParser;
import com.tortero.store.presentation.view.widgets.addressBook.GroupMemberBean;
import com.tortero.store.presentation.view.widgets.addressBook.PinyinComparator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandFragment extends BaseFragment implements
		OnItemClickListener {
	private QuickLocationRightTool brand_quick_tool;
	public static final String BEAN_KEY = "BEAN_KEY";
	public static final int MILK_POWDER = 0;
	public static final int PAPER_DIAPER_TYPE = 1;
	private TextView mSectionLetterTv;
	private CharacterParser characterParser;
	/**
	 * Assigned by BrandDataTask.run and read by onItemClick. It is the same list object as the
	 * powder or diaper list, not a copy, so the sort reorders that list as well.
	 */
	private List<GroupMemberBean> mGroupBean;
	private PinyinComparator pinyinComparator;
	/**
	 * A star followed by A to Z, 27 entries in all, which initView hands to the quick-location
	 * tool.
	 */
	private String[] sectionLetters = { "☆", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };
	/**
	 * Only one of these two lists is filled per fragment, chosen by mType in initData(int); the
	 * other stays null.
	 */
	private List<GroupMemberBean> mDiaperListDtoList;
	private List<GroupMemberBean> mPowderListDtoList;
	private ListView mListView;
	private int mType;
	private CustomViewPager mViewPage;
	private LBLMDatabaseProvider mDataProvider;
	/**
	 * Must be set through setSelectCallback before the first item click, because onItemClick calls
	 * it with no null check.
	 */
	BrandSelectFragment.ISelectCallback mSelectCallback;
	private BrandDataTask mTask;
	/**
	 * Read on the worker thread and cleared only from the UI-thread post at the end of a completed
	 * sort. Later task runs then skip the whole body.
	 */
	boolean isStart=true;

	@Override
	public void initView() {
		mSectionLetterTv = (TextView) findViewById(R.id.section);
		mListView = (ListView) findViewById(R.id.listview);
		brand_quick_tool = (QuickLocationRightTool) findViewById(R.id.brand_quick_tool);
		brand_quick_tool.setLetters(sectionLetters);
	}

	/**
	 * This overload only loads rows: the cached powder or diaper brands, by mType. Any other type
	 * leaves both lists null.
	 */
	@Override
	public void initData(int type) {
		mType = type;
		mDataProvider = LblmApplication.getQikeDatabaseProvider();
		switch (mType) {
		case MILK_POWDER:
			// The ArrayList copy constructor accepts these query results as GroupMemberBean, so
			// the DTO rows are GroupMemberBean subtypes.
			mPowderListDtoList = new ArrayList<GroupMemberBean>(mDataProvider
					.queryAll(PowderListDto.class));
			break;
		case PAPER_DIAPER_TYPE:
			mDiaperListDtoList = new ArrayList<GroupMemberBean>(mDataProvider.queryAll(DiaperListDto.class));
			break;
		default:
			break;
		}
		characterParser = CharacterParser.getInstance();
	}

	@Override
	public void setListener() {
		mListView.setOnScrollListener(new LetterOnScrollLitener());
		mListView.setOnItemClickListener(this);
	}

	public void setViewPage(CustomViewPager pager) {
		mViewPage = pager;
	}

	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.brand_fragment_layout;
	}

	@Override
	public void initData() {
		// Relies on mType from initData(int). Each case passes only its own list to a new task, so
		// run picks the correct one through its null check.
		switch (mType) {
		case MILK_POWDER:
			mTask = new BrandDataTask();
			mTask.setPowderData(mPowderListDtoList);
			// start runs the sort on a new thread, so this call returns before mGroupBean is
			// assigned.
			mTask.start();
			break;
		case PAPER_DIAPER_TYPE:
			mTask = new BrandDataTask();
			mTask.setDiaperData(mDiaperListDtoList);
			mTask.start();
			break;
		default:
			break;
		}
	}

	/**
	 * Worker thread. run makes the list passed through a setter the fragment's mGroupBean and sorts
	 * it.
	 */
	class BrandDataTask extends Thread {
		private List<GroupMemberBean> mPowderListDto;
		private List<GroupMemberBean> mDiaperListDto;

		public void setPowderData(List<GroupMemberBean> mDto) {
			mPowderListDto = mDto;
		}

		public void setDiaperData(List<GroupMemberBean> mDto) {
			mDiaperListDto = mDto;
		}

		// Sorts the brand list by pinyin off the UI thread, only on the first run
		public void run() {
			if(isStart){
			super.run();
			pinyinComparator = new PinyinComparator();
			// For a diaper task mPowderListDto was never set and is null, so mGroupBean becomes
			// the diaper list.
			mGroupBean = mPowderListDto != null ? mPowderListDto : mDiaperListDto;
			Collections.sort(mGroupBean, pinyinComparator);
			// If the fragment was detached before the sort finished, there is no activity to post to.
			Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					isStart=false;
				}
			});
		}}

	}

	public void setSelectCallback(BrandSelectFragment.ISelectCallback callback) {
		mSelectCallback = callback;
	}

	private class LetterOnScrollLitener implements OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Fling and touch scroll show the letter overlay. Idle hides it with GONE, so it also
			// takes no layout space.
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
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos is used directly as an index into the pinyin-sorted mGroupBean. It therefore maps to
		// the right brand only when the list rows follow that same order.
		switch (mType) {
		case MILK_POWDER:
			mSelectCallback.onCallbck(MILK_POWDER, mGroupBean.get(pos));
			mViewPage.setCurrentItem(1);
			break;
		case PAPER_DIAPER_TYPE:
			mSelectCallback
					.onCallbck(PAPER_DIAPER_TYPE, mGroupBean.get(pos));
			mViewPage.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the resume and the page start to the analytics agent; onPause sends the matching
		// pause and page end.
		MobclickAgent.onResume(getContext());
		MobclickAgent.onPageStart(BrandFragment.class.getName());

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getContext());
		MobclickAgent.onPageEnd(BrandFragment.class.getName());
	}

}
