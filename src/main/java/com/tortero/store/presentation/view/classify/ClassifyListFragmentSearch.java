/*
 * Shows search results for the type id in the "type" argument, asking the ClassifyPresenter for
 * the first page as soon as the view is built. Pull-down refresh, a tap on the up arrow handled by
 * ScrollDistance, and the retry on the network state view all restart from the first page.
 * Scrolling to the end asks for the next page when mPage says more remain. callbackResult either
 * starts a fresh mList after a refresh or appends to it, then hands the whole accumulated list to
 * the adapter or shows the no-content view when it is empty.
 */
package com.tortero.store.presentation.view.classify;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortero.store.R;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.ClassifyListDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.classify.ClassifyPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.ClassifyListAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.NetStateView.NetState;
import com.tortero.store.presentation.view.widgets.ScrollDistance;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView.OnRefreshListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 搜索结果
 */
public class ClassifyListFragmentSearch extends BaseFragment implements BaseCallbackPresenter {


    NetStateView mNetView;
    int mType;
    Page mPage;
    ClassifyPresenter mPresenter;
    /**
     * Set while a next-page request is pending so further end-of-list events are ignored;
     * callbackResult clears it.
     */
    boolean isUpload = false;
    /**
     * Set before any first-page fetch; it tells callbackResult to drop earlier results and stops a
     * second pull-down from sending another request meanwhile.
     */
    boolean isRefreshing = false;
    private ImageView mArrow_up;
    private ClassifyListAdapter mAdapter;
    private List<ClassifyListDto> mList;
    private LinearLayout mNoContentView;

    ResultsListView mResultsListView;

    public void setType(int type) {
        this.mType = type;
    }

    OnRefreshListener mRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            //下拉刷新
            if (!isRefreshing) {
                mPresenter.startData(mType);
                isRefreshing = true;
            }
        }


        @Override
        public void onUpload() {
            if (!isUpload) {
                Log.e("ClassifyListFragmentSea", "mPage.getPagenum():" + mPage.getPagenum());
                // With pagecount 5 and pagenum 5 no request is sent and the footer is set to 1;
                // with pagenum 4 page five is requested.
                if (mPage.getPagecount() > mPage.getPagenum()) {
                    mResultsListView.setFooterView(0);
                    mPresenter.nextData(mType);
                    isUpload = true;
                } else {
                    mResultsListView.setFooterView(1);
                }

            }

        }
    };

    public ClassifyListFragmentSearch() {
        mPresenter = new ClassifyPresenter(getContext(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initView() {
        mArrow_up = (ImageView) findViewById(R.id.arrow_up);
        mResultsListView = (ResultsListView) findViewById(R.id.search_result_list);
        mNoContentView = (LinearLayout) findViewById(R.id.search_result_nocontent);
        mAdapter = new ClassifyListAdapter(getActivity(),1);
        mNetView = (NetStateView) findViewById(R.id.search_result_netview);
        mNetView.setContentView(mResultsListView);
        mNetView.show(NetState.LOADING);
        mResultsListView.setAdapter(mAdapter, getContext());
        mResultsListView.setFooterView(2);
        mResultsListView.setonRefreshListener(mRefreshListener);
        mResultsListView.daoClear();
        ScrollDistance distance = new ScrollDistance(mArrow_up, mResultsListView);
        distance.setOnImageClickListener(new ScrollDistance.OnImageClickListener() {
            @Override
            public void perform() {
                // Marked as a refresh so callbackResult discards the current results instead of
                // appending the first page to them.
                isRefreshing = true;
                mPresenter.startData(mType);
            }
        });
        // This first request runs with isRefreshing false, so its result starts mList as a new
        // list because mList is still null.
        mType = getArguments().getInt("type");
        mPresenter.startData(mType);
        // The ScrollDistance is passed to the image loader's pause listener, which forwards scroll
        // events to it alongside pausing image loading during scrolls.
        mResultsListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true,distance));
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
            @Override
            public void onRefrsh(View view) {
                isRefreshing = true;
                mPresenter.startData(mType);
                mNetView.show(NetState.LOADING);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean callbackResult(Object result, Page page, Status status) {
        // The refresh indicator is ended before the null check, so it stops even when no result
        // came back.
        mResultsListView.onRefreshComplete();
        if (result != null) {
            // After a refresh the accumulated results and adapter contents are dropped so the new
            // first page is not appended to them.
            if (isRefreshing) { // 下拉刷新
                mAdapter.resultClear();
                mResultsListView.daoClear();
                mList = null;
            }
            mPage = page;
            // Later pages are appended, so mList grows with each next-page result; for example two
            // pages of 20 items give 40.
            if (mList == null) {
                mList = (List<ClassifyListDto>) result;
            } else {
                mList.addAll((List<ClassifyListDto>) result);
            }

            // The adapter is cleared and given the whole accumulated list each time, not just the
            // newest page.
            if (mList.size() > 0) {
                mAdapter.clearData();
                mNoContentView.setVisibility(View.GONE);
                mResultsListView.setVisibility(View.VISIBLE);
                mAdapter.setData(mList);
                mAdapter.notifyDataSetChanged();
            } else {
                mNoContentView.setVisibility(View.VISIBLE);
                mResultsListView.setVisibility(View.GONE);
            }
            mNetView.show(NetState.CONTENT);
            isUpload = false;
            isRefreshing = false;

        }
        return false;
    }

    @Override
    public void onErrer(int TypeErrer, String message) {
        // Shows the error state, whose retry runs the handler set in setListener, and ends any
        // refresh indicator.
        mNetView.show(NetState.NETERROR);
        mResultsListView.onRefreshComplete();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the fragment leaves the screen, a list state of 0, 1 or 2 is ended with done().
        if(mResultsListView.getmState() == 2||mResultsListView.getmState() == 1||mResultsListView.getmState() == 0){
            mResultsListView.done();
        }
    }
}
