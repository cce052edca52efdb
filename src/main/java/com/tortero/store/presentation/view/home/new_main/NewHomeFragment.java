/*
 * Hosts the home screen's tabbed pager: it inflates a themed layout, wires a TabPageIndicator to a
 * ViewPager backed by NewPagerAdapter on the child fragment manager, and passes page selections on
 * to the selected page. The header bar's sign-in area is shown and bound to the sign activity
 * whenever this page is selected. On a double click it jumps to page 0 and restarts the banner
 * load on the list view and presenter that LblmApplication holds. A screen listener started in
 * onCreate and stopped in onDestroy records screen-off events, so the next onResume can skip the
 * user lookup.
 */
package com.tortero.store.presentation.view.home.new_main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ScreenListener;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.home.HomeDiscoverPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.NewPagerAdapter;
import com.tortero.store.presentation.view.home.HomeFragmentActivity;
import com.tortero.store.presentation.view.home.IFragmentCallback;
import com.tortero.store.presentation.view.widgets.indicator.TabPageIndicator;
import com.tortero.store.presentation.view.widgets.pullRefresh.LongHeadResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class NewHomeFragment extends BaseFragment {
    /**
     * Public static key; nothing in this class reads it.
     */
    public static String SIGNDAY = "signday";
    NewPagerAdapter mAdapter;
    private ViewPager main_pager;
    private View view;
    private View view2;
    private View mView;
    private TabPageIndicator main_indicator;
    private ImageButton mBarImage;
    private TextView tipsTextview;
    /**
     * 箭头动画
     */
    private ImageView arrowImageView;
    private LayoutInflater mInflater;
    private LinearLayout mHeadViewLinearLayout;
    private RelativeLayout shopping_cart_layout;
    private LblmApplication application;
    /**
     * Set to true by the screen-off callback and cleared at the end of every onResume, so it only
     * covers the time between a screen-off and the next resume.
     */
    Boolean isScreen = false;
    /**
     * Built when the fragment object is created, so the LblmApplication instance must already be
     * available at that point.
     */
    ScreenListener screenListener = new ScreenListener(LblmApplication.getApplication().getApplicationContext());
    private User user;
    private Boolean consp = false;
    private int commentMsgNum = 0;
    private int praiseMsgNum = 0;
    private int sysMsgNum = 0;

    public void setCallback(IFragmentCallback callback) {
        mCallback = callback;
    }

    public void setFragmentMenager(HomeFragmentActivity homeFragmentActivity) {
        mFragment = homeFragmentActivity;

    }

    private HomeFragmentActivity mFragment;
    private IFragmentCallback mCallback;

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts the screen listener here; onDestroy unregisters it.
        screenOnoff();
        getChildFragmentManager();
    }

    public void screenOnoff(){
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                isScreen = true;
            }

            @Override
            public void onUserPresent() {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through an inflater cloned with the StyledIndicators theme, so views in the
        // layout, such as the tab indicator, get that style. setListener must run after initView,
        // because it uses the indicator that initView finds.
        mView = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.StyledIndicators)).inflate(getLayoutId(), container, false);
        initView();
        setListener();
        initData();
        return mView;
    }



    @Override
    public void initView() {
        application = (LblmApplication) getActivity().getApplication();
        shopping_cart_layout = (RelativeLayout) mView.findViewById(R.id.shopping_cart_layout);
        shopping_cart_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startSignActivity(getActivity());
            }
        });
        // Reads the initial tab from the "location" argument and falls back to 0 when there are no
        // arguments.
        int locationPara = getArguments() != null ? getArguments().getInt("location") : 0;
        if (getArguments() != null) {
            getArguments().getInt("mtype");
        }
        main_pager = (ViewPager) mView.findViewById(R.id.main_pager);
        main_indicator = (TabPageIndicator) mView.findViewById(R.id.tabindicator);
        // Child pages live in the child fragment manager, which ties their lifecycle to this
        // fragment rather than to the activity.
        mAdapter = new NewPagerAdapter(getChildFragmentManager());
        main_pager.setAdapter(mAdapter);
        main_indicator.setViewPager(main_pager);
        //设置缓存的视图数量
        main_pager.setOffscreenPageLimit(1);
        main_pager.setCurrentItem(locationPara);

    }

    @Override
    public void initData() {


    }

    @Override
    public void setListener() {
        // The listener goes on the indicator, not the pager, because the indicator itself listens
        // to the pager and passes page events on.
        main_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Calls onPageSelect on the adapter's item at the newly selected index, so each
                // tab can refresh its own part of the header.
                mAdapter.getItem(i).onPageSelect(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Goes through the indicator, which moves the pager and the tab highlight together;
     * setHomeType sets the pager directly.
     */
    public void setCurrentItem(int index) {
        main_indicator.setCurrentItem(index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_main_fragment;
    }

    @Override
    public void onPageSelect(final int position) {
        // Hides the function and search buttons and the word label, then shows the bar button, the
        // clickable cart area and the count text.
        super.onPageSelect(position);
        view2 = mView;
        view2.findViewById(R.id.function_btnl).setVisibility(View.GONE);
        view2.findViewById(R.id.function_btnl_search).setVisibility(View.GONE);
        mBarImage = (ImageButton) view2.findViewById(R.id.shopping_bar_btn);
        mBarImage.setVisibility(View.VISIBLE);

        view2.findViewById(R.id.shopping_cart_layout).setVisibility(View.VISIBLE);
        view2.findViewById(R.id.shopping_cart_layout).setClickable(true);
        final TextView msg_num = (TextView) view2.findViewById(R.id.shopping_bar_text);
        msg_num.setVisibility(View.VISIBLE);
        TextView tvWord = (TextView) view2.findViewById(R.id.word);
        tvWord.setVisibility(View.GONE);

        // The badge joins the application's title and sign count with a plus sign, for example
        // title "Sign" and count 3 give "Sign+3".
        msg_num.setText(application.getTitle() + "+" + application.getSignNum());
        shopping_cart_layout = (RelativeLayout) view2.findViewById(R.id.shopping_cart_layout);
        shopping_cart_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startSignActivity(getActivity());
            }
        });

    }

    @Override
    public void doubleClick(int position) {
        super.doubleClick(position);
        // Acts only while the application's refresh flag is set; the flag is cleared further down,
        // so repeated double clicks add no more headers until something sets it again.
        if (application.getIsRefresh()) {
            main_pager.setCurrentItem(0);
            LongHeadResultsListView mListView = application.getmListViewLong();
            HomeDiscoverPresenter mPresenter = application.getmHomePresenter();
            if (mListView != null) {
                // Sets stack-from-bottom and then clears it, so the flag changes at least once and
                // ends up false.
                if (!mListView.isStackFromBottom()) {
                    mListView.setStackFromBottom(true);
                }
                mListView.setStackFromBottom(false);
                mInflater = LayoutInflater.from(getContext());
                // Builds a new pull-to-refresh header with its arrow hidden and loading text, and
                // adds it to the list view shared through the application.
                mHeadViewLinearLayout = (LinearLayout) mInflater.inflate(R.layout.mzw_resultslistview_head, null);
                //---说明是headView---
                tipsTextview = (TextView) mHeadViewLinearLayout.findViewById(R.id.head_tipsTextView);
                arrowImageView = (ImageView) mHeadViewLinearLayout.findViewById(R.id.head_arrowImageView);
                arrowImageView.setVisibility(View.GONE);
                tipsTextview.setText(getContext().getString(R.string.state_loading_str));
                if (null != mHeadViewLinearLayout && arrowImageView.getVisibility() == View.GONE) {
                    mListView.addHeaderView(mHeadViewLinearLayout);
                }
                // Clears the flag before starting the banner request and stores the new header in
                // the application, where other code using it can reach it.
                application.setIsRefresh(false);
                mPresenter.startBannerData();
                application.setmHeadViewLinearLayout(mHeadViewLinearLayout);
            }
        }
    }

    public void setHomeType(int type) {
        main_pager.setCurrentItem(type);
    }
    public void showMessage(){




    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(NewHaitaoFragment.class.getName());

        // After a screen-off, the resume that follows skips reloading the current user; any other
        // resume fetches the user and calls showMessage when someone is logged in.
        if (!isScreen) {
            user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
            if (user!=null){
                showMessage();
            }

        }
        isScreen = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(NewHaitaoFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the listener started by screenOnoff in onCreate.
        screenListener.unregisterListener();
    }
}
