/*
 * Shows one page of milk and diaper items in a paged list. Requests go through
 * MilkAndDiaperPresenter, and the results come back through callbackResult or onErrer.
 * onPageSelect reads the pager and a "var" value from the arguments, then either redraws the list
 * cached in mMap for the pager's current item or asks for page 1 with 10 items. When the list
 * scrolls to its end, onUpload asks for the next page while mPage reports more pages. The flags
 * isUploading and isPageSelecting hold back repeat requests until a response or an error clears
 * them.
 */
package com.tortero.store.presentation.view.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.tortero.store.R;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.MilkAndDiaperDto;
import com.tortero.store.presentation.model.dto.MilkAndDiaperItemsDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.milkdiaper.MilkAndDiaperPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.MilkDiaperDetailListAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.NetStateView.IRefreshListener;
import com.tortero.store.presentation.view.widgets.NetStateView.NetState;
import com.tortero.store.presentation.view.widgets.indicator.subsidy.SuperViewPager;
import com.tortero.store.presentation.view.widgets.pullRefresh.ScrollFriendlyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MilkDiaperDetailFragment extends BaseFragment implements BaseCallbackPresenter {

    ScrollFriendlyListView mListView;

    MilkDiaperDetailListAdapter mAdapter;

    NetStateView mNetView;

    private List<MilkAndDiaperItemsDto> mList;

    /**
     * Caches loaded items by the pager's current item index, so selecting a page again redraws it
     * without a request. A page-1 response replaces the entry, and later pages are appended to it.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, List<MilkAndDiaperItemsDto>> mMap = new HashMap<Integer, List<MilkAndDiaperItemsDto>>();

    Page mPage;

    String mVar;

    /**
     * Set when onUpload sends a request and cleared by callbackResult or onErrer. While it is set,
     * further end-of-list events only log "upload deny".
     */
    boolean isUploading = false;

    /**
     * Set at the start of onPageSelect. A second call made before the data is shown, or before an
     * error arrives, is turned away. The cached path clears it at once, and the request path
     * clears it in the callbacks.
     */
    private boolean isPageSelecting = false;

    MilkAndDiaperPresenter mPresenter;

    private ScrollView mScrollView;

    private SuperViewPager mPager;

    private boolean isFromHome;

    private LblmApplication application;

    int mType;

    String mBrandId;

    String mSubId;


    /**
     * Only this constructor sets the parent scroll view, the home flag, the type, the brand id and
     * the sub id. The no-arg constructor leaves them as null, false and 0.
     */
    public MilkDiaperDetailFragment(ScrollView scrollView, boolean isFromHome, int type, String brandId, String subId) {
        mScrollView = scrollView;
        this.isFromHome = isFromHome;
        this.mType = type;
        mBrandId = brandId;
        mSubId = subId;
    }

    public MilkDiaperDetailFragment() {
    }

    /**
     * mType is passed to each later request, but the adapter only receives the value that was
     * current when initView built it.
     */
    public void setType(int i) {
        mType = i;
    }


    @Override
    public int getLayoutId() {
        return R.layout.classify_fragment_home_layout;
    }

    @Override
    public void initView() {

        application = (LblmApplication) getActivity().getApplication();

        mPresenter = new MilkAndDiaperPresenter(getActivity(), this);

        application.setmMilkAndDiaperPresenter(mPresenter);

        mListView = (ScrollFriendlyListView) findViewById(R.id.classify_fragment_list);

        mAdapter = new MilkDiaperDetailListAdapter(getContext(), mType);

        // Each click turns clicking off in the adapter, so a fast second tap is ignored; onResume
        // turns it back on.
        mAdapter.setAdapterClickListener(new MilkDiaperDetailListAdapter.AdapterClickListener() {
            @Override
            public void onclick() {
                //防止多点击
                mAdapter.setCanClick(false);
            }
        });

        mNetView = (NetStateView) findViewById(R.id.classify_home_netstate);

        // The net-state view wraps the list, so show(...) toggles between the list and the
        // loading, no-data and error views.
        mNetView.setContentView(mListView);

        mNetView.show(NetState.LOADING);

        mListView.setPagesize(4);

        mListView.setIsFromHome(isFromHome);

        mListView.setAdapter(mAdapter, getContext());

        mListView.setParentScrollView(mScrollView);

        mListView.setFooterView(2);

        // With both flags true, the Universal Image Loader listener pauses image loading while the
        // list scrolls or flings.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        mNetView.setOnRefreshListener(new IRefreshListener() {
            @Override
            public void onRefrsh(View v) {
                // The retry button on the error or no-data view asks again for page 1 with 10
                // items, using the current filters.
                mNetView.show(NetState.LOADING);
                mPresenter.startSubSubData(mType, mBrandId, mSubId, mVar, 1, 10);
            }
        });

        mListView.setonRefreshListener(new ScrollFriendlyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onUpload() {
                if (!isUploading) {
                    Log.e("MilkDiaperDetailFragmen", "upupup" + mPage.getPagecount() + "   " +
                            "" + mPage.getPagenum() + "   " + "" + mPage.getTotal());
                    // More pages remain while the page count is above the last page number. For
                    // example, with pagecount 3 and pagenum 2 a request is sent, but at pagenum 3
                    // footer type 1 is set instead.
                    if (mPage.getPagecount() > mPage.getPagenum()) {
                        mListView.setFooterView(0);
                        isUploading = true;
                        // The number of the last page received is passed as the page argument,
                        // together with the same filters and the page size of 10.
                        mPresenter.nextSubSubData(mType, mBrandId, mSubId,
                                mVar, mPage.getPagenum(), 10);
                    } else {
                        mListView.setFooterView(1);
                    }
                } else {
                    Log.e("MilkDiaperDetailFragmen", "upload deny");
                }
            }
        });
        mListView.daoClear();
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onPageSelect(int position) {
        super.onPageSelect(position);
        // The flag is set before the arguments are read, so reentrant or repeated selection calls
        // return early.
        if (!isPageSelecting) {
            isPageSelecting = true;
        } else {
            Log.e("MilkDiaperDetailFragmen", "page selecting deny");
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPager = (SuperViewPager) bundle
                    .getSerializable("pager");
            mVar = bundle.getString("var");

            List<MilkAndDiaperItemsDto> data = null;

            // A list cached for the pager's current item is reused. Without a pager, the data
            // stays null and a request is made.
            if (mPager != null && mMap.get(mPager.getCurrentItem()) != null) {
                data = mMap.get(mPager.getCurrentItem());
            }
            if (data == null && mAdapter != null) {
                //请求数据
                if (mSubId == null) {
                    mSubId = "";
                }
                mPresenter.startSubSubData(mType, mBrandId, mSubId, mVar, 1, 10);
                // The old rows are cleared while the new request runs, so another page's items are
                // not shown under the loading view.
                mAdapter.clearData();
                mAdapter.notifyDataSetChanged();
                mNetView.show(NetState.LOADING);

            } else if (mAdapter != null) {
                mAdapter.clearData();
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
                mNetView.show(NetState.CONTENT);
                mListView.onRefreshComplete();
                // The cached path needs no callback, so the selection flag is cleared here.
                isPageSelecting = false;

            }
        }
    }

    @Override
    public boolean callbackResult(Object data, Page page, Status status) {

        // Only a response with a non-null item list and either page 1 or a page number different
        // from the last accepted one is used. A repeated delivery of a later page is ignored, so
        // its items are not appended twice; page 1 replaces the list, so it is always accepted.
        if (((MilkAndDiaperDto) data).getItems() != null && (mPage == null || page.getPagenum() == 1 || mPage.getPagenum() != page.getPagenum())) {
            mPage = page;
            Log.e("MilkDiaperDetailFragmen", "callback" + mPage.getPagenum());

            // An empty page shows the no-data state. isUploading and isPageSelecting are reset
            // on this path too.
            if (((MilkAndDiaperDto) data).getItems().size() == 0) {
                mNetView.show(NetState.NODATA);
                isUploading = false;
                isPageSelecting = false;
            } else {
                // mList holds only the items of this response; the accumulated items for this page
                // index live in mMap.
                mList = ((MilkAndDiaperDto) data).getItems();

                if (mAdapter != null) {
                    // A page-1 response clears the list and the adapter first, so the new items
                    // replace the old ones instead of following them.
                    if (mPage.getPagenum() == 1) {
                        mListView.daoClear();
                        mAdapter.clearData();
                    }

                    // An existing non-empty entry is replaced for page 1 and extended for later
                    // pages. A missing entry is created from this response.
                    if (mMap.get(mPager.getCurrentItem()) != null) {
                        if (mMap.get(mPager.getCurrentItem()).size() > 0) {
                            if (page.getPagenum() == 1) {
                                mMap.put(mPager.getCurrentItem(), mList);
                            } else {
                                mMap.get(mPager.getCurrentItem()).addAll(mList);
                            }
                        }
                    } else {
                        mMap.put(mPager.getCurrentItem(), mList);
                    }
                    mAdapter.setData(mList);
                    // The end footer is set once the cached count reaches the server total. For
                    // example, pages of 10, 10 and 3 items with a total of 23 set it after the
                    // third response.
                    if (mMap.get(mPager.getCurrentItem()).size() == page.getTotal()) {
                        Log.e("MilkDiaperDetailFragmen", "footer");
                        if (mListView.getFootType() != 1) {
                            mListView.setFooterView(1);
                        }

                    }
                    mAdapter.notifyDataSetChanged();
                    mNetView.show(NetState.CONTENT);
                    isUploading = false;
                    isPageSelecting = false;
                    mListView.onRefreshComplete();

                }
            }
        }

        // This callback always returns false, whichever branch ran.
        return false;
    }


    @Override
    public void onErrer(int code, String msg) {
        // Clearing both flags after an error lets a later scroll or page selection send a new
        // request.
        mNetView.show(NetState.NETERROR);
        isUploading = false;
        isPageSelecting = false;
    }

    public ScrollFriendlyListView getmListView() {
        return mListView;
    }

    /**
     * onResume:页面显示的时候
     *
     */

    @Override
    public void onResume() {
        // Clicks that the adapter turned off on the last tap are turned back on when the fragment
        // is visible again.
        super.onResume();
        if (mAdapter != null) {
            mAdapter.setCanClick(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mListView.getmState() == 2 || mListView.getmState() == 1 || mListView.getmState() == 0) {
            mListView.done();
        }

    }

}
