/*
 * Shows the signed-in user's gifts in a pull-to-refresh, paged list, with a header where the user
 * can enter an exchange code. onCreate builds the views, then creates the presenters and adapter,
 * then sets listeners, then loads the first page. Results come back through two callback fields.
 * The list callback shares the isRefresh, isBack and mPage fields with getFirstData, getNextData
 * and the scroll listeners. The exchange callback keeps a failure counter and timestamps in
 * preferences, and it opens a detail or score page on success.
 */
package com.tortero.store.presentation.view.personcenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.library.util.viewparse.IViewOperater;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.ExchangeDto;
import com.tortero.store.presentation.model.dto.MyGiftDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.ExchangePresenter;
import com.tortero.store.presentation.presenter.PostPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.order.TaobaoOrderPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.personcenter.adapter.MyGiftAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.dialog.CompareDialog;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换礼物的页面
 */
public class MyGiftActivity extends BaseActivity implements IViewOperater {
    private LinearLayout mBack;
    /**
     * 页面的标题 我的礼物
     */
    private TextView mTitle, mTitleRight;
    /**
     * Set from getContext() in initData; both callbacks and the click listeners use it, so they
     * depend on initData having run.
     */
    Context mContext;
    /**
     * 数据请求的封装
     */
    private TaobaoOrderPresenter mPresenter;
    /**
     * 数据集合的封装
     */
    List<MyGiftDto> mList;
    /**
     * 显示列表的控件
     */
    ResultsListView mListview;
    /**
     * 列表的适配器
     */
    MyGiftAdapter mAdapter;
    /**
     * 视图状态的管理控件
     */
    NetStateView mNetView;
    /**
     * 分页的数据包装
     */
    Page mPage;
    /**
     * 标记是否是刷新操作，请求回来的结果的处理不一样
     */
    boolean isRefresh = false;
    /**
     * 标记单个页面是否在请求数据之后能再次请求数据 只有在请求成功或者失败之后 才能再次请求数据，避免因为快速翻页造成的页数错乱 及 多次数据无用请求
     */
    boolean isBack = true;
    /**
     * 获取礼物按钮
     */
    TextView mGet;
    /**
     * tv往期晒单
     */
    private TextView mPast;
    /**
     * 兑换码输入框
     */
    private EditText mInput;
    /**
     * 确定按钮
     */
    private Button mEnsure;

