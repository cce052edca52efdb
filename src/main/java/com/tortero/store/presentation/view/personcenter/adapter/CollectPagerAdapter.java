/*
 * Supplies a two-page pager. Its pages are two FindFragment instances built once in the
 * constructor, one with argument type 0 and one with type 2, titled from string resources. getItem
 * returns these prebuilt fragments by position, so the order of mFragmentArray must match TITLES.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.personcenter.fragment.FindFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectPagerAdapter extends FragmentPagerAdapter {
	
	/**
	 * Titles are read from the application's resources when the adapter is created.
	 */
	private final String[] TITLES = {
			LblmApplication.getApplication().getString(R.string.fragmentfind),
			LblmApplication.getApplication().getString(R.string.fragmentexperience) 
	};
	
	private List<BaseFragment> mFragmentArray = new ArrayList<BaseFragment>();
    private FindFragment mFindFragment;
    private FindFragment mExperienceFragment;
    
    private int mLoction;
    
    public CollectPagerAdapter(FragmentManager fragmentManager){
        super(fragmentManager);
        //收藏
        Bundle mBundle = new Bundle();
        // The two fragments differ only by this type value: 0 for the first page and 2 for the
        // second.
        mBundle.putInt("type", 0);
        mFindFragment = new FindFragment();
        mFindFragment.setArguments(mBundle);
        //体验
        mExperienceFragment = new FindFragment();
        Bundle mBundleNew = new Bundle();
        mBundleNew.putInt("type", 2);
        mExperienceFragment.setArguments(mBundleNew);
        // Insertion order sets the page order and must line up with TITLES.
        mFragmentArray.add(mFindFragment);
        mFragmentArray.add(mExperienceFragment);
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
    
	@Override
	public int getCount() {
		// The count comes from TITLES, so adding a page needs both a title and a fragment, or
		// getItem goes out of range.
		return TITLES.length;
	}
	
	public void setLoction(int loction) {
		mLoction = loction;
	}
 
	@Override
	public BaseFragment getItem(int position) {
	    return mFragmentArray.get(position);
	}

}
