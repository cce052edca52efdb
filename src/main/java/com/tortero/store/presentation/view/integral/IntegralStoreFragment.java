/*
 * Shows the points-exchange page as a pull-to-refresh list that IntegralPresenter fills page by
 * page. The list has a header with a rotating banner, a sign-in entry and five entry slots, filled
 * from HomeDiscoverPresenter. The fragment is the list presenter's callback, so callbackResult and
 * onErrer update the adapter, the NetStateView and the refresh state, while an anonymous callback
 * handles the banner data. The Page from each list result is kept in mPage, and onUpload uses it
 * to decide whether to ask for the next page. loadData and pull-to-refresh restart both
 * presenters, but the NetStateView retry restarts only the list.
 */
package com.tortero.store.presentation.view.integral;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.HomeBannerDto;
import com.tortero.store.presentation.model.dto.HomeBannerListDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.home.HomeDiscoverPresenter;
import com.tortero.store.presentation.presenter.integral.IntegralPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.IntegralStoreAdapter;
import com.tortero.store.presentation.view.home.HomeFragmentActivity;
import com.tortero.store.presentation.view.home.IFragmentCallback;
import com.tortero.store.presentation.view.widgets.BannerClickListener;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.bannerView.CustomRotationBannerView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.i;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分换购页面
 */
public class IntegralStoreFragment extends BaseFragment implements BaseCallbackPresenter {

    private RelativeLayout mJifen;
    private TextView mTitle;
    private ImageButton mBarImage;
    private HomeFragmentActivity mFragment;

    ResultsListView mListView;
    NetStateView mNetView;
    IntegralStoreAdapter mAdapter;

    /**
     * Holds the Page from the latest list result; only callbackResult assigns it, and onUpload
     * reads it.
     */
    Page mPage;
    IntegralPresenter mPresenter;

    private IFragmentCallback mCallback;


    //轮播变量
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The header's banner, which keeps its current data between refreshes unless the position ids
     * change.
     */
    CustomRotationBannerView mBanner;
    List<HomeBannerListDto> banneradlist;
    List<HomeBannerListDto> entrylist;

    /**
     * Five header slots; slot i uses mLl.get(i), mImg.get(i) and mTv.get(i) from the parallel
     * lists below, filled in that order in initView.
     */
    private RelativeLayout ll1, ll2, ll3, ll4, ll5;
    private ImageView iv1, iv2, iv3, iv4, iv5;//5个位置标识
    private TextView tv1, tv2, tv3, tv4, tv5;
    List<RelativeLayout> mLl;
    List<ImageView> mImg;
    List<TextView> mTv;
    HomeDiscoverPresenter mFuliPresenter;


    public void setCallback(IFragmentCallback callback) {
        this.mCallback = callback;
    }

    public void setFragmentMenager(HomeFragmentActivity mFragment) {
        this.mFragment = mFragment;
    }

    public IntegralStoreFragment() {
    }


    @Override
    public void initView() {
        mPresenter = new IntegralPresenter(getContext(), this);
        mTitle = (TextView) findViewById(R.id.textView1);
        mTitle.setText("福利社");

        mListView = (ResultsListView) findViewById(R.id.integral_fragment_list);
        mAdapter = new IntegralStoreAdapter(getContext());
        // When an item is clicked, further item clicks are turned off; onResume turns them back
        // on, so each visit to this page allows one click through.
        mAdapter.setAdapterClickListener(new IntegralStoreAdapter.AdapterClickListener() {
            @Override
            public void onclick() {
                mAdapter.setCanClick(false);
            }
        });
        mNetView = (NetStateView) findViewById(R.id.integral_netstate);
        // The NetStateView switches between loading, error and the list it wraps; it starts in
        // LOADING until a callback arrives.
        mNetView.setContentView(mListView);
        mNetView.show(NetStateView.NetState.LOADING);


        mListView.setonRefreshListener(mRefreshListener);
        // Uses the image loader's scroll listener to pause image loading while the list scrolls or
        // flings.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        
        //头部
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fuli_headerview, null);
        // The header view is inflated without a parent, and the banner, sign-in entry and slot
        // views are all looked up inside it, not in the fragment layout.
        mListView.addHeaderView(view);

