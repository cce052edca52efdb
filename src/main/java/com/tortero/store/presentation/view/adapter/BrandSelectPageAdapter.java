package com.tortero.store.presentation.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tortero.store.presentation.view.compare.BrandSelectFragment;
import com.tortero.store.presentation.view.compare.IBackKey;
import com.tortero.store.presentation.view.compare.increase.IncreaaseSelectFragment;
import com.tortero.store.presentation.view.widgets.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand choice pages: brand list first, then the measure and series choice for the picked brand.
 * A brand picked on page 0 is handed to page 1, which also handles the back key.
 */
public class BrandSelectPageAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragmentArray = new ArrayList<Fragment>();
	private IncreaaseSelectFragment mIncreaaseFragment;

	public BrandSelectPageAdapter(FragmentManager fm, CustomViewPager pager) {
		super(fm);
		mIncreaaseFragment = new IncreaaseSelectFragment();
		// Both are needed before the fragment's initView runs.
		mIncreaaseFragment.setViewPage(pager);
		mIncreaaseFragment.setFragmentManager(fm);
		BrandSelectFragment brandFragment = new BrandSelectFragment();
		brandFragment.setSelectCallback(mIncreaaseFragment);
		brandFragment.setViewPage(pager);
		mFragmentArray.add(brandFragment);
		mFragmentArray.add(mIncreaaseFragment);
	}

	public IBackKey getOnBack() {
		return mIncreaaseFragment;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentArray.get(position);
	}

	@Override
	public int getCount() {
		return mFragmentArray.size();
	}
}
