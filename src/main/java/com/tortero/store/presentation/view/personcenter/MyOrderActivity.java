/*
 * Shows the account's order list in a pull-to-refresh list and opens the Taobao order page through
 * the Alibaba trade SDK. onCreate runs initView, initData, setListener and loadData in that order,
 * because the listeners and the first load use the views, presenter and adapter built by the
 * earlier steps. getFirstData and getNextData ask TaobaoOrderPresenter for pages, and the shared
 * callback fills mList and keeps the returned Page for paging. The isBack flag allows one request
 * at a time: the request methods clear it and both callback paths set it again.
 */
package com.tortero.store.presentation.view.personcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.tortero.store.R;
import com.tortero.store.library.util.viewparse.IViewOperater;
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
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.personcenter.adapter.TaobaoOrderAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements IViewOperater {
    private TextView mTitle;
    private LinearLayout mBack;
    private RelativeLayout mTitleRight;
    ResultsListView mListview;
    NetStateView mNetView;
    TaobaoOrderAdapter mAdapter;
    Page mPage;
    /**
     * Last Taobao user id sent to the server. It starts empty, so the first logged-in id always
     * counts as new and is reported.
     */
    String tbUserId="";
    /**
     * Account id sent by tbLogin. It keeps its previous value, first null, when no account user is
     * found.
     */
    String id;
    List<TradesDto> mList;
    private Context mContext;
    private TaobaoOrderPresenter mPresenter;
    private RelativeLayout mTb;
    private User user;
    //淘宝sdk
    LoginService loginService;
    private static final String TB_ORDER = "http://h5.m.taobao.com/mlapp/olist.html?tabCode=all&spm=875.7403452.20000009.6%22%20%2B%20%22.MlVnZw&v=0";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tborder);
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
        mListview = (ResultsListView) findViewById(R.id.tborder_expandable_list);
        mNetView = (NetStateView) findViewById(R.id.find_netstate);
        // The list is placed inside the state view, which swaps it with the loading, no-data or
        // error views. It stays in LOADING until the first reply arrives.
        mNetView.setContentView(mListview);
        mNetView.show(NetStateView.NetState.LOADING);
        mTb = (RelativeLayout) findViewById(R.id.tb_order);
        mTb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage();
            }
        });
    }
    //显示淘宝订单列表
    public void  showPage(){
        // tradeProcessCallback receives the result when the SDK page closes.
        ItemService itemService= AlibabaSDK.getService(ItemService.class);
        itemService.showPage(MyOrderActivity.this,tradeProcessCallback,null,TB_ORDER);
    }
    /**
     * Both outcomes do the same thing. For example, with tbUserId "" and a session id "42",
     * tbUserId becomes "42" and tbLogin posts it. A later close with "42" sends nothing.
     */
    TradeProcessCallback tradeProcessCallback = new TradeProcessCallback() {
        @Override
        public void onFailure(int i, String s) {
            String tbId=getLogId();
            if (tbId!=null){
                if (!tbUserId.equals(tbId)){
                    tbUserId=tbId;
                    tbLogin();
                }
            }
        }

        @Override
        public void onPaySuccess(TradeResult tradeResult) {
            String tbId=getLogId();
            if (tbId!=null){
                if (!tbUserId.equals(tbId)){
                    tbUserId=tbId;
                    tbLogin();
                }
            }

        }
        // Returns null when no Taobao session is logged in, so nothing is reported. It also stores
        // the LoginService in the activity field.
        public String getLogId(){
            loginService = AlibabaSDK.getService(LoginService.class);
            boolean logined = loginService.getSession().isLogin();
            String aliId="";
            if (logined) {
                aliId = loginService.getSession().getUserId();
                return aliId;
            }
            return null;
        }

        // reports the logged-in Taobao user id for the current account
        public void tbLogin() {
            // The callback ignores both the result and errors, so the post is not checked and
            // nothing is retried.
            PostPresenter post = new PostPresenter(
                    getContext(), new BaseCallbackPresenter() {

                @SuppressWarnings("unchecked")
                @Override
                public boolean callbackResult(Object result,
                                              Page pageBean, Status status) {
                    return false;
                }
                @Override
                public void onErrer(int position, String msg) {

                }
            }, "http://api.shop.example/rest/user/tblogin", OtherDetailActivity.OTHER_TYPE);

            // The account is read again here instead of using the user field set in initData.
            User user= AccountManager.getInstance(LblmApplication.getApplication()).getUser();
            if (user!=null) {
                id = user.getId();
            }
            post.startClassify(id, tbUserId);
        }
    };

    @Override
    public void initData() {
        mTitle.setText(R.string.myorder);
        mTitleRight.setVisibility(View.GONE);
        mBack.setOnClickListener(new BackClickListener());
        // Read once. The request methods use this id, or "1" when it is null.
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        mContext=getContext();
        // Page replies and errors from this presenter go to the callback field below.
        mPresenter = new TaobaoOrderPresenter(mContext, callback, 0);
        mList = new ArrayList<TradesDto>();
        // mList is handed to the adapter. The callback changes mList and then calls
        // notifyDataSetChanged.
        mAdapter = new TaobaoOrderAdapter(mContext, mList);
        mListview.setAdapter(mAdapter, mContext);

    }

    @Override
    public void setListener() {
        // Retry from the error or no-data view shows LOADING again and reloads the first page.
        mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
            @Override
            public void onRefrsh(View view) {
                mNetView.show(NetStateView.NetState.LOADING);
                getFirstData();
            }
        });
        mListview.setonRefreshListener(new ResultsListView.OnRefreshListener() {
            @Override
            public void onUpload() {
                // Loads more only while pages remain. With pagenum 2 of pagecount 3 it loads. At 3
                // of 3 it does not. Before the first reply mPage is null, so nothing loads.
                if (mPage != null
                        && mPage.getPagenum() < mPage.getPagecount()) {
                    getNextData();
                }
            }

            @Override
            public void onRefresh() {
                // If a request is already pending, getFirstData will do nothing, so the pull
                // header is closed here instead of waiting for a reply.
                if (!isBack) {
                    mListview.onRefreshComplete();
                }
                getFirstData();
            }
        });
        // An adapter action reloads the first page so the rows reflect the change.
        mAdapter.setListener(new TaobaoOrderAdapter.OrdersClick() {
            @Override
            public void click() {
                getFirstData();
            }
        });
    }

    @Override
    public void loadData() {
        getFirstData();

    }

    /**
     * Only runs when no request is pending. isRefresh = true makes the callback replace the rows
     * instead of appending to them.
     */
    final void getFirstData() {
        if (isBack) {
            if (user!=null) {
                mPresenter.startFregmentData(user.getId());
            }else{
                mPresenter.startFregmentData("1");
            }
            isRefresh = true;
            isBack = false;
        }
    }

    final void getNextData() {
        if (isBack) {
            // The footer is set to 0 while the page loads. Both callback paths set it back to 2.
            mListview.setFooterView(0);
            if (user!=null) {
                mPresenter.nextFregmentData(user.getId());
            }else{
                mPresenter.nextFregmentData("1");
            }
            isRefresh = false;
            isBack = false;
        }
    }

    /**
     * isBack is true when no request is pending. isRefresh records whether the last request was
     * for the first page.
     */
    boolean isBack = true;
    boolean isRefresh = false;
    private BaseCallbackPresenter callback = new BaseCallbackPresenter() {
        @Override
        public boolean callbackResult(Object result, Page pageBean, Status status) {
            // Every reply shows the content view, stores the page and sets isBack again before the
            // result is read, so even a null result unblocks the next request.
            mNetView.show(NetStateView.NetState.CONTENT);
            mListview.setFooterView(2);
            mPage = pageBean;
            isBack = true;
            if (result != null) {
                OrderDto orderDto = (OrderDto) result;
                List<PaywayDto> payways = ((OrderDto)result).getPayWay();
                List<TradesDto> tradesDtosList = orderDto.getTrades();
                // On a refresh, an empty result shows the no-data state and returns early. The old
                // rows in mList are left as they were, and the refresh header is closed.
                if (isRefresh) {
                    if (tradesDtosList == null||tradesDtosList.size() == 0 ) {
                        mListview.onRefreshComplete();
                        mNetView.show(NetStateView.NetState.NODATA);
                        return false;
                    }
                    // A refresh that has rows replaces the old list: it clears mList, closes the
                    // header and resets the list view.
                    mList.clear();
                    mListview.onRefreshComplete();
                    mListview.daoClear();
                }
                // On a next-page reply, isRefresh is false, so the new trades are appended after
                // the rows already shown.
                if(tradesDtosList!=null&&tradesDtosList.size()>0){
                    mList.addAll(tradesDtosList);
                    mAdapter.notifyDataSetChanged();
                }
                // Payment options from the reply are kept on the application object.
                if(payways!=null&&!"".equals(payways)){
                    ((LblmApplication)getApplication()).setPayway(payways);
                }
            }
            return false;
        }

        // A failed refresh shows the network-error view. A failed next page keeps the rows on
        // screen and resets the footer.
        @Override
        public void onErrer(int position, String msg) {
            isBack = true;
            if (isRefresh) {
                mListview.onRefreshComplete();
                mNetView.show(NetStateView.NetState.NETERROR);
            } else {
                mNetView.show(NetStateView.NetState.CONTENT);
                mListview.setFooterView(2);
            }
        }
    };
    @Override
    public int getLayoutId() {
        return 0;
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The slide-out animation is applied after finish so the page exits to the right.
            MyOrderActivity.this.finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }
    public void onResume(){
        super.onResume();
        // Paired with the MobclickAgent.onPause call below so the analytics library records when
        // this screen is visible.
        MobclickAgent.onResume(this);

    }

    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
