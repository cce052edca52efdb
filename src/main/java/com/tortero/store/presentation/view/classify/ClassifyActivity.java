/*
 * Hosts the category screen as a standalone activity: a SuperViewPager of ClassifyListFragment
 * pages driven by a TabPageIndicator, plus a popup grid for jumping to any page. onCreate must run
 * initView, initData and setListener in that order, because initData hands the pager found by
 * initView to every page and to the adapter, and the listeners use the fragment array that
 * initData fills. The return_mark overlay is shown whenever the popup opens, and it is hidden both
 * when it is tapped and when the popup reports dismissal, so the two stay in step.
 */
package com.tortero.store.presentation.view.classify;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tortero.store.R;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.FragmentBaseActivity;
import com.tortero.store.presentation.view.adapter.ClassifyGridAdapter;
import com.tortero.store.presentation.view.adapter.TabPageIndicatorAdapter;
import com.tortero.store.presentation.view.widgets.indicator.TabPageIndicator;
import com.tortero.store.presentation.view.widgets.indicator.subsidy.SuperViewPager;
import com.tortero.store.presentation.view.widgets.popup.CustomPopupWindow;
import com.tortero.store.presentation.view.widgets.popup.QuickAction;
import com.umeng.analytics.MobclickAgent;

public class ClassifyActivity extends FragmentBaseActivity implements View.OnClickListener{

	/**
	 * Bundle key for the category id of each page; ClassifyListFragment reads it through
	 * ClassifyFragment's constant, which has the same value.
	 */
	public static final String CLASSIFY_ID_KEY = "classify_id";

	private String[] mTitles = new String[0];
	// 指示器
	private TabPageIndicator mIndicator;

	// 分类更多按钮
	private LinearLayout mArrawLayout;

	RelativeLayout return_mark;

	BaseFragment[] mFragments;

	SuperViewPager mPager;

	/**
	 * Index of the last page reported by onPageSelected.
	 */
	int mPosition;

	/**
	 * Popup for the more button; it stays null until that button is first tapped.
	 */
	QuickAction mAction;

	/**
	 * 添加标示View在popupwindow消失的时候隐藏
	 */
	CustomPopupWindow.IDismiss dismiss = new CustomPopupWindow.IDismiss() {

		@Override
		public void dismissAction() {
			return_mark.setVisibility(View.GONE);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_classify);
		
		initView();
		initData();
		loadData();
		setListener();


	}

	private void initView() {
		mPager = (SuperViewPager) findViewById(R.id.classify_pager);
		// Keeps one page on each side of the current one alive, so neighbouring list fragments are
		// not rebuilt on every swipe.
		mPager.setOffscreenPageLimit(1);
		mIndicator = (TabPageIndicator) findViewById(R.id.classify_indicator);
		mArrawLayout = (LinearLayout) findViewById(R.id.classify_more_layout);
		return_mark = (RelativeLayout) findViewById(R.id.return_mark);
		
		
	}

	private void initData() {
		mTitles = getResources().getStringArray(R.array.classify_titles);
		mFragments = new BaseFragment[mTitles.length];

		for (int i = 0; i < mTitles.length; i++) {
			Bundle bundle = new Bundle();
			// Page 0 gets category id 100 and every later page gets its index minus one; with four
			// titles the ids are 100, 0, 1, 2.
			if (i==0) {
				bundle.putInt(CLASSIFY_ID_KEY, 100);
			}else{
				bundle.putInt(CLASSIFY_ID_KEY, i-1);
			}
			// Every page receives the same pager instance, so each can key its cache by the
			// pager's current item.
			bundle.putSerializable("pager", mPager);
			ClassifyListFragment fragment = new ClassifyListFragment();
			fragment.setArguments(bundle);

			mFragments[i] = fragment;
		}

		TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(this, getSupportFragmentManager(), mFragments);
		mPager.setAdapter(adapter);
		mIndicator.setViewPager(mPager);
	}

	private void loadData() {

	}

	public void setCurrentItem(int tabID) {
		mIndicator.setCurrentItem(tabID);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_mark:
			return_mark.setVisibility(View.GONE);
			// The popup exists only after the more button was tapped, and it may already be
			// closed.
			if (mAction!=null&&mAction.isShowing()) {
				mAction.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
	
	private void setListener() {
		return_mark.setOnClickListener(this);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				mPosition = arg0;
				// Tells the newly selected page to show its cached list or to start loading.
				mFragments[mPosition].onPageSelect(mPosition);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Whenever page 0 is the left-most visible page, the first fragment's onPageSelect
				// runs again, so page 0 also gets its load even though ViewPager does not raise
				// onPageSelected for the page it starts on.
				if (arg0 == 0) {
					mFragments[arg0].onPageSelect(arg0);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// 分类更多按钮 事件
		mArrawLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				return_mark.setVisibility(View.VISIBLE);

				// A new popup is built on every tap, anchored to the tapped layout, and it
				// replaces any earlier one in mAction.
				mAction = new QuickAction(v);
				mAction.setIDismiss(dismiss);
				View view = View.inflate(ClassifyActivity.this, R.layout.classify_more_quick, null);
				GridView grid = (GridView) view.findViewById(R.id.classify_more_grid);
				
				// The grid adapter receives the index of the page currently shown.
				grid.setAdapter(new ClassifyGridAdapter(ClassifyActivity.this, mPager.getCurrentItem()));
				mAction.show(view);
				grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						mAction.dismiss();
						// The tapped grid position is used directly as the page index, so the grid
						// items must follow the order of the pages.
						mPager.setCurrentItem(arg2);
					}
				});
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session and page tracking, keyed by this class name, is paired with the matching
		// end calls in onPause.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(ClassifyActivity.class.getName());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(ClassifyActivity.class.getName());
	}

}
