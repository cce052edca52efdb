/*
 * Lists the posts the signed-in user has praised in a pull-to-refresh list, reusing the
 * system-notification layout with its own title. MyPraisePresenter fetches pages, and results
 * reach the callback field, which clears the list on a first-page load and appends otherwise.
 * isBack allows only one request in flight, and isRefresh records whether that request is a
 * first-page load. The callback uses isRefresh to decide whether to replace the list and how to
 * report errors. onCreate, the net view's retry and pull-down refresh all go through getFirstData,
 * while reaching the end of the list goes through getNextData.
 */
package com.tortero.store.presentation.view.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.MyPraiseDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.praise.MyPraisePresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.personcenter.adapter.MyPraiseAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyPraiseActivity
 * @Description: (我的赞)
 * */
public class MyPraiseActivity extends BaseActivity {
	ResultsListView mListView;
	NetStateView mNetView;
	MyPraiseAdapter adapter;
	Page mPage;
	/**
	 * The list handed to the adapter; it is cleared and appended in place, and each append is
	 * followed by notifyDataSetChanged.
	 */
	List<MyPraiseDto> mList;
	private User user;
	private MyPraisePresenter mPresenter;
	/**
	 * isBack is true when no request is pending; isRefresh is true when the pending or last
	 * request was for the first page.
	 */
	boolean isRefresh = false, isBack = true;
	private TextView mTitle;
	private LinearLayout mBack;
	private RelativeLayout mTitleRight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_notify);
		// Must run before initData, which writes to the views found here.
		initView();
		mListView = (ResultsListView) findViewById(R.id.system_notify_listview);
		mListView.setDividerHeight(2);
		mNetView = (NetStateView) findViewById(R.id.system_notify_netview);
		mNetView.setContentView(mListView);
		mNetView.show(NetStateView.NetState.LOADING);
		user = AccountManager.getInstance(LblmApplication.getApplication())
				.getUser();
		mList = new ArrayList<MyPraiseDto>();
		// callback is a field initializer, so it already exists when the presenter is built.
		mPresenter = new MyPraisePresenter(callback);
		adapter = new MyPraiseAdapter(this, mList);
		mListView.setAdapter(adapter);
		initData();
		setListener();
		loadData();
	}

	private void initView() {
		mTitle = (TextView) findViewById(R.id.subclass_actionbar_title);// 标题
		mBack = (LinearLayout) findViewById(R.id.home_sliding_btn);// 返回按钮
		mTitleRight = (RelativeLayout) findViewById(R.id.shopping_cart_layout);// 右导航按钮
	}

	private void initData() {
		mTitle.setText(R.string.praise);
		mTitleRight.setVisibility(View.GONE);
		mBack.setOnClickListener(new BackClickListener());

	}

	public void loadData() {
		getFirstData();
	}

	/**
	 * 获取第一页数据
	 * */
	final void getFirstData() {
		if (isBack) {
			// Without a signed-in user, the request uses the fixed id "1".
			if (user == null) {
				mPresenter.loadFirstData("1");
			} else {
				mPresenter.loadFirstData(user.getId());
			}
			// Marks the request as a first-page load and blocks further requests until a callback
			// sets isBack again.
			isRefresh = true;
			isBack = false;
		}
	}

	/**
	 * 获取下一页数据
	 * */
	final void getNextData() {
		if (isBack) {// 上一次请求返回前不再发起请求
			if (user == null) {
				mPresenter.loadNextData("1");
			} else {
				mPresenter.loadNextData(user.getId());
			}
			isRefresh = false;
			isBack = false;
		}
	}

	private void setListener() {
		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
			@Override
			public void onRefrsh(View view) {
				mNetView.show(NetStateView.NetState.LOADING);
				loadData();
			}
		});
		mListView.setonRefreshListener(new ResultsListView.OnRefreshListener() {

			@Override
			public void onUpload() {
				// Example: pagenum 1 of pagecount 2 asks for the next page; 2 of 2, or no page
				// yet, asks for nothing.
				if (mPage != null && mPage.getPagenum() < mPage.getPagecount()) {
					getNextData();
				}
			}

			@Override
			public void onRefresh() {
				// If a request is still pending, the refresh indicator is closed at once, and
				// getFirstData then does nothing because isBack is false.
				if (!isBack) {
					mListView.onRefreshComplete();
				}
				getFirstData();
			}
		});
	}

	BaseCallbackPresenter callback = new BaseCallbackPresenter() {

		@Override
		public void onErrer(int resultsCode, String msg) {
			isBack = true;
			// A failed first-page load shows the full-screen error, while a failed next page keeps
			// the loaded items and sets footer type 2.
			if (isRefresh) {
				mListView.onRefreshComplete();
				mNetView.show(NetStateView.NetState.NETERROR);
			} else {
				mNetView.show(NetStateView.NetState.CONTENT);
				mListView.setFooterView(2);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public boolean callbackResult(Object data, Page page, Status status) {
			mNetView.show(NetStateView.NetState.CONTENT);
			mPage = page;
			isBack = true;

			if (data != null) {
				List<MyPraiseDto> list = (List<MyPraiseDto>) data;

				if (isRefresh) {
					// An empty first page shows NODATA and leaves mList as it was.
					if (list.size() == 0) {
						mListView.onRefreshComplete();
						mNetView.show(NetStateView.NetState.NODATA);
						return false;
					}
					mList.clear();
					mListView.onRefreshComplete();
					mListView.daoClear();
				}
				// With null data or an empty later page, only mPage, isBack and the CONTENT state
				// change.
				if (list.size() > 0) {
					mList.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}

			return false;
		}

	};

	class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Closes the screen with the slide-out animation.
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
		}

	}
	@Override
	  	public void onResume() {
	  		super.onResume();
	  		// Umeng session and page timing, paired with the calls in onPause.
	  		MobclickAgent.onResume(this);
	  		MobclickAgent.onPageStart(MyPraiseActivity.class.getName());
	  	}

	  	@Override
	  	public void onPause() {
	  		super.onPause();
	  		MobclickAgent.onPause(this);
	  		MobclickAgent.onPageEnd(MyPraiseActivity.class.getName());
	  	}
}
