/*
 * Provides a two-page pager for points: the points page first and the change-points page second,
 * with titles read from the application's string resources. Both fragments are created with the
 * adapter and returned by position.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.view.personcenter.fragment.ChangeScoreFragment;
import com.tortero.store.presentation.view.personcenter.fragment.ScoreFragment;

import java.util.ArrayList;
import java.util.List;

public class ScorePagerAdapter extends FragmentPagerAdapter {
	/**
	 * The titles are resolved when the adapter is built, so the application instance must already
	 * exist, and they keep the language in force at that moment.
	 */
	private final String[] TITLES = { LblmApplication.getApplication().getString(
			R.string.score), LblmApplication.getApplication().getString(R.string.changescore) };

	private List<Fragment> mFragmentArray = new ArrayList<Fragment>();
	
	private ChangeScoreFragment mChangeScoreFragment = new ChangeScoreFragment();
	
	private ScoreFragment mScoreFragment = new ScoreFragment();

	private int mLoction;
	
	public ScorePagerAdapter(FragmentManager fm) {
		super(fm);
		//在这里做出对应的Fragment添加对应的Fragment
		mFragmentArray.add(mScoreFragment);
		mFragmentArray.add(mChangeScoreFragment);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	@Override
	public int getCount() {
		// The page count follows TITLES, which must match the two fragments added in the
		// constructor.
		return TITLES.length;
	}
	
	public void setLoction(int cur){
		mLoction = cur;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentArray.get(position);
	}
}
