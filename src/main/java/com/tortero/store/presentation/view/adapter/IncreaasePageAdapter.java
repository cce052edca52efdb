/*
 * Pages two fragments in a ViewPager, with tab titles taken from application string resources. The
 * page count comes from the title array, not from the fragment list.
 */
package com.tortero.store.presentation.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;

import java.util.List;

public class IncreaasePageAdapter extends FragmentPagerAdapter {
	/**
	 * Resolved through the application instance when the adapter is constructed, so that instance
	 * must already exist.
	 */
	private final String[] TITLES = {
			LblmApplication.getApplication().getString(R.string.milk_powder),
			LblmApplication.getApplication().getString(R.string.paper_diaper) };
	private List<Fragment> mFragmentArray;
	private int mLoction;

	public IncreaasePageAdapter(List<Fragment> mFragmentArray, FragmentManager fm) {
		super(fm);
		this.mFragmentArray = mFragmentArray;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	/**
	 * Always 2; the fragment list must hold at least two entries or getItem(1) fails.
	 */
	public int getCount() {
		return TITLES.length;
	}

	public Fragment getItem(int position) {
		return mFragmentArray.get(position);
	}

	public void setLoction(int position) {
		mLoction = position;
	}

}
