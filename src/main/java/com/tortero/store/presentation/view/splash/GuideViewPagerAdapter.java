/*
 * Pager adapter that shows each view of the given list as one guide page, in list order. The list
 * is kept by reference.
 */
package com.tortero.store.presentation.view.splash;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One guide page per view, in list order.
 */
public class GuideViewPagerAdapter extends PagerAdapter {

	private List<View> mPages;

	public GuideViewPagerAdapter(List<View> pages) {
		mPages = pages;
	}

	@Override
	public int getCount() {
		return mPages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the view itself, as instantiateItem returns it.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = mPages.get(position);
		// The view is added when its page is created and removed in destroyItem, so it has no
		// parent when it is added again.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mPages.get(position));
	}
}