        mListView.setAdapter(mAdapter, getContext());
        mListView.setFooterView(2);


       //广告banner 初始化
        mBanner = (CustomRotationBannerView) view.findViewById(R.id.fuli_banner_view);
        //签到控件初始化
        mJifen = (RelativeLayout) view.findViewById(R.id.fuli_jifen);
        //初始化 5 个位置
        ll1 = (RelativeLayout) view.findViewById(R.id.ll1);
        ll2 = (RelativeLayout) view.findViewById(R.id.ll2);
        ll3 = (RelativeLayout) view.findViewById(R.id.ll3);
        ll4 = (RelativeLayout) view.findViewById(R.id.ll4);
        ll5 = (RelativeLayout) view.findViewById(R.id.ll5);
        mLl = new ArrayList<>();
        mLl.add(ll1);
        mLl.add(ll2);
        mLl.add(ll3);
        mLl.add(ll4);
        mLl.add(ll5);
        iv1 = (ImageView) view.findViewById(R.id.iv1);
        iv2 = (ImageView) view.findViewById(R.id.iv2);
        iv3 = (ImageView) view.findViewById(R.id.iv3);
        iv4 = (ImageView) view.findViewById(R.id.iv4);
        iv5 = (ImageView) view.findViewById(R.id.iv5);
        mImg = new ArrayList<>();
        mImg.add(iv1);
        mImg.add(iv2);
        mImg.add(iv3);
        mImg.add(iv4);
        mImg.add(iv5);
        
        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        tv3 = (TextView) view.findViewById(R.id.tv3);
        tv4 = (TextView) view.findViewById(R.id.tv4);
        tv5 = (TextView) view.findViewById(R.id.tv5);
        mTv = new ArrayList<>();
        mTv.add(tv1);
        mTv.add(tv2);
        mTv.add(tv3);
        mTv.add(tv4);
        mTv.add(tv5);
        
       
    }

    @Override
    public void initData() {

        //福利社 轮播条、5个位置
        mFuliPresenter = new HomeDiscoverPresenter(getActivity(), new BaseCallbackPresenter() {
            @Override
            public void onErrer(int status, String msg) {
                mNetView.show(NetStateView.NetState.NETERROR);
            }

            @Override
            public boolean callbackResult(Object object, Page page, Status status) {
                HomeBannerDto homeBannerDto = (HomeBannerDto) object;
                banneradlist = homeBannerDto.getBannerad();
                // Banner and entries are refreshed together only when the banner list is
                // non-empty; if it is empty, both keep whatever they last showed.
                if (banneradlist.size() != 0) {
                    BannerClickListener clickListener = new BannerClickListener(getContext());

                    //轮播图
                    mBanner.setTime(10 * 1000);
                    // On the first load the banner has no data, so it is set and the click
                    // listener is attached. On later loads it is reset only when isListEqual finds
                    // the position ids differ, and the listener attached the first time stays.
                    if (mBanner.getmDatas() != null) {
                        if (!isListEqual(mBanner.getmDatas(), banneradlist)) {
                            mBanner.setData(banneradlist);
                        }
                    } else {
                        mBanner.setData(banneradlist);
                        clickListener.setFrom("fuli_banner");
                        mBanner.setOnBannerClickListener(clickListener);
                    }
                   

                    //5个位置
                    entrylist = homeBannerDto.getEntry();
                    // All slots are hidden first so a shorter list leaves no stale slots. For
                    // example, with 3 entries, slots 1 to 3 are shown and filled while slots 4 and
                    // 5 stay hidden.
                    for (RelativeLayout ll : mLl) ll.setVisibility(View.GONE);
                    for (int i = 0; i < entrylist.size(); i++) {
                        mLl.get(i).setVisibility(View.VISIBLE);
                        imageLoader.displayImage(entrylist.get(i).getAdImgpath(), mImg.get(i), BitmapUtil.normalOptions);
                        mTv.get(i).setText(entrylist.get(i).getAdName());
                        // Each slot gets its own listener bound to its entry and tagged "fuli_5",
                        // apart from the banner's "fuli_banner" tag.
                        BannerClickListener listener = new BannerClickListener(getContext(), entrylist.get(i));
                        listener.setFrom("fuli_5");
                        mLl.get(i).setOnClickListener(listener);
                    }
                    
                    
                }

                return false;
            }
        }, 4);

    }

    @Override
    public void setListener() {
        //网络状态点击事件
        mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
            @Override
            public void onRefrsh(View view) {
                mPresenter.startData();
                mNetView.show(NetStateView.NetState.LOADING);
            }
        });

        //签到点击
        mJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a quick second tap, then logs the "scoreshow" event and opens the
                // sign-in web page, titled by the sign_instruction_web string.
                if (UiUtils.isFastDoubleClick()) {
                    return;
                }
                MobclickAgent.onEvent(getContext(), "scoreshow");

                String url = "http://m.shop.example/html/integral.html";

                String name = getContext().getResources().getString(R.string.sign_instruction_web);
                ActivityUtil.startSignFocusActivity(getContext(), url, name);
            }
        });

    }

    @Override
    public void loadData() {
        // Uses mPresenter created in initView and mFuliPresenter created in initData, so both of
        // those must have run before this.
        mPresenter.startData();
        mFuliPresenter.startBannerData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integralstore;
    }

    ResultsListView.OnRefreshListener mRefreshListener = new ResultsListView.OnRefreshListener() {
        @Override
        public void onUpload() {
            // Loads more only while pages remain. For example, with pagecount 5 and pagenum 2 the
            // footer shows code 0 and nextData runs; at pagenum 5 the footer shows code 1 and
            // nothing is requested.
            if (mPage.getPagecount() > mPage.getPagenum()) {
                mListView.setFooterView(0);
                mPresenter.nextData();
            } else {
                mListView.setFooterView(1);
            }
        }

        @Override
        public void onRefresh() {
            mPresenter.startData();
            mFuliPresenter.startBannerData();
        }
    };

    @Override
    public boolean callbackResult(Object object, Page page, Status status) {
        this.mPage = page;
        List dataList = (List) object;
        // Page 1 means a fresh start or a refresh, so old items are cleared first; later pages go
        // to setData without clearing.
        if (mPage.getPagenum() == 1) mAdapter.clearData();
        mAdapter.setData(dataList);
        mAdapter.notifyDataSetChanged();

        mNetView.show(NetStateView.NetState.CONTENT);
        // Ends the pull-to-refresh indicator on success here and on failure in onErrer, so the
        // list never stays stuck refreshing.
        mListView.onRefreshComplete();
        return false;
    }

    @Override
    public void onErrer(int status, String msg) {
        mNetView.show(NetStateView.NetState.NETERROR);
        mListView.onRefreshComplete();
    }


    //判断新的list与原来的list是否相等，是则返回true，否则false
    final boolean isListEqual(List<HomeBannerListDto> oldData, List<HomeBannerListDto> newData) {
        boolean isEqual = false;
        if (oldData.size() == newData.size()) {
            isEqual = true;
            for (int i = 0; i < newData.size(); i++) {
                if (oldData.get(i).getPositionId() != newData.get(i).getPositionId()) {
                    isEqual = false;
                    break;
                }

            }
        }
        return isEqual;
    }

    @Override
    public void onResume() {
        super.onResume();
        i.b("integralonresume", "integralonresume");
        MobclickAgent.onPageStart(IntegralStoreFragment.class.getName()); // 统计页面
        // Turns item clicks back on after the adapter listener turned them off. The null check
        // covers a resume before initView has created the adapter.
        if (mAdapter != null) mAdapter.setCanClick(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-timing period that onResume opened, using the same class-name key so the
        // two calls pair up.
        MobclickAgent.onPageEnd(IntegralStoreFragment.class.getName());
    }
}
