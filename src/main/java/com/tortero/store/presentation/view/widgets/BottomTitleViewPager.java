/*
 * Bottom navigation bar with four fixed tabs above a paged content area. Each tab tap moves the
 * pager to that tab's index. A second tap on any tab within 200 ms also reports a double click
 * with the tapped tab's index. Page changes come back through the indicator's page-change
 * listener, which updates icons and title colors and forwards the position to an
 * OnPageSelectListener. Titles, adapter, listeners and the notify badge are supplied from outside
 * after construction; the constructor builds the layout, tab lists and icon lists, all indexed 0
 * to 3 in the same order.
 */
package com.tortero.store.presentation.view.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.view.home.DoubleClickListener;
import com.tortero.store.presentation.view.widgets.indicator.UnderlinePageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class BottomTitleViewPager extends RelativeLayout implements android.support.v4.view.ViewPager.OnPageChangeListener, View.OnClickListener {
    private LayoutInflater mInflater;
    private View mView;
    private Context mContext;
    private UnderlinePageIndicator mIndicator;
    private CustomViewPager mViewPager;

    private OnPageSelectListener mPageListener;
    private TextView mNotify;

    private RelativeLayout mTab1;
    private RelativeLayout mTab2;
    private RelativeLayout mTab3;
    private RelativeLayout mTab4;
    private List<ImageView> mIcons;
    private List<TextView> mTitleViews;
    private ImageView mTitleImg1;
    private ImageView mTitleImg2;
    private ImageView mTitleImg3;
    private ImageView mTitleImg4;
    private TextView mTitle1;
    private TextView mTitle2;
    private TextView mTitle3;
    private TextView mTitle4;
    /**
     * Static, so titles set on one bar are seen by every instance. It is null until setTitles is
     * called, which keeps getTitleLength at 0.
     */
    private static String[] mTitles;
    private List<Integer> mSelectIcons;//选中的底部Icon
    private List<Integer> mNormalIcons;//未选中的底部Icon

    private DoubleClickListener mDoubleClickListener;

    /**
     * Package-private so that WaitResetTask can clear it from its Timer thread; true means a first
     * tap is waiting for a second.
     */
    boolean waitDouble = false; // 等待第二次单击事件
    private static final int DOUBLE_CLICK_TIME = 200;// 第二次单击事件的时间间隔

    public BottomTitleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
        // Listeners are wired after initView, which must already have found the tabs and the
        // indicator.
        setListener();
    }
    private void setListener(){
        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);
        mTab3.setOnClickListener(this);
        mTab4.setOnClickListener(this);
        mIndicator.setOnPageChangeListener(this);
    }
    private void initView(){
        mView = mInflater.inflate(R.layout.custom_titleviewpager, this);
        mIndicator = (UnderlinePageIndicator) mView.findViewById(R.id.indicator);
        mNotify = (TextView) mView.findViewById(R.id.home_notify);
        mTab1 = (RelativeLayout) mView.findViewById(R.id.ll1);
        mTab2 = (RelativeLayout) mView.findViewById(R.id.ll2);
        mTab3 = (RelativeLayout) mView.findViewById(R.id.ll3);
        mTab4 = (RelativeLayout) mView.findViewById(R.id.ll4);
        mTitleImg1 = (ImageView) mView.findViewById(R.id.vp_img1);
        mTitleImg2 = (ImageView) mView.findViewById(R.id.vp_img2);
        mTitleImg3 = (ImageView) mView.findViewById(R.id.vp_img3);
        mTitleImg4 = (ImageView) mView.findViewById(R.id.vp_img4);
        mTitle1 = (TextView) mView.findViewById(R.id.vp_tv1);
        mTitle2 = (TextView) mView.findViewById(R.id.vp_tv2);
        mTitle3 = (TextView) mView.findViewById(R.id.vp_tv3);
        mTitle4 = (TextView) mView.findViewById(R.id.vp_tv4);
        mTitleViews = new ArrayList<>();
        mTitleViews.add(mTitle1);
        mTitleViews.add(mTitle2);
        mTitleViews.add(mTitle3);
        mTitleViews.add(mTitle4);
        mIcons = new ArrayList<>();
        mIcons.add(mTitleImg1);
        mIcons.add(mTitleImg2);
        mIcons.add(mTitleImg3);
        mIcons.add(mTitleImg4);
		mViewPager = (CustomViewPager) mView.findViewById(R.id.viewpager);
        // Keeps the three pages besides the current one alive, so all four tabs stay in memory
        // while switching.
        mViewPager.setOffscreenPageLimit(3);
		//使用反射设置速率
        try {
            // mScroller is a private field of ViewPager, so it is reached by reflection; if the
            // lookup or the set fails, the exception is printed and the default scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(mViewPager.getContext());
            mField.set(mViewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewPager.setScrollable(false);
        //添加数据
        mSelectIcons = new ArrayList<>();
        // Both icon lists follow tab order 0 to 3 and must match mIcons in length, because
        // changeImg and iconChangeNormal index them together.
        mSelectIcons.add(R.drawable.home_yes);
        mSelectIcons.add(R.drawable.search_yes);
        mSelectIcons.add(R.drawable.fulishe_yes);
        mSelectIcons.add(R.drawable.my_yes);

        mNormalIcons = new ArrayList<>();
        mNormalIcons.add(R.drawable.home_no);
        mNormalIcons.add(R.drawable.search_no);
        mNormalIcons.add(R.drawable.fulishe_no);
        mNormalIcons.add(R.drawable.my_no);
    }

    @Override
    public void onClick(View view) {
        // Stays 0 for an id that is not matched below, so such a click selects the first page.
        int position = 0;
        switch (view.getId()) {
            case R.id.ll1:
                // The first tap opens the window and schedules a reset after DOUBLE_CLICK_TIME on
                // a new Timer. Any tap before the reset counts as a double click for the tapped
                // tab, so mDoubleClickListener must be set by then. The flag is not cleared on a
                // double click. For example, taps on the second tab at 0, 150 and 190 ms report
                // doubleClick(1) twice, and a tap at 250 ms opens a new window.
                if (!waitDouble) {
                    waitDouble = true;
                    Timer timer = new Timer();
                    timer.schedule(new WaitResetTask(this), DOUBLE_CLICK_TIME);
                } else {
                    mDoubleClickListener.doubleClick(0);
                }
                position = 0;
                break;
            case R.id.ll2:
                if (!waitDouble) {
                    waitDouble = true;
                    Timer timer = new Timer();
                    timer.schedule(new WaitResetTask(this), DOUBLE_CLICK_TIME);
                } else {
                    mDoubleClickListener.doubleClick(1);
                }
                position = 1;
                break;
            case R.id.ll3:
                if (!waitDouble) {
                    waitDouble = true;
                    Timer timer = new Timer();
                    timer.schedule(new WaitResetTask(this), DOUBLE_CLICK_TIME);
                } else {
                    mDoubleClickListener.doubleClick(2);
                }
                position = 2;
                break;
            case R.id.ll4:
                if (!waitDouble) {
                    waitDouble = true;
                    Timer timer = new Timer();
                    timer.schedule(new WaitResetTask(this), DOUBLE_CLICK_TIME);
                } else {
                    mDoubleClickListener.doubleClick(3);
                }
                position = 3;
                break;
        }
		// Runs for single and double taps alike; icons and colors are not changed here but in
		// onPageSelected.
		mViewPager.setCurrentItem(position);
    }
    /**
     * Highest position selected so far, starting at 1; onPageSelected only ever raises it.
     */
    private int lastCachePosition = 1;
    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mPageListener != null) {
            mPageListener.onPageSelect(position);
        }
        // For example, selecting 3 and then 0 leaves it at 3.
        if (position >= lastCachePosition) {
            lastCachePosition = position;
        }
        changeImg(position);
        changeTitleColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
    private void changeTitleColor(int position) {
        titleNormalColor();
        // position must be 0 to 3, the range of mTitleViews.
        mTitleViews.get(position).setTextColor(mContext.getResources().getColor(R.color.navigation_click));
    }
    private void titleNormalColor() {
        // Only the first getTitleLength views are reset, so before setTitles no title loses its
        // selected color.
        for (int i = 0; i < getTitleLength(); i++) {
            mTitleViews.get(i).setTextColor(mContext.getResources().getColor(R.color.navigation_text_default));
        }
    }
    private void changeImg(int position) {
        iconChangeNormal();
        mIcons.get(position).setImageResource(mSelectIcons.get(position));
    }
    private void iconChangeNormal() {
        for (int i = 0; i < mIcons.size(); i++) {
            mIcons.get(i).setImageResource(mNormalIcons.get(i));
        }
    }
    public void setTitles(String[] titles) {
        this.mTitles = titles;
        initTitle();
    }
    private int getTitleLength() {
        return null == mTitles ? 0 : mTitles.length;
    }
    private void initTitle() {
        // Titles beyond the fourth have no view, and the switch skips them.
        for (int i = 0; i < getTitleLength(); i++) {
            switch (i) {
                case 0:
                    setTitle(mTitle1, mTitles[i]);
                    break;
                case 1:
                    setTitle(mTitle2, mTitles[i]);
                    break;
                case 2:
                    setTitle(mTitle3, mTitles[i]);
                    break;
                case 3:
                    setTitle(mTitle4, mTitles[i]);
                    break;
            }
        }
    }
    private void setTitle(TextView view, String titles){
        view.setText(titles);
    }
    public void setCurrentItem(int position){
        // Negative positions are clamped to 0, so -2 selects the first tab. There is no upper
        // clamp, so callers must keep the position at 3 or below, because changeImg indexes
        // four-element lists.
        position = position < 0? 0 : position;
        // Icons and colors are set directly because ViewPager does not report a selection when it
        // is already on that position.
        changeImg(position);
        changeTitleColor(position);
        mViewPager.setCurrentItem(position);
    }
	public void setAdapter(PagerAdapter adapter){
        // A null adapter is ignored, and the indicator is bound only after the pager has an
        // adapter.
        if (null !=adapter){
            mViewPager.setAdapter(adapter);
            mIndicator.setViewPager(mViewPager);
        }
	}

    public void setNotifyShow(Boolean notify){
        // The Boolean is unboxed, so passing null throws a NullPointerException.
        if (notify){
            mNotify.setVisibility(VISIBLE);
        }else {
            mNotify.setVisibility(GONE);
        }
    }
    public void setOnPageSelectListener(OnPageSelectListener listener){
        this.mPageListener = listener;
    }
    public interface OnPageSelectListener{
        public void onPageSelect(int position);
    }
    public void setDoubleClickListener(DoubleClickListener listener){
        this.mDoubleClickListener = listener;
    }
}
