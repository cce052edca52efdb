package com.tortero.store.presentation.view.widgets.indicator.subsidy;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Fragment pager base of the tab pagers. Pages are removed from the fragment manager when the
 * pager drops them, so a new adapter set on the same pager builds its pages afresh.
 */
public abstract class SuperFragmentPagerAdapter extends FragmentStatePagerAdapter {

	public SuperFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Arguments for the page at position, or null when the page takes none.
	 */
	public abstract Object getInitArgs(int position);
}
