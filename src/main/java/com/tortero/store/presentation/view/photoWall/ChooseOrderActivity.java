/*
 * Shows the current user's Taobao orders as a paged list with pull-to-refresh and load-more.
 * onCreate builds the views, a ChooseTaobaoOrderPresenter and an adapter over mList, then requests
 * the first page. The presenter answers through callback, which fills mList and switches
 * NetStateView between loading, content, error and no-data. isBack marks that no request is
 * pending and guards both fetch methods. isRefresh records whether that request was for the first
 * page or the next page, which decides how the callback handles errors and results.
 */
package com.tortero.store.presentation.view.photoWall;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.viewparse.IViewOperater;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.TaobaoOrderDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.order.ChooseTaobaoOrderPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.adapter.ChooseOrderAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.NetStateView.IRefreshListener;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChooseOrderActivity extends BaseActivity implements IViewOperater {

	ResultsListView listView;
	NetStateView mNetView;
	List<TaobaoOrderDto> mList;
	ChooseOrderAdapter adapter;
	Page mPage;
	private ImageView home_sliding_img;
	private TextView subclass_actionbar_title;
	private RelativeLayout shopping_cart_layout;
	private ChooseTaobaoOrderPresenter mPresenter;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_order);

		// initView only sets up the action bar. setListener must wait until adapter exists,
		// because it registers a listener on it.
		initView();

		listView = (ResultsListView) findViewById(R.id.chooseorder_listview);
		listView.setDividerHeight(2);
		mNetView = (NetStateView) findViewById(R.id.choose_netview);
		// NetStateView swaps the list for its loading, error and empty states.
		mNetView.setContentView(listView);
		mNetView.show(NetStateView.NetState.LOADING);

		// The user may be null, and the fetch methods then send the id "1" instead.
		user = AccountManager.getInstance(LblmApplication.getApplication())
				.getUser();

		mList = new ArrayList<TaobaoOrderDto>();
		mPresenter = new ChooseTaobaoOrderPresenter(this, callback);
		adapter = new ChooseOrderAdapter(this, mList);
		listView.setAdapter(adapter);

		setListener();

		loadData();
	}

	/**
	 * isRefresh means the last request sent was for the first page. isBack means no request is
	 * pending, and it starts true so the first load can go out.
	 */
	boolean isRefresh = false;
	boolean isBack = true;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		home_sliding_img = (ImageView) findViewById(R.id.home_sliding_img);
		home_sliding_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		subclass_actionbar_title = (TextView) findViewById(R.id.subclass_actionbar_title);
		subclass_actionbar_title.setText("我的订单");

		shopping_cart_layout = (RelativeLayout) findViewById(R.id.shopping_cart_layout);
		shopping_cart_layout.setVisibility(View.GONE);

	}

	@Override
	public void setListener() {
		mNetView.setOnRefreshListener(new IRefreshListener() {

			@Override
			public void onRefrsh(View view) {
				mNetView.show(NetStateView.NetState.LOADING);
				loadData();
			}
		});
		listView.setonRefreshListener(new OnRefreshListener() {

			@Override
			public void onUpload() {
				// Fetches more only after a page has arrived and it is not the last one, e.g. page
				// 2 of 5 loads page 3, while page 5 of 5 does nothing.
				if (mPage != null && mPage.getPagenum() < mPage.getPagecount()) {
					getNextData();
				}
			}

			@Override
			public void onRefresh() {
				// While another request is pending, getFirstData does nothing, so the pull
				// indicator is closed at once instead of waiting for a callback that will not come
				// for this pull.
				if (!isBack) {
					listView.onRefreshComplete();
				}
				getFirstData();
			}
		});
		adapter.setListener(new ChooseOrderAdapter.OnItemClickListener() {

			@Override
			public void onClick(TaobaoOrderDto dto) {
			}
		});
	}

	@Override
	public void loadData() {
		getFirstData();
	}

	final void getFirstData() {
		// A request made while another is pending is dropped, not queued.
		if (isBack) {
			if (user == null) {
				mPresenter.startFregmentData("1");
			} else {
				mPresenter.startFregmentData(user.getId());
			}
			isRefresh = true;
			isBack = false;
		}
	}

	final void getNextData() {
		if (isBack) {
			if (user == null) {
				mPresenter.nextFregmentData("1");
			} else {
				mPresenter.nextFregmentData(user.getId());
			}
			isRefresh = false;
			isBack = false;
		}

	}

	BaseCallbackPresenter callback = new BaseCallbackPresenter() {

		@Override
		public void onErrer(int code, String msg) {
			// Any answer clears the pending flag so the next pull or scroll can fetch.
			isBack = true;
			// A failed first page shows the error view, which offers a retry. A failed next page
			// keeps the rows already loaded and only changes the list footer.
			if (isRefresh) {
				listView.onRefreshComplete();
				mNetView.show(NetStateView.NetState.NETERROR);
			} else {
				mNetView.show(NetStateView.NetState.CONTENT);
				listView.setFooterView(2);
			}
		}

		@Override
		public boolean callbackResult(Object result, Page page, Status status) {
			mNetView.show(NetStateView.NetState.CONTENT);
			// Stored for the last-page test in onUpload.
			mPage = page;
			isBack = true;
			if (result != null) {
				List<TaobaoOrderDto> list = (List<TaobaoOrderDto>) result;
				if (isRefresh) {
					// A first page clears rows from earlier loads; an empty one then shows the
					// no-data view.
					mList.clear();
					listView.onRefreshComplete();
					listView.daoClear();
					if (list.size() == 0 || list == null) {
						adapter.notifyDataSetChanged();
						mNetView.show(NetStateView.NetState.NODATA);
						return false;
					}

				}
				// Rows from later pages, and from a non-empty first page after the clear, are
				// appended to the shown list.
				if (list != null && list.size() > 0) {
					mList.addAll(list);
					adapter.notifyDataSetChanged();
				}
				if (mPage.getPagenum() == mPage.getPagecount()) {
				}
			}
			return false;
		}

	};

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics timing for this screen: onPageStart here is paired with onPageEnd in onPause.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(ChooseOrderActivity.class.getName());
	};

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(ChooseOrderActivity.class.getName());
	};

}
