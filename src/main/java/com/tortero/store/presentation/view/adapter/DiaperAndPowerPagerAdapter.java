/*
 * Builds a two-tab pager of DiaperFragment pages, one for the power type and one for the diaper
 * type. Titles are taken from application resources when the adapter is created.
 */
package com.tortero.store.presentation.view.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.home.new_main.DiaperFragment;

import java.util.ArrayList;
import java.util.List;

public class DiaperAndPowerPagerAdapter extends FragmentPagerAdapter  {
	private final String[] TITLES = {LblmApplication.getApplication().getString(R.string.power), LblmApplication.getApplication().getString(R.string.diaper)};
	private List<BaseFragment> mFragmentArray;
	private DiaperFragment mDiaperFragment;
	private DiaperFragment mPowerFragment;
	
	public DiaperAndPowerPagerAdapter(FragmentManager fm) {
		super(fm);
		mFragmentArray = new ArrayList<BaseFragment>();
		mDiaperFragment = new DiaperFragment(String.valueOf(DiaperFragment.DIAPER_TYPE));
		mPowerFragment = new DiaperFragment(String.valueOf(DiaperFragment.POWER_TYPE));
		// The adding order, not the construction order, decides the page: power is added first so
		// it lines up with the first title, and diaper second.
		mFragmentArray.add(mPowerFragment);
		mFragmentArray.add(mDiaperFragment);
	}

	@Override
	public BaseFragment getItem(int position) {
		return mFragmentArray.get(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	@Override
	public int getCount() {
		// The count comes from TITLES, so mFragmentArray must keep the same two entries in the
		// same order.
		return TITLES.length;
	}

}
