/*
 * Backs a two-page tab pager with received comments first and sent comments second, its titles
 * read from string resources through the application object. Both fragments are created once in
 * the constructor, and getItem hands back those same instances by position.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.personcenter.fragment.GetCommentFragment;
import com.tortero.store.presentation.view.personcenter.fragment.SendCommentFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCommentPagerAdapter extends FragmentPagerAdapter {

		/**
		 * getCount uses this array's length, so it must stay in step with mFragmentArray. Both
		 * hold two entries in the same order, and a position outside 0 to 1 fails with an index
		 * exception.
		 */
		private final String[] TITLES = {LblmApplication.getApplication().getString(R.string.getcomment),
				LblmApplication.getApplication().getString(R.string.sendcomment)};

		private List<BaseFragment> mFragmentArray = new ArrayList<BaseFragment>();		
	private GetCommentFragment mGetFragment; 
	private SendCommentFragment mySendFragment;
	
	
		public MyCommentPagerAdapter(FragmentManager fm) {
			super(fm);	
			mGetFragment = new GetCommentFragment();
			mySendFragment = new SendCommentFragment();
			mFragmentArray.add(mGetFragment); 
			mFragmentArray.add(mySendFragment); 
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}
		private int mLoction;

		public void setLoction(int loction) {
			this.mLoction = loction;
		}

		@Override
		public BaseFragment getItem(int position) {
			return (BaseFragment) mFragmentArray.get(position);
		}
	}
