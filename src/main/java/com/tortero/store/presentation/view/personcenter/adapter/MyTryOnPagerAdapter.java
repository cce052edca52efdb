/*
 * Feeds a view pager with three fixed pages of try-on applications, titled in progress, succeeded
 * and failed, in that order. Each page is a MyTryOnFragment built with status code "0", "1" or "2"
 * to match its title.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.tortero.store.presentation.view.personcenter.fragment.MyTryOnFragment;

import java.util.ArrayList;
import java.util.List;

/** 
 * 我的试穿
 */
public class MyTryOnPagerAdapter extends FragmentPagerAdapter
{
    private String[] TITLES = {"申请中","申请成功","申请失败"};
    /**
     * All three fragments are built in the constructor, and FragmentPagerAdapter calls getItem
     * only when its manager has no fragment for that position yet.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
	
    public MyTryOnPagerAdapter(FragmentManager fm)
    {
    	super(fm);
    	MyTryOnFragment f1 = new MyTryOnFragment("0");
    	MyTryOnFragment f2 = new MyTryOnFragment("1");
    	MyTryOnFragment f3 = new MyTryOnFragment("2");
    	mFragments.add(f1);
    	mFragments.add(f2);
    	mFragments.add(f3);
    }
	
    @Override
    public CharSequence getPageTitle(int position)
    {
        return TITLES[position];
    }
    

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}
    
    @Override
    public int getCount()
    {
        // The title count sets the page count, so TITLES and mFragments must keep the same length
        // and order.
        return TITLES.length;
    }
    
}
