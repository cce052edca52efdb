/*
 * Lists the user's score-exchange records in a pull-to-refresh list with a clickable header,
 * paging through a ChangeScorePresenter. loadData and pull refresh go through getFirstData, and
 * scrolling to the end goes through getNextData. Both send the user's id (or "1" when there is no
 * user) and clear isBack, so only one request is pending at a time. The shared callback sets
 * isBack again, uses isRefresh to decide whether to replace or append mList, and switches the
 * NetStateView and list footer. initData needs mListview from initView, and setListener needs
 * mHeader and mAdapter from both.
 */
package com.tortero.store.presentation.view.personcenter.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.ChangeScoreDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.score.ChangeScorePresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.personcenter.adapter.ChangeScoreAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChangeScoreFragment extends BaseFragment{
	private ChangeScorePresenter mPresenter;

	
	
	ResultsListView mListview;
	ChangeScoreAdapter mAdapter;
	private Context mContext;
	List<ChangeScoreDto> mList;
	private View mHeader;
	/**
	 * True while the pending request came from getFirstData, so the callback replaces the rows
	 * instead of appending.
	 */
	boolean isRefresh = false;
	/**
	 * True when no request is pending; both fetch methods return early while it is false, and the
	 * callback sets it back on success or error.
	 */
	boolean isBack = true;
	private User user;
	NetStateView mNetView;
	/**
	 * Paging info from the last successful response; while it is null, onUpload fetches nothing.
	 */
	Page mPage;
	
	
	@Override
	public void initView() {
		
		mListview = (ResultsListView) findViewById(R.id.find_listview);
		mNetView = (NetStateView) findViewById(R.id.find_netstate);
		mNetView.setContentView(mListview);
		mNetView.show(NetStateView.NetState.LOADING);
		mHeader = View.inflate(getActivity(), R.layout.score_fragment_head, null);
		
		mHeader.setMinimumHeight(UiUtils.dip2px(getActivity(), 44));
		mListview.addHeaderView(mHeader);
		
		
	}

	@Override
	public void initData() {
		user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
		mContext = getContext();
		mPresenter = new ChangeScorePresenter(mContext,callback);
		mList = new ArrayList<ChangeScoreDto>();
		mAdapter = new ChangeScoreAdapter(mContext, mList);
		mListview.setAdapter(mAdapter,mContext);
		
	}

	@Override
	public void setListener() {
		
		mHeader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityUtil.startSignFocusActivity(getContext(), "http://m.store.example/html/integral.html", getContext().getResources().getString(R.string.sign_instruction_web));
			}
		});
		
		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
			
			@Override
			public void onRefrsh(View v) {
				mNetView.show(NetStateView.NetState.LOADING);
				loadData();
			}
		});
		
		mListview.setonRefreshListener(new ResultsListView.OnRefreshListener() {
			
			@Override
			public void onUpload() {
				// Also stops once the loaded page number reaches the page count, e.g. page 3 of 3,
				// so dragging at the end does not keep requesting.
				if (mPage == null || mPage.getPagenum() >= mPage.getPagecount()) {//防止拖着屏幕死加载。。。。
					return;
				}
				getNextData();
				
			}
			
			@Override
			public void onRefresh() {
				// A pending request makes getFirstData return without asking for data, so no
				// callback would end this refresh; it is ended here instead.
				if (!isBack) {
					mListview.onRefreshComplete();
				}
				getFirstData();
			}
		});
		mAdapter.setListener(new ChangeScoreAdapter.OnItemClickListener() {
			
			public void onClick(ChangeScoreDto dto) {
				// Rows with this exact status string open the details screen with type 3; every
				// other status opens the logistics screen.
				if ("待发货".equals(dto.getStatus())) {
					    ActivityUtil.startHomeDetailsActivity(getActivity(), 3,dto.getUrl(),dto.getId(),0);
				}else{
					Log.e("ChangeScoreFragment", "查看物流");
					ActivityUtil.startLogisticsActivity(getActivity(),dto.getId(),"change_score");
				}
			}
		});
		
		
		
		
	}

	@Override
	public void loadData() {
		getFirstData();
	}
	
	final void getFirstData(){
		if (!isBack) {
			return;
		}
		if (user == null) {
			// Without a logged-in user the fixed id "1" is sent.
			mPresenter.startFregmentData("1");
		}else{
			mPresenter.startFregmentData(user.getId());
		}
		isRefresh = true;
		isBack = false;
	}
	final void getNextData(){
		if (!isBack) {
			return;
		}
		if (user == null) {
			mPresenter.nextFregmentData("1");
		}else{
			mPresenter.nextFregmentData(user.getId());
		}
		// Footer state 0 stays until the callback sets 2, or 1 when the last page has arrived.
		mListview.setFooterView(0);
		isRefresh = false;
		isBack = false;
	}
	

	@Override
	public int getLayoutId() {
		return R.layout.fragment_changescore;
	}
	
	BaseCallbackPresenter callback = new BaseCallbackPresenter() {
		
		@Override
		public void onErrer(int errorCode, String message) {
			isBack = true;
			Toast(getContext().getResources().getString(R.string.net_error));
			mListview.setFooterView(2);
			// A failed first-page request switches the whole view to the error state; a failed
			// next-page request keeps the rows already shown.
			if (isRefresh) {
				mListview.onRefreshComplete();
				mNetView.show(NetStateView.NetState.NETERROR);
			}else{
				mNetView.show(NetStateView.NetState.CONTENT);
				mListview.setFooterView(2);
			}
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public boolean callbackResult(Object result, Page page, Status status) {
			mNetView.show(NetStateView.NetState.CONTENT);
			mListview.setFooterView(2);
			mPage = page;
			isBack = true;
			if (result != null) {
				List<ChangeScoreDto> list = (List<ChangeScoreDto>) result;
				if (isRefresh) {//判断是刷新还是加载
					// An empty first page drops stale rows and shows the no-data view, returning
					// before the last-page check.
					if (list.size() == 0) {//判断刷新返回数据 为零的话，显示没有数据界
						mList.clear();
						mAdapter.notifyDataSetChanged();
						mListview.onRefreshComplete();
						mNetView.show(NetStateView.NetState.NODATA);
						return false;
					}
					mList.clear();
					mListview.onRefreshComplete();
					mListview.daoClear();
				}
				// An empty next page leaves the rows unchanged.
				if (list.size() > 0) {
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
				}
				
				// Equality only: page 2 of 2 sets footer 1, while a page number above the count
				// would leave footer 2.
				if ( mPage.getPagenum() == mPage.getPagecount() ) {//判断加载更多数据返回数据 加载完成
					mListview.setFooterView(1);
				}
				
			}
			
			return false;
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(ChangeScoreFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(ChangeScoreFragment.class.getName());
	}


}
