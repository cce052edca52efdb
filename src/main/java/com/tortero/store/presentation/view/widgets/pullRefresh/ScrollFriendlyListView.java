/*
 * Extends ListView with a pull-down header for refreshing, automatic load-more as the user scrolls
 * toward the end, a switchable footer, and touch sharing with an enclosing ScrollView. The view
 * registers itself as its own scroll listener and forwards each scroll event to an outside
 * listener. onScroll decides when to call OnRefreshListener.onUpload, while onTouchEvent moves
 * mState between pull states and calls onRefresh on release. The header is hidden by a negative
 * top padding equal to its measured height and shown again by zero padding.
 * setAdapter(BaseAdapter, Context) must run before the footer methods, since it inflates the
 * footer and puts the header into the DONE state that enables pulling. A flag read from the
 * application object decides whether the list or the parent ScrollView takes a move.
 */
package com.tortero.store.presentation.view.widgets.pullRefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;

import java.lang.reflect.Field;

/**
 * 此控件处理下拉刷新和滑动到底部时加载更多的事件，并可嵌套在ScrollView中使用
 */
public class ScrollFriendlyListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Chooses which application flag gates touch handling: isScrollToBottom when true,
     * isScrollToBottomOther otherwise.
     */
    private boolean isFromHome;
    /**
     * Remaining items below the visible window under which onScroll asks for more; kept between 1
     * and pagesize - 1 and reset to pagesize / 2 otherwise.
     */
    private int when2LoadNext;
    /**
     * True while the last scroll moved the visible window further down than before; load-more only
     * fires then.
     */
    private boolean isUp;
    /**
     * Furthest end position seen so far (first visible plus visible count); it only grows until
     * daoClear resets it.
     */
    private int pageLastIndex;
    /**
     * Footer states; the values match the switch cases of the two setFooterView overloads, and
     * FOOTER_BUTTON is handled only by the three-argument one.
     */
    public static final int FOOTER_SHOW = 0;
    public static final int FOOTER_NOT_SHOW = 1;
    public static final int FOOTER_NOT_DATA = 2;
    public static final int FOOTER_BUTTON = 3;
    /**
     * Items per page; with the default 12 the load-more threshold becomes 6.
     */
    private int pagesize = 12;
    private AbsListView.OnScrollListener mSpeed;
    private BaseAdapter mAdapter;
    private Context mContext;
    private RotateAnimation mAnimation;
    private RotateAnimation mReverseAnimation;
    private LblmApplication mApp;
    private int maxHeight;

    public void setIsFromHome(boolean isFromHome) {
        this.isFromHome = isFromHome;
    }

    private ScrollView parentScrollView;

    private boolean mIsRefreshableNohead = true;
    // for bootom more
    private Button mItemClick;
    private TextView mResultListViewMoreTextView;

    private Boolean mRepeate = true;

    // for pagedown loading begin
    private View mView;
    private RelativeLayout mItemLoadingLayout;
    private View mLayout;
    private TextView mText; // 显示加载更多的字符
    /**
     * Last state set by the one-argument setFooterView (0, 1 or 2); the button overload leaves it
     * unchanged.
     */
    private int footType;
    // for pagedown loading end

    public GetMoreDataListener mGetMoreDataListener;

    public interface GetMoreDataListener {
        public void getMore();
    }

    private AbsListView.OnScrollListener onScrollListener;
    /**
     * Initial pull state until setAdapter moves it to DONE; onTouchEvent ignores pulls in it and
     * changeHeaderViewByState has no case for it.
     */
    private static final int LOADING = 4;

    public int getmState() {
        return mState;
    }

    public void setSpeedScrollListener(AbsListView.OnScrollListener speed) {
        this.mSpeed = speed;
    }

    /**
     * Keeps the caller's listener instead of replacing this view, which init registered with super
     * as the real scroll listener; onScroll and onScrollStateChanged forward to it first.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.onScrollListener = l;
    }

    // for pulling listener begin
    private static final int DONE = 3;
    /**
     * 可上拉时的状态
     */
    private static final int PULL_To_REFRESH = 1;
    /**
     * 可刷新时的状态
     */
    private static final int RELEASE_To_REFRESH = 0;
    private static final int REFRESHING = 2;
    /**
     * Finger travel is divided by this before being compared with the header height, so the finger
     * must move twice the header height to pass it.
     */
    private static final int RATIO = 2;

    private LayoutInflater mInflater; // the layout inflater for the head view
    private LinearLayout mHeadViewLinearLayout; // the pull-to-refresh head view

    private TextView mText2; // the tips on the head
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    /**
     * Whether mStartY holds a start point for the current gesture; cleared on ACTION_UP.
     */
    private boolean mIsRecored;
    private boolean mIsBack;
    private int mHeadContentHeight; // headView's height
    private int mStartY; // at DOWN, the Y of DOWN
    private int mState; // current state of pulling
    private OnRefreshListener mRefreshListener;
    private int mFirstItemIndex; // the first index currently
    private boolean mIsRefreshable; // can refresh or not
    private String mTipsString = "加载中...";
    /**
     * Scroll state reported by getScrollState, with a fling at the top read as idle.
     */
    private int mScrollState;


    public ScrollFriendlyListView(Context context) {
        super(context);
        init(context, null);
    }

    public ScrollFriendlyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Inflates the header, measures it before layout so its height is known, hides it above the
     * list with negative top padding, and builds the arrow flip animations. Ends in LOADING with
     * pulling off until setAdapter runs.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mApp = (LblmApplication) LblmApplication.getApplication();
        // 默认滑动 阿护index==0 的时候，会有空白背景，为此作一次处理
        setCacheColorHint(mContext.getResources().getColor(R.color.transparent));
        mInflater = LayoutInflater.from(context);
        mHeadViewLinearLayout = (LinearLayout) mInflater.inflate(R.layout.mzw_resultslistview_head, this,
                false);
        mArrowImageView = (ImageView) mHeadViewLinearLayout.findViewById(R.id.head_arrowImageView);
        mArrowImageView.setMinimumWidth(70);
        mArrowImageView.setMinimumHeight(50);
        mProgressBar = (ProgressBar) mHeadViewLinearLayout.findViewById(R.id.head_progressBar);
        mText2 = (TextView) mHeadViewLinearLayout.findViewById(R.id.head_tipsTextView);

        // 对拉动刷新的天花板进行设置
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.resultList);
        // Attribute index 0 of resultList decides whether the header is added at all; it defaults
        // to true.
        boolean refreshHead = a.getBoolean(0, true);
        a.recycle();

        measureView(mHeadViewLinearLayout);
        mHeadContentHeight = mHeadViewLinearLayout.getMeasuredHeight();

        // Shifting the content up by its full height hides the header while it stays in the list;
        // refreshing sets the padding to 0 and done restores this value.
        mHeadViewLinearLayout.setPadding(0, -1 * mHeadContentHeight, 0, 0);
        mHeadViewLinearLayout.invalidate();
        if (refreshHead)
            addHeaderView(mHeadViewLinearLayout);
        // Registers this view through super because the override of setOnScrollListener only
        // stores outside listeners.
        super.setOnScrollListener(this);
        // Rotates the arrow a half turn about its centre over 200 ms; fillAfter keeps the final
        // angle after the animation ends.
        mAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(200);
        mAnimation.setFillAfter(true);
        mReverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseAnimation.setInterpolator(new LinearInterpolator());
        mReverseAnimation.setDuration(200);
        mReverseAnimation.setFillAfter(true);
        mState = LOADING;
        mIsRefreshable = false;
        setDividerHeight(2);
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setmGetMoreDataListener(GetMoreDataListener mGetMoreDataListener) {
        this.mGetMoreDataListener = mGetMoreDataListener;
    }

    /**
     * 将上滑加载更多的统计变量恢复默认值
     */
    public void daoClear() {
        // Call before a fresh first page so the next scroll counts as moving down and the
        // threshold is recomputed from pagesize.
        pageLastIndex = 0;
        isUp = true;
        when2LoadNext = 0;
    }

    /**
     * Forwards the event, records the first visible index for the pull logic, then decides on
     * load-more; that part runs only once setAdapter(BaseAdapter, Context) has set mAdapter.
     */
    public void onScroll(AbsListView v, int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(v, firstVisiblePosition, visibleItemCount, totalItemCount);
        }
        mFirstItemIndex = firstVisiblePosition;
        if (mAdapter != null) {

            // Going past the previous furthest position marks the scroll as downward; the same or
            // an earlier position does not.
            if (pageLastIndex < visibleItemCount + firstVisiblePosition) {
                pageLastIndex = visibleItemCount + firstVisiblePosition;
                isUp = true;
            } else {
                isUp = false;
            }
            // With pagesize 12 this gives 6; a threshold at 0 or at pagesize or above is
            // recomputed here.
            if (when2LoadNext >= pagesize || when2LoadNext <= 0) {
                // 设置一页后多少个item开始加载更多(向上)
                when2LoadNext = pagesize / 2;
            }

            // Fires when some, but fewer than when2LoadNext, items lie below the window. Example:
            // total 30, first 20, visible 5 leaves 5 below; 5 < 6, and if the previous furthest
            // was 24 the new 25 sets isUp, so onUpload runs. It can fire again on each further
            // downward scroll event inside that band.
            if (totalItemCount - (firstVisiblePosition + visibleItemCount) != 0
                    && totalItemCount - (firstVisiblePosition + visibleItemCount) < when2LoadNext && isUp
                    && mRefreshListener != null) {
                // 加载更多函数调用(向上)
                mRefreshListener.onUpload();
            }
        }
    }

    /**
     * 设置底部的listview风格
     *
     * @param state <br>
     *            0.显示加载中的布局 <br>
     *            1.显示底部文字<br>
     *            2.全部隐藏
     */

    public void setFooterView(int state) {
        // Needs setAdapter(BaseAdapter, Context) first, which assigns mLayout, mText and
        // mItemClick. 0 shows the loading layout, 1 the footer text, 2 hides all three; other
        // values change nothing, footType included.
        switch (state) {
            case 0:
                mLayout.setVisibility(View.VISIBLE);
                mText.setVisibility(View.GONE);
                mItemClick.setVisibility(View.GONE);
                footType = 0;
                Log.i("setFooterView", "setFooterView///FOOTER_SHOW");
                break;
            case 1:
                mLayout.setVisibility(View.GONE);
                mText.setVisibility(View.VISIBLE);
                mItemClick.setVisibility(View.GONE);
                footType = 1;
                Log.i("setFooterView", "setFooterView///FOOTER_NOT_SHOW");
                break;
            case 2:
                mLayout.setVisibility(View.GONE);
                mText.setVisibility(View.GONE);
                mItemClick.setVisibility(View.GONE);
                footType = 2;
                Log.i("setFooterView", "setFooterView///FOOTER_NOT_DATA");
                break;
            default:
                break;
        }

    }

    public int getFootType() {
        return footType;
    }

    /**
     * 显示底部的按钮
     *
     * @param status
     * @param text
     *            设置加载更多的按钮的文字
     */
    public void setFooterView(int status, View.OnClickListener listener, String text) {
        // Only status 3 has an effect: it shows the button with the given text and listener and
        // hides the rest; footType keeps its previous value.
        switch (status) {
            case 3:
                mLayout.setVisibility(View.GONE);
                mText.setVisibility(View.GONE);
                mItemClick.setVisibility(View.VISIBLE);
                mItemClick.setText(text);
                mItemClick.setOnClickListener(listener);
                break;

            default:
                break;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null)
            onScrollListener.onScrollStateChanged(view, scrollState);
        int state = view.getFirstVisiblePosition();
        this.mScrollState = scrollState;
        // State 2 is SCROLL_STATE_FLING; a fling while row 0 is the first visible one is reported
        // as idle (0) through getScrollState.
        if (scrollState == 2 && state == 0) {
            this.mScrollState = 0;
        }
    }

    public int getScrollState() {
        return this.mScrollState;
    }

    private void speedinessGlide(ListView view) {
        Field field = null;
        try {
            // Reaches the framework's private mFastScroller field and its mThumbDrawable to swap
            // in a custom thumb; any failure, such as a missing field, is printed and leaves the
            // thumb as it was.
            field = AbsListView.class.getDeclaredField("mFastScroller");
            field.setAccessible(true);
            Object o1 = field.get(view);
            field = field.getType().getDeclaredField("mThumbDrawable");
            field.setAccessible(true);
            field.set(o1, getResources().getDrawable(R.drawable.mzw_general_scroll_icon));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /**
         * super.onTouchEvent 抛出的异常在最后被捕获并忽略
         */

        boolean ret = true;
        // Runs the pull logic for the action first, then passes the event to ListView so normal
        // scrolling continues.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A start point is taken only when the first row is showing and none is held yet.
                if (mIsRefreshable && mIsRefreshableNohead) {
                    if (mFirstItemIndex == 0 && !mIsRecored) {
                        mIsRecored = true;
                        mStartY = (int) event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // When the mApp check is false, the list scrolls back to the top, hands the
                // gesture to the parent and reports the event unhandled, skipping the pull logic
                // and super.
                if (isFromHome) {
                    if (!mApp.isScrollToBottom()) {
                        smoothScrollToPosition(0);
                        setParentScrollAble(true);
                        return false;
                    }
                } else {
                    if (!mApp.isScrollToBottomOther()) {
                        smoothScrollToPosition(0);
                        setParentScrollAble(true);
                        return false;
                    }
                }
                if (mIsRefreshable && mIsRefreshableNohead) {
                    int tempY = (int) event.getY();

                    // 还没有记录起始位置时，在第一个item处记录
                    if (!mIsRecored && mFirstItemIndex == 0) {
                        mIsRecored = true;
                        mStartY = tempY;
                    }

                    // Pull tracking is skipped while a refresh runs and before setAdapter has left
                    // LOADING.
                    if (mState != REFRESHING && mIsRecored && mState != LOADING) {
                        // 保证在设置padding的过程中，当前的位置一直是在head，否则如果当列表超出屏幕的话，当在上推的时候，列表会同时进行滚动
                        // 可以松手去刷新了
                        if (mState == RELEASE_To_REFRESH) {
                            // 往下拉或者还没有上推到屏幕顶部掩盖head的地步

                            setSelection(0);

                            // Example with a 60 px header: a 100 px drag gives 100 / 2 = 50, under
                            // 60 and positive, so the state becomes PULL_To_REFRESH; a drag at or
                            // above the start gives DONE; 130 px gives 65 and keeps the state.
                            if (((tempY - mStartY) / RATIO < mHeadContentHeight) && (tempY - mStartY) > 0) {
                                mState = PULL_To_REFRESH;
                            }
                            // 一下子推到顶了
                            else if (tempY - mStartY <= 0) {
                                mState = DONE;
                            }
                        }

                        // 还没有到达显示松开刷新的时候
                        if (mState == PULL_To_REFRESH) {
                            setSelection(0);
                        }

                        // DONE状态下
                        if (mState == DONE && tempY - mStartY >= 0) {
                            // In DONE, a downward step of 0 to 5 px hands scrolling back to the
                            // parent; mStartY then moves to the current Y, so each check measures
                            // only the latest step.
                            if (mStartY == tempY || tempY - mStartY <= 5) {
                                setParentScrollAble(true);
                            }
                            mStartY = tempY;
                        }

                    }

                }

                break;
            case MotionEvent.ACTION_UP:
                if (mIsRefreshable && mIsRefreshableNohead) {
                    // A release short of the threshold returns to DONE; one at RELEASE_To_REFRESH
                    // moves to REFRESHING and notifies the listener.
                    if (mState != REFRESHING && mState != LOADING) {
                        if (mState == PULL_To_REFRESH) {
                            mState = DONE;
                        }
                        if (mState == RELEASE_To_REFRESH) {
                            mState = REFRESHING;
                            onRefresh();
                        }
                    }

                    // Clearing the start point makes the next gesture record a new one.
                    this.mIsRecored = false;
                    this.mIsBack = false;
                }

                break;
        }
        // ListView may throw these during a touch; they are swallowed and ret stays true, so the
        // event still counts as handled.
        try {
            ret = super.onTouchEvent(event);
        } catch (IllegalStateException ex) {
        } catch (IndexOutOfBoundsException e) {
        }
        return ret;
    }

    private void changeHeaderViewByState() {
        // Updates the header views to match mState; LOADING has no case and leaves them untouched.
        switch (mState) {

            case PULL_To_REFRESH:
                pullToRefresh();

                break;
            case RELEASE_To_REFRESH:
                releaeeToRefresh();
                break;
            case REFRESHING:
                refreshing();
                break;
            case DONE:
                done();

                break;
        }
    }

    public void setonRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * onRefreshComplete should be called when refreshing is finished
     */
    public void onRefreshComplete() {
        // Callers must invoke this when their refresh work ends, or mState stays REFRESHING and
        // the pull branch in onTouchEvent keeps being skipped; done() hides the header and
        // re-enables pulling.
        mState = DONE;
        mRepeate = true;
        changeHeaderViewByState();
    }

    private void onRefresh() {
        if (mRefreshListener != null) {
            // Fast scroll is turned off before notifying, and only when a listener is set.
            setFastScrollEnabled(false);
            mRefreshListener.onRefresh();
        }
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    /**
     * called outside, refresh called when the listview pulled down to refresh
     * onUpload called when the listview is pagedown to be loading more data, load
     * more will automatic called by the listview
     */
    public interface OnRefreshListener {
        public abstract void onRefresh();

        public abstract void onUpload();
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Measures the header before it is attached: width from its layout width against a zero
        // parent spec, height exact when a positive height is set and otherwise unspecified, so
        // the header reports its natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 设置adapter，并添加加载更多的footer
     *
     * @param adapter
     */
    public void setAdapter(BaseAdapter adapter, Context context) {
        // Also replaces mContext, which the header strings are read from. Each call inflates and
        // adds a new footer view.
        mAdapter = adapter;
        mContext = context;
        mView = View.inflate(mContext, R.layout.mzw_item_loading, null);
        mLayout = mView.findViewById(R.id.itemloading);

        // for bootom more
        mItemClick = (Button) mView.findViewById(R.id.item_click);

        mItemLoadingLayout = (RelativeLayout) mView.findViewById(R.id.itemloadinglayout);
        // An empty click listener makes the layout clickable, so taps on it are consumed there.
        mItemLoadingLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        mText = (TextView) mView.findViewById(R.id.footer);
        addFooterView(mView);
        // refreshing then onRefreshComplete moves the state from LOADING to DONE, hides the header
        // and sets mIsRefreshable, which enables pulling.
        refreshing();
        onRefreshComplete();
        super.setAdapter(adapter);
    }

    public void setLoadingBg(int id) {
        if (mItemLoadingLayout != null)
            mItemLoadingLayout.setBackgroundResource(id);
    }

    public void releaeeToRefresh() {
        mArrowImageView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mText2.setVisibility(View.VISIBLE);
        // Clearing first restarts the half turn from 0, even if an earlier flip is still held by
        // fillAfter.
        mArrowImageView.clearAnimation();
        mArrowImageView.startAnimation(mAnimation);
        mText2.setText(mContext.getString(R.string.mzw_let_go_refresh));
    }

    public void pullToRefresh() {
    }

    public void refreshing() {

        mIsRefreshable = false;// 设置为false后其它的事件在onTouch函数中被过滤
        mHeadViewLinearLayout.setPadding(0, 0, 0, 0);// 显示刷新的headview
        // Swaps the arrow for the spinner and shows mTipsString, so setTipsString only affects
        // later calls.
        mProgressBar.setVisibility(View.VISIBLE);
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(View.GONE);
        mText2.setText(mTipsString);
    }

    public void done() {
        mIsRefreshable = true;
        // Hides the header again with the same negative padding as init and resets the arrow
        // image.
        mHeadViewLinearLayout.setPadding(0, -1 * mHeadContentHeight, 0, 0);
        mProgressBar.setVisibility(View.GONE);
        mArrowImageView.clearAnimation();
        mArrowImageView.setImageResource(R.drawable.arrow_down);
        mText2.setText(mContext.getString(R.string.mzw_already_finish));
    }

    public void removeHead() {
        // Also turns off the pull logic in onTouchEvent; addHead does not turn it back on.
        mIsRefreshableNohead = false;
        removeHeaderView(mHeadViewLinearLayout);
    }

    public void addHead() {
        // Adds the header as non-selectable with no data, while init uses the plain addHeaderView.
        addHeaderView(mHeadViewLinearLayout, null, false);
    }

    public void setTipsString(String tips) {
        this.mTipsString = tips;
    }

    public void setBootomString(String str) {
        // mText exists only after setAdapter(BaseAdapter, Context).
        mText.setText(str);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only manages the parent while a ScrollView is set; otherwise defers straight to
        // ListView.
        if (parentScrollView != null)
            switch (ev.getAction()) {

                case MotionEvent.ACTION_UP:
                    // Lifting or cancelling always lets the parent intercept again.
                    setParentScrollAble(true);
                    return super.onInterceptTouchEvent(ev);

                case MotionEvent.ACTION_CANCEL:
                    setParentScrollAble(true);
                    return super.onInterceptTouchEvent(ev);

                case MotionEvent.ACTION_DOWN:

                    // With no break, DOWN falls through into the MOVE case, which sets the
                    // parent's access again.
                    if (isFromHome) {
                        if (mApp.isScrollToBottom()) {
                            setParentScrollAble(false);
                        }
                    } else {
                        if (mApp.isScrollToBottomOther()) {
                            setParentScrollAble(false);
                        }
                    }
                    // 继续执行ACTION_MOVE的处理

                case MotionEvent.ACTION_MOVE:

                    // While the application flag is true the list keeps the touch; otherwise the
                    // parent ScrollView may take it. The return value always comes from ListView.
                    if (isFromHome) {
                        if (mApp.isScrollToBottom()) {
                            setParentScrollAble(false);
                        } else {
                            setParentScrollAble(true);
                        }
                    } else {
                        if (mApp.isScrollToBottomOther()) {
                            setParentScrollAble(false);
                        } else {
                            setParentScrollAble(true);
                        }
                    }
                    return super.onInterceptTouchEvent(ev);
                default:
                    return super.onInterceptTouchEvent(ev);
            }
        return super.onInterceptTouchEvent(ev);

    }

    private void setParentScrollAble(boolean enable) {
        // The flag is inverted: enable true lets the parent intercept touches again.
        // Does nothing while no parent scroll view is set.
        if (parentScrollView != null)
            parentScrollView.requestDisallowInterceptTouchEvent(!enable);
    }


}
