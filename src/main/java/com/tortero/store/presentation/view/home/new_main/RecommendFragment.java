/*
 * Shows a paged, pull-to-refresh list of recommendations loaded by HomeDiscoverPresenter, with a
 * NetStateView switching between loading, error and content. The presenter reports through
 * RecommendCallback, which writes every item to WriteHomeDB, fills the adapter, clears it on page
 * 1, and sets the footer by whether more pages remain. Pulling up asks for the next page only when
 * the stored Page says one exists. HomeNumEventDto events from EventBus redraw the row last
 * opened, so its praise or comment counts change in place.
 */
package com.tortero.store.presentation.view.home.new_main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.WriteHomeDB;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.HomeNumEventDto;
import com.tortero.store.presentation.model.dto.RecommendDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.home.HomeDiscoverPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.RecommendAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.ScrollDistance;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RecommendFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    ResultsListView mListView;
    /**
     * Set only by callbackResult, so onUpload needs at least one successful load before it runs.
     */
    Page mPage;
    private RecommendAdapter mAdapter;
    private NetStateView mNetView;
    HomeDiscoverPresenter mPresenter;
    private List<RecommendDto> mDataList;
    /**
     * List position of the last clicked row; onEvent uses it to find which row to redraw.
     */
    private int mPosition=0;
    private ImageView mArrow_up;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPageSelect(int position) {
        super.onPageSelect(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        MobclickAgent.onEvent(getContext(), "recommend_details");
        mPosition=position;
        // List positions are one ahead of adapter indexes, for example position 1 opens adapter
        // item 0.
        RecommendDto mDto = (RecommendDto) mAdapter.getItem(position-1);
        ActivityUtil.startHomeDetailsActivity(getActivity(), 0, mDto, 0);

    }

    @Override
    public void initView() {
        mArrow_up=(ImageView)findViewById(R.id.arrow_up);
        mListView = (ResultsListView) findViewById(R.id.listView);
        mAdapter = new RecommendAdapter(getContext());
        mListView.setonRefreshListener(mRefreshListener);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter, getActivity());
        mNetView = (NetStateView) findViewById(R.id.main_netstate);
        mNetView.setContentView(mListView);
        // Shows the loading state until the first callback switches to content or, when the list
        // is empty, to the error state.
        mNetView.show(NetStateView.NetState.LOADING);
        ScrollDistance mScroll = new ScrollDistance(mArrow_up,mListView);
        mScroll.setOnImageClickListener(new ScrollDistance.OnImageClickListener() {
            @Override
            public void perform() {
                    // The arrow's click handler reads mPresenter only when clicked, so it may be
                    // wired here before initData creates the presenter.
                    mPresenter.startBannerData();
            }
        });
        // Pauses image loading while scrolling and flinging, and forwards scroll events to mScroll
        // so it can update the arrow.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true,mScroll));


    }

    @Override
    public void initData() {
        mPresenter = new HomeDiscoverPresenter(getActivity(), new RecommendCallback(), 0);
    }

    @Override
    public void setListener() {
        mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
            @Override
            public void onRefrsh(View v) {
                // The retry button on the error view reloads from the first page; the null check
                // covers taps that come before initData.
                if (mPresenter != null) {
                    mPresenter.startFregmentData();
                }

            }
        });


    }

    public void onEvent(HomeNumEventDto dto) {
        // Only type 0 events apply here. The two checks are separate ifs, so a single event can
        // update both praise and comment counts.
        if (dto.getType()==0){
            if (dto.getIsPriceNumAdd()){
                mAdapter.isPraiseNumAdd(true);
                // Redraws only the clicked row: the child index is its list position minus the
                // first visible position, for example 5 minus 3 gives child 2. The existing child
                // is passed as the convert view so it is rebound in place.
                View	viewowo	=mListView.getChildAt(mPosition- mListView.getFirstVisiblePosition());
                mListView.getAdapter().getView(mPosition, viewowo, mListView);
            }if (dto.getIsCommentNumAdd()){
                mAdapter.seCommentData(dto.getCommentNum());
                View	viewowo	=mListView.getChildAt(mPosition- mListView.getFirstVisiblePosition());
                mListView.getAdapter().getView(mPosition, viewowo, mListView);
            }
        }
    }

    @Override
    public void loadData() {
        mPresenter.startFregmentData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(RecommendFragment.class.getName());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(RecommendFragment.class.getName());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    ResultsListView.OnRefreshListener mRefreshListener = new ResultsListView.OnRefreshListener() {

        @Override
        public void onUpload() {
            // Asks for the next page only while pagecount is above pagenum, for example 5 and 2;
            // otherwise it shows footer state 1.
            if (mPage.getPagecount() > mPage.getPagenum()) {
                mListView.setFooterView(0);
                mPresenter.nextFregmentData();
            } else {
                mListView.setFooterView(1);
            }

        }

        @Override
        public void onRefresh() {
            if (mPresenter != null) {
                mPresenter.startFregmentData();
            }
        }
    };
    //回调
    private class RecommendCallback implements BaseCallbackPresenter {

        @Override
        public void onErrer(int StatusCode, String Msg) {
            // Ends the refresh animation either way, but shows the network error view only when
            // nothing is loaded yet; otherwise the old rows stay on screen.
            mListView.onRefreshComplete();
            if (mAdapter.getCount() == 0) {
                mNetView.show(NetStateView.NetState.NETERROR);
            }

        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean callbackResult(Object result, Page page, Status status) {
            mPage =page;
            // Footer state 0 means more pages can load and 1 means this is the last page; the same
            // rule as onUpload.
            if (mPage.getPagecount() > mPage.getPagenum()) {
                mListView.setFooterView(0);
            } else {
                mListView.setFooterView(1);
            }
            mDataList = (List<RecommendDto>) result;
            // Writes every received item to WriteHomeDB before it reaches the adapter.
            for (int i = 0; i < mDataList.size(); i++) {
                RecommendDto dto = mDataList.get(i);
                WriteHomeDB.getInstance().write(dto);
            }
            // Page 1 replaces the list, so pull-to-refresh does not stack old rows; later pages
            // are added without clearing first.
            if (page.getPagenum() == 1) {
                mAdapter.clearArray();
            }
            mNetView.show(NetStateView.NetState.CONTENT);
            mAdapter.setData(mDataList);
            mAdapter.notifyDataSetChanged();
            mListView.onRefreshComplete();

            return false;
        }

    }
}
