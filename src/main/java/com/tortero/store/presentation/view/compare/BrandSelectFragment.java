package com.tortero.store.presentation.view.compare;

import android.support.v4.view.ViewPager;

import com.tortero.store.R;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.ComparePageAdapter;
import com.tortero.store.presentation.view.widgets.CustomViewPager;
import com.tortero.store.presentation.view.widgets.addressBook.GroupMemberBean;
import com.tortero.store.presentation.view.widgets.indicator.TabPageIndicator;

/**
 * 品牌选择: milk powder and diaper brand tabs. A picked brand goes to the ISelectCallback, and the
 * brand page moves the outer pager on to the next step.
 */
public class BrandSelectFragment extends BaseFragment {

	/**
	 * type is BrandFragment.MILK_POWDER (0) or PAPER_DIAPER_TYPE (1).
	 */
	public interface ISelectCallback {
		void onCallbck(int type, GroupMemberBean bean);
	}

	private ISelectCallback mSelectCallback;
	private CustomViewPager mViewPage;

	/**
	 * Must be set before the view is created, like setViewPage.
	 */
	public void setSelectCallback(ISelectCallback callback) {
		mSelectCallback = callback;
	}

	public void setViewPage(CustomViewPager viewPage) {
		mViewPage = viewPage;
	}

	@Override
	public void initView() {
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.brand_select_indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.brand_select_tabs_pager);
		pager.setAdapter(new ComparePageAdapter(getChildFragmentManager(), mSelectCallback, mViewPage));
		indicator.setViewPager(pager);
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
	}

	@Override
	public void loadData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.brand_select_fragment;
	}
}
