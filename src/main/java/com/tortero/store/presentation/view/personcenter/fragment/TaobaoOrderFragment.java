/*
 * Shows the signed-in user's trade orders in a pull-to-refresh list, loading them page by page
 * through TaobaoOrderPresenter, and opens an external order page through the Alibaba trade SDK.
 * The isBack and isRefresh flags link the request methods to the shared callback: isBack lets only
 * one request run at a time, and isRefresh tells the callback whether to replace the list or
 * append to it. When the trade SDK reports a result, its logged-in user id is posted to the server
 * if it differs from the last id sent. Every onResume reloads the first page.
 */
package com.tortero.store.presentation.view.personcenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.tortero.store.R;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.OrderDto;
import com.tortero.store.presentation.model.dto.PaywayDto;
import com.tortero.store.presentation.model.dto.TradesDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.PostPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.order.TaobaoOrderPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.personcenter.adapter.TaobaoOrderAdapter;
import com.tortero.store.presentation.view.personcenter.adapter.TaobaoOrderAdapter.OrdersClick;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.NetStateView.IRefreshListener;
import com.tortero.store.presentation.view.widgets.NetStateView.NetState;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TaobaoOrderFragment extends BaseFragment {
	private int mType;
	private User user;
	private RelativeLayout mTb;
	ResultsListView mListview;
	NetStateView mNetView;
	TaobaoOrderAdapter mAdapter;
	
	Context mContext;
	/**
	 * True while the request in flight is a first-page load, so the callback clears the list
	 * instead of appending to it.
	 */
	boolean isRefresh = false;
	/**
	 * True when no request is in flight; the load methods do nothing while it is false, and both
	 * callback methods set it back to true.
	 */
	boolean isBack = true;
	List<TradesDto> mList;
	Page mPage;
	String id;
	LoginService loginService;
	/**
	 * Last trade-SDK user id sent to the server; because it starts empty, the first logged-in id
	 * seen always differs and is sent.
	 */
	String tbUserId = "";
	private TaobaoOrderPresenter mPresenter;
	private static final String TB_ORDER = "http://h5.m.taobao.com/awp/mtb/mtb.htm?spm=875.7403452.20000009.6.MlVnZw&v=0#!/awp/mtb/olist.htm?sta=4";

	public TaobaoOrderFragment() {
	}

	/**
	 * The type is also kept in the arguments, so a fragment that the system makes again with the
	 * no-arg constructor reads it back in initView.
	 */
	public TaobaoOrderFragment(int type) {
		this.mType=type;
		Bundle arguments = new Bundle();
		arguments.putInt("type", type);
		setArguments(arguments);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_tborder;
	}

	@Override
	public void initView() {
		if (getArguments() != null) {
			mType = getArguments().getInt("type");
		}
		mListview = (ResultsListView) findViewById(R.id.tborder_expandable_list);
		mNetView = (NetStateView) findViewById(R.id.find_netstate);
		mNetView.setContentView(mListview);
		mNetView.show(NetState.LOADING);
		mTb = (RelativeLayout) findViewById(R.id.tb_order);
		mTb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPage();
			}
		});
	}

	@Override
	public void initData() {
		user = AccountManager.getInstance(LblmApplication.getApplication())
				.getUser();
		mContext = getContext();
		mPresenter = new TaobaoOrderPresenter(mContext, callback,mType);
		mList = new ArrayList<TradesDto>();
		mAdapter = new TaobaoOrderAdapter(mContext, mList);
		mListview.setAdapter(mAdapter, mContext);
	}

	@Override
	public void loadData() {
		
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
		// onUpload fetches the next page only while pages remain, e.g. page 2 of 3 loads more,
		// page 3 of 3 does nothing.
		mListview.setonRefreshListener(new OnRefreshListener() {
			@Override
			public void onUpload() {
				if (mPage != null
						&& mPage.getPagenum() < mPage.getPagecount()) {
					getNextData();
				}
			}
			@Override
			public void onRefresh() {
				// If a request is already running, getFirstData below will be ignored, so the
				// refresh indicator is closed here to keep it from spinning.
				if (!isBack) {
					mListview.onRefreshComplete();
				}
				getFirstData();
			}

		});
		mAdapter.setListener(new OrdersClick() {
			@Override
			public void click() {
				getFirstData();
			}
		});
	}

	/**
	 * Needs mPresenter from initData. With no signed-in user, the id "1" is sent instead.
	 */
	final void getFirstData() {
		if (isBack) {
			if (user != null) {
				mPresenter.startFregmentData(user.getId());
			} else {
				mPresenter.startFregmentData("1");
			}
			isRefresh = true;
			isBack = false;
		}
	}

	final void getNextData() {
		if (isBack) {
			// Sets the footer to state 0 while the next page loads; the callback sets it to 2 once
			// an answer arrives.
			mListview.setFooterView(0);
			if (user != null) {
				mPresenter.nextFregmentData(user.getId());
			} else {
				mPresenter.nextFregmentData("1");
			}
			isRefresh = false;
			isBack = false;
		}
	}

	BaseCallbackPresenter callback = new BaseCallbackPresenter() {

		@Override
		public void onErrer(int errorCode, String message) {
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

		@Override
		public boolean callbackResult(Object data, Page page,
				Status httpStatus) {
			mNetView.show(NetState.CONTENT);
			mListview.setFooterView(2);
			mPage = page;
			isBack = true;
			if (data != null) {
				OrderDto dto = (OrderDto) data;
				List<PaywayDto> pays=dto.getPayWay();
				List<TradesDto> list = dto.getTrades();
				// On a first-page load, an empty result shows the no-data view and returns before
				// anything is added. A non-empty result clears the old rows first, so a refresh
				// replaces the list rather than duplicating it.
				if (isRefresh) {
					if (list==null||list.size() == 0) {
						mListview.onRefreshComplete();
						mNetView.show(NetState.NODATA);
						return false;
					} else {
						mList.clear();
						mListview.onRefreshComplete();
						mListview.daoClear();
					}
				}
				// Next-page results fall through to here and are appended after the rows already
				// in mList.
				if (list != null&&list.size()>0) {
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
				}
				if(pays!=null&&!"".equals(pays)){
					((LblmApplication)getActivity().getApplication()).setPayway(pays);
				}
			}
			return false;
		}
	};

	TradeProcessCallback tradeProcessCallback = new TradeProcessCallback() { 
		// Both trade outcomes run the same check: a logged-in SDK id that differs from tbUserId is
		// stored and posted, so the same id is not sent twice.
		public void onFailure(int code, String msg) {
			String log = getLogId();//判断是否登陆
			if (log!=null && !tbUserId.equals(log)) {//如果taobao登录的id与存储id不同,则执行登录操作
				tbUserId = log;
				tbLogin();
			}
		}
		
		public void onPaySuccess(TradeResult tradeResult) {
			String log = getLogId();
			if (log!=null && !tbUserId.equals(log)) {
				tbUserId = log;
				tbLogin();
			}
		}

		// Returns null when the SDK session is not logged in, which skips the post.
		public String getLogId() {//获取用户ID
			loginService = AlibabaSDK.getService(LoginService.class);
			boolean isLogin  = loginService.getSession().isLogin();
			return isLogin ? loginService.getSession().getUserId() : null;
		}
		public void tbLogin() {//调用登录接口
			PostPresenter postPresenter=new PostPresenter(getContext(),
					new BaseCallbackPresenter() {
						
						@Override
						public void onErrer(int errorCode, String message) {
							
						}
						
						@Override
						public boolean callbackResult(Object data, Page page,
								Status httpStatus) {
							return false;
						}
					}
					, "https://api.shop.example/rest/user/tblogin", OtherDetailActivity.OTHER_TYPE);
			// The id field is only updated when a user is signed in; otherwise the value from an
			// earlier call, or null, is posted. The server's reply is ignored.
			User user = AccountManager.getInstance(
					LblmApplication.getApplication()).getUser();
			if (user != null) {
				id = user.getId();
			}
			postPresenter.startClassify(id, tbUserId);
		}
	};
	
	public void showPage() {//跳转taobao
		ItemService itemService = AlibabaSDK.getService(ItemService.class);
		itemService.showPage(getActivity(), tradeProcessCallback, null,
				TB_ORDER); 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the first page each time the fragment resumes; the isBack check keeps this from
		// starting a second request while one is running.
		getFirstData();
		MobclickAgent.onPageStart(TaobaoOrderFragment.class.getName());
	}
	@Override
	public void onPause() {
		super.onPause();
		// Ends the page-view session started in onResume, so the two calls stay paired.
		MobclickAgent.onPageEnd(TaobaoOrderFragment.class.getName());
	}

}
