/*
 * Shows one category's item list inside a home page, loading pages through a ClassifyPresenter
 * that reports back through callbackResult or onErrer. Loading starts only from the retry on the
 * network state view or from onPageSelect. onPageSelect reads the category id and a SuperViewPager
 * from the arguments when they came from "sub_tab". Each result is cached in mMap under the
 * pager's current item, so a page already fetched is redrawn from the cache without calling the
 * presenter. Scrolling to the end asks for the next page while mPage says more remain, and
 * isUploading and isSelecting keep a second request from starting before the first answers.
 */
package com.tortero.store.presentation.view.classify;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.tortero.store.R;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.ClassifyListDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.classify.ClassifyPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.ClassifyListAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.NetStateView.IRefreshListener;
import com.tortero.store.presentation.view.widgets.NetStateView.NetState;
import com.tortero.store.presentation.view.widgets.indicator.subsidy.SuperViewPager;
import com.tortero.store.presentation.view.widgets.pullRefresh.ScrollFriendlyListView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ScrollFriendlyListView.OnRefreshListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  列表
 *
 */
public class ClassifyListFragmentHome extends BaseFragment implements
        BaseCallbackPresenter {

    NetStateView mNetView;
    int mType;
    ScrollFriendlyListView mListView;
    /**
     * Paging info from the latest callbackResult; onUpload compares its page count and page number
     * to decide whether another page exists.
     */
    Page mPage;
    ClassifyPresenter mPresenter;
    private ClassifyListAdapter mAdapter;
    private List<ClassifyListDto> mList;
    /**
     * Cached lists keyed by the SuperViewPager's current item index, not by category id;
     * onPageSelect reads it to skip a fetch and callbackResult writes it.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, List<ClassifyListDto>> mMap = new HashMap<Integer, List<ClassifyListDto>>();
    boolean isUploading = false; // 是否正在加载更多
    /**
     * True while a fetch started by onPageSelect is pending, so further page selections do nothing
     * until callbackResult clears it.
     */
    private boolean isSelecting = false;
    private ScrollView mScrollView;
    private SuperViewPager mPager;
    private boolean isFromHome;

    public void setType(int type) {
        this.mType = type;
    }

    public ClassifyListFragmentHome(){
        this(null, false);
    }

    /**
     * The ScrollView is handed to the list in initView as its parent scroll view; the no-argument
     * constructor passes null and false.
     */
    public ClassifyListFragmentHome(ScrollView mScrollView, boolean isFromHome){
        this.mScrollView = mScrollView;
        mPresenter = new ClassifyPresenter(getContext(), this);
        this.isFromHome = isFromHome;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classify_fragment_home_layout;
    }

    @Override
    public void initView() {
         mListView = (ScrollFriendlyListView) findViewById(R.id.classify_fragment_list);
         mAdapter = new ClassifyListAdapter(getContext(),1);
         mNetView = (NetStateView) findViewById(R.id.classify_home_netstate);
         mNetView.setContentView(mListView);
         mNetView.show(NetState.LOADING);
        mListView.setIsFromHome(isFromHome);
        mListView.setAdapter(mAdapter,getContext());
        mListView.setParentScrollView(mScrollView);
        // Footer state 2 is the starting state; onUpload later switches it to 0 when it asks for
        // another page and to 1 when none remain.
        mListView.setFooterView(2);
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true));
        mNetView.setOnRefreshListener(new IRefreshListener() {
            @Override
            public void onRefrsh(View view) {
                mNetView.show(NetState.LOADING);
                mPresenter.startData(mType);
            }
        });
        mListView.setonRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onUpload() {
                if (!isUploading) {
                    // With pagecount 3 and pagenum 2 the next page is requested; once pagenum
                    // reaches 3 the footer is set to 1 and no request is made.
                    if (mPage.getPagecount() > mPage.getPagenum()) {
                        mListView.setFooterView(0);
                        mPresenter.nextData(mType);
                        // Blocks repeated end-of-list events from sending more requests until
                        // callbackResult resets the flag.
                        isUploading = true;
                    } else {
                        mListView.setFooterView(1);
                    }

                }
            }
        });
        mListView.daoClear();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
    }
    @Override
    public void onPageSelect(int position) {
        super.onPageSelect(position);
        Log.e("----------", position + "");

        // Runs at most one selection fetch at a time, and only for arguments marked "sub_tab".
        if (!isSelecting) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String from = bundle.getString("from");
                if ("sub_tab".equals(from)) {
                    mPager = (SuperViewPager) bundle.getSerializable("pager");
                    mType = bundle.getInt("classify_id");
                    List<ClassifyListDto> list = null;
                    if (mPager != null && mMap.get(mPager.getCurrentItem()) != null) {
                        list = mMap.get(mPager.getCurrentItem());
                    }
                    // A missing cache entry starts a first-page fetch and shows the loading state;
                    // if mAdapter is still null because initView has not run, neither branch acts.
                    if (list == null && mAdapter != null) {
                        mPresenter.startData(mType);
                        isSelecting = true;
                        mNetView.show(NetState.LOADING);
                    } else {
                        // A cached list replaces the adapter contents directly and ends any
                        // refresh indicator without a network call.
                        if (mAdapter != null) {
                            mAdapter.clearData();
                            mAdapter.setData(list);
                            mAdapter.notifyDataSetChanged();
                            mNetView.show(NetState.CONTENT);
                            mListView.onRefreshComplete();
                        }

                    }

                }
            }
        }

    }

    @Override
    public boolean callbackResult(Object result, Page page, Status status) {
        mPage = page;
        mList = (List<ClassifyListDto>) result;
        if (mAdapter != null) {
            // A first page replaces whatever the list and adapter held before.
            if (mPage.getPagenum() == 1) {
                mListView.daoClear();
                mAdapter.clearData();
            }
            // An absent cache entry takes the new list; a non-empty entry is replaced on page 1
            // and extended on later pages; an existing empty entry is left as it is.
            if (mMap.get(mPager.getCurrentItem()) != null) {
                if(mMap.get(mPager.getCurrentItem()).size()>0){
                    if (mPage.getPagenum() == 1) {
                        mMap.put(mPager.getCurrentItem(),mList);
                    } else {
                        mMap.get(mPager.getCurrentItem()).addAll(mList);
                    }
                }
            } else {
                mMap.put(mPager.getCurrentItem(), mList);
            }

            // The adapter receives just this response's list, and both loading flags are cleared
            // so selection and next-page requests can run again.
            mAdapter.setData(mList);
            mAdapter.notifyDataSetChanged();
            isSelecting = false;
            isUploading = false;
            mNetView.show(NetState.CONTENT);
            mListView.onRefreshComplete();
        }
        return false;
    }

    @Override
    public void onErrer(int TypeErrer, String message) {
        mNetView.show(NetState.NETERROR);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the fragment leaves the screen, a list state of 0, 1 or 2 is ended with done().
        if(mListView.getmState() == 2||mListView.getmState() == 1||mListView.getmState() == 0){
            mListView.done();
        }
    }

    public ScrollFriendlyListView getmListView(){
        return mListView;
    }
}
