/*
 * Supplies the given fragments as pages, with titles read from the classify_titles array resource,
 * for a pager built on SuperFragmentPagerAdapter.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.tortero.store.R;
import com.tortero.store.presentation.view.widgets.indicator.subsidy.SuperFragmentPagerAdapter;

public class TabPageIndicatorAdapter extends SuperFragmentPagerAdapter {

	private String[] mTitles = new String[] {};
	private Fragment[] mFragments;
	private Context mContext;

	public TabPageIndicatorAdapter(Context ctx, FragmentManager fm,
			Fragment[] fragments) {
		super(fm);
		mContext = ctx;
		this.mFragments = fragments;
		this.mTitles = mContext.getResources().getStringArray(
				R.array.classify_titles);
	}

	@Override
	public Fragment getItem(int index) {
		return mFragments[index];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps any non-negative position inside the titles array, e.g. position 5 with
		// 4 titles shows title 1.
		return mTitles[position % mTitles.length];
	}
	
	@Override
	public int getCount() {
		// The page count comes from the titles, so the fragment array needs at least as many
		// entries, or getItem throws ArrayIndexOutOfBoundsException.
		return mTitles.length;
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
		// No page receives initial arguments.
		return null;
	}

}
