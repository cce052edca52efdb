/*
 * Shows the try-on screen in one of two modes chosen by the "tag" intent extra. With
 * "fromPersonCenter" it shows a tab indicator bound to a ViewPager of fragments. Otherwise it
 * shows a pull-to-refresh list filled page by page through TryOnPresenter. getFirstData and
 * getNextData send requests, and the callback field receives the replies; they share isBack, which
 * keeps a single request outstanding, and isRefresh, which tells the reply to replace or append
 * rows. Back navigation and onResume exchange a flag through the Contants singleton so that this
 * screen can be closed on return.
 */
package com.tortero.store.presentation.view.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.Contants;
import com.tortero.store.library.util.viewparse.IViewOperater;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.TryOnDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.tryon.TryOnPresenter;
import com.tortero.store.presentation.view.FragmentBaseActivity;
import com.tortero.store.presentation.view.adapter.TryOnListViewAdapter;
import com.tortero.store.presentation.view.personcenter.adapter.MyTryOnPagerAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.indicator.TabPageIndicator;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity of try on.<br>
 * 
 */
public class TryOnActivity extends FragmentBaseActivity implements // NOSONAR
        IViewOperater {
    /* 返回按钮 */
    private ImageView mIvBack;
    /* 网络状态 */
    NetStateView mNv;
    /* 列表 */
    ResultsListView mLv;
    /* adapter */
    TryOnListViewAdapter mAdapter;
    /* 列表内容 */
    List mList;
    /* 翻页 */
    Page mPage;
    /* 是否是刷新 */
    boolean isRefresh = false;
    /* 上一次返回 */
    boolean isBack = true;
    /* 判断是否从个人中心点过来，"fromPersonCenter"为从个人中心过来，反之则为从首页过来 */
    String mTag;
    /* try on 展示层 */
    private TryOnPresenter mPresenter;
    /* callback */
    BaseCallbackPresenter callback = new BaseCallbackPresenter() {

        // Receives each page: it shows the content state, stores the page and sets isBack so the
        // next request may go out. For a first page (isRefresh true), an empty list switches to
        // the no-data state and returns before mList is touched. A non-empty first page clears
        // mList and the list view's stored rows before the new rows are appended. A following page
        // is appended to the rows already shown. A null dto changes only the state and the flags,
        // and the result is always false.
        @SuppressWarnings("unchecked")
        @Override
        public boolean callbackResult(Object dto, Page page, Status statu) { // NOSONAR
            mNv.show(NetStateView.NetState.CONTENT);
            mPage = page;
            isBack = true;
            if (null != dto) {
                List<TryOnDto> list = (List<TryOnDto>) dto;
                if (isRefresh) {
                    if (list.size() == 0) {
                        mNv.show(NetStateView.NetState.NODATA);
                        mLv.onRefreshComplete();
                        return false;
                    }
                    mList.clear();
                    mLv.onRefreshComplete();
                    mLv.daoClear();
                }

                if (list.size() > 0) {
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            return false;
        }

        // The failed request is no longer outstanding. A failed first page shows the network-error
        // state, whose refresh listener from setListener reloads it. A failed next page keeps the
        // shown rows and only changes the list footer.
        @Override
        public void onErrer(int code, String msg) {
            isBack = true;
            if (isRefresh) {
                mNv.show(NetStateView.NetState.NETERROR);
                mLv.onRefreshComplete();
            } else {
                mNv.show(NetStateView.NetState.CONTENT);
                mLv.setFooterView(2);
            }
        }
    };

    /**
     * Read in initData; onResume compares it by reference with the current account to detect a
     * change.
     */
    private User mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_try_on);
        // 获取tag，用于区分是否是从个人中心点击进来的，"fromPersonCenter"为从个人中心点击进来
        mTag = this.getIntent().getStringExtra("tag");
        // initData binds the adapter to mLv found here, and loadData needs the presenter made in
        // initData, so these calls must keep this order.
        initView();
        initData();
        loadData();
        setListener();
    }

    @Override
    public void initView() {
        // 头布局
        TextView title = (TextView)findViewById(R.id.title);
        mIvBack = (ImageView)findViewById(R.id.tabindicator_back);
        TabPageIndicator indicator = (TabPageIndicator)this.findViewById(R.id.tabindicator);
        ViewPager pager = (ViewPager)this.findViewById(R.id.pager);
        pager.setAdapter(new MyTryOnPagerAdapter(this.getSupportFragmentManager()));
       
        indicator.setViewPager(pager);
        // Only the list mode assigns mNv and mLv. In the person-center mode they stay null, and
        // each path that uses them is behind the same tag check.
        if ("fromPersonCenter".equals(mTag)) {
            // 从个人中心点击过来就显示二级导航栏
            title.setText(R.string.my_try_on);
            indicator.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);
            // Keeps two pages on each side of the current one alive, so switching tabs does not
            // recreate their fragments.
            pager.setOffscreenPageLimit(2);
        } else {
            // 反之，就显示以前样式(一级列表)
            title.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            // 下面是一级列表的初始化
            mNv = (NetStateView)findViewById(R.id.tryOn_netState);
            title.setText(R.string.try_on_list);
            mLv = (ResultsListView)findViewById(R.id.tryOn_listView);
            mLv.setVisibility(View.VISIBLE);
            mNv.setContentView(mLv);
            // The loading state stays until the callback shows content, no data or an error.
            mNv.show(NetStateView.NetState.LOADING);
        }       
    }

    @Override
    public void initData() {

        // Read before the tag check so that the account is known in both modes. onResume calls
        // this method again after an account change, which builds a new list, presenter and
        // adapter and rebinds the adapter.
        mUser = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        if (!"fromPersonCenter".equals(mTag)) {
            // 只有是从首页过来的才需要请求数据
            mList = new ArrayList<TryOnDto>();
            mPresenter = new TryOnPresenter(callback);
            mAdapter = new TryOnListViewAdapter(TryOnActivity.this, mList, false);
            mLv.setAdapter(mAdapter);
        }

    }

    @Override
    public void setListener() {
        // 返回按钮的监听事件
        mIvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the "fromPersonCentertwo" tag raises the shared back-home flag. onResume in
                // this class reads that flag and then clears it; onKeyDown does the same for the
                // hardware back key.
                if ("fromPersonCentertwo".equals(mTag)) {
                    Contants.getInstance().setTayOnBackHome(true);
                }
                TryOnActivity.this.finish();
                TryOnActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        // 如果是从首页过来的就需要给listview设置监听
        if (!"fromPersonCenter".equals(mTag)) {
            // 为网络设置监听事件
            mNv.setOnRefreshListener(new NetStateView.IRefreshListener() {
                @Override
                public void onRefrsh(View view) {
                    mNv.show(NetStateView.NetState.LOADING);
                    loadData();
                }
            });

            // 为listview设置刷新监听事件
            mLv.setonRefreshListener(new ResultsListView.OnRefreshListener() {

                @Override
                public void onUpload() {
                    // Loads more only while pages remain. With page 2 of 5 the next page is
                    // requested; at 5 of 5 nothing is requested. Before the first reply no page is
                    // known, so nothing is requested.
                    if (null != mPage && mPage.getPagenum() < mPage.getPagecount()) {
                        getNextData();
                    }
                }

                @Override
                public void onRefresh() {
                    // A pull while a request is outstanding only ends the refresh animation, since
                    // getFirstData then does nothing.
                    if (!isBack) {
                        mLv.onRefreshComplete();
                    }
                    getFirstData();
                }
            });

            // 给listview的item添加点击事件
            mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Positions are one ahead of mList indexes, so position 1 opens mList.get(0).
                    TryOnDto dto = (TryOnDto)mList.get(position - 1);
                    ActivityUtil.startOtherDetailActivity(TryOnActivity.this, dto.getActUrl(), "", String.valueOf(0), String.valueOf(8), mTag);
                }
            });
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

    /**
     * Gotten the first data.<br>
     */
    final void getFirstData() {

        // isBack is true only when no request is outstanding, so a call while one is in flight is
        // dropped. Without an account, "1" is sent in place of the user id. The flags change even
        // in the person-center mode, where no request is made.
        if (isBack) {
            if (null == mUser) {
                if (!"fromPersonCenter".equals(mTag)) {
                    mPresenter.startData("1");// NOSONAR
                }
            } else {
                if (!"fromPersonCenter".equals(mTag)) {
                    mPresenter.startData(mUser.getId());// NOSONAR
                }
            }
            isRefresh = true;
            isBack = false;
        }
    }

    /**
     * Same gate as getFirstData, but it asks for the following page and clears isRefresh so the
     * callback appends instead of replacing. It is reached only from the list's load-more
     * listener, which exists only in list mode.
     */
    final void getNextData() {

        if (isBack) {
            if (null == mUser) {
                mPresenter.nextData("1");// NOSONAR
            } else {
                mPresenter.nextData(mUser.getId());// NOSONAR
            }
            isRefresh = false;
            isBack = false;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tortero.store.presentation.view.FragmentBaseActivity#onResume()
     */
    @Override
    public void onResume() {

        super.onResume();
        User newUser = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        // In list mode a different account object rebuilds the list, presenter and adapter, then
        // reloads the first page with the new id if no request is outstanding.
        if (mUser != newUser) {
            if (!"fromPersonCenter".equals(mTag)) {
                initData();
                getFirstData();
            }
        }
        // A raised back-home flag closes this screen. Both shared flags are then cleared in every
        // case, so a raised flag acts on one resume only.
        Boolean isUpdata = Contants.getInstance().getTayOnBackHome();
        if (null != isUpdata) {
            if (isUpdata) {
                this.finish();
            }
        }
        Contants.getInstance().setShareSuccess(false);
        Contants.getInstance().setTayOnBackHome(false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { // NOSONAR

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        // Acts only on the key-down of back, so it runs once per press, and returns true to
        // consume the key. Other keys go to the base class.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if ("fromPersonCentertwo".equals(mTag)) {
                Contants.getInstance().setTayOnBackHome(true);
            }
            this.finish();
            this.overridePendingTransition(0, R.anim.base_slide_right_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

}
