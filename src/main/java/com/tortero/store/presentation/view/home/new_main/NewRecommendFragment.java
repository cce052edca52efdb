/*
 * Builds the home recommendation screen: a pull-to-refresh scroll view holding a top banner, a
 * gallery strip, an entry grid, up to five fixed ad images and a discount strip, with a paged list
 * of category tabs below them. Loading is a chain: startBannerData on the banner presenter returns
 * a HomeBannerDto, its four lists are stored in fields, loadRecommendData renders them, and only
 * then is the second presenter asked for home data, which RecommendCallback puts into the discount
 * strip. A scroll listener on the outer scroll view watches for the bottom, swaps the title bar
 * for the tab indicator there, and allows pager swipes only while the bottom is reached. Shared
 * flags (canClick, canStart, moreClick, mIsBottom, isFirst) keep taps and animations from
 * overlapping between these listeners. The code relies on initView binding views and the
 * application before initData builds the presenters, and on both having run before setListener and
 * loadData.
 */
package com.tortero.store.presentation.view.home.new_main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.Device;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.HomeBannerDto;
import com.tortero.store.presentation.model.dto.HomeBannerListDto;
import com.tortero.store.presentation.model.dto.RecommendDto;
import com.tortero.store.presentation.model.dto.SignEventDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.presenter.home.HomeDiscoverPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.ClassifyGridAdapter;
import com.tortero.store.presentation.view.adapter.HomeEntryAdapter;
import com.tortero.store.presentation.view.adapter.TabPageIndicatorAdapter;
import com.tortero.store.presentation.view.classify.ClassifyListFragmentHome;
import com.tortero.store.presentation.view.home.HomeFragmentActivity;
import com.tortero.store.presentation.view.home.IFragmentCallback;
import com.tortero.store.presentation.view.widgets.BannerClickListener;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.SGridView;
import com.tortero.store.presentation.view.widgets.SearchBar;
import com.tortero.store.presentation.view.widgets.bannerView.CustomRotationBannerView;
import com.tortero.store.presentation.view.widgets.bannerView.IRecommendListener;
import com.tortero.store.presentation.view.widgets.horizontalScrollView.CustomHorizontalScrollView;
import com.tortero.store.presentation.view.widgets.horizontalScrollView.RecommendHorizontalScrollView;
import com.tortero.store.presentation.view.widgets.indicator.TabPageIndicator;
import com.tortero.store.presentation.view.widgets.indicator.subsidy.SuperViewPager;
import com.tortero.store.presentation.view.widgets.observerScrollView.ScrollBottomScrollView;
import com.tortero.store.presentation.view.widgets.observerScrollView.ScrollBottomScrollView.ScrollBottomListener;
import com.tortero.store.presentation.view.widgets.ultra.PtrClassicFrameLayout;
import com.tortero.store.presentation.view.widgets.ultra.PtrDefaultHandler;
import com.tortero.store.presentation.view.widgets.ultra.PtrFrameLayout;
import com.tortero.store.presentation.view.widgets.ultra.PtrHandler;
import com.tortero.store.presentation.view.widgets.ultra.PtrLongHeader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewRecommendFragment extends BaseFragment {
    String signNum = "";
    /**
     * Passed to RecommendCallback when initData builds the home-data presenter.
     */
    private Boolean type=false;
    LblmApplication application;
    /**
     * Fetches banner, gallery, entry and fixed-ad lists; started by loadData, pull-to-refresh, the
     * retry button and login.
     */
    HomeDiscoverPresenter mHomeDiscoverPresenter;
    /**
     * Fetches the recommendation list for the discount strip; started only from the banner
     * callback, so it always runs after the banner data has been rendered.
     */
    HomeDiscoverPresenter mPresenter;
    private PtrHandler mPtrHandler;
    NetStateView mNetView;
    private int mtype;
    private RelativeLayout rl_content;
    private View restView;
    private LinearLayout mHeadViewLinearLayout;
    private LinearLayout mLlHomeFixedAd;
    boolean isStart = false;
    /**
     * Index of the category tab last selected while pager swiping was allowed; scrollBottom
     * restores the indicator to it when the list is reached again.
     */
    int mPosition = 0;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Gate against repeated taps: entry-grid and discount-strip clicks clear it, and onResume or
     * onPageSelect(0) set it again, so one tap opens one screen until the user comes back.
     */
    boolean canClick = true;

    /**
     * Registration here is what makes EventBus deliver SignEventDto to onEvent; onDestroy undoes
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    //人气商品--banner
    private CustomRotationBannerView mTopBanner;
    //人气商品--列表Indicator
    TabPageIndicator mIndicator;
    /**
     * Paging info from the last home-data result; stored by RecommendCallback.
     */
    private Page mPage;

    private List<RecommendDto> mDataList;
    /**
     * Holds at most the first six items of mDataList, built fresh on each non-empty result.
     */
    List<RecommendDto> recomList; // 大牌折扣

    SearchBar mSearchBar;
    RelativeLayout mTab;


    SGridView mEntry;
    SGridView grid;

    HomeEntryAdapter mEntryAdapter;
    ImageView mMore;
    TextView mTabTitle;
    LinearLayout mSlide;
    ImageView mArrow_up;
    ScrollBottomScrollView mScrollView;
    PtrClassicFrameLayout mPtrFrame;
    IFragmentCallback mCallback;
    /**
     * One ClassifyListFragmentHome per entry in the classify_titles array, built in initRest and
     * shared with the pager adapter; index 0 is cast and used directly by the arrow-up and refresh
     * paths.
     */
    BaseFragment[] mFragments;
    /**
     * Stored here and handed to the entry grid's click listener at click time, so a callback set
     * later still takes effect.
     */
    public void setCallback(IFragmentCallback callback) {
        mCallback = callback;
    }
    /**
     * Created together with rotate2 on the first tap of mMore and reused by the grid, shadow and
     * scroll listeners to close the panel; those close paths only run after the panel has been
     * opened once, since the shadow only becomes visible and the grid listener only exists after
     * that tap.
     */
    TranslateAnimation animation2;
    RotateAnimation rotate2;
    /**
     * True while the outer scroll view sits at the bottom and pager swiping has been switched on
     * for it.
     */
    boolean mIsBottom = false;
    private ScrollBottomListener mScrollBottomListener;
    TextView mTvTitle;
    /**
     * Runs when the host selects this page; re-arms canClick for page 0 and, if the pull header
     * was left partly pulled, resets its position to 0 and relayouts the header so it does not
     * show offset on return.
     */
    @Override
    public void onPageSelect(int position) {
        super.onPageSelect(position);
        if (position == 0 && !canClick) {
            canClick = true;
        }
        if (!mPtrFrame.getmPtrIndicator().isInStartPosition()) {
            mPtrFrame.getmPtrIndicator().setCurrentPos(0);
            mPtrFrame.getHeaderView().requestLayout();
        }
    }
    //引导页控件
    private Boolean isGuideTwoShow = true;
    private RelativeLayout mZhekou;
    private HomeFragmentActivity mActivity;
    List<HomeBannerListDto> banneradlist;
    List<HomeBannerListDto> fixedadist;
    List<HomeBannerListDto> gallerylist ;
    List<HomeBannerListDto> entrylist;
    boolean isLogin=false;

    /**
     * Stores the host activity; the name is kept as declared.
     */
    public void setFragmentMenager(HomeFragmentActivity activity) {
        mActivity = activity;
    }

    //折扣控件
    private RelativeLayout mRlZhekou;
    private ImageView mImg1;
    private ImageView mImg2;
    private ImageView mImg3;
    private ImageView mImg4;
    private ImageView mImg5;
    /**
     * Ordered slots for the fixed ads: loadRecommendData puts ad f into imgs.get(f).
     */
    private List<ImageView> imgs;

    private LinearLayout mFixed;
    /**
     * True while the category grid panel opened by mMore is showing.
     */
    boolean moreClick = false;
    private RecommendHorizontalScrollView mBottomBanner;
    private CustomHorizontalScrollView mGallery;
    ImageView mSearchBg;
    /**
     * Binds every view, puts the pull frame under NetStateView in the LOADING state, sets up
     * pull-to-refresh and then inflates the category section into rl_tab; the application
     * reference set here is needed by initData.
     */
    @Override
    public void initView() {
        getActivity().getWindow().setBackgroundDrawable(null);
        application = (LblmApplication) getActivity().getApplication();
        //顶部焦点图
        mTopBanner = (CustomRotationBannerView) findViewById(R.id.recommend_banner_view);
        mSearchBar = (SearchBar) findViewById(R.id.search_bar);
        mSearchBar.setText(getResources().getString(R.string.search_content));
        mArrow_up = (ImageView) findViewById(R.id.arrow_up);
        //图2
        mBottomBanner = (RecommendHorizontalScrollView) findViewById(R.id.custombanner_pos3);
        mRlZhekou = (RelativeLayout) findViewById(R.id.rl_zhekou);
        //图3
        mGallery = (CustomHorizontalScrollView) findViewById(R.id.custom_gallery);
        //九宫格
        mEntry = (SGridView) findViewById(R.id.entry);
        mSearchBg = (ImageView) findViewById(R.id.search_bg);
        mImg1 = (ImageView) findViewById(R.id.img1);
        mImg2 = (ImageView) findViewById(R.id.img2);
        mImg3 = (ImageView) findViewById(R.id.img3);
        mImg4 = (ImageView) findViewById(R.id.img4);
        mImg5 = (ImageView) findViewById(R.id.img5);
        imgs = new ArrayList<>();
        imgs.add(mImg1);
        imgs.add(mImg2);
        imgs.add(mImg3);
        imgs.add(mImg4);
        imgs.add(mImg5);
        mFixed = (LinearLayout) findViewById(R.id.home_item_ll);
        mZhekou = (RelativeLayout) findViewById(R.id.zhekou);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
        mScrollView = (ScrollBottomScrollView) findViewById(R.id.rotate_header_scroll_view);
        mNetView = (NetStateView) findViewById(R.id.main_netstate);
        // NetStateView switches mPtrFrame between loading, error and content; it stays LOADING
        // until a presenter callback shows CONTENT or NETERROR.
        mNetView.setContentView(mPtrFrame);
        mNetView.show(NetStateView.NetState.LOADING);
        initPtrFrame();
        // rl_content must be found before initRest, which inflates against it for layout params
        // without attaching, and the result is added here.
        rl_content = (RelativeLayout) findViewById(R.id.rl_tab);
        initRest();
        rl_content.addView(restView);
    }

    ImageView mShadow;
    /**
     * Inflates fragment_classify_home through a ContextThemeWrapper so its views, including the
     * tab indicator, take the StyledIndicators_home style, then builds one list fragment per title
     * and wires the pager, indicator and the more-grid panel.
     */
    private void initRest() {
        mShadow= (ImageView) findViewById(R.id.shadow);
        ContextThemeWrapper themedContext;
        themedContext = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators_home);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        restView = inflater.cloneInContext(themedContext).inflate(
                R.layout.fragment_classify_home, rl_content, false);
        grid = (SGridView) restView.findViewById(R.id.fragment_classify_more_grid);
        mPager = (SuperViewPager) restView.findViewById(R.id.classify_pager);
        mTvTitle = (TextView) restView.findViewById(R.id.tv_home_classify_titile);
        mTab = (RelativeLayout) restView.findViewById(R.id.rl_home_classify_tab);
        mIndicator = (TabPageIndicator) restView.findViewById(R.id.classify_indicator);
        mTabTitle = (TextView) restView.findViewById(R.id.classify_tab_text);
        mMore = (ImageView) restView.findViewById(R.id.classify_more);
        mSlide = (LinearLayout) restView.findViewById(R.id.classify_slide);
        // Keeps one page on each side of the current tab alive.
        mPager.setOffscreenPageLimit(1);
        // The pager is sized from the stored device width and height minus 100dp and the status
        // bar; for example a stored 1080x1920 with 100dp = 300px and a 75px status bar gives
        // 1080x1545.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                PreferencesUtils.loadPrefInt(getActivity(), "device_width", 0),
                PreferencesUtils.loadPrefInt(getActivity(), "device_height", 0)- UiUtils.dip2px(getActivity(), 100) - Device.getStatusBarHeight(getActivity()));
        params.addRule(RelativeLayout.BELOW, R.id.fl_classify_home);
        mPager.setLayoutParams(params);
        mTitles = getActivity().getResources().getStringArray(R.array.classify_titles);
        mFragments = new BaseFragment[mTitles.length];


        // Tab 0 gets classify_id 100 and every later tab gets i - 1, so tab 1 gets 0 and tab 2
        // gets 1; each fragment also gets the pager, the "sub_tab" source, the current mPosition
        // and the outer scroll view.
        for (int i = 0; i < mTitles.length; i++) {
            //初始化ViewPager
            Bundle bundle = new Bundle();
            if (i == 0){
                bundle.putInt("classify_id", 100);
            }else {
                bundle.putInt("classify_id", i -1);
            }
            bundle.putSerializable("pager", mPager);
            bundle.putString("from", "sub_tab");
            bundle.putInt("mPos", mPosition);
            ClassifyListFragmentHome fragment = new ClassifyListFragmentHome(mScrollView, true);
            fragment.setArguments(bundle);
            mFragments[i] = fragment;
        }
        TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(getActivity(),
                getChildFragmentManager(), mFragments);
        mPager.setAdapter(adapter);
        // Swiping starts locked; it is enabled only when the outer list reaches the bottom or
        // during the refresh and arrow-up sequences that select tab 0.
        mPager.setIsCanScroll(false);
        mIndicator.setViewPager(mPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // With swiping on, tab 0 is notified whenever scroll callbacks report it; with
                // swiping off, tab 0 is notified once while isFirst holds, and onPause resets
                // isFirst so the notice repeats after the screen returns.
                if (mPager.isCanScroll()){
                    if (arg0 == 0) {
                        mFragments[arg0].onPageSelect(arg0);
                    }
                }else {
                    if ((mPosition== 0)&&(isFirst)){
                        isFirst = false;
                        mFragments[mPosition].onPageSelect(mPosition);
                    }
                }
            }

            @Override
            public void onPageSelected(int arg0) {
                // Selections made while swiping is locked neither update mPosition nor notify a
                // fragment.
                if (mPager.isCanScroll()) {
                    mPosition = arg0;
                    mFragments[mPosition].onPageSelect(mPosition);
                }
            }
        });
        // Toggles the category grid panel: the first tap opens it, the next closes it, using
        // moreClick to know which.
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The grid adapter is rebuilt on each tap with the pager's current index.
                ClassifyGridAdapter adapter = new ClassifyGridAdapter(getActivity(), mPager.getCurrentItem());
                grid.setAdapter(adapter);
                //箭头向下变成箭头向上
                RotateAnimation animation1 = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                animation1.setDuration(400);
                animation1.setFillAfter(true);
                //箭头向上变成向下
                rotate2 = new RotateAnimation(180f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotate2.setDuration(400);
                rotate2.setFillAfter(true);
                //下拉动画进入
                TranslateAnimation animation = new TranslateAnimation(0, 0, -grid.getHeight(), 0);
                animation.setDuration(400);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // Shown at animation start so the grid is visible while it slides in.
                        grid.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {

                    }
                });
                grid.setAnimation(animation);
                //上推动画推出
                animation2 = new TranslateAnimation(0, 0, 0, -grid.getHeight());
                animation2.setDuration(400);
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        grid.setVisibility(View.GONE);

                    }
                });
                if (!moreClick) {
                    moreClick = true;
                    mMore.setAnimation(animation1);
                    mSearchBar.setVisibility(View.GONE);
                    //渐变遮罩
                    mShadow.postDelayed(
                            new Runnable() {
                                public void run() {
                                    ViewGroup.LayoutParams layoutParams = mShadow.getLayoutParams();
                                    layoutParams.height = ((int) (Device.getScreenWidthAndHeight(getActivity())[1] - UiUtils.dip2px(getContext(), 100) -
                                            UiUtils.getStatusBarHeight(getActivity())-grid.getHeight()));
                                    mShadow.setLayoutParams(layoutParams);
                                    mShadow.setVisibility(View.VISIBLE);
                                }
                            }, 400);
                    mIndicator.setVisibility(View.GONE);
                    mTabTitle.setVisibility(View.VISIBLE);
                    mSlide.setVisibility(View.GONE);
                } else {
                    moreClick = false;
                    mMore.setAnimation(rotate2);
                    grid.setAnimation(animation2);
                    mSearchBar.setVisibility(View.VISIBLE);
                    mShadow.setVisibility(View.GONE);
                    mIndicator.setVisibility(View.VISIBLE);
                    mTabTitle.setVisibility(View.GONE);
                    mSlide.setVisibility(View.VISIBLE);
                }

                // Picking a grid item moves the pager to that tab and runs the same closing steps
                // as a second mMore tap, also showing mTab.
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                        mPager.setCurrentItem(arg2);
                        mMore.setAnimation(rotate2);
                        grid.setAnimation(animation2);
                        mSearchBar.setVisibility(View.VISIBLE);
                        mShadow.setVisibility(View.GONE);
                        mIndicator.setVisibility(View.VISIBLE);
                        mSlide.setVisibility(View.VISIBLE);
                        mTabTitle.setVisibility(View.GONE);
                        mTab.setVisibility(View.VISIBLE);
                        moreClick = false;
                    }
                });
                // Tapping the shadow closes the panel the same way but leaves the current tab
                // unchanged.
                mShadow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mSearchBar.setVisibility(View.VISIBLE);
                        mMore.setAnimation(rotate2);
                        mShadow.setVisibility(View.GONE);
                        mIndicator.setVisibility(View.VISIBLE);
                        mSlide.setVisibility(View.VISIBLE);
                        grid.setAnimation(animation2);
                        mTabTitle.setVisibility(View.GONE);
                        mTab.setVisibility(View.VISIBLE);
                        moreClick = false;
                    }
                });
            }
        });

    }

    boolean isFirst = true;
    private String[] mTitles = null;
    SuperViewPager mPager;
    /**
     * A pull may start only when mScrollView is at its top; starting a refresh reloads banner
     * data, and the chain ends in loadRecommendData, which calls refreshComplete one second later.
     */
    private void initPtrFrame() {
        mPtrHandler = new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, footer);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mHomeDiscoverPresenter.startBannerData();
            }
        };
        mPtrFrame.setPtrHandler(mPtrHandler);
        // The long header is both the header view and a UI handler, so it both shows and follows
        // the pull state.
        PtrLongHeader header = new PtrLongHeader(getContext());
        PtrFrameLayout.LayoutParams lp2 = new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp2);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setIsLongHead(true);
        // The search bar hides as soon as the header is pulled any distance and comes back when it
        // returns to 0.
        mPtrFrame.setOnHeadMoveListener(new PtrFrameLayout.OnHeadMoveListener() {
            @Override
            public void onMove(int distance) {
                if (distance == 0 && mSearchBar.getVisibility() == View.GONE) {
                    mSearchBar.setVisibility(View.VISIBLE);
                } else if (distance > 0 && mSearchBar.getVisibility() == View.VISIBLE) {
                    mSearchBar.setVisibility(View.GONE);
                }
            }
        });

        // Resistance 1.7, refresh once pulled to 1.2 times the header height, close in 200 ms and
        // 1000 ms; with pull-to-refresh off the refresh starts on release, not on crossing the
        // threshold, and horizontal moves never start a pull.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.disableWhenHorizontalMove(true);

    }

    /**
     * Builds both presenters; the home-data one is not started here but from the banner callback,
     * so the discount strip always loads after the banner data.
     */
    @Override
    public void initData() {
        mPresenter = new HomeDiscoverPresenter(getActivity(),
                new RecommendCallback(type),5);
        mHomeDiscoverPresenter = new HomeDiscoverPresenter(getActivity(),
                new BaseCallbackPresenter() {
                    @Override
                    public void onErrer(int error, String message) {
                        mNetView.show(NetStateView.NetState.NETERROR);
                    }

                    @Override
                    public boolean callbackResult(Object result, Page page, Status status) {
                        // The result is cast to HomeBannerDto; its four lists are stored in fields
                        // before loadRecommendData, which reads those fields rather than taking
                        // arguments.
                        HomeBannerDto dto = (HomeBannerDto) result;
                        banneradlist = dto.getBannerad();
                        fixedadist = dto.getFixedad();
                        gallerylist = dto.getGallery();
                        entrylist = dto.getEntry();
                        loadRecommendData();
                        if (mPresenter != null) {
                            mPresenter.startHomeData();
                        }
                        return false;
                    }

                },3);
        // Registers the home-data presenter on the application so other parts can reach it.
        application.setmHomePresenter(mPresenter);
    }


    /**
     * Registers a login listener keyed by this class name, then the retry, arrow-up, search,
     * discount and scroll listeners; it needs views from initView and the banner presenter from
     * initData.
     */
    @Override
    public void setListener() {
        LoginMonitor.getInstance().register(new IAccountPresenterCallBack() {
            @Override
            public void onErrer(int error, String message) {

            }

            @Override
            public boolean callbackResult(Object result, Page page, Status status) {
                // After login the banner data is reloaded and isLogin is set, so the next
                // loadRecommendData forces the entry data even when the lists are equal.
                mHomeDiscoverPresenter.startBannerData();
                if (mEntryAdapter!=null){
                    mEntryAdapter.setIsNotifyGone(false);
                }
                isLogin=true;
                return false;
            }

            @Override
            public void logoutCallback(){
                // On logout the adapter is re-attached with setIsNotifyGone(true) and refreshed;
                // nothing happens if the entry grid has not been built yet.
                if (mEntryAdapter!=null){
                    mEntry.setAdapter(mEntryAdapter);
                    mEntryAdapter.setIsNotifyGone(true);
                    mEntryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void callBackStats(Status status) {

            }
        }, NewRecommendFragment.class.getName());
        mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {

            // Retry shows LOADING again and restarts the banner chain, only when the presenter
            // exists.
            @Override
            public void onRefrsh(View view) {
                if (mHomeDiscoverPresenter != null) {
                    mNetView.show(NetStateView.NetState.LOADING);
                    mHomeDiscoverPresenter.startBannerData();
                }
            }
        });
        mArrow_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls to the top first, then on the next frame starts a refresh, unlocks
                // swiping, selects tab 0 and scrolls its list to the start; loadRecommendData's
                // delayed task locks swiping again.
                mScrollView.smoothScrollTo(0, 0);
                mPtrFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.autoRefresh();
                        mPager.setIsCanScroll(true);
                        mIndicator.setCurrentItem(0);
                        ((ClassifyListFragmentHome)mFragments[0]).getmListView().smoothScrollToPosition(0);
                    }
                });
                mArrow_up.setVisibility(View.GONE);
            }
        });
        mSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.startSearchActivity(getContext());
            }
        });
        mRlZhekou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startMyFindListActivity(getContext());
            }
        });

        mScrollBottomListener =
                new ScrollBottomListener() {
                    @Override
                    public void backTop() {
                        // At the top the search bar goes to state 0 and its backing image is
                        // hidden.
                        mSearchBar.toggle(0);
                        mSearchBg.setVisibility(View.GONE);
                    }

                    @Override
                    public void startScroll() {
                        // During a refresh the content is pinned at the top instead of toggling
                        // the search bar.
                        if (mPtrFrame.isRefreshing()) {
                            mScrollView.scrollTo(0,0);
                        }else {
                            mSearchBar.toggle(1);
                            mSearchBg.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void needToBack(boolean isShow) {
                        // Shows the arrow-up button when asked and hides it otherwise; the isShown
                        // checks skip calls when the state already matches.
                        if (isShow ) {
                            if (!mArrow_up.isShown()) {
                                mArrow_up.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mArrow_up.isShown()) {
                                mArrow_up.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void scrollBottom(boolean isBottom) {
                        if (isBottom) {
                            //刷新的时候不切换指示器
                            if (!mPtrFrame.isRefreshing()) {
                                mIsBottom = true;
                                if (mTvTitle.isShown()) {
                                    if (canStart) {
                                        TranslateAnimation animation1 = new TranslateAnimation(0, 0, 0, UiUtils.dip2px(getContext(), 48));
                                        animation1.setFillAfter(true);
                                        mSearchBg.startAnimation(animation1);
                                        mPager.setIsCanScroll(true);
                                        mIndicator.setSelectedTabIndex(mPosition);

                                        mIndicator.notifyDataSetChanged();
                                        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -mTvTitle.getHeight());
                                        translateAnimation.setDuration(300);
                                        mTvTitle.startAnimation(translateAnimation);
                                        translateAnimation.setAnimationListener(new MyTransListener(0, mTvTitle));
                                        TranslateAnimation animation = new TranslateAnimation(0, 0, mTab.getHeight(), 0);
                                        animation.setDuration(300);
                                        mTab.startAnimation(animation);
                                        animation.setAnimationListener(new MyTransListener(1, mTab));
                                        if (!application.isScrollToBottom()) {
                                            application.setIsScrollToBottom(true);
                                        }
                                        mSearchBar.moveDown();
                                    }
                                }
                            }
                        } else {
                            // Leaving the bottom first closes the grid panel if its shadow is
                            // showing, with the same steps as the shadow tap.
                            if (mShadow.getVisibility() == View.VISIBLE) {
                                mSearchBar.setVisibility(View.VISIBLE);
                                mSearchBar.scrollTo(0,0);
                                mMore.setAnimation(rotate2);
                                mShadow.setVisibility(View.GONE);
                                mIndicator.setVisibility(View.VISIBLE);
                                mSlide.setVisibility(View.VISIBLE);
                                grid.setAnimation(animation2);
                                mTabTitle.setVisibility(View.GONE);
                                mTab.setVisibility(View.VISIBLE);
                                moreClick = false;
                            }
                            // Swiping is locked again on leaving the bottom, but not during a
                            // refresh, where the refresh sequence controls it.
                            if (mIsBottom) {
                                if (!mPtrFrame.isRefreshing()) {
                                    mIsBottom = false;
                                    mPager.setIsCanScroll(false);
                                }
                            }
                            // Reverses the swap when the indicator is showing: search background
                            // back up 48dp, tab strip slides down and hides, title slides back in,
                            // and the application's scroll flag is cleared.
                            if (mIndicator.isShown()) {
                                if (canStart) {
                                    TranslateAnimation animation1 = new TranslateAnimation(0, 0, 0, -UiUtils.dip2px(getContext(), 48));
                                    animation1.setFillAfter(true);
                                    mSearchBg.startAnimation(animation1);
                                    mSearchBar.moveBack();
                                    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, mTab.getHeight());
                                    animation.setDuration(300);
                                    mTab.startAnimation(animation);
                                    animation.setAnimationListener(new MyTransListener(0, mTab));
                                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -mTvTitle.getHeight(), 0);
                                    translateAnimation.setDuration(300);
                                    mTvTitle.startAnimation(translateAnimation);
                                    translateAnimation.setAnimationListener(new MyTransListener(1, mTvTitle));
                                    if (application.isScrollToBottom()) {
                                        application.setIsScrollToBottom(false);
                                    }
                                }
                            }
                        }

                    }
                };
        mScrollView.setScrollBottomListener(mScrollBottomListener);
    }
    /**
     * Posted so it runs after the pending layout pass; scrolls the outer view down to y = 1000 px.
     */
    public void scroll() {
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, 1000);
            }
        });
    }
    @Override
    public void loadData() {
        mHomeDiscoverPresenter.startBannerData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list2;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (!canClick) {
            canClick = true;
        }
        //统计Fragment页面
        MobclickAgent.onPageStart(NewRecommendFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets onPageScrolled notify tab 0 once more when the screen is shown again.
        isFirst = true;
        //统计Fragment页面
        MobclickAgent.onPageEnd(NewRecommendFragment.class.getName());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销事件总线
        EventBus.getDefault().unregister(this);
    }
    public static int BANNER_TYPE=0;
    public static int FIXEDAD_TYPE=1;
    public static int LIST_TYPE=2;

    /**
     * False while any MyTransListener animation runs; the scrollBottom swaps check it so a new
     * swap cannot start mid-animation, and whichever animation ends first sets it back to true.
     */
    boolean canStart = true;
    /**
     * Type 1 shows its view when the slide starts, for sliding in; type 0 hides it when the slide
     * ends, for sliding out; both types toggle canStart.
     */
    class MyTransListener implements Animation.AnimationListener {
        int mType;
        View mView;

        public MyTransListener(int type, View view) {
            mType = type;
            mView = view;
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            canStart = true;
            if (mType == 0) {
                mView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationStart(Animation arg0) {
            canStart = false;
            if (mType == 1) {
                mView.setVisibility(View.VISIBLE);
            }

        }

    }


    /**
     * Renders the four stored banner lists; for each block it compares the new list with what is
     * showing, by positionId in order, and only re-sets data when they differ, so a refresh with
     * unchanged data does not rebuild views. It ends by scrolling tab 0 to the start and finishing
     * the refresh after a second.
     */
    final void loadRecommendData() {

        // One listener is shared by every entry click; its source, callback and target are set at
        // click time.
        final BannerClickListener listener=new BannerClickListener(getContext());
          // When the banner already has data, it is replaced only if the lists differ; when it has
          // none, it is set only if the new list is non-empty.
          if(mTopBanner.getmDatas()!=null){
              if(!isListEqual(mTopBanner.getmDatas(),banneradlist)){
                  mTopBanner.setData(banneradlist);
            }
           }else{
              if(banneradlist.size()!=0){
                  mTopBanner.setData(banneradlist);
              }
          }
         BannerClickListener bannerListener=new BannerClickListener(getContext());
         bannerListener.setFrom("banner");
         mTopBanner.setOnBannerClickListener(bannerListener);


        // An empty gallery list hides the gallery; the click listener is attached only the first
        // time data is set.
        if(gallerylist.size()==0){
            mGallery.setVisibility(View.GONE);
        }else {
            mGallery.setVisibility(View.VISIBLE);
            if (mGallery.getmDatas() != null) {
                if (!isListEqual(mGallery.getmDatas(), gallerylist)) {
                    mGallery.setDatas(gallerylist);
                }
            } else {
                mGallery.setDatas(gallerylist);
                BannerClickListener galleryListener=new BannerClickListener(getContext());
                galleryListener.setFrom("gallery");
                mGallery.setOnGalleryClickListener(galleryListener);
            }
        }

        // The entry adapter is created once and reused on later loads.
        if(mEntryAdapter==null){
            mEntryAdapter = new HomeEntryAdapter(getContext());
            mEntry.setAdapter(mEntryAdapter);
        }
        if(mEntryAdapter.getmList()!=null){
            if(!isListEqual(mEntryAdapter.getmList(),entrylist)){
                mEntryAdapter.setData(entrylist);
            }
        }else{
            mEntryAdapter.setData(entrylist);
        }
        // After a login the entry data is set and refreshed even if unchanged; clearing the flag
        // limits this to one load per login.
        if(isLogin) {
            mEntryAdapter.setData(entrylist);
            mEntryAdapter.notifyDataSetChanged();
            isLogin=false;
        }

        mEntry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the first tap passes until canClick is re-armed; the tapped entry at index
                // i is passed to setSkip with 11.
                if (canClick){
                canClick = false;
                listener.setFrom("6");
                listener.setCallback(mCallback);
                listener.setSkip(entrylist.get(i),11);
                }
            }
        });

        /*判断是否需要更新UI*/
        if(lastFixedadist!=null){
            // Images and click listeners are redone only when the fixed-ad list changed;
            // lastFixedadist then holds the list now shown.
            if (!isListEqual(lastFixedadist,fixedadist)) {
                for(int f=0;f<fixedadist.size();f++){
                    imageLoader.displayImage(fixedadist.get(f).getAdImgpath(), imgs.get(f), BitmapUtil.normalOptions);
                    BannerClickListener fixedListener=new BannerClickListener(getContext(),fixedadist.get(f));
                    fixedListener.setFrom("5");
                    imgs.get(f).setOnClickListener(fixedListener);
                }
                lastFixedadist=fixedadist;
            }

        }else{
            lastFixedadist = new ArrayList<>();
            // On the first load the row height is set to device width * 420 / 720, e.g. 1080 px
            // wide gives 630 px.
            ViewGroup.LayoutParams layoutParams = mFixed.getLayoutParams();
            layoutParams.height = (PreferencesUtils.loadPrefInt(getContext(), "device_width", 0) * 210 * 2) / 720;
            mFixed.setLayoutParams(layoutParams);
            for(int f=0;f<fixedadist.size();f++){
                imageLoader.displayImage(fixedadist.get(f).getAdImgpath(), imgs.get(f),BitmapUtil.normalOptions);
                BannerClickListener fixedListener=new BannerClickListener(getContext(),fixedadist.get(f));
                fixedListener.setFrom("5");
                imgs.get(f).setOnClickListener(fixedListener);
            }
            lastFixedadist=fixedadist;

        }
        //下拉延迟一秒回弹防止跳动
        if(((ClassifyListFragmentHome)mFragments[0]).getmListView()!=null) {
            // If tab 0's list already exists, swiping is unlocked so the indicator can return to
            // tab 0 and its list can scroll to the start.
            mPager.setIsCanScroll(true);
            mIndicator.setCurrentItem(0);
            ((ClassifyListFragmentHome) mFragments[0]).getmListView().smoothScrollToPosition(0);
        }
            // Runs even when tab 0's list was not ready: after 1000 ms swiping is locked again and
            // the pull header is released.
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("NewRecommendFragment","here");
                        if (mPager!=null){
                            mPager.setIsCanScroll(false);
                        }
                    mPtrFrame.refreshComplete();
                }
            }, 1000);
    }
    List<HomeBannerListDto> lastFixedadist;
    //事件总线回调
    public void onEvent(SignEventDto dto) {
        Boolean needShowSignNum = dto.getNeedShowSignNum();
        Log.e("ssssss", needShowSignNum + "");
        if (needShowSignNum) {
            //有数字则显示
            mEntry.setAdapter(mEntryAdapter);
            mEntryAdapter.setIsNotifyGone(true);
            mEntryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void doubleClick(int position) {
        super.doubleClick(position);
        mScrollView.smoothScrollTo(0, 0);
        mPtrFrame.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        });
    }

    /**
     * Handles the home-data result: an empty list hides the discount block and bottom banner;
     * otherwise up to the first six items go to the bottom banner. CONTENT is shown in both cases.
     */
    class RecommendCallback implements BaseCallbackPresenter {
        public RecommendCallback( boolean isCache) {
        }

        @Override
        public boolean callbackResult(Object result, Page page, Status status) {
            mPage = page;
            mDataList = (List<RecommendDto>) result;
            if (mDataList.size() == 0) {
                mZhekou.setVisibility(View.GONE);
                mBottomBanner.setVisibility(View.GONE);
            } else {
                mZhekou.setVisibility(View.VISIBLE);
                mBottomBanner.setVisibility(View.VISIBLE);
                recomList=new ArrayList<>();
                // Takes at most six items: 10 results give 6, 4 results give 4.
                for(int i=0;i<6 && i<mDataList.size();i++){
                    recomList.add(i,mDataList.get(i));
                }
                // The bottom banner is re-set only when the ids differ; its click listener is
                // attached only the first time, and it uses the same canClick gate as the entry
                // grid.
                if(mBottomBanner.getmDatas()!=null){
                    if(!isRecommendListEqual(mBottomBanner.getmDatas(),recomList)){
                        mBottomBanner.setDatas(recomList);
                    }
                }else{
                    mBottomBanner.setDatas(recomList);
                    mBottomBanner.setOnGalleryClickListener(new IRecommendListener() {
                        @Override
                        public void onBannerClick(RecommendDto dto) {
                            if (canClick){
                                ActivityUtil.startMyFindListActivity(getContext());
                                canClick = false;
                            }
                        }
                    });
                }
            }
            mNetView.show(NetStateView.NetState.CONTENT);
            return false;
        }

        @Override
        public void onErrer(int error, String message) {
            // A home-data failure shows the error state, the same as a banner failure.
            mNetView.show(NetStateView.NetState.NETERROR);
        }
    }
    /**
     * Lists count as equal only when both are the same size and each index holds the same
     * positionId, so a reordered list counts as changed; two empty lists count as equal.
     */
    private boolean isListEqual(List<HomeBannerListDto> l1, List<HomeBannerListDto> l2) {
        if (l1.size() == l2.size()) {
            for (int i = 0; i < l2.size(); i++) {
                if (l1.get(i).getPositionId()!= (l2.get(i).getPositionId())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    /**
     * Same check as isListEqual, comparing RecommendDto ids index by index.
     */
    private boolean isRecommendListEqual(List<RecommendDto> l1, List<RecommendDto> l2) {
        if (l1.size() == l2.size()) {
            for (int i = 0; i < l2.size(); i++) {
                if (l1.get(i).getId()!= (l2.get(i).getId())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
