/*
 * Shows HomeBannerListDto banners in a pager that advances by itself, with a title line and
 * indicator dots. setData installs a RotationBannerViewPagerAdapter and starts at a large multiple
 * of the item count. For more than one item it also starts a Handler loop: each TIMERLOOPER
 * message moves one page forward and posts the next after scrollTime. Touching the pager,
 * detaching from the window or calling setData again removes the pending message, while releasing
 * the touch or reattaching posts it again. onPageSelected copies the pager position into
 * mCurrentPosition and refreshes the title and dots, so the loop continues from wherever the user
 * swiped.
 */
package com.tortero.store.presentation.view.widgets.bannerView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.HomeBannerListDto;
import com.tortero.store.presentation.view.widgets.BannerViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CustomRotationBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    /**
     * Default delay between automatic page moves, in milliseconds; the constructor copies it into
     * scrollTime.
     */
    private final long DELAYTIME = 5000L; // 延迟时间
    /**
     * Repeat period used only by the Timer-based startTimer, not by the Handler loop.
     */
    private final long PERIODTIME = 7000L; // 周期时间
    public static final int TIMERLOOPER = 1;
    int current;
    BannerViewPager mViewPager;
    private LayoutInflater mInflater;
    private LinearLayout mPointContainer;

    private RotationBannerViewPagerAdapter mAdapter;
    private List<HomeBannerListDto> mDatas;
    private Context mContext;
    int mCurrentPosition;
    private Timer mTimer;
    private MTimerTask mTimerTask;
    private int mFocusId = R.drawable.background_bg1;
    private int mDefaultId = R.drawable.background_bg_gray_round;
    /**
     * Cleared while a finger is down or moving; both advance paths skip the page move while it is
     * false.
     */
    private boolean mIsContinue = true;

    private View mView;
    private TextView mBannerTitleView;

    public CustomRotationBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        scrollTime = DELAYTIME;
        initView();
        setListener();
        initData();
    }

    private void initData() {
        mTimer = new Timer();
        mTimerTask = new MTimerTask();
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setOnTouchListener(this);

    }

    private void initView() {
        mView = mInflater.inflate(R.layout.banner_layout, null);
        mViewPager = (BannerViewPager) mView.findViewById(R.id.banner_viewpager);
        mViewPager.setOffscreenPageLimit(1);
        mBannerTitleView = (TextView) mView.findViewById(R.id.banner_bottom_title);
        mPointContainer = (LinearLayout) mView.findViewById(R.id.banner_bottom_point_container);
        addView(mView);
    }

    public void setData(List<HomeBannerListDto> datas) {
        if (datas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas = datas;
        }
        mAdapter = new RotationBannerViewPagerAdapter(mDatas, mContext);
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Item 0 sits at a multiple of the count; with 5 items the pager starts at page 15000.
        mCurrentPosition = mDatas.size() * 3000;
        setTitle(mCurrentPosition);

        // A single item or none gets no dots, no auto-advance and no swiping; it stays on pager item 0.
        if (mDatas.size() > 1) {
            initPoint();
            changePoint(mCurrentPosition);
            // Removing any pending message before posting means repeated setData calls never stack
            // a second loop.
            endTimer2();
            startTimer2();
            mViewPager.setCurrentItem(mCurrentPosition);
            mViewPager.setScanScroll(true);
        } else {
            endTimer2();
            mPointContainer.removeAllViews();
            mViewPager.setScanScroll(false);
        }
    }

    /**
     * Delay in milliseconds before each automatic advance; setTime affects messages posted after
     * the call.
     */
    private long scrollTime;

    public void setTime(long time) {
        scrollTime = time;
    }

    private void setTitle(int currentPosition) {
        // Guards the modulo below, which would otherwise divide by zero for an empty list.
        if (mDatas.isEmpty()) {
            mBannerTitleView.setText("");
            return;
        }
        int position = currentPosition % mDatas.size();
        if (position >= 0) {
            mBannerTitleView.setText(mDatas.get(position).getAdName()); // 设置标题
        }
    }

    public List<HomeBannerListDto> getmDatas() {
        return mDatas;
    }

    public void setOnBannerClickListener(IRecommendBannerListener switchListener) {
        mAdapter.setOnBannerClickListener(switchListener);
    }

    /**
     * Timer-thread variant of timerOperate. It hands the page change to mHander because the pager
     * must be changed on the UI thread.
     */
    class MTimerTask extends TimerTask {
        @Override
        public void run() {
            if (mIsContinue) {
                if (mCurrentPosition == Integer.MAX_VALUE) {
                    mCurrentPosition = mDatas.size() * 3000 - 1;
                }
                mHander.post(new Runnable() {

                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(++mCurrentPosition);
                    }
                });

            }
        }
    }

    /**
     * 开始 滚动
     */
    private void startTimer() {
        // Cancels and drops any existing Timer first. A cancelled java.util.Timer cannot take new
        // tasks, so a fresh Timer and task are built below.
        endTimer();
        if (mTimer == null) {
            mTimer = new Timer();
            mTimerTask = new MTimerTask();
        }
        mTimer.schedule(mTimerTask, scrollTime, PERIODTIME);
    }

    /**
     * Created without a Looper, so it runs on the looper of the thread that builds the view. The
     * TIMERLOOPER case advances one page and then re-posts itself, which forms the loop.
     */
    Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case TIMERLOOPER:
                timerOperate();
                startTimer2();
                break;

            default:
                break;
            }
        }
    };

    final void startTimer2() {
        mHander.sendEmptyMessageDelayed(TIMERLOOPER, scrollTime);
    }

    final void timerOperate() {
        if (mIsContinue) {
            // Near the end of the int range, the position jumps back to one before a multiple of
            // the count so the increment lands on item 0; with 5 items it becomes 14999 and then
            // 15000.
            if (mCurrentPosition == Integer.MAX_VALUE) {
                mCurrentPosition = mDatas.size() * 3000 - 1;
            }
            mViewPager.setCurrentItem(++mCurrentPosition);
        }
    }

    private void endTimer2() {
        mHander.removeMessages(TIMERLOOPER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Mirrors setData: the loop restarts only for a multi-item banner, and the old message is
        // removed first.
        if (mDatas != null && mDatas.size() > 1) {
            endTimer2();
            startTimer2();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no pending message keeps advancing a detached view.
        endTimer2();
        super.onDetachedFromWindow();
    }

    private void endTimer() {
        releaseSource();
    }

    private void initPoint() {
        mPointContainer.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView imageView = (ImageView) mInflater.inflate(R.layout.banner_point_layout, null);
            imageView.setTag(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.rightMargin = 20;
            mPointContainer.addView(imageView, params);
        }
    }

    /**
     * 广告栏 选中点 改变
     */
    private void changePoint(int position) {
        // Same mapping as setTitle: the selected dot is position modulo the count, and dots are
        // found by the index tags set in initPoint.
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

    /**
     * 设置点的资源
     */
    public void setPointBackground(int focus, int def) {
        // Takes effect on the next changePoint call; dots already drawn keep their backgrounds
        // until then.
        mFocusId = focus;
        mDefaultId = def;
    }

    /**
     * 释放资源
     */
    public void releaseSource() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTimerTask = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the loop's position in step with manual swipes, so the next automatic move
        // continues from the page now shown.
        mCurrentPosition = arg0;
        changePoint(mCurrentPosition);
        setTitle(mCurrentPosition);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move stop the loop and block advancing; up or cancel resumes after a full scrollTime.
        // Returning false leaves the event to the pager, so swiping still works.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mIsContinue = false;
            endTimer2();
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            mIsContinue = true;
            startTimer2();
            break;

        case MotionEvent.ACTION_MOVE:
            mIsContinue = false;
            endTimer2();
            break;
        }
        return false;
    }
}
