/*
 * Builds a fixed two-page fragment pager. With type 0 the pages are a Taobao order list and then a
 * store order list; with any other type they are a gift list and then the store order list. Both
 * fragments are created once in the constructor, and getItem returns them by position.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.view.personcenter.fragment.MyGiftFragment;
import com.tortero.store.presentation.view.personcenter.fragment.StoreOrderFragment;
import com.tortero.store.presentation.view.personcenter.fragment.TaobaoOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Titles are read from application resources when the adapter is built. Their order matches
	 * the type 0 fragment order, and their length of two also sets the page count.
	 */
	private final String[] TITLES = 
		{ LblmApplication.getApplication().getString(R.string.taobaoorder),
			LblmApplication.getApplication().getString(R.string.storeorder) };
	
	private int mLoction;
	private TaobaoOrderFragment mTaobaoOrderFragment;
	private StoreOrderFragment storeOrderFragment;
	private MyGiftFragment mGiftFragment;
	private List<Fragment> mFragmentArray;

	private int type;
	
	/**
	 * 0 代表淘宝订单和商城订单，其他代表礼品和商城订单
	 * @param fm
	 * @param type
	 */
	public OrderPagerAdapter(FragmentManager fm, int type) {
		super(fm);
		this.type = type;
		// Either branch adds exactly two fragments, matching TITLES.length, so positions 0 and 1
		// from getCount always exist in mFragmentArray.
		if(type == 0){
			mFragmentArray = new ArrayList();
			storeOrderFragment = new StoreOrderFragment();
			mTaobaoOrderFragment = new TaobaoOrderFragment(0);
			mFragmentArray.add(mTaobaoOrderFragment);
			mFragmentArray.add(storeOrderFragment);	
		}else{
			mFragmentArray = new ArrayList();
			storeOrderFragment = new StoreOrderFragment();
			mGiftFragment= new MyGiftFragment();
			mFragmentArray.add(mGiftFragment);
			mFragmentArray.add(storeOrderFragment);
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Only type 0 gets tab titles; for any other type every page title is null.
		return type==0?TITLES[position]:null; 
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentArray.get(position);
	}
	
	public void setLoction(int loction){
		mLoction = loction;
	}

}
