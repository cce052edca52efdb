/*
 * Lists either powder or diaper brands from a single BrandPresenter response, chosen by mType.
 * initData builds the presenter with a callback that fills one PowerAdapter. loadData, the retry
 * on the error view and pull-to-refresh all call startData to fetch again, so they need initData
 * to have run first. Tapping an item logs analytics events and opens the detail screen with that
 * entry's id, logo, name and remark.
 */
package com.tortero.store.presentation.view.home.new_main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.DiaperAndPowerDto;
import com.tortero.store.presentation.model.dto.InitializeBrandBto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.splash.BrandPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.PowerAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DiaperFragment extends BaseFragment {

    NetStateView mNetView;

    ResultsListView mListView;

    BrandPresenter mPresenter;

    PowerAdapter mAdapter;

    List<DiaperAndPowerDto> mPowerList;

    List<DiaperAndPowerDto> mDiaperList;

    /**
     * Compared as a string, so mType must be "1" for the diaper list.
     */
    public static int DIAPER_TYPE = 1;

    public static int POWER_TYPE = 0;

    /**
     * mType is compared with DIAPER_TYPE as a string. "1" selects the diaper list; any other
     * value, including this empty default from the no-arg constructor, selects the powder list.
     * The type constructor also keeps it in the arguments, so a fragment that the system makes
     * again with the no-arg constructor reads it back in initView.
     */
    String mType = "";

    /**
     * Set by each non-null response and read by onUpload to compare the page count with the page
     * number.
     */
    Page mPage;

    @Override
    public void initView() {
        if (getArguments() != null) {
            mType = getArguments().getString("type");
        }
        mNetView = (NetStateView) findViewById(R.id.diaper_netstate);
        mListView = (ResultsListView) findViewById(R.id.diaper_listview);
        mListView.setonRefreshListener(mRefreshListener);
        mNetView.setContentView(mListView);
        mNetView.show(NetStateView.NetState.LOADING);
    }

    @Override
    public void initData() {
        mPresenter = new BrandPresenter(getContext(), new BaseCallbackPresenter() {
            @Override
            public boolean callbackResult(Object data, Page page, Status status) {
                // A null response is ignored, so the net view keeps whatever state it had, such as
                // loading.
                if (data != null) {
                    mPage = page;
                    mNetView.show(NetStateView.NetState.CONTENT);
                    InitializeBrandBto bto = (InitializeBrandBto) data;
                    // Both lists are kept from the same response, so item clicks can read the list
                    // that matches mType.
                    mPowerList = bto.getPowderlist();
                    mDiaperList = bto.getDiaperlist();
                    // The adapter is created on the first response only and reused for each
                    // refresh.
                    if (mAdapter == null) {
                        mAdapter = new PowerAdapter(getContext());
                    }
                    // The adapter is cleared before new data is set, so a refresh replaces the
                    // rows instead of adding to them.
                    mAdapter.clearArray();
                    if (mType.equals(String.valueOf(DIAPER_TYPE))) {
                        mAdapter.setData(mDiaperList);
                    } else {
                        mAdapter.setData(mPowerList);
                    }
                    // The first response attaches the adapter to the list. Later responses, coming
                    // from pull-to-refresh, refill the same adapter and end the refresh instead.
                    if (mListView.getAdapter() == null) {
                        mListView.setAdapter(mAdapter, getContext());
                    } else {
                        mAdapter.notifyDataSetChanged();
                        mListView.onRefreshComplete();
                    }
                }
                return false;
            }

            @Override
            public void onErrer(int code, String errerInfo) {
                mNetView.show(NetStateView.NetState.NETERROR);
            }
        });
    }

    @Override
    public void setListener() {
        mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
            @Override
            public void onRefrsh(View v) {
                mNetView.show(NetStateView.NetState.LOADING);
                mPresenter.startData();
            }
        });

        // The list position is one more than the data index, so position - 1 is used. For example,
        // tapping position 3 opens mDiaperList.get(2), while the event name is built from the raw
        // position as "diaper_more_3".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mType.equals(String.valueOf(DIAPER_TYPE))) {
                    MobclickAgent.onEvent(getContext(), "diaper_more");
                    MobclickAgent.onEvent(getContext(), String.valueOf("diaper_more_" + position));
                    ActivityUtil.startDiaperAndPowerDetailsActivity(getContext(), mType, mDiaperList.get(position - 1).getId(),
                            mDiaperList.get(position - 1).getMktLogo(),
                            mDiaperList.get(position - 1).getMktName(), mDiaperList
                            .get(position - 1).getRemark());
                } else {
                    MobclickAgent.onEvent(getContext(), "power_more");
                    MobclickAgent.onEvent(getContext(), String.valueOf("power_more_" + position));
                    ActivityUtil.startDiaperAndPowerDetailsActivity(getContext(), mType, mPowerList.get(position - 1).getId(),
                            mPowerList.get(position - 1).getMktLogo(),
                            mPowerList.get(position - 1).getMktName(), mPowerList.get(position - 1)
                            .getRemark());

                }
            }
        });
    }

    public DiaperFragment() {

    }

    /**
     * The type is stored in the field and in the arguments. initView later reads it from the
     * arguments, so both constructors end with the same value when the fragment is recreated.
     */
    public DiaperFragment(String type) {
        mType = type;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    @Override
    public void loadData() {
        mPresenter.startData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_diaperpower;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The start and end events use the same class name, so the analytics library can pair them
        // into one page visit.
        MobclickAgent.onPageStart(DiaperFragment.class.getName());//统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(DiaperFragment.class.getName());
    }


    ResultsListView.OnRefreshListener mRefreshListener = new ResultsListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh sends the same request as the first load. Its callback then finds
            // the adapter already attached and completes the refresh.
            mPresenter.startData();
        }

        @Override
        public void onUpload() {
            // Both branches set footer type 2, so the footer is the same whatever the page count
            // says.
            if (mPage.getPagecount() > mPage.getPagenum()) {
                mListView.setFooterView(2);
            } else {
                mListView.setFooterView(2);
            }
        }
    };


}
