/*
 * Hosts four child page fragments in a bottom-tabbed view pager, and shows a promotional popup and
 * a first-run guide image over them. initView builds or reuses the pages and wires them to the
 * activity and callback passed in earlier through setFragment and setCallback. It also picks the
 * start page from the arguments and requests message counts for the tab badge. initData needs the
 * context and mtype that initView sets; it requests the current activity ad, and its callback uses
 * counters kept in preferences to decide whether to fade the popup in. Badge updates also arrive
 * through EventBus between onCreate and onDestroy.
 */
package com.tortero.store.presentation.view.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.BlackActivity;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.HomeActivityDto;
import com.tortero.store.presentation.model.dto.MessageDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.home.HomeActivityPresenter;
import com.tortero.store.presentation.presenter.splash.MessagePresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.IndexFragementAdapter;
import com.tortero.store.presentation.view.home.HomeFragmentActivity;
import com.tortero.store.presentation.view.home.IFragmentCallback;
import com.tortero.store.presentation.view.home.new_main.NewHomeFragment;
import com.tortero.store.presentation.view.home.new_main.NewRecommendFragment;
import com.tortero.store.presentation.view.integral.IntegralStoreFragment;
import com.tortero.store.presentation.view.personcenter.PersonCenterFragment;
import com.tortero.store.presentation.view.search.SearchFragmentHome;
import com.tortero.store.presentation.view.widgets.BottomTitleViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.List;

