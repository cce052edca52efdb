/*
 * Shows a paged list of system notifications, loading pages through SystemNotifyPresenter and
 * rendering them with SystemNotifyAdapter over the shared mList. A pull-down refresh or a retry
 * from NetStateView requests the first page. A pull-up requests the next page while the last Page
 * says more remain. The isBack flag lets only one request run at a time, and isRefresh tells the
 * shared callback whether to replace the list or append to it, while NetStateView switches between
 * loading, content, empty and error states as results arrive.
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
import com.tortero.store.presentation.model.dto.SystemNotifyDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.SystemNotifyPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.personcenter.adapter.SystemNotifyAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.NetStateView.IRefreshListener;
import com.tortero.store.presentation.view.widgets.NetStateView.NetState;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SystemNotifyActivity extends BaseActivity {

	SystemNotifyAdapter adapter;
	List<SystemNotifyDto> mList;
	ResultsListView mListView;
	NetStateView mNetView;

	/**
	 * Paging info from the latest successful response; it stays null until the first one arrives,
	 * which blocks pull-up loading until then.
	 */
	Page mPage;
	
	private TextView mTitle;
	private LinearLayout mBack;
	private RelativeLayout mTitleRight;
	

	/**
	 * Set true before a first-page request and false before a next-page request; the callback
	 * reads it to choose between replacing and appending rows.
	 */
	boolean isRefresh = false;
	
	/**
	 * True while no request is outstanding; the two getters set it false and both callback paths
	 * set it back, so a second pull during a load is ignored.
	 */
	boolean isBack = true;
	private SystemNotifyPresenter mPresenter;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_notify);

		initView();
		mListView = (ResultsListView) findViewById(R.id.system_notify_listview);
		mListView.setDividerHeight(2);
		 mNetView = (NetStateView) findViewById(R.id.system_notify_netview);
		 mNetView.setContentView(mListView);
		 mNetView.show(NetState.LOADING);
		 user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
		 mList = new ArrayList<SystemNotifyDto>();
		 // callback is a field initializer, so it already exists when onCreate hands it to the
		 // presenter here.
		 mPresenter = new SystemNotifyPresenter(callback);
		 adapter = new SystemNotifyAdapter(this,mList);
		 mListView.setAdapter(adapter);
		 initData();
		 setListener();
		 loadData();
	}
	
	private void initView() {
		mTitle = (TextView) findViewById(R.id.subclass_actionbar_title);
		mBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
		mTitleRight = (RelativeLayout) findViewById(R.id.shopping_cart_layout);
	}
	
	private void initData() {
		mTitle.setText(R.string.systemnotify);
		mTitleRight.setVisibility(View.GONE);
		mBack.setOnClickListener(new BackClickListener());
	}

	public void loadData() {
			getFirstData();
	}
	//获取第一页系统通知
	final void getFirstData() {
		// Requests are skipped while one is in flight; with no user the id "1" is passed instead
		// of a user id.
		if (isBack) {
			if (user == null) {
				mPresenter.loadFirstData("1");
			} else {
				mPresenter.loadFirstData(user.getId());
			}
			isRefresh = true;
			isBack = false;
		}

	}
	//底部刷新获取下一页系统通知
	final void getNextData() {
		if (isBack) {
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
		 mNetView.setOnRefreshListener(new IRefreshListener() {
			
			@Override
			public void onRefrsh(View view) {
				mNetView.show(NetState.LOADING);
				loadData();
			}
		});
		 mListView.setonRefreshListener(new OnRefreshListener() {
				
				@Override
				public void onUpload() {
					// Example: pagenum 2 of pagecount 3 loads page 3, while at 3 of 3 nothing is
					// requested.
					if(mPage!=null&&mPage.getPagenum()<mPage.getPagecount()){
					      getNextData();	
					}
				}	
				@Override
				public void onRefresh() {
					// Ends the pull animation at once when a load is still running, because
					// getFirstData will then do nothing.
					if (!isBack) {
						mListView.onRefreshComplete();
					}
					getFirstData();
				}
			});
		
	}
	
	BaseCallbackPresenter callback = new BaseCallbackPresenter() {
		
		@Override
		public boolean callbackResult(Object result, Page page,
				Status status) {
			mNetView.show(NetState.CONTENT);
			mPage=page;
			// Clears the in-flight guard so the next pull or retry can send a request.
			isBack = true;
			if (result != null) {
					List<SystemNotifyDto> list1 = (List<SystemNotifyDto>) result;
					if (isRefresh) {
						// An empty first page shows the no-data state and leaves mList untouched.
						if (list1.size() == 0) {
							mListView.onRefreshComplete();
							mNetView.show(NetState.NODATA);
							return false;
						}
						// A non-empty first page replaces the old rows; next pages skip this block
						// and are appended below the existing ones.
						mList.clear();
						mListView.onRefreshComplete();
						mListView.daoClear();
	                }
					if (list1.size() > 0) {
						mList.addAll((List<SystemNotifyDto>) result);
						adapter.notifyDataSetChanged();
					}	
			}
			
			return false;
		}
		
		@Override
		public void onErrer(int errerCode, String error) {
			isBack = true;
			// A failed first page shows the error view, whose retry calls loadData; a failed next
			// page keeps the rows visible and only changes the list footer.
			if (isRefresh) {
				mListView.onRefreshComplete();
				mNetView.show(NetState.NETERROR);
			} else {
				mNetView.show(NetState.CONTENT);
				mListView.setFooterView(2);
			}
		}
	};

    class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
	/**
	 * Umeng analytics session and page timing, paired with the matching calls in onPause under the
	 * same class name.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(SystemNotifyActivity.class.getName());
	};

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(SystemNotifyActivity.class.getName());
	};

}
