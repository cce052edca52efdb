/*
 * Hosts an inner pager that cannot be swiped, with the measure page at index 0 and the series page
 * at index 1. A brand choice arrives through onCallbck. setData then sets the hint title and wires
 * both child pages with the type, bean, title callback and inner pager, making the series page the
 * measure page's IScreenCallback. setFragmentManager must precede initView, and initView must
 * precede setData. The back key steps the inner pager back first, then the outer pager, before it
 * stops handling the key.
 */
package com.tortero.store.presentation.view.compare.increase;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.IncreaasePageAdapter;
import com.tortero.store.presentation.view.compare.BrandSelectFragment;
import com.tortero.store.presentation.view.compare.IBackKey;
import com.tortero.store.presentation.view.widgets.CustomViewPager;
import com.tortero.store.presentation.view.widgets.addressBook.GroupMemberBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IncreaaseSelectFragment extends BaseFragment implements BrandSelectFragment.ISelectCallback, IBackKey {

	public static final String INCREAASE_TYPE = "INCREAASE_TYPE";
	private ImageView increaase_icon;
	private TextView increaase_title;
	private ImageView increaase_delete;
	private IncreaasePageAdapter mAdapter;
	private CustomViewPager inceaase_pager;
	private IncreaaseMeasureFragment mIncreaaseFragment;
	private IncreaaseSeriesFragment mSeriesFragment;
	CustomViewPager mViewPage;
	TextView inceaase_fragment_title;
	private int mType;
	private FragmentManager mManager;
	private boolean isDown = false;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private GroupMemberBean mBean;

	/**
	 * Shared by both child pages. It sets the milk_powder_series title for any type value.
	 */
	IncreaaseMeasureFragment.TextCallback mTextCallback = new IncreaaseMeasureFragment.TextCallback() {
		@Override
		public void textCallback(int type) {
			inceaase_fragment_title.setText(R.string.milk_powder_series);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Stays false when the back key was handled by paging. It becomes true when the key is not
	    // back or nothing is left to page back.
	    boolean result = false;
	    
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Checks the inner pager first, so back leaves the series page before it leaves this
			// screen.
			if(inceaase_pager.getCurrentItem()==1){
	    		inceaase_pager.setCurrentItem(0);
	    		// Restores the hint title by mType: 0 gives the milk powder hint and 1 the diaper
	    		// hint.
	    		switch (mType) {
	    		case 0:
	    			inceaase_fragment_title.setText(R.string.milk_powder_hint);
	    			break;
	    		case 1:
	    			inceaase_fragment_title.setText(R.string.diaper_hint);
	    			break;
	    		default:
	    			break;
	    		}
	    	} else if(mViewPage.getCurrentItem()==1){
	    		mViewPage.setCurrentItem(0);
	    	} else {
	    		result = true;
	    	}
		} else {
		    result = true;
		}
		
		return result;
	}

	@Override
	public void initView() {
		increaase_icon = (ImageView) findViewById(R.id.increaase_icon);
		increaase_title = (TextView) findViewById(R.id.increaase_title);
		increaase_delete = (ImageView) findViewById(R.id.increaase_delete);
		inceaase_fragment_title = (TextView) findViewById(R.id.inceaase_fragment_title);
		inceaase_pager = (CustomViewPager) findViewById(R.id.inceaase_pager);
		// This order fixes the indexes the child fragments rely on: their setCurrentItem(1) lands
		// on the series page.
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		mSeriesFragment = new IncreaaseSeriesFragment();
		mIncreaaseFragment = new IncreaaseMeasureFragment();
		fragmentList.add(mIncreaaseFragment);
		fragmentList.add(mSeriesFragment);

		// Uses mManager, so setFragmentManager must be called before initView.
		mAdapter = new IncreaasePageAdapter(fragmentList, mManager);

		inceaase_pager.setAdapter(mAdapter);
	}

	public void setFragmentManager(FragmentManager manager) {
		mManager = manager;
	}

	public void setData(int type, GroupMemberBean bean) {
		mType = type;
		mBean = bean;
		switch (mType) {
		case 0:
			inceaase_fragment_title.setText(R.string.milk_powder_hint);

			break;
		case 1:
			inceaase_fragment_title.setText(R.string.diaper_hint);
			break;
		default:
			break;
		}
		// Uses views and child fragments created in initView, so setData can only run after it.
		mSeriesFragment.setTextCallback(mTextCallback);
		mSeriesFragment.setType(mType);
		mSeriesFragment.setData(mBean);
		mSeriesFragment.setPage(inceaase_pager);
		mIncreaaseFragment.setType(mType);
		mIncreaaseFragment.setData(mBean);
		// Measure taps flow into the series fragment, which must therefore implement
		// IScreenCallback.
		mIncreaaseFragment.setOnAlterListener(mSeriesFragment);
		mIncreaaseFragment.setPage(inceaase_pager);
		mIncreaaseFragment.setTextCallback(mTextCallback);

	}

	@Override
	public void initData() {
	}

	public void setViewPage(CustomViewPager viewPage) {
		mViewPage = viewPage;
	}

	@Override
	public void setListener() {
		// Swiping is turned off, so only item taps, the back key and onCallbck move this pager.
		inceaase_pager.setScrollable(false);

		increaase_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete icon closes this screen by returning the outer pager to page 0.
				mViewPage.setCurrentItem(0);
			}
		});

	}

	@Override
	public void loadData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.increaase_layout;
	}

	@Override
	public void onCallbck(int type, GroupMemberBean bean) {
		setData(type, bean);
		// Every new brand choice restarts on the measure page.
		inceaase_pager.setCurrentItem(0);
	}
}
