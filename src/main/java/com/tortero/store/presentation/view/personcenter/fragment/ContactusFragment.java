/*
 * Shows a pull-to-refresh list of ContactusDto entries fetched by ContactusPresenter for the
 * signed-in user, or for the id "1" when no user is stored. initView must run before initData,
 * because initData binds the adapter to the list view found there. getFirstData sends a request
 * only while isBack is true and then clears it until callback reports success or error, so a
 * second pull or retry during a load does nothing. callback then fills mList, which the adapter
 * displays, and switches NetStateView between its loading, content, no-data and error states.
 */
package com.tortero.store.presentation.view.personcenter.fragment;

import android.content.Context;
import android.view.View;

import com.tortero.store.R;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.ContactusDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.ContactusPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.personcenter.adapter.ContactusAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ContactusFragment extends BaseFragment {
	ResultsListView mListview;
	NetStateView mNetView;
	Page mPage;
	List<ContactusDto> mList;
	ContactusAdapter mAdapter;
	Context mContext;
	private ContactusPresenter mPresenter;
	/**
	 * Marks the pending request as a first-page load, so a non-empty reply replaces mList instead
	 * of being added to it.
	 */
	boolean isRefresh = false;
	/**
	 * True while no request is pending; callback sets it back to true on both success and error.
	 */
	boolean isBack = true;
	private User user;

	@Override
	public void initView() {
		mListview = (ResultsListView) findViewById(R.id.find_listview);
		mNetView = (NetStateView) findViewById(R.id.find_netstate);
		mNetView.setContentView(mListview);
		mNetView.show(NetStateView.NetState.LOADING);
	}

	@Override
	public void initData() {
		user = AccountManager.getInstance(
				LblmApplication.getApplication()).getUser();
		mContext = getContext();
		mPresenter = new ContactusPresenter(mContext, callback);

		mList = new ArrayList<ContactusDto>();
		mAdapter = new ContactusAdapter(mContext, mList);
		// callback later edits mList in place and then calls notifyDataSetChanged to redraw.
		mListview.setAdapter(mAdapter, mContext);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_score;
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

			}

			@Override
			public void onRefresh() {
				getFirstData();
			}
		});
	}

	@Override
	public void loadData() {
		getFirstData();
	}

	/**
	 * 下拉刷新
	 */
	final void getFirstData() {
		// Skipped while a request is pending; the user id falls back to "1" when no account is
		// stored.
		if (isBack) {
			if (user == null) {
				mPresenter.startData("1");
			} else {
				mPresenter.startData(user.getId());
			}
			isRefresh = true;
			isBack = false;
		}
	}

	BaseCallbackPresenter callback = new BaseCallbackPresenter() {

		@Override
		public void onErrer(int code, String msg) {
			isBack = true;
			Toast(mContext.getResources().getString(R.string.net_error));
			// A failure keeps already loaded rows visible; the error page with its retry listener
			// appears only when mList is empty.
			mNetView.show(mList.isEmpty() ? NetStateView.NetState.NETERROR : NetStateView.NetState.CONTENT);
			mListview.onRefreshComplete();
			mListview.setFooterView(2);
		}

		@SuppressWarnings("unchecked")
		@Override
		public boolean callbackResult(Object t, Page page, Status status) {
			// Set first and then replaced by NODATA below when a first-page reply is empty.
			mNetView.show(NetStateView.NetState.CONTENT);
			mListview.setFooterView(2);
			mPage = page;
			isBack = true;
			if (t != null) {
				List<ContactusDto> list = (List<ContactusDto>) t;
				if (isRefresh) {
					// An empty first page shows NODATA and returns without clearing mList.
					if (list.size() == 0) {
						mListview.onRefreshComplete();
						mNetView.show(NetStateView.NetState.NODATA);
						return false;
					} else {
						mList.clear();
						mListview.onRefreshComplete();
						mListview.daoClear();
					}

				}
				// Reached after the clear above, so a non-empty reply becomes the whole list.
				if (list.size() > 0) {
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
				}
			}
			return false;
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(ContactusFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(ContactusFragment.class.getName());
	}

}
