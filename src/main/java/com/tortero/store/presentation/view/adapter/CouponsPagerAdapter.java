/*
 * Serves the two coupon tabs of a pager. Index 0 and index 1 each get a CouponsFragment built with
 * that index and the same isWxpay and available strings. Titles are chosen by position: 0 shows
 * the available string and any other position the not-available one.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.selfsupport.fragment.CouponsFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponsPagerAdapter  extends FragmentPagerAdapter {
	private List<BaseFragment> mFragmentArray;
	private int mLoction;
	private CouponsFragment couponsFragment1;
	private CouponsFragment couponsFragment2;

	private Context mContext;


	public CouponsPagerAdapter(FragmentManager fm, Context context,String  isWxpay, String available) {
		super(fm);
		mContext = context;
		mFragmentArray = new ArrayList<BaseFragment>();
		
		couponsFragment1 = new CouponsFragment(0,isWxpay,available);
		couponsFragment2 = new CouponsFragment(1,isWxpay,available);

		mFragmentArray.add(couponsFragment1);
		mFragmentArray.add(couponsFragment2);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		
		// Titles come from application resources on each call, so they follow the current locale's
		// strings.
		return position == 0 ? LblmApplication.getApplication().getString(R.string.available): LblmApplication.getApplication().getString(R.string.notavailable);
	}

	@Override
	public BaseFragment getItem(int position) {
		return this.mFragmentArray.get(position);
	}

	@Override
	public int getCount() {
		// Fixed at 2 to match the two fragments added in the constructor; getItem fails for any
		// other index.
		return 2;
	}

	public void setLoction(int loction){
		this.mLoction = loction;
	}
}
