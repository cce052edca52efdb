/*
 * Hosts a ViewPager of RecommendDto banners with a row of indicator dots beneath it. setData
 * builds a new BannerViewPagerAdapter, creates one dot per item and starts the pager far from
 * position 0 so the user can swipe both ways. Every page change then lights the dot whose index
 * equals the page position modulo the item count. Click listeners are forwarded to the adapter, so
 * setData must run before setOnBannerClickListener.
 */
package com.tortero.store.presentation.view.widgets.bannerView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.RecommendDto;

import java.util.ArrayList;
import java.util.List;

public class CustomBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Background for the selected dot; mDefaultId is used for all the others.
     */
    private int mFocusId = R.drawable.background_bg1;
    private int mDefaultId = R.drawable.background_bg_gray_round;

    private LayoutInflater mInflater;
    private ViewPager mViewPager;
    private LinearLayout mPointContainer;
    private BannerViewPagerAdapter mAdapter;
    private List<RecommendDto> mDatas;
    private Context mContext;
    private int mCurrentPosition;

    public CustomBannerView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
        setListener();
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
        setListener();
    }

    public CustomBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
        setListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        View view = mInflater.inflate(R.layout.custom_banner_layout, null);
        mViewPager = (ViewPager) view.findViewById(R.id.banner_viewpager);
        mPointContainer = (LinearLayout) view.findViewById(R.id.banner_bottom_point_container);
        addView(view);
    }

    public void setData(List<RecommendDto> datas) {
        if (datas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas = datas;
        }
        // Passes the caller's list as given; the adapter itself turns null into an empty list.
        mAdapter = new BannerViewPagerAdapter(datas,mContext);
        mViewPager.setAdapter(mAdapter);
        // A multiple of the item count, so the start page shows item 0 with thousands of pages on
        // either side; with 4 items it is 12000, and 12000 % 4 = 0.
        mCurrentPosition = mDatas.size() * 3000;
        initPoint();
        changePoint(mCurrentPosition);
        mViewPager.setCurrentItem(mCurrentPosition);
    }

    /**
     * 点 初始化
     */
    private void initPoint() {
        mPointContainer.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView imageView = (ImageView) mInflater.inflate(R.layout.banner_point_layout, null);
            // The tag is the item index that changePoint later looks up with findViewWithTag.
            imageView.setTag(i);
            // Size and margin are raw pixels, not density-scaled values.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.rightMargin = 20;
            mPointContainer.addView(imageView, params);
        }
    }

    public List<RecommendDto> getmDatas() {
        return mDatas;
    }

    /**
     * 广告栏 选中点 改变
     */
    private void changePoint(int position) {
        // Maps the pager position back to an item index; the loop then gives that dot the focus
        // background and every other dot the default.
        int index = position % mDatas.size();
        if (index >= 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                ImageView imageView = (ImageView) mPointContainer.findViewWithTag(i);
                if (i == index) {
                    if (imageView != null) {
                        imageView.setBackgroundResource(mFocusId);
                    }
                } else {
                    if (imageView != null) {
                        imageView.setBackgroundResource(mDefaultId);
                    }

                }
            }
        }
    }

    public void setOnBannerClickListener(IRecommendListener switchListener) {
        mAdapter.setOnBannerClickListener(switchListener);
    }


    private void setListener() {
        // Registers this view so onPageSelected keeps the dots in step with swipes.
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {


    }

    @Override
    public void onPageSelected(int arg0) {
        //设置选中时点的背景
        changePoint(arg0);
    }
}
