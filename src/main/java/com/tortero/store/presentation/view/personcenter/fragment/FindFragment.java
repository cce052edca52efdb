/*
 * Lists CollectDto items for the category in the "type" argument, loaded page by page through
 * CollectPresenter, with pull-down refresh, further pages from onUpload, and a retry page after a
 * failed first load. Tapping a row opens its detail screen and records the row; when a
 * HomeNumEventDto of type 9 arrives on the default EventBus, onEvent updates the adapter's praise
 * or comment data and redraws only that row. Registration happens in onCreate and removal in
 * onDestroy, and isBack allows one list request at a time.
 */
package com.tortero.store.presentation.view.personcenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.CollectDto;
import com.tortero.store.presentation.model.dto.HomeNumEventDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.collect.CollectPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.personcenter.adapter.CollectAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {
	ResultsListView mListview;
	NetStateView mNetView;
	Page mPage;
	List<CollectDto> mList;
	CollectAdapter mAdapter;
	Context mContext;
	private CollectPresenter mPresenter;
	boolean isRefresh = false;
	boolean isBack = true;
	private User user;
	/**
	 * Read from the arguments in initData and passed to every presenter call and to the detail
	 * screen; Bundle.getInt gives 0 when the key is absent.
	 */
	int type;
	/**
	 * One more than the adapter position from the click; onEvent uses it as the list view position
	 * of the row to redraw.
	 */
	int mPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void initView() {
		mListview = (ResultsListView) findViewById(R.id.find_listview);
		mNetView = (NetStateView) findViewById(R.id.find_netstate);
		mNetView.setContentView(mListview);
		mNetView.show(NetStateView.NetState.LOADING);
		mListview.setDividerHeight(2);
	}

	@Override
	public void initData() {
		user = AccountManager.getInstance(
				LblmApplication.getApplication()).getUser();
		mContext = getContext();
		type = getArguments().getInt("type");
		mPresenter = new CollectPresenter(mContext, callback, 0);

		mList = new ArrayList<CollectDto>();
		mAdapter = new CollectAdapter(mContext, mList);
		mListview.setAdapter(mAdapter, mContext);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_find;
	}

	@Override
	public void setListener() {
		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {

			@Override
			public void onRefrsh(View view) {
				mNetView.show(NetStateView.NetState.LOADING);
				loadData();
			}
		});

		mListview.setonRefreshListener(new ResultsListView.OnRefreshListener() {

			@Override
			public void onUpload() {
				// Pages only while pagenum is below pagecount; the last-page footer is set in
				// callback instead.
				if (mPage != null
						&& mPage.getPagenum() < mPage.getPagecount()) {
					getNextData();
				}
			}

			@Override
			public void onRefresh() {
				if (!isBack) {
					mListview.onRefreshComplete();
				}
				getFirstData();
			}
		});

		mAdapter.setListener(new CollectAdapter.OnItemClickListener() {

			@Override
			public void onClick(CollectDto dto, int position) {
				mPosition = position + 1;
				// The 9 here matches the event type that onEvent handles.
				ActivityUtil.startHomeDetailsActivity(mContext, 9, dto, type);
			}
		});
	}

	@Override
	public void loadData() {
		getFirstData();
	}

	/**
	 * 进入，下拉刷新
	 */
	final void getFirstData() {
		if (isBack) {
			if (user == null) {
				mPresenter.startFregmentData("1", type);
			} else {
				mPresenter.startFregmentData(user.getId(), type);
			}
			isRefresh = true;
			isBack = false;
		}
	}

	/**
	 * 点击获取下次数据
	 */
	final void getNextData() {
		if (isBack) {
			mListview.setFooterView(0);
			if (user == null) {
				mPresenter.nextFregmentData("1", type);
			} else {
				mPresenter.nextFregmentData(user.getId(), type);
			}
			isRefresh = false;
			isBack = false;
		}
	}

	BaseCallbackPresenter callback = new BaseCallbackPresenter() {

		@Override
		public void onErrer(int code, String msg) {
			isBack = true;
			Toast(mContext.getResources().getString(R.string.net_error));
			Log.e("exclusiveFragment", "code= " + code + " msg=" + msg);
			// A failed first page shows the error page with retry; a failed later page keeps the
			// list and resets the footer.
			if (isRefresh) {
				mListview.onRefreshComplete();
				mNetView.show(NetStateView.NetState.NETERROR);
			} else {
				mNetView.show(NetStateView.NetState.CONTENT);
				mListview.setFooterView(2);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public boolean callbackResult(Object t, Page page, Status status) {
			mNetView.show(NetStateView.NetState.CONTENT);
			mListview.setFooterView(2);
			mPage = page;
			isBack = true;
			if (t != null) {
				List<CollectDto> list = (List<CollectDto>) t;
				if (isRefresh) {
					// An empty first page shows NODATA and returns, leaving mList and the footer
					// as they were.
					if (list.size() == 0 || list == null) {
						mListview.onRefreshComplete();
						mNetView.show(NetStateView.NetState.NODATA);
						return false;
					} else {
						mList.clear();
						mListview.onRefreshComplete();
						mListview.daoClear();
					}
					
				}

				if (list != null && list.size() > 0) {
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
				}

				// On the last page, for example page 3 of 3, footer state 1 replaces the state 2
				// set at the top.
				if (mPage.getPagenum() == mPage.getPagecount()) {
					mListview.setFooterView(1);
				}
			}
			return false;
		}
	};

	public void onEvent(HomeNumEventDto event) {
		if (event.getType() == 9) {
			if (event.getIsPriceNumAdd()) {
				mAdapter.isPraiseNumAdd(true);
				// Child index is list position minus first visible position; for example mPosition
				// 5 with first visible 3 gives child 2, and getChildAt returns null when the row
				// is off screen.
				View view = mListview.getChildAt(mPosition
						- mListview.getFirstVisiblePosition());
				// Rebinds just that row through the adapter instead of redrawing the whole list.
				mListview.getAdapter().getView(mPosition, view, mListview);
				
			}
			
			if (event.getIsCommentNumAdd()) {
				// Passes the new comment count from the event to the adapter, then redraws the row
				// the same way.
				mAdapter.seCommentData(event.getCommentNum());
				View view = mListview.getChildAt(mPosition
						- mListview.getFirstVisiblePosition());
				mListview.getAdapter().getView(mPosition, view, mListview);
				
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(FindFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(FindFragment.class.getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so events stop reaching this fragment once it is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}

}
