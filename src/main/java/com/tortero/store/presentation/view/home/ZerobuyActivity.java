/*
 * Shows the zero-buy list: a pull-to-refresh list with an inflated header row, filled page by page
 * through ZeroBuyPresenter. onCreate runs initView, initData, loadData and setListener in that
 * order. initData binds the adapter to the list view found in initView, and loadData needs the
 * presenter made in initData. getFirstData and getNextData send requests and the callback field
 * receives the replies. They share isBack, which keeps a single request outstanding, and
 * isRefresh, which tells the callback to replace or append rows. onResume reloads the list when
 * the signed-in account changes.
 */
package com.tortero.store.presentation.view.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.viewparse.IViewOperater;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.ZeroBuyDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.ZeroBuyPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.adapter.ZeroBuyAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 0元购.<br>
 * 
 */
public class ZerobuyActivity extends BaseActivity implements IViewOperater { // NOSONAR

    /*** 0元购. **/
    public static final int ZEROBUY_TYPE = 1;

    /** 0元购主键值. **/
    public static final String ZEROBUY = "zerobuy";

    private TextView subclass_actionbar_title;

    private RelativeLayout shopping_cart_layout;

    /** 数据列表 **/
    ArrayList<ZeroBuyDto> mList;

    /** 网络状态界面 **/
    NetStateView mNetView;

    /** listview**/
    ResultsListView mListView;

    /** 适配器 **/
    ZeroBuyAdapter mAdapter;

    /** 翻页 **/
    Page mPage;

    /** 是否刷新动作 **/
    boolean isRefresh = false;

    /** 是否反馈 **/
    boolean isBack = true;

    /** 展示层 **/
    private ZeroBuyPresenter mPresenter;

    /**
     * 用户.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zerobuy);
        initView();
        initData();
        loadData();
        setListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        ((ImageView)findViewById(R.id.home_sliding_img)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ZerobuyActivity.this.finish();
                ZerobuyActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        subclass_actionbar_title = (TextView)this.findViewById(R.id.subclass_actionbar_title);
        subclass_actionbar_title.setText(this.getResources().getString(R.string.zerobuy));
        shopping_cart_layout = (RelativeLayout)this.findViewById(R.id.shopping_cart_layout);
        shopping_cart_layout.setVisibility(View.GONE);
        mListView = (ResultsListView)findViewById(R.id.zerobuy_listview);
        mNetView = (NetStateView)findViewById(R.id.zerobuy_netstate);
        mNetView.setContentView(mListView);
        mNetView.show(NetStateView.NetState.LOADING);
        // The header is inflated without a parent and added before initData sets the adapter, so
        // it occupies the first list position ahead of the rows from mList.
        View top = LayoutInflater.from(this).inflate(R.layout.zerobuy_head, null);
        RelativeLayout past = (RelativeLayout)top.findViewById(R.id.rl_zerobuy_past);
        mListView.addHeaderView(top);
        past.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // 点击往期晒单跳转到晒单webview
                ActivityUtil.startSignFocusActivity(ZerobuyActivity.this, "http://shop.example/app/freeFs/freeFs.html", "往期晒单");
                
            }
        });
    }

    @Override
    public void initData() {
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        mList = new ArrayList<ZeroBuyDto>();
        // The adapter also receives the account. onResume calls this method again after an account
        // change, which creates a new list, presenter and adapter and rebinds the adapter.
        mPresenter = new ZeroBuyPresenter(this, callback);
        mAdapter = new ZeroBuyAdapter(this, mList, user);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        // 为网络设置监听事件
        mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
            @Override
            public void onRefrsh(View view) {
                mNetView.show(NetStateView.NetState.LOADING);
                loadData();
            }
        });

        // 为listview设置刷新监听事件
        mListView.setonRefreshListener(new ResultsListView.OnRefreshListener() {

            @Override
            public void onUpload() {
                // Requests more only while pages remain: page 3 of 4 asks for the next one, and 4
                // of 4 does not. Before the first reply mPage is null, so nothing is requested.
                if (null != mPage && mPage.getPagenum() < mPage.getPagecount()) {
                    getNextData();
                }
            }

            @Override
            public void onRefresh() {
                // A pull while a request is outstanding only ends the refresh animation, because
                // getFirstData then does nothing.
                if (!isBack) {
                    mListView.onRefreshComplete();
                }
                getFirstData();
            }
        });

    }

    /**
     * 获取第一页数据.<br>
     */
    final void getFirstData() {

        // Sends only when no request is outstanding; without an account, "1" is sent in place of
        // the user id. Setting isRefresh makes the reply replace the rows.
        if (isBack) {
            if (null == user) {
                // 获取0元购数据
                mPresenter.startData("1");// NOSONAR
            } else {
                mPresenter.startData(user.getId());// NOSONAR
            }
            isRefresh = true;
            isBack = false;
        }
    }

    /**
     * 获取下一页数据.<br>
     */
    final void getNextData() {

        // Same gate as getFirstData, but it clears isRefresh so the reply is appended to the shown
        // rows.
        if (isBack) {
            if (null == user) {
                mPresenter.nextData("1");// NOSONAR
            } else {
                mPresenter.nextData(user.getId());// NOSONAR
            }
            isRefresh = false;
            isBack = false;
        }
    }

    @Override
    public void loadData() {
        getFirstData();
    }

    @Override
    public int getLayoutId() { // NOSONAR

        return 0;
    }

    /** callback. **/
    BaseCallbackPresenter callback = new BaseCallbackPresenter() {

        @Override
        public void onErrer(int code, String msg) {
            // The failed request no longer blocks new ones. A failed first page shows the
            // network-error state, whose refresh listener reloads it; a failed next page keeps the
            // rows and only changes the footer.
            isBack = true;
            if (isRefresh) {
                mListView.onRefreshComplete();
                mNetView.show(NetStateView.NetState.NETERROR);
            } else {
                mNetView.show(NetStateView.NetState.CONTENT);
                mListView.setFooterView(2);
            }
        }

        // Sets isBack and stores the page for the load-more check. On a first page, an empty list
        // shows the no-data state and returns before mList is cleared. A non-empty first page
        // replaces mList and the list view's stored rows, and a later page is appended. The result
        // is always false.
        @SuppressWarnings("unchecked")
        @Override
        public boolean callbackResult(Object obj, Page page, Status status) {
            mNetView.show(NetStateView.NetState.CONTENT);
            mPage = page;
            isBack = true;
            if (null != obj) {
                List<ZeroBuyDto> list = (List<ZeroBuyDto>)obj;
                if (isRefresh) {
                    if (list.size() == 0) {
                        mListView.onRefreshComplete();
                        mNetView.show(NetStateView.NetState.NODATA);
                        return false;
                    }
                    mList.clear();
                    mListView.onRefreshComplete();
                    mListView.daoClear();
                }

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
        User newUser = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        // The account is compared by reference; a different object rebuilds the data holders and
        // reloads the first page, if no request is outstanding.
        if (user != newUser) {
            initData();
            getFirstData();
        }
    }
}