    /**
     * 礼物列表点击或兑换成功跳转详情之后 返回该界面时进行数据刷新
     */
    Boolean isReload = false;
    /**
     * 与网络请求相关的交互回调
     */
    BaseCallbackPresenter callback = new BaseCallbackPresenter() {

        // Handles one page of gifts. A refresh replaces the list contents, while a next-page load
        // appends to them. Either way, isBack is set again so that a new request may start.
        @Override
        public boolean callbackResult(Object pResponseObject, Page pPage, Status pStatus) {
            mNetView.show(NetStateView.NetState.CONTENT);

            // Footer state 2 is set first on every response; the last-page check below can then
            // replace it with state 1.
            mListview.setFooterView(2);
            // The newest Page is kept so the scroll listener can compare its page number against
            // the page count before asking for more.
            mPage = pPage;
            isBack = true;
            if (pResponseObject != null) {
                // The response object is cast to a gift list without a type check, so the
                // presenter must hand back this type.
                List<MyGiftDto> list = (List<MyGiftDto>) pResponseObject;
                if (isRefresh) {
                    mList.clear();
                    mListview.onRefreshComplete();
                    mListview.daoClear();
                    // An empty refresh clears the list, hides the get button and returns.
                    if (list.size() == 0) {
                        mGet.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                        return false;
                    }
                }
                if (list.size() > 0) {
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }

                // On the last page, for example page 3 of 3, footer state 1 is set, and onUpload
                // stops requesting because the page number is no longer below the count.
                if (mPage.getPagenum() == mPage.getPagecount()) {
                    mListview.setFooterView(1);
                }
            }
            return false;
        }

        @Override
        public void onErrer(int pErrerCode, String pErrerMsg) {
            // isBack is cleared on failure too, otherwise no later refresh or page load could
            // start.
            isBack = true;
            mListview.setFooterView(2);
            // Only a failed refresh swaps the whole view to the network-error state. A failed
            // next-page load keeps the list that is already shown.
            if (isRefresh) {
                mListview.onRefreshComplete();
                mNetView.show(NetStateView.NetState.NETERROR);
            } else {
                mNetView.show(NetStateView.NetState.CONTENT);
                mListview.setFooterView(2);
            }
        }
    };
    /**
     * 数据user类的包装
     */
    User user;
    /**
     * 兑换码兑换请求类
     */
    private ExchangePresenter mExchangePresenter;
    /**
     * Status code of the last exchange response. Code 0 means success and code 498 counts as a
     * failure toward the limit below.
     */
    private int code;
    /**
     * 数据返回的提示信息
     */
    private String cninfo = "";
    /**
     * 兑换跳转页面
     */
    private String jumpUrl = "";
    /**
     * 兑换请求的交互回调类
     */
    BaseCallbackPresenter exchangecallback = new BaseCallbackPresenter() {

        @Override
        public boolean callbackResult(Object pResponseObject, Page pPage, Status pStatus) {
            // Cleared on each response so a jump URL from an earlier exchange cannot be reused.
            jumpUrl = "";
            if (pResponseObject != null) {
                ExchangeDto mExchangeDto = (ExchangeDto) pResponseObject;
                if (!"".equals(mExchangeDto.getJumpUrl())) {
                    jumpUrl = mExchangeDto.getJumpUrl();
                }
            }
            // cninfo is the message from the server and is shown as a toast or in a dialog for
            // every outcome.
            cninfo = pStatus.getCninfo();
            code = pStatus.getCode();
            // The failure counter expires after more than 3 hours (10,800,000 ms) between
            // responses. The check uses the previous response time, which is overwritten just
            // after.
            long clicktime = PreferencesUtils.loadPrefLong(mContext, "clicktime", 0);
            long currenttime = System.currentTimeMillis();
            if (clicktime != 0) {
                if (currenttime - clicktime > 3 * 60 * 60 * 1000) {
                    resetCounter();
                }
            }
            PreferencesUtils.savePrefLong(mContext, "clicktime", currenttime);
            // A non-zero "time" is the end of a 24-hour window that starts at the fifth failure.
            // Once the current time reaches it, the counter and the stored time are both reset.
            long time = PreferencesUtils.loadPrefLong(mContext, "time", 0);
            if (time != 0) {
                if (currenttime >= time) {
                    resetCounter();
                    PreferencesUtils.savePrefLong(mContext, "time", 0);
                }
            }

            // On success the counter is reset. A non-empty jump URL opens the detail page and
            // marks the list for reload on return; otherwise the score page opens.
            if (code == 0) {
                MyToast.showToastCenter(mContext, cninfo, Toast.LENGTH_SHORT);
                resetCounter();
                if (!"".equals(jumpUrl) && jumpUrl != null) {
                    isReload = true;
                    ActivityUtil.startHomeDetailsActivity(mContext, 3, jumpUrl, null, EXCHANGE_TYPE);
                } else {
                    ActivityUtil.startMyScoreActivity(mContext, 0);
                }
            } else if (code == 498) {
                // Code 498 shows the dialog and adds one to the stored exchange_num.
                CompareDialog compareDialog = new CompareDialog(MyGiftActivity.this, cninfo);
                compareDialog.show(EXCHANGE_TYPE);
                exchange_num = PreferencesUtils.loadPrefInt(mContext, "exchange_num", 0);
                exchange_num++;
                Log.e("exchange_num", exchange_num + "");
                PreferencesUtils.savePrefInt(mContext, "exchange_num", exchange_num);
                // Only the exact fifth failure, for example counts 4 to 5, stores a window end of
                // now plus 86,400,000 ms and posts a flag request for the user. Its callbacks
                // ignore the result.
                if (exchange_num == 5) {
                    time = currenttime + 24 * 60 * 60 * 1000;
                    PreferencesUtils.savePrefLong(mContext, "time", time);
                    PostPresenter mPost = new PostPresenter(mContext, new BaseCallbackPresenter() {

                        @Override
                        public boolean callbackResult(Object pResponseObject, Page pPage, Status pStatus) {
                            return false;
                        }

                        @Override
                        public void onErrer(int pErrerCode, String pErrerMsg) {
                        }
                    }, "http://api.shop.example/rest/user/setWrongFlag", OtherDetailActivity.OTHER_TYPE);
                    mPost.start(user.getId());
                }

            } else {
                // Any other non-zero code only shows the message dialog and leaves the counter
                // alone.
                CompareDialog compareDialog = new CompareDialog(MyGiftActivity.this, cninfo);
                compareDialog.show(EXCHANGE_TYPE);
            }
            return false;
        }

        @Override
        public void onErrer(int pErrerCode, String pErrerMsg) {
            // A network-level failure shows the error text and does not touch the counter or the
            // timestamps.
            MyToast.showToastCenter(mContext, pErrerMsg, Toast.LENGTH_SHORT);
        }
    };

