/*
 * A fragment pager with two fixed pages for brand selection, titled with the milk powder and paper
 * diaper strings. Both pages are built once in the constructor, given the caller's select callback
 * and view pager, and handed out by index. Page 0 is the BrandFragment primed with initData(0) and
 * page 1 is the BrandFragment2.
 */
package com.tortero.store.presentation.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.view.compare.BrandSelectFragment;
import com.tortero.store.presentation.view.compare.increase.BrandFragment;
import com.tortero.store.presentation.view.compare.increase.BrandFragment2;
import com.tortero.store.presentation.view.widgets.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class ComparePageAdapter extends FragmentPagerAdapter {
	/**
	 * Titles are resolved from application resources when the adapter is built. The page count
	 * comes from this array, so it must stay the same length as mFragmentArray.
	 */
	private final String[] TITLES = { LblmApplication.getApplication().getString(R.string.milk_powder), 
			LblmApplication.getApplication().getString(R.string.paper_diaper)};
	private List<Fragment> mFragmentArray = new ArrayList<Fragment>();
	private BrandFragment mBrandFragment;
	private BrandFragment2 mBrandFragment1;
	private int mLoction;

	public ComparePageAdapter(FragmentManager fm, BrandSelectFragment.ISelectCallback mCallback, CustomViewPager mViewPager) {
		super(fm);
		mBrandFragment = new BrandFragment();
		mBrandFragment.initData(0);
		mBrandFragment.setSelectCallback(mCallback);
		mBrandFragment.setViewPage(mViewPager);
		mBrandFragment1 = new BrandFragment2();
		mBrandFragment1.setSelectCallback(mCallback);
		mBrandFragment1.setViewPage(mViewPager);
		mFragmentArray.add(mBrandFragment);
		mFragmentArray.add(mBrandFragment1);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the instance built in the constructor; FragmentPagerAdapter asks for an item
		// only when the manager does not already hold that page's fragment.
		return mFragmentArray.get(position);
	}
	
	public List<Fragment> getmFragmentArray() {
		return mFragmentArray;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	public void setLoction(int loction){
		this.mLoction = loction;
	}
}
