/*
 * Shows one category's product list inside the category pager and caches the loaded lists by pager
 * position. onPageSelect reads the category id and the shared pager from the arguments, then
 * either shows the cached list or asks ClassifyPresenter for the first page. The presenter answers
 * through callbackResult or onErrer. Pull-to-refresh, load-more, the NetStateView retry and the
 * scroll-to-top arrow all call back into the presenter with the same mType. callbackResult keeps
 * mPage, which onUpload compares with the page count to decide whether another page exists.
 */
package com.tortero.store.presentation.view.classify;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tortero.store.R;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.ClassifyListDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.classify.ClassifyPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.ClassifyListAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.ScrollDistance;
import com.tortero.store.presentation.view.widgets.indicator.subsidy.SuperViewPager;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类下面的列表
 */
public class ClassifyListFragment extends BaseFragment implements
BaseCallbackPresenter{

	ResultsListView mListView;

	ClassifyListAdapter mAdapter;

	// 类别
	int mType;

	/**
	 * Set to true when a pull-to-refresh starts.
	 */
	boolean isClearData = false;

	// 点击箭头快速返回顶部
	private ImageView mArrow_up;

	// 分类页的ViewPager
	private SuperViewPager mPager;

	// 按分类页位置缓存的列表数据
	private Map<Integer, List<ClassifyListDto>> mMap = new HashMap<>();

	/**
	 * The last list delivered by the presenter, as passed to the adapter.
	 */
	private List<ClassifyListDto> mList;

	ClassifyPresenter mPresenter;

	/**
	 * Replaced on each callbackResult; onUpload reads its page number and page count.
	 */
	Page mPage;

	NetStateView mNetView;

	public ClassifyListFragment() {
		// One presenter is created per fragment instance, and it reports back to this fragment as
		// its callback.
		mPresenter = new ClassifyPresenter(getContext(), this);
	}

	public void setType(int mType) {
		this.mType = mType;
	}

	@Override
	public void initView() {

		mArrow_up = (ImageView) findViewById(R.id.arrow_up);

		mListView = (ResultsListView) findViewById(R.id.classify_fragment_list);
		mAdapter = new ClassifyListAdapter(getContext(),0);

		// 网络状态
		mNetView = (NetStateView) findViewById(R.id.classify_netstate);
		mNetView.setContentView(mListView);
		// The view starts in the loading state until data or an error arrives.
		mNetView.show(NetStateView.NetState.LOADING);

		mListView.setAdapter(mAdapter,getContext());
		mListView.setFooterView(2);
		mListView.setonRefreshListener(mRefreshListener);
		mListView.daoClear();
		// 点击箭头时重新加载当前类别
		ScrollDistance mScorolldistance = new ScrollDistance(mArrow_up, mListView);
		mScorolldistance.setOnImageClickListener(new ScrollDistance.OnImageClickListener() {

			@Override
			public void perform() {
				mPresenter.startData(mType);
			}
		});

		// Universal Image Loader pauses image loading while the list scrolls or flings, and it
		// forwards each scroll event to the ScrollDistance helper that drives the arrow.
		mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, mScorolldistance));

		Bundle bundle = getArguments();
		if (bundle != null) {
			// The pager is taken from the arguments so that cache lookups can use its current
			// item.
			mPager = (SuperViewPager) bundle.getSerializable("pager");
		}
	}

	@Override
	public void initData() {
		
	}
	

	@Override
	public void onPageSelect(int position) {
		super.onPageSelect(position);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mPager = (SuperViewPager) bundle.getSerializable("pager");
			// mType is read from the arguments here; until then it keeps its default of 0 unless
			// setType was called.
			mType = bundle.getInt(ClassifyFragment.CLASSIFY_ID_KEY);
		}

		List<ClassifyListDto> list = null;
		// Without a pager there is no cache key, so the list is always requested from the
		// presenter.
		if (mPager==null) {
			list = null;
		}else{
			// A cached list counts only if it is non-empty; an empty entry is treated like a
			// missing one and triggers a load.
			if (mMap.get(mPager.getCurrentItem()) != null && mMap.get(mPager.getCurrentItem()).size() > 0) {
				list = mMap.get(mPager.getCurrentItem());
			}
		}
		if (list == null) {
			mPresenter.startData(mType);
			mAdapter.clearData();
			mAdapter.notifyDataSetChanged();
			mNetView.show(NetStateView.NetState.LOADING);
		} else {
			// Cached data is shown at once, and any open pull-refresh header is closed.
			mAdapter.clearData();
			mAdapter.setData(list);
			mAdapter.notifyDataSetChanged();
			mNetView.show(NetStateView.NetState.CONTENT);
			mListView.onRefreshComplete();
		}
	}
	
	
	/**
	 * 下拉刷新，更多接口回调
	 */
	ResultsListView.OnRefreshListener mRefreshListener = new ResultsListView.OnRefreshListener() {

		@Override
		public void onUpload() {
			// More pages exist while the page count exceeds the current page number. With 3 pages
			// and page 2 loaded, the next page is requested under footer state 0; at page 3,
			// footer state 1 is set instead.
			if (mPage.getPagecount() > mPage.getPagenum()) {
				mListView.setFooterView(0);
				mPresenter.nextData(mType);
			} else {
				mListView.setFooterView(1);
			}

		}

		@Override
		public void onRefresh() {
			// The adapter is emptied before the reload, and the reply for page 1 also clears the
			// list view in callbackResult.
			mAdapter.clearData();
			isClearData = true;
			mPresenter.startData(mType);
			
		}
	};


	@Override
	public void setListener() {
		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {

			@Override
			public void onRefrsh(View v) {
				mPresenter.startData(mType);
				mNetView.show(NetStateView.NetState.LOADING);
			}
		});
	}

	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.classify_fragment_layout;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean callbackResult(Object data, Page page,Status status) {

		this.mPage = page;
		mList = (List<ClassifyListDto>) data;
		
		// A reply that arrives before initView has built the adapter is dropped here, although
		// mPage and mList have already been updated.
		if (mAdapter == null) {
			return false;
		}
		
		if (mPage.getPagenum() == 1) {// 第一页 清空之前数据
			mListView.daoClear();
			mAdapter.clearData();
		}

		// The first result for a position is stored as is, and so is any result for an entry
		// that is an empty list. Later, page 1 replaces a non-empty entry and other pages are
		// appended to it.
		if (mMap.get(mPager.getCurrentItem()) == null || mMap.get(mPager.getCurrentItem()).size() == 0) {
			mMap.put(mPager.getCurrentItem(), mList);
		} else {
			if (mMap.get(mPager.getCurrentItem()).size() > 0) {
				if (page.getPagenum() == 1) {// 第一页数据替换缓存
					mMap.put(mPager.getCurrentItem(), mList);
				} else {
					mMap.get(mPager.getCurrentItem()).addAll(mList);
				}
			}
		}

		// The adapter receives mList, the page just delivered, while the cache above holds the
		// accumulated pages for the current pager position.
		mAdapter.setData(mList);
		mAdapter.notifyDataSetChanged();
		mNetView.show(NetStateView.NetState.CONTENT);
		mListView.onRefreshComplete();
		return false;
	}

	@Override
	public void onErrer(int code, String msg) {
		// Any error switches to the error view, whose retry button calls startData through the
		// listener set in setListener.
		mNetView.show(NetStateView.NetState.NETERROR);
		mListView.onRefreshComplete();

	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
		// When the fragment pauses while the list view is in state 0, 1 or 2, that state is ended
		// with done().
		if (mListView.getmState()==2||mListView.getmState()==1||mListView.getmState()==0) {
			mListView.done();
		}
		
	}

}