    /**
     * Passed as the type argument to the detail page and to the dialog so that both know they come
     * from the exchange flow.
     */
    public final static int EXCHANGE_TYPE = 2;
    int exchange_num;

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData needs the views from initView, setListener needs the adapter
        // made in initData, and loadData needs the presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mygift);
        initView();
        initData();
        setListener();
        loadData();
    }

    @Override
    public void initView() {
        mTitle = (TextView) findViewById(R.id.subclass_actionbar_title);
        mBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
        mTitleRight = (TextView) findViewById(R.id.shopping_bar_text);
        mListview = (ResultsListView) findViewById(R.id.find_listview);
        mListview.setDividerHeight(0);
        mNetView = (NetStateView) findViewById(R.id.find_netstate);
        // The list is registered as the content of the state view, which starts out in the loading
        // state until the first callback.
        mNetView.setContentView(mListview);
        mNetView.show(NetStateView.NetState.LOADING);
        // 添加head部分
        View headView = LayoutInflater.from(this).inflate(R.layout.my_gift_head, null);
        // The exchange-code input, the button and the get and past links live in a list header
        // that is inflated from its own layout.
        mGet = (TextView) headView.findViewById(R.id.gift_get);
        mPast = (TextView) headView.findViewById(R.id.tv_zerobuy_past);
        mInput = (EditText) headView.findViewById(R.id.input_exchangecode);
        mEnsure = (Button) headView.findViewById(R.id.ensure_exchangecode);
        mListview.addHeaderView(headView);
    }

    @Override
    public void initData() {
        // The user is read once here and read again in onResume, so signing in on the login page
        // takes effect when this page is shown again.
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        mTitle.setText(R.string.mygift);
        mTitleRight.setText("如何获取");
        mTitleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ActivityUtil.startSignFocusActivity(
                        MyGiftActivity.this,
                        "http://m.shop.example/act/exchangeCode/rule",
                        "如何获得兑换码");
            }
        });

        mPast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开启新页面
                ActivityUtil.startSignFocusActivity(MyGiftActivity.this, "http://shop.example/app/freeFs/freeFs.html", "往期晒单");
            }
        });

        mBack.setOnClickListener(new BackClickListener());
        mContext = getContext();
        // One presenter serves both first-page and next-page gift requests; its results arrive in
        // callback.
        mPresenter = new TaobaoOrderPresenter(mContext, callback, 1);
        mList = new ArrayList<MyGiftDto>();
        mAdapter = new MyGiftAdapter(mContext, mList);
        mListview.setAdapter(mAdapter, mContext);
        mExchangePresenter = new ExchangePresenter(exchangecallback, mContext);
        mEnsure.setOnClickListener(new EnsureClickListener());
        // Without a user the page still builds and still loads. It then prompts and opens the
        // login page.
        if (user == null) {
            MyToast.showToastCenter(mContext, mContext.getResources().getString(R.string.public_register_hint), Toast.LENGTH_SHORT);
            ActivityUtil.startLoginActivity(mContext);
        }
    }

    @Override
    public void setListener() {
        // 设置页面状态控件的监听 这里用在 当页面请求数据失败之后 显示网络异常的状态 用户点击重新加载按钮的时候进行数据请求的加载
        mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {

            @Override
            public void onRefrsh(View v) {
                // The state view's retry goes back to loading and requests the first page again,
                // which takes the refresh path in the callback.
                mNetView.show(NetStateView.NetState.LOADING);
                // 重新加载第一页数据 刷新标记为true
                loadData();
            }
        });
        /**
         * 设置页面列表控件 的刷新监听
         */
        mListview.setonRefreshListener(new ResultsListView.OnRefreshListener() {

            @Override
            public void onUpload() {
                // A next page is requested only after at least one response has set mPage and
                // while pages remain.
                if (mPage != null && mPage.getPagenum() < mPage.getPagecount()) {
                    getNextData();
                }
            }

            @Override
            public void onRefresh() {
                // If a request is still pending, the pull indicator is closed at once, since
                // getFirstData will then skip the new request.
                if (!isBack) {
                    mListview.onRefreshComplete();
                }
                getFirstData();
            }
        });

        /**
         * 对礼物的点击监听
         */
        mAdapter.setListener(new MyGiftAdapter.OnItemClickListener() {

            @Override
            public void onClick(MyGiftDto dto) {
                isReload = true;
                ActivityUtil.startHomeDetailsActivity(MyGiftActivity.this, 3, dto.getItemUrl(), dto.getId() + "", EXCHANGE_TYPE);
            }
        });
    }

    /**
     * 获取第一页的数据的操作 该操作会判断当有请求数据未返回时 不进行新的数据请求
     */
    final void getFirstData() {
        // isBack guards against overlapping requests. A call made while one is pending does
        // nothing, which keeps page numbers consistent.
        if (isBack) {
            if (user == null) {
                // Without a signed-in user the request is sent with the id "1".
                mPresenter.startGiftData("1");
            } else {
                mPresenter.startGiftData(user.getId());
            }
            // isRefresh is set right after the request starts; the callback reads it to choose
            // between replacing and appending.
            isRefresh = true;
            isBack = false;
        }
    }

    /**
     * 获取下一页的数据的操作 该操作会判断当有请求数据未返回时 不进行新的数据请求
     */
    final void getNextData() {
        if (isBack) {
            // Footer state 0 is set while the next page loads; the callback sets it back to 2 or
            // 1.
            mListview.setFooterView(0);
            if (user == null) {
                mPresenter.nextGiftData("1");
            } else {
                mPresenter.nextGiftData(user.getId());
            }
            // Marks the coming response as an append, so the existing items are kept.
            isRefresh = false;
            isBack = false;
        }
    }

    /**
     * 界面初次加载数据的操作
     */
    @Override
    public void loadData() {
        getFirstData();

    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The exit animation is set right after finish so that the page slides out to the
            // right.
            MyGiftActivity.this.finish();
            MyGiftActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

    class EnsureClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // With an empty input a prompt is shown and no request is sent. The input is cleared
            // in both cases once a user is present.
            if (user != null) {
                if ("".equals(mInput.getText().toString())) {
                    MyToast.showToastCenter(mContext, R.string.please_input_code, Toast.LENGTH_SHORT);
                } else {

                    mExchangePresenter.startData(user.getId(), mInput.getText().toString());
                }
                mInput.setText("");
            } else {
                MyToast.showToastCenter(mContext, mContext.getResources().getString(R.string.public_register_hint), Toast.LENGTH_SHORT);
                ActivityUtil.startLoginActivity(mContext);
            }

        }
    }

    public void resetCounter() {
        // Only the failure count is cleared; the stored click time and window end are handled in
        // the exchange callback.
        PreferencesUtils.savePrefInt(mContext, "exchange_num", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        // isReload is set by an item click or by a successful exchange with a jump URL. The list
        // is then refreshed once on return and the flag is cleared.
        if (isReload) {
            getFirstData();
            isReload = false;
        }
        // The analytics agent's resume and pause calls are made in pairs, in onResume and onPause,
        // so that page time is tracked.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
