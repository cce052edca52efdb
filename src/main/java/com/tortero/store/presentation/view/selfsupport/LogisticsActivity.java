/*
 * Shows shipment tracking for one trade: a carrier logo, the carrier name and a tracking number
 * above a list of tracking entries. The intent supplies the trade id and an optional "from"
 * marker. When that marker equals "change_score", a LogisticsChangeScorePresenter runs the
 * request; otherwise a LogisticsPresenter does. Both report back through the inner Logistics
 * callback. NetStateView wraps the list and switches between the loading, content, no-data and
 * network-error states, and its refresh action re-runs the request.
 */
package com.tortero.store.presentation.view.selfsupport;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.LogisticsDto;
import com.tortero.store.presentation.model.dto.LogisticsInfoDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.selfsupport.LogisticsChangeScorePresenter;
import com.tortero.store.presentation.presenter.selfsupport.LogisticsPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.adapter.LogisticsAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LogisticsActivity extends BaseActivity {

    private LinearLayout mTitleBack;
    private TextView mTitleText;
    private RelativeLayout mTitleRight;
    private NetStateView mNetState;
    private ListView mListView;
    private LogisticsPresenter mPresenter;
    private User mUser;
    private ImageLoader imageLoader;
    private ImageView mLogo;
    private TextView mCompany;
    private TextView mNum;
    /**
     * Holds the tracking entries from the last response and stays null until a response arrives.
     */
    private List<LogisticsInfoDto> mList = null;
    private String tid = "";
    private LogisticsChangeScorePresenter mChangeScorePresenter;
    private boolean isFromScoreChange = false;//修改积分过来的标示

    /**
     * 标题等控件 ，布局文件等初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        imageLoader = ImageLoader.getInstance();
        tid = getIntent().getStringExtra("tid");
        // 通过判断是否是修改积分过来，执行不同的页面交互，传参

        String from = getIntent().getStringExtra("from");
        // Only one of the two presenters is created. loadData branches on this same flag, so it
        // always calls the one that exists.
        isFromScoreChange = ("change_score").equals(from) ? true : false;

        if (isFromScoreChange) {
            mChangeScorePresenter = new LogisticsChangeScorePresenter(this, new Logistics());
        } else {
            mPresenter = new LogisticsPresenter(this, new Logistics());
        }

        // The order matters. initview finds the views, initData sets the title and fills mUser,
        // and loadData then reads mUser.getId(). Calling loadData earlier would dereference a null
        // mUser.
        initview();
        initData();
        loadData();
    }

    private void loadData() {
        if (isFromScoreChange) {
            mChangeScorePresenter.startData(mUser.getId(), tid);
        } else {
            mPresenter.startData(mUser.getId(), tid);
        }
    }

    private void initData() {
        mTitleText.setText(R.string.logistics);
        mTitleRight.setVisibility(View.INVISIBLE);
        mUser = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        mTitleBack.setOnClickListener(new LogisticsBackListener(this));
    }

    private void initview() {
        mTitleBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
        mTitleText = (TextView) findViewById(R.id.subclass_actionbar_title);
        mTitleRight = (RelativeLayout) findViewById(R.id.shopping_cart_layout);
        mNetState = (NetStateView) findViewById(R.id.logistics_netstate);
        mLogo = (ImageView) findViewById(R.id.logistics_logo);
        mCompany = (TextView) findViewById(R.id.logistics_com);
        mNum = (TextView) findViewById(R.id.logistics_num);
        mListView = (ListView) findViewById(R.id.logistics_listview);
        // The list is registered as NetStateView's content view, and the loading state stays up
        // until the callback switches it.
        mNetState.setContentView(mListView);
        mNetState.show(NetStateView.NetState.LOADING);
        mNetState.setOnRefreshListener(new NetStateView.IRefreshListener() {
            @Override
            public void onRefrsh(View v) {
                mNetState.show(NetStateView.NetState.LOADING);
                // Sends the same request again with the stored user and trade id, and the result
                // comes back through Logistics.
                loadData();
            }
        });
    }

    // 请求返回之后更新数据显示
    private void updateData() {
        // A new adapter is built on every successful response, so a refresh replaces the shown
        // entries and does not add to them.
        LogisticsAdapter adapter = new LogisticsAdapter(this);
        mListView.setAdapter(adapter);
        adapter.setData(mList);
        adapter.notifyDataSetChanged();
    }

    // 网络请求回调
    class Logistics implements BaseCallbackPresenter {
        @Override
        public boolean callbackResult(Object o, Page page, Status status) {
            // The content state is shown before the checks, so a null or empty-string response
            // leaves the content view up with the header unchanged.
            mNetState.show(NetStateView.NetState.CONTENT);
            if (o == null || "".equals(o)) {
                return false;
            } else {
                LogisticsDto dto;
                dto = (LogisticsDto) o;
                String company = dto.getCompany();
                String icoPath = dto.getIcoPath();
                String nu = dto.getNu();
                imageLoader.displayImage(icoPath, mLogo, BitmapUtil.normalOptions);
                mCompany.setText(company);
                mNum.setText(nu);
                mList = dto.getData();
                // For example, a response with a carrier but zero entries still fills the logo,
                // name and number, and then switches to the no-data state.
                if (mList == null || mList.size() == 0) {
                    mNetState.show(NetStateView.NetState.NODATA);
                } else {
                    updateData();
                }
                return false;
            }
        }

        @Override
        public void onErrer(int i, String s) {
            // The code and message are ignored. The error state's refresh action calls loadData
            // again.
            mNetState.show(NetStateView.NetState.NETERROR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(LogisticsActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(LogisticsActivity.class.getName());
    }

}
