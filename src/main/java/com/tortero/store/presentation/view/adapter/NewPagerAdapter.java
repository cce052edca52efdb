/*
 * Builds the three home-screen tab fragments once in the constructor and returns the same
 * instances from getItem. The tab titles come from application string resources.
 */
package com.tortero.store.presentation.view.adapter;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.home.IFragmentCallback;
import com.tortero.store.presentation.view.home.new_main.NewExperienceFregment;
import com.tortero.store.presentation.view.home.new_main.NewHaitaoFragment;
import com.tortero.store.presentation.view.home.new_main.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

public class NewPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Read through LblmApplication when the adapter is constructed, so the application object must
	 * already exist. The order of these titles must match the order of mFragmentArray.
	 */
	private final String[] TITLES = { 
			LblmApplication.getApplication().getString(R.string.home_recommend),
			LblmApplication.getApplication().getString(R.string.home_haitao),
			LblmApplication.getApplication().getString(R.string.home_experience) };
	private RecommendFragment mRecommendFragment;
	private NewExperienceFregment mExperienceFregment;
	private NewHaitaoFragment mHaitaoFragment;
	private IFragmentCallback mCallback;
	private List<BaseFragment> mFragmentArray;

	/**
	 * The order in which fragments are added sets the tab order. It must match TITLES, because
	 * getCount uses TITLES.length while getItem indexes this list.
	 */
	public NewPagerAdapter(FragmentManager fm) {
		super(fm);
		mFragmentArray = new ArrayList<BaseFragment>();
		mRecommendFragment = new RecommendFragment();
		mHaitaoFragment= new NewHaitaoFragment();
		mExperienceFregment = new NewExperienceFregment();

		mFragmentArray.add(mRecommendFragment);
		mFragmentArray.add(mHaitaoFragment);
		mFragmentArray.add(mExperienceFregment);
	}
	public void setCallback(IFragmentCallback mCallback){
		this.mCallback = mCallback;
	}

	@Override
	public BaseFragment getItem(int position) {
		return mFragmentArray.get(position);
	}

	@Override 
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index within TITLES; for the three positions 0 to 2 it returns the
		// same index.
		return TITLES[position % TITLES.length];
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
}