@SuppressLint("ValidFragment")
public class MainFragment extends BaseFragment{
    public static int HPREMIND = 100;
    /**
     * Sent as the string "10" in the last argument of every detail-screen launch from the popup.
     */
    public static final int MAIN_TYPE = 10;
    private HomeFragmentActivity mFragment;
    private IFragmentCallback mCallback;
    private NewRecommendFragment mHomeFragment;
    private SearchFragmentHome mSearchFragmentHome;
    private IntegralStoreFragment mIntegralStoreFragment;
    PersonCenterFragment mPersonCenterFragment;
    BottomTitleViewPager mVp;
    private String[] mTitles;
    private IndexFragementAdapter mFragementAdapter;
    Fragment[] mFragments;
    ImageView mGuide;
    ImageView home_ad,home_ad_close,home_ad_img,home_ad_img1;
    ImageView home_ad_bg;
    ImageView content_img;
    TextView content_title2,textview,content_price;
    RelativeLayout home_rl,content_bar;
    Context mContext;
    /**
     * Read from the "mtype" argument in initView; the values 1 and BlackActivity.BLACK make
     * initData skip the ad request.
     */
    private int mtype;
    Handler mHandler = new Handler();
    ImageLoader imageLoader = ImageLoader.getInstance();
    int mSysNum;
    int mComNum;
    int mPriNum;
    /**
     * Badge flag from the latest message response; it stays false until that request returns.
     */
    Boolean isConsp = false;
    private MessagePresenter messagePresenter;
    /**
     * First-run flag loaded from the "startnum" preference; only the value 1 shows the guide
     * image.
     */
    private int start=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy, so keep the two calls in matching lifecycle
        // methods.
        EventBus.getDefault().register(this);
    }

    public void setFragment(HomeFragmentActivity fragment) {
        mFragment = fragment;
    }

    public void setCallback(IFragmentCallback callback) {
        mCallback = callback;
    }

    /**
     * Both setters ignore classifyType and only switch the page. mVp is assigned in initView, so
     * calling either one earlier throws a NullPointerException.
     */
    public void setHomeType(int homeType, int classifyType) {
        mVp.setCurrentItem(homeType);
    }

    public void setClassifyType(int homeTeb, int classifyType) {
        mVp.setCurrentItem(homeTeb);
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the support Fragment's private child-manager field by reflection, so the detached
        // instance no longer references its old child manager. If the field is absent or
        // inaccessible in the library in use, detaching throws a RuntimeException.
        try {
            Field childFragmentManager =
                    Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void initView() {
        mGuide = (ImageView) findViewById(R.id.guide);
        home_ad  = (ImageView) findViewById(R.id.home_ad);
        home_ad_close  = (ImageView) findViewById(R.id.home_ad_close);
        home_ad_img = (ImageView) findViewById(R.id.home_ad_img);
        home_ad_img1 = (ImageView) findViewById(R.id.home_ad_img1);
        home_ad_bg  = (ImageView) findViewById(R.id.imageview);
        content_img = (ImageView) findViewById(R.id.content_img);
        content_title2  = (TextView) findViewById(R.id.content_title2);
        textview  = (TextView) findViewById(R.id.textview);
        content_price= (TextView) findViewById(R.id.content_price);
        home_rl = (RelativeLayout) findViewById(R.id.home_rl);
        content_bar= (RelativeLayout) findViewById(R.id.content_bar);
        mContext = getActivity();
        // After recreation the child manager may already hold the pages. Each page found by type
        // is reused and any missing one is created fresh; a null or empty list creates all four.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.getFragments()!= null && fragmentManager.getFragments().size() > 0) {
            for (int i=0;i<fragmentManager.getFragments().size();i++) {
                if(fragmentManager.getFragments().get(i) instanceof NewHomeFragment){
                    mHomeFragment = (NewRecommendFragment) fragmentManager.getFragments().get(i);
                }else if(fragmentManager.getFragments().get(i) instanceof SearchFragmentHome){
                    mSearchFragmentHome = (SearchFragmentHome) fragmentManager.getFragments().get(i);
                }else if(fragmentManager.getFragments().get(i) instanceof IntegralStoreFragment){
                    mIntegralStoreFragment = (IntegralStoreFragment) fragmentManager.getFragments().get(i);
                }
                else if(fragmentManager.getFragments().get(i) instanceof PersonCenterFragment){
                    mPersonCenterFragment  = (PersonCenterFragment) fragmentManager.getFragments().get(i);
                }
            }
            if(mHomeFragment== null){
                mHomeFragment  = new NewRecommendFragment();
            }
            if(mSearchFragmentHome== null){
                mSearchFragmentHome  = new SearchFragmentHome();
            }
            if(mIntegralStoreFragment== null){
                mIntegralStoreFragment  = new IntegralStoreFragment();
            }
            if(mPersonCenterFragment== null){
                mPersonCenterFragment  = new PersonCenterFragment();
            }
        } else {
            mHomeFragment  = new NewRecommendFragment();
            mSearchFragmentHome  = new SearchFragmentHome();
            mIntegralStoreFragment = new IntegralStoreFragment();
            mPersonCenterFragment = new PersonCenterFragment();
        }
        // Every page receives the activity given to setFragment, and only the home page receives
        // the callback. Both setters must therefore run before initView, or the pages are given
        // null.
        mHomeFragment.setFragmentMenager(mFragment);
        mHomeFragment.setCallback(mCallback);
        mSearchFragmentHome.setFragmentMenager(mFragment);
        mIntegralStoreFragment.setFragmentMenager(mFragment);
        mPersonCenterFragment.setFragmentMenager(mFragment);

        // Array order fixes the page indices: 0 is NewRecommendFragment, 1 SearchFragmentHome, 2
        // IntegralStoreFragment and 3 PersonCenterFragment. The titles below and the page-select
        // and double-click forwarding use the same indices.
        mFragments = new BaseFragment[]{
                mHomeFragment,
                mSearchFragmentHome,
                mIntegralStoreFragment,
                mPersonCenterFragment};
        Resources resources = mContext.getResources();
        mTitles = new String[]{resources.getString(R.string.home_teb_1),
                resources.getString(R.string.home_teb_2),
                resources.getString(R.string.home_teb_3),
                resources.getString(R.string.home_teb_4)};
        mFragementAdapter = new IndexFragementAdapter(fragmentManager, mFragments);
        mVp = (BottomTitleViewPager) findViewById(R.id.mainviewpager);
        mVp.setTitles(mTitles);
        mVp.setAdapter(mFragementAdapter);
        mVp.setOnPageSelectListener(mSelectListener);
        mVp.setDoubleClickListener(this);

        // Bundle.getInt returns 0 for absent keys. Without arguments the pager therefore opens on
        // page 0, and mtype stays 0, which lets initData request the ad.
        int position = 0;
        int num = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position");
            num = arguments.getInt("location");
            mtype = arguments.getInt("mtype");
        }
        mVp.setCurrentItem(position);
        // Runs on every initView, so each rebuild of the view issues a new message request.
        requestMessage();
        //新手引导
        start = PreferencesUtils.loadPrefInt(getContext(),"startnum",0);
        // The guide appears only when the stored value is exactly 1, including the default 0 case
        // being skipped. A tap hides it again for this view.
        if(start == 1){
            mGuide.setVisibility(View.VISIBLE);
            mGuide.setImageResource(R.drawable.guide_one);
            mGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mGuide.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Forwards the selected index to the page at the same index in mFragments; pages that are not
     * a BaseFragment are skipped.
     */
    BottomTitleViewPager.OnPageSelectListener mSelectListener = new BottomTitleViewPager.OnPageSelectListener() {
        @Override
        public void onPageSelect(int position) {
            Fragment fragment = mFragments[position];
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onPageSelect(position);
            }
        }
    };

    @Override
    public void doubleClick(int position) {
        super.doubleClick(position);
        Fragment fragment = mFragments[position];
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).doubleClick(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing: onPageStart here and onPageEnd in onPause use the same class
        // name, so each visible span is recorded as one page.
        MobclickAgent.onPageStart(MainFragment.class.getName());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MainFragment.class.getName());
    }

    @Override
    public void setListener() {

    }

    HomeActivityDto dto;
    @Override
    public void loadData() {

    }
    private User user;
    @Override
    public void initData() {
        // When the ad is wanted, a logged-in user with a non-empty id requests ads for that id. A
        // null user or an empty id falls back to the request without an id.
        if (mtype != 1 && mtype != BlackActivity.BLACK) {
            user = AccountManager.getInstance(LblmApplication.getApplication()).getUser(); // 获取用户信息
            mHomeActivityPresenter = new HomeActivityPresenter(mContext,activityCallback);
            if(user!= null && !"".equals(user.getId())){
                mHomeActivityPresenter.startData(user.getId());
            }else {
                mHomeActivityPresenter.startData();
            }
        }
    }

    private HomeActivityPresenter mHomeActivityPresenter;

    BaseCallbackPresenter activityCallback = new BaseCallbackPresenter() {
        // Fields of the current ad, overwritten on every callback and used for the show-counter
        // check.
        private int id;
        private int type;
        private int limitNum;

        @Override
        public void onErrer(int errerCode, String msg) {

        }

        @Override
        public boolean callbackResult(Object result, Page page, Status status) {
            // The result is cast without checks, so the presenter must deliver a non-null List of
            // HomeActivityDto; only the first element is used.
            final List<HomeActivityDto> dtos = (List<HomeActivityDto>) result;
            // An empty list resets the stored show counter to 0 and hides the popup.
            if (dtos.size() == 0) {
                PreferencesUtils.savePrefInt(mContext, "counter", 0);
                home_rl.setVisibility(View.GONE);
            } else {
                    dto = dtos.get(0);
                    id = dto.getId();
                    type = dto.getType();
                    limitNum = dto.getLimitNum();
                    // The previous id and type are read before the new ones are saved, because the
                    // comparison below needs the old ad.
                    int oldId = PreferencesUtils.loadPrefInt(mContext, "id", 0);
                    int oldType = PreferencesUtils.loadPrefInt(mContext, "type", 0);
                    int counter = PreferencesUtils.loadPrefInt(mContext, "counter", 0);
                    PreferencesUtils.savePrefInt(mContext, "id", id);
                    PreferencesUtils.savePrefInt(mContext, "type", type);
                    // A first run (stored id and type both 0) or the same ad as last time
                    // increments the stored counter. A different id or type stores 0 but uses 1
                    // for this check, so the next call with that ad also counts as 1.
                    if ((oldId == 0 && oldType == 0) || (oldId == id && oldType == type)) {
                        counter++;
                        // 保存计数器
                        PreferencesUtils.savePrefInt(mContext, "counter", counter);
                    } else {
                        PreferencesUtils.savePrefInt(mContext, "counter", 0);
                        counter = 1;
                    }
                // With limitNum 3 and the same ad each time, counters 1, 2 and 3 show the popup,
                // and the fourth call hides it because 4 > 3. A limitNum of 0 never shows it.
                if(counter<=limitNum){
                // Waits 500 ms, then makes the overlay visible and fades it in over another 500 ms
                // through showAd.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        home_rl.setVisibility(View.VISIBLE);
                        showAd(home_rl);
                        // actType 1 shows a card with the picture, title, optional brand logo and
                        // price bar. A null or empty logo URL hides the logo view.
                        if(dto.getActType()==1){
                            home_ad_img.setVisibility(View.GONE);
                            home_ad_img1.setVisibility(View.VISIBLE);
                            content_bar.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(dto.getPicUrl(),home_ad_img1);
                            content_title2.setText(dto.getTitle());
                            if (!(dto.getBrandLogo()==null) && !("".equals(dto.getBrandLogo()))) {
                                imageLoader.displayImage(dto.getBrandLogo(), content_img,
                                        BitmapUtil.normalOptions);
                            }else {
                                content_img.setVisibility(View.GONE);
                            }
                            // The price and its label are hidden when the price text is empty or
                            // the ad has no address; otherwise the price is shown with a ¥ prefix.
                            if(("").equals(String.valueOf(dto.getPrice()))||(!dto.getHasAddress())){
                                content_price.setVisibility(View.GONE);
                                textview.setVisibility(View.GONE);
                            }else {
                                content_title2.setText(dto.getTitle());
                                String price  = "¥"+dto.getPrice();
                                content_price.setText(price);
                            }
                        }else  if(dto.getActType()==2){
                            home_ad_bg.setVisibility(View.GONE);
                            home_ad_img.setPadding(30,170,30,170);
                            home_ad_img.setVisibility(View.VISIBLE);
                            imageLoader.displayImage(dto.getPicUrl(),home_ad_img);
                        }
                        // Listeners are attached only after dto has been assigned, so the click
                        // handler always has an ad to read.
                        home_ad.setOnClickListener(mOnClickListener);
                        home_ad_close.setOnClickListener(mOnClickListener);
                        home_ad_img.setOnClickListener(mOnClickListener);
                        home_ad_img1.setOnClickListener(mOnClickListener);
                        content_bar.setOnClickListener(mOnClickListener);
                    }
                },500);
                }else {
                    home_rl.setVisibility(View.GONE);
                }
            }
            return false;
        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The close button and the background tap both disable further clicks on the two
            // controls and hide the overlay without navigating.
            switch (v.getId()) {
                case R.id.home_ad_close:
                    home_ad_close.setClickable(false);
                    home_ad.setClickable(false);
                    home_rl.setVisibility(View.GONE);
                    break;
                case R.id.home_ad:
                    home_ad.setClickable(false);
                    home_ad_close.setClickable(false);
                    home_rl.setVisibility(View.GONE);
                    break;
                // Taps on either picture or on the content bar open the detail screen for the ad's
                // url and page title, passing "0" and MAIN_TYPE as strings, then hide the overlay.
                case R.id.home_ad_img:
                    ActivityUtil.startOtherDetailActivity(mContext,dto.getUrl(),dto.getPageTitle(),"0",MAIN_TYPE+"");
                    home_rl.setVisibility(View.GONE);
                    break;
                case R.id.home_ad_img1:
                    ActivityUtil.startOtherDetailActivity(mContext,dto.getUrl(),dto.getPageTitle(),"0",MAIN_TYPE+"");
                    home_rl.setVisibility(View.GONE);
                    break;
                case R.id.content_bar:
                    ActivityUtil.startOtherDetailActivity(mContext,dto.getUrl(),dto.getPageTitle(),"0",MAIN_TYPE+"");
                    home_rl.setVisibility(View.GONE);
                    break;
            }


        }
    };
    interface ShoppingCartCallback{
        public void callback();
    }
    public void requestMessage(){
        messagePresenter = new MessagePresenter(new BaseCallbackPresenter() {
            @Override
            public void onErrer(int errerCode, String msg) {

            }

            @Override
            public boolean callbackResult(Object result, Page page, Status status) {
                // A null result changes nothing. Otherwise the badge follows isConsp, and the
                // person-center page gets the three counts only when their sum is non-zero, so
                // zero counts leave its previous numbers in place.
                if(result!=null){
                    MessageDto dto = (MessageDto) result;
                    isConsp = dto.getIsConsp();
                    mSysNum = dto.getSysMsgNum();
                    mComNum = dto.getCommentMsgNum();
                    mPriNum = dto.getPraiseMsgNum();
                    mVp.setNotifyShow(isConsp);

                    if((mSysNum+mComNum+mPriNum)==0){

                    }else {
                        mPersonCenterFragment.setNotifyNum(mSysNum,mComNum,mPriNum);
                    }
                }
                return false;
            }
        });
        messagePresenter.startData();
    }
    /**
     * Fades the given view from fully transparent to opaque over 500 ms; visibility must already
     * be set by the caller.
     */
    final void showAd(RelativeLayout v) {
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0f,
                1.0f);
        localAlphaAnimation.setDuration(500L);
        v.startAnimation(localAlphaAnimation);
    }
    /**
     * EventBus delivers posted MessageDto events here by the method name onEvent. The badge is
     * only ever cleared here, when all three counts sum to 0; it is never turned on.
     */
    public void onEvent(MessageDto dto){
        if((dto.getSysMsgNum()+dto.getCommentMsgNum()+dto.getPraiseMsgNum())==0){
            mVp.setNotifyShow(false);
        }

    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        // Layout that initView's findViewById lookups, including the pager and the popup views,
        // resolve against.
        return R.layout.activity_main;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
