/*
 * Lists the user's try-on entries for one status, with paging and pull-to-refresh. The status
 * comes from the constructor and is sent with the user id to MyTryOnPresenter; loadData is empty,
 * so each onResume starts the page-one load. getFirstData and getNextData send only while isBack
 * is true, and the callback sets isBack again and uses isRefresh to replace or append rows.
 * Tapping a row shows its message in a dialog when the status is "1" and otherwise opens a detail
 * page for its URL.
 */
package com.tortero.store.presentation.view.personcenter.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.DialogUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.MyTryOnDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.tryon.MyTryOnPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.TryOnListViewAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.NetStateView.NetState;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyTryOnFragment extends BaseFragment {
	ResultsListView mListview;
	TryOnListViewAdapter mAdapter;
	NetStateView mNetView;
	LinearLayout mLL_null;
	private MyTryOnPresenter mMyPresenter;
	private User user;
	List<MyTryOnDto> mList;
	//是否为刷新操作
	boolean isRefresh = false;
	/**
	 * True when no request is outstanding; both loaders check it and both callback methods reset
	 * it.
	 */
	boolean isBack = true;
	/**
	 * Paging info from the last response; null before the first one, which blocks loading more.
	 */
	Page mPage;
	Context mContext;
	/**
	 * Status sent with each load; with the no-argument constructor it stays null, so row taps take
	 * the detail-page branch.
	 */
	String mStatus;

	public MyTryOnFragment() {
	}

	public MyTryOnFragment(String status) {
		this.mStatus = status;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_my_try_on;
	}

	@Override
	public void initView() {
		mListview = (ResultsListView) findViewById(R.id.myTryOn_expandable_list);

		mLL_null = (LinearLayout) findViewById(R.id.ll_null);
		mNetView = (NetStateView) findViewById(R.id.find_netstate);
		mNetView.setContentView(mListview);
		mNetView.show(NetState.LOADING);

	}

	@Override
	public void initData() {
		user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
		mContext = getContext();
		mList = new ArrayList<MyTryOnDto>();
		mMyPresenter = new MyTryOnPresenter(callback);
		mAdapter = new TryOnListViewAdapter(mContext, mList, true);
		mListview.setAdapter(mAdapter, mContext);
	}

	/**
	 * Empty on purpose of this class's flow: loading starts from onResume instead.
	 */
	@Override
	public void loadData() {
	}

	@Override
	public void setListener() {
		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
			@Override
			public void onRefrsh(View v) {
				mNetView.show(NetState.LOADING);
				getFirstData();
			}
		});
		mListview.setonRefreshListener(new ResultsListView.OnRefreshListener() {

			@Override
			public void onUpload() {
				if (mPage != null && mPage.getPagenum() < mPage.getPagecount()) {
					getNextData();
				}

			}

			@Override
			public void onRefresh() {
				// getFirstData skips the call while a request is in flight, so the pull indicator
				// is closed here rather than left open.
				if (!isBack) {
					mListview.onRefreshComplete();
				}
				getFirstData();
			}
		});
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The code treats list positions as one ahead of mList indexes, hence position -
				// 1.
				String msg = mList.get(position - 1).getMsg();
				if ("1".equals(mStatus)) {
					AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("提示").setMessage("\n" + msg + "\n").setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).create();

					dialog.show();
					DialogUtils.getInstance().cusTitleAndDivider(mContext, dialog);
				} else {
					MyTryOnDto dto = mList.get(position - 1);
					// Any status other than "1" opens the detail activity for the entry's URL with
					// fixed extra arguments.
					ActivityUtil.startOtherDetailActivity(mContext, dto.getActUrl(), null, "0", "8", "fromPersonCenter");
				}

			}
		});

	}

	/**
	 * 刷新第一页的数据
	 */
	final void getFirstData() {
		if (isBack) {
			if (user != null) {//用户已登录
				mMyPresenter.startData(user.getId(), mStatus);
			} else {//用户没有登录
				// Without a signed-in user both the id and the status are sent as "1", whatever
				// mStatus holds.
				mMyPresenter.startData("1", "1");
			}
			isRefresh = true;
			isBack = false;
		}
	}

	/**
	 * 加载更多要显示的数据
	 */
	final void getNextData() {
		if (isBack) {
			// The footer goes to state 0 while the next page loads.
			mListview.setFooterView(0);
			if (user != null) {//用户已登录
				mMyPresenter.nextData(user.getId(), mStatus);
			} else {//用户没有登录
				mMyPresenter.nextData("1", "1");
			}
			isRefresh = false;
			isBack = false;
		}
	}

	BaseCallbackPresenter callback = new BaseCallbackPresenter() {
		@Override
		public void onErrer(int code, String msg) {
			// A failed first page shows the network error view; a failed next page keeps the
			// content and sets footer state 2.
			isBack = true;
			Toast(mContext.getResources().getString(R.string.net_error));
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
		public boolean callbackResult(Object data, Page page, Status status) {
			mNetView.show(NetState.CONTENT);
			mListview.setFooterView(2);
			mPage = page;
			isBack = true;
			if (data != null) {
				List<MyTryOnDto> list = (List<MyTryOnDto>) data;
				if (isRefresh) {
					// An empty first page hides the list and shows mLL_null without clearing
					// mList; the next non-empty result switches the visibility back.
					if (list.size() == 0) {
						mListview.onRefreshComplete();
						mListview.setVisibility(View.GONE);
						mLL_null.setVisibility(View.VISIBLE);
						return false;
					} else {
						mList.clear();
						mListview.onRefreshComplete();
						mListview.daoClear();
					}
				}
				if (list.size() > 0) {
					mListview.setVisibility(View.VISIBLE);
					mLL_null.setVisibility(View.GONE);
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
				}
				// On the last page the footer moves from state 2 to state 1.
				if (mPage.getPagenum() == mPage.getPagecount()) {
					mListview.setFooterView(1);
				}
			}
			return false;
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the list refreshes each time the page returns; the call is
		// skipped while a request is outstanding.
		getFirstData();
		MobclickAgent.onPageStart(MyTryOnFragment.class.getName());//友盟Session统计打开模块
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(MyTryOnFragment.class.getName());//友盟Session统计关闭模块

	}

}
