/*
 * Shows the current user's prize records as a paged list with pull-to-refresh and pull-up paging.
 * onCreate runs initView, initData, setListener and loadData in that order, because each step uses
 * what the step before it created. getFirstData and getNextData send requests through
 * PrizePresenter and set two shared flags: isRefresh and isBack. The shared callback sets isBack
 * again and reads isRefresh to decide whether the returned page replaces mList or is appended to
 * it. MyPrizeAdapter displays mList, and the Page from each response decides whether pull-up may
 * fetch another page.
 */
package com.tortero.store.presentation.view.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.viewparse.IViewOperater;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.PrizeDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.PrizePresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.personcenter.adapter.MyPrizeAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖记录
 */
public class MyPrizeActivity extends BaseActivity implements IViewOperater {

    private LinearLayout mBack;//返回按钮
    private TextView mTitle;//标题
    private RelativeLayout mTitleRight;//购物车
    ResultsListView mListView;//中奖记录商品列表
    NetStateView mNetView;//数据加载视图
    List<PrizeDto> mList;//中奖列表记录
    MyPrizeAdapter mAdapter;//中奖记录数据绑定器
    boolean isRefresh = false;//判断是否是头部刷新，否则是加载更多
    /**
     * True while no request is pending. getFirstData and getNextData clear it, and both callback
     * paths set it again, so any request made while one is pending is dropped.
     */
    boolean isBack = true;

    public static final String ZEROBUY = "zerobuy";
    public static final int ZEROBUY_TYPE = 1;

    private User user;
    private PrizePresenter mPresenter;
    /**
     * Last Page returned by the server. It stays null until the first response, so pull-up does
     * nothing before then.
     */
    Page mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprize);
        // Views must exist before initData binds the adapter, and the presenter must exist before
        // loadData sends the first request.
        initView();
        initData();
        setListener();
        loadData();
    }

    @Override
    public void initView() {
        mTitle = (TextView) findViewById(R.id.subclass_actionbar_title);
        mBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
        mTitleRight = (RelativeLayout) findViewById(R.id.shopping_cart_layout);
        mListView = (ResultsListView) findViewById(R.id.zerobuy_listview);
        mListView.setDividerHeight(2);
        mNetView = (NetStateView) findViewById(R.id.zerobuy_netstate);
        // The NetStateView wraps the list so it can switch between the loading, network-error,
        // no-data and content states.
        mNetView.setContentView(mListView);
        mNetView.show(NetStateView.NetState.LOADING);
    }

    @Override
    public void initData() {
        mTitle.setText(R.string.myprize);
        mTitleRight.setVisibility(View.GONE);
        mBack.setOnClickListener(new BackClickListener());
        // A null user means nobody is logged in, and the request methods then send the id "1".
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        mList = new ArrayList<>();
        mPresenter = new PrizePresenter(this, callback);
        mAdapter = new MyPrizeAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets stackFromBottom to true if it is not already, then back to false, so a tap
                // always leaves it false.
                if (!mListView.isStackFromBottom()) {
                    mListView.setStackFromBottom(true);
                }
                mListView.setStackFromBottom(false);
            }
        });
    }

    @Override
    public void setListener() {
        mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
            @Override
            public void onRefrsh(View v) {
                // The retry action from the error view shows loading again and starts over from
                // the first page.
                mNetView.show(NetStateView.NetState.LOADING);
                loadData();
            }
        });

        mListView.setonRefreshListener(new ResultsListView.OnRefreshListener() {
            @Override
            public void onUpload() { // 上拉监听,翻页
                if (mPage != null) {
                    // Fetches another page only while pagenum is below pagecount. For example,
                    // page 2 of 3 loads page 3, and page 3 of 3 loads nothing.
                    if (mPage.getPagenum() < mPage.getPagecount()) {
                        getNextData();
                    }
                }
            }

            @Override
            public void onRefresh() {
                // If a request is still pending, the refresh header is closed at once, because
                // getFirstData will ignore this call.
                if (!isBack) {
                    mListView.onRefreshComplete();
                }
                getFirstData();
            }
        });
    }


    final void getFirstData() {
        if (isBack) {//控制同时只能请求同数据一次
            if (user == null) {
                mPresenter.startData("1");
            } else {
                mPresenter.startData(user.getId());
            }
            // isRefresh tells the callback to replace the rows instead of appending, and isBack
            // blocks new requests until a reply arrives.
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

        @Override
        public void onErrer(int errCode, String errMsg) {
            // An error frees the request flag. A failed refresh shows the network-error view,
            // while a failed load-more keeps the content and sets footer state 2.
            isBack = true;
            if (isRefresh) {
                mListView.onRefreshComplete();
                mNetView.show(NetStateView.NetState.NETERROR);
            } else {
                mNetView.show(NetStateView.NetState.CONTENT);
                mListView.setFooterView(2);
            }
        }

        @Override
        public boolean callbackResult(Object datas, Page page, Status status) {
            mNetView.show(NetStateView.NetState.CONTENT);
            mPage = page;
            isBack = true;
            if (datas != null) {
                // The cast assumes the presenter delivers a List<PrizeDto>.
                List<PrizeDto> list = (List<PrizeDto>) datas;
                if (isRefresh) {
                    // An empty first page ends the refresh, shows the no-data view and returns.
                    // The old rows stay in mList.
                    if (list.size() == 0) {
                        mListView.onRefreshComplete();
                        mNetView.show(NetStateView.NetState.NODATA);
                        return false;
                    }
                    // A refresh with rows clears the old records before the new page is appended
                    // below.
                    mList.clear();
                    mListView.onRefreshComplete();
                    mListView.daoClear();
                }
                // Load-more appends to the existing rows, and an empty page leaves the list and
                // adapter untouched.
                if (list.size() > 0) {
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
            return false;
        }
    };

    @Override
    public void loadData() {
        getFirstData();
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 返回按钮监听器
     */

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
            // Called right after finish so that the slide-right animation plays as this screen
            // closes.
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }
}
