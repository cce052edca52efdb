/*
 * Backs a fragment pager from two parallel lists, fragments by position and titles by position.
 * The page count comes from the titles list alone, so the fragments list must hold at least as
 * many entries as there are titles, or getItem throws.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.widgets.indicator.subsidy.SuperFragmentPagerAdapter;

import java.util.List;

public class TabPageIndicatorListAdapter extends SuperFragmentPagerAdapter {
	private Context context;
	private List<BaseFragment>fragments;
	private List<String>titles;
	/**
	 * Both lists are stored by reference, so changes made to them later show up in the pager.
	 */
	public TabPageIndicatorListAdapter(Context context,FragmentManager fragmentManager,List<BaseFragment>fragments,List<String>titles) {
		super(fragmentManager);
		this.context=context;
		this.fragments=fragments;
		this.titles=titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo never changes a valid position, because the count equals titles.size(). With
		// an empty list the count is zero, and any call here would divide by zero.
		return titles.get(position % titles.size());
	}

	@Override
	public int getCount() {
		return titles.size();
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
		// No page gets initial arguments; the result is null for every position.
		return null;
	}

}
