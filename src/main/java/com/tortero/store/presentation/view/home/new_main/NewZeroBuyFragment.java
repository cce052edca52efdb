/*
 * Shows a paged, pull-to-refresh list of zero-buy items inside a network-state view that switches
 * between loading, content, no-data and error screens. The presenter fetches pages for the
 * logged-in user's id, or "1" when there is no user, and answers through the callback field. The
 * callback either replaces or appends to the shared list that backs the adapter. The isBack flag
 * keeps at most one request running at a time, and isRefresh tells the callback whether that
 * request was for the first page.
 */
package com.tortero.store.presentation.view.home.new_main;

import android.view.View;

import com.tortero.store.R;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.ZeroBuyDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.ZeroBuyPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.ZeroBuyAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 0 元购
 */
public class NewZeroBuyFragment extends BaseFragment {
	public static final String ZEROBUY = "zerobuy";
	public static final int ZEROBUY_TYPE = 1;

	ZeroBuyAdapter mAdapter;
	private User user;
	ResultsListView mListView;

	NetStateView mNetView;

	ArrayList<ZeroBuyDto> mList;

	/**
	 * True while the pending request is a first-page load; the callback reads it to choose between
	 * replacing and appending, and between the error screen and the footer.
	 */
	boolean isRefresh = false;

	/**
	 * Paging data from the latest successful response; it stays null until one arrives, so
	 * load-more does nothing before then.
	 */
	Page mPage;

	/**
	 * True when no request is in flight; both fetch methods do nothing while it is false, and both
	 * callback methods set it back to true.
	 */
	boolean isBack = true;

	private ZeroBuyPresenter mPresenter;

	@Override
	public void onPageSelect(int index) {
		super.onPageSelect(index);

	}

	@Override
	public void initView() {
		mListView = (ResultsListView) findViewById(R.id.zerobuy_listview);
		mListView.setDividerHeight(2);
		mNetView = (NetStateView) findViewById(R.id.zerobuy_netstate);
		mNetView.setContentView(mListView);
		mNetView.show(NetStateView.NetState.LOADING);
	}

	@Override
	public void initData() {
		user = AccountManager.getInstance(LblmApplication.getApplication())
				.getUser();
		mList = new ArrayList<ZeroBuyDto>();
		mPresenter = new ZeroBuyPresenter(getActivity(), callback);
		mAdapter = new ZeroBuyAdapter(getActivity(), mList, user);
		mListView.setAdapter(mAdapter);

	}

	@Override
	public void setListener() {
		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {

			@Override
			public void onRefrsh(View v) {
				mNetView.show(NetStateView.NetState.LOADING);
				loadData();
			}
		});

		mListView.setonRefreshListener(new ResultsListView.OnRefreshListener() {

			@Override
			public void onUpload() {
				if (mPage != null) {
					// Loads more only while the page number is below the page count, so page 3 of
					// 3 stops here.
					if (mPage.getPagenum() < mPage.getPagecount()) {
						getNextData();
					}
				}
			}

			@Override
			public void onRefresh() {
				// A pull made while a request is pending is closed at once, because getFirstData
				// will then ignore it.
				if (!isBack) {
					mListView.onRefreshComplete();
				}
				getFirstData();
			}

		});

	}

	final void getFirstData() {
		if (isBack) {
			if (user == null) {
				mPresenter.startData("1");
			} else {
				mPresenter.startData(user.getId());
			}
			// Set before the response arrives so the callback treats it as a first-page load.
			isRefresh = true;
			isBack = false;
		}

	}

	final void getNextData() {
		if (isBack) {
			if (user == null) {
				mPresenter.nextData("1");
			} else {
				mPresenter.nextData(user.getId());
			}
			isRefresh = false;
			isBack = false;
		}

	}

	BaseCallbackPresenter callback = new BaseCallbackPresenter() {

		@SuppressWarnings("unchecked")
		@Override
		public boolean callbackResult(Object t, Page page, Status status) {

			mNetView.show(NetStateView.NetState.CONTENT);

			mPage = page;
			isBack = true;
			if (t != null) {
				List<ZeroBuyDto> list = (List<ZeroBuyDto>) t;

				// 下拉刷新
				if (isRefresh) {
					// An empty first page returns before the clear, so the old items stay in mList
					// while the no-data screen covers them.
					if (list.size() == 0 || list == null) {
						mListView.onRefreshComplete();
						mNetView.show(NetStateView.NetState.NODATA);
						return false;
					}
					// The list is cleared only after a non-empty first page arrives, so a failed
					// refresh keeps the old rows.
					mList.clear();

					mListView.onRefreshComplete();
					mListView.daoClear();
				}

				if (list != null) {
					if (list.size() > 0) {
						mList.addAll(list);
						mAdapter.notifyDataSetChanged();
					}
				}

				mPage.getPagenum();
				mPage.getPagecount();

			}

			return false;
		}

		@Override
		public void onErrer(int error, String msg) {
			isBack = true;

			// A failed first page shows the error screen; a failed next page keeps the content and
			// changes the list footer instead.
			if (isRefresh) {
				mListView.onRefreshComplete();
				mNetView.show(NetStateView.NetState.NETERROR);
			} else {
				mNetView.show(NetStateView.NetState.CONTENT);
				mListView.setFooterView(2);
			}
		}

	};

	@Override
	public void loadData() {
		getFirstData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_zerobuy;
	}

	@Override
	public void onResume() {
		super.onResume();
		User user = AccountManager.getInstance(LblmApplication.getApplication())
				.getUser();
		// Compares by reference. initData rebuilds the list, presenter and adapter for the new
		// user. The reload is skipped if a request is still pending.
		if (this.user != user) {
			initData();
			getFirstData();
		}
		// Starts Umeng page timing, which onPause ends.
		MobclickAgent.onPageStart(NewZeroBuyFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(NewZeroBuyFragment.class.getName());
	}

}
