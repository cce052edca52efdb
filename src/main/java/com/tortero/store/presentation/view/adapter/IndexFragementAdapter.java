/*
 * Serves a fixed array of fragments to SuperFragmentPagerAdapter. instantiateItem and destroyItem
 * only delegate to the superclass, and getInitArgs gives null for every page.
 */
package com.tortero.store.presentation.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.tortero.store.presentation.view.widgets.indicator.subsidy.SuperFragmentPagerAdapter;

public class IndexFragementAdapter extends SuperFragmentPagerAdapter {

	/**
	 * Indexed directly by page position; the array is kept as passed.
	 */
	private Fragment[] mFragments;

	public IndexFragementAdapter(FragmentManager fm, Fragment[] mF) {
		super(fm);
		mFragments = mF;
	}

	@Override
	public Fragment getItem(int arg0) {
		return mFragments[arg0];
	}

	@Override
	public int getCount() {
		// A null array yields no pages instead of an exception.
		return mFragments == null ? 0 : mFragments.length;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public Object getInitArgs(int position) {
		return null;
	}

}
