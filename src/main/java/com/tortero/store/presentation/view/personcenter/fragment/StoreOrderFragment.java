/*
 * Loads the signed-in user's store orders page by page through a presenter, and one shared
 * callback fills the list. getFirstData starts from the first page and replaces the rows, while
 * getNextData appends the following page when the list is pulled up. isBack lets only one request
 * run at a time, and isRefresh tells the callback which kind of request answered. A NetStateView
 * switches between loading, network error, no data and the list; a retry from the error view
 * reloads the first page.
 */
package com.tortero.store.presentation.view.personcenter.fragment;

import android.content.Context;
import android.view.View;

import com.tortero.store.R;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.TaobaoOrderDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.order.StoreOrderPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.ChooseOrderAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.NetStateView.IRefreshListener;
import com.tortero.store.presentation.view.widgets.NetStateView.NetState;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城订单: the user's store orders, paged like TaobaoOrderFragment.
 */
public class StoreOrderFragment extends BaseFragment {
	/**
	 * This is read once in initData. With no user, the requests are sent with the id "1" instead.
	 */
	private User user;
	ResultsListView mListview;
	NetStateView mNetView;
	ChooseOrderAdapter mAdapter;

	Context mContext;
	/**
	 * True while the pending or last request is for the first page, so the callback replaces the
	 * rows instead of appending.
	 */
	boolean isRefresh = false;
	/**
	 * True when no request is pending. getFirstData and getNextData both do nothing while it is
	 * false.
	 */
	boolean isBack = true;
	List<TaobaoOrderDto> mList;
	/**
	 * This is the paging info from the last successful answer, and it decides whether another page
	 * exists. It stays null until the first answer arrives.
	 */
	Page mPage;
	private StoreOrderPresenter mPresenter;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_find;
	}

	@Override
	public void initView() {
		mListview = (ResultsListView) findViewById(R.id.find_listview);
		mNetView = (NetStateView) findViewById(R.id.find_netstate);
		mNetView.setContentView(mListview);
		// The loading state stays until the first callback switches it.
		mNetView.show(NetState.LOADING);
	}

	@Override
	public void initData() {
		user = AccountManager.getInstance(LblmApplication.getApplication())
				.getUser();
		mContext = getContext();
		mPresenter = new StoreOrderPresenter(mContext, callback);
		mList = new ArrayList<TaobaoOrderDto>();
		// The adapter holds mList itself. The callback changes mList in place and then notifies
		// the adapter.
		mAdapter = new ChooseOrderAdapter(mContext, mList);
		mListview.setAdapter(mAdapter, mContext);
	}

	@Override
	public void loadData() {
		getFirstData();
	}

	@Override
	public void setListener() {
		mNetView.setOnRefreshListener(new IRefreshListener() {
			@Override
			public void onRefrsh(View view) {
				mNetView.show(NetState.LOADING);
				getFirstData();
			}
		});
		mListview.setonRefreshListener(new OnRefreshListener() {
			@Override
			public void onUpload() {
				// For example, page 2 of 3 loads page 3, while page 3 of 3 does nothing. Without
				// page info, nothing more is loaded.
				if (mPage != null
						&& mPage.getPagenum() < mPage.getPagecount()) {
					getNextData();
				}
			}

			@Override
			public void onRefresh() {
				// If a request is still running, the pull indicator is closed at once, because the
				// getFirstData call below will ignore this pull.
				if (!isBack) {
					mListview.onRefreshComplete();
				}
				getFirstData();
			}
		});
	}

	/**
	 * One request at a time: isBack closes the gate until a callback answers.
	 */
	final void getFirstData() {
		if (isBack) {
			mPresenter.startFregmentData(user != null ? user.getId() : "1");
			isRefresh = true;
			isBack = false;
		}
	}

	final void getNextData() {
		if (isBack) {
			// The footer is switched before the request goes out. The callback sets it back to 2
			// whether the request succeeds or fails.
			mListview.setFooterView(0);
			mPresenter.nextFregmentData(user != null ? user.getId() : "1");
			isRefresh = false;
			isBack = false;
		}
	}

	BaseCallbackPresenter callback = new BaseCallbackPresenter() {

		@Override
		public void onErrer(int errorCode, String message) {
			// Reopens the gate on failure so a retry or a pull can start a new request.
			isBack = true;
			// A failed first page replaces the list with the error view, whose retry listener
			// reloads. A failed next page keeps the rows already shown.
			if (isRefresh) {
				mListview.onRefreshComplete();
				mNetView.show(NetState.NETERROR);
			} else {
				mNetView.show(NetState.CONTENT);
				mListview.setFooterView(2);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public boolean callbackResult(Object data, Page page,
				Status httpStatus) {
			mNetView.show(NetState.CONTENT);
			mListview.setFooterView(2);
			// Each successful answer replaces the paging info, even when data is null.
			mPage = page;
			isBack = true;
			// When data is null, the footer and the content view are reset but the rows stay
			// unchanged.
			if (data != null) {
				List<TaobaoOrderDto> list = (List<TaobaoOrderDto>) data;
				if (isRefresh) {
					// An empty first page shows the no-data state and returns before the old rows
					// are cleared.
					if (list.size() == 0) {
						mListview.onRefreshComplete();
						mNetView.show(NetState.NODATA);
						return false;
					}
					// A non-empty first page replaces the old rows; later pages are only appended
					// below.
					mList.clear();
					mListview.onRefreshComplete();
					mListview.daoClear();
				}
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
			}
			return false;
		}
	};
}
