/*
 * A ListView that keeps its own pull-to-refresh header as header row 0 and a loading footer, and
 * reports both kinds of loading to one OnRefreshListener. The list registers itself as its own
 * scroll listener: onScroll records the first visible row for pulls and calls onUpload when the
 * bottom moves to within 6 rows of the end. Any outside scroll listener is only stored and
 * forwarded to. onTouchEvent and onPull move the header through PULL_To_REFRESH,
 * RELEASE_To_REFRESH, REFRESHING and DONE. refreshing() and done() set the header's look and
 * switch pulling off and on, and setAdapter resets the header through both. The owner calls
 * onRefreshComplete after a refresh and daoClear when the data is replaced.
 */
package com.tortero.store.presentation.view.widgets.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortero.store.R;

/**
 * 此控件处理下拉刷新和滑动到底部时加载更多的事件
 */
public class ResultsListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * 可刷新时的状态
     */
    private static final int RELEASE_To_REFRESH = 0;
    /**
     * 可上拉时的状态
     */
    private static final int PULL_To_REFRESH = 1;
    /**
     * Set by refreshing(): the header is fully shown with the progress bar, and pulls are ignored
     * until done().
     */
    private static final int REFRESHING = 2;
    /**
     * Idle: the header is hidden and a new pull may start.
     */
    private static final int DONE = 3;
    /**
     * State from init until the first setAdapter. onPull and the release handling both ignore
     * touches in it.
     */
    private static final int LOADING = 4;
    private static final int RATIO = 2;
    /**
     * Used only to pick the load-more threshold, PAGESIZE / 2 = 6 rows from the end.
     */
    private static final int PAGESIZE = 12;
    private static final String TIPS = "加载中...";

    /**
     * Rows left below the last visible one under which onUpload fires; reset to 6 whenever it is 0
     * or out of range.
     */
    private int when2LoadNext;
    /**
     * True when the last scroll moved the bottom past pageLastIndex, that is, the user scrolled
     * down into rows not seen before.
     */
    private boolean isUp;
    /**
     * Furthest bottom position seen so far, first visible position plus visible count.
     */
    private int pageLastIndex;

    private AbsListView.OnScrollListener onScrollListener;
    private OnRefreshListener mRefreshListener;

    private LinearLayout mHeadViewLinearLayout;
    private TextView mText2;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private RotateAnimation mAnimation;
    private RotateAnimation mReverseAnimation;
    private int mHeadContentHeight;
    /**
     * Cleared by removeHead; no code here sets it back.
     */
    private boolean mIsRefreshableNohead = true;
    /**
     * Off in LOADING and REFRESHING, on after done().
     */
    private boolean mIsRefreshable;
    /**
     * Whether mStartY has been taken for the current gesture; it is taken only while the first
     * visible row is 0.
     */
    private boolean mIsRecored;
    /**
     * Set on reaching RELEASE_To_REFRESH so a later drop back to PULL_To_REFRESH plays the reverse
     * arrow turn.
     */
    private boolean mIsBack;
    private int mStartY;
    private int mState;
    /**
     * First visible position from the last onScroll. The header counts as a row, so 0 means the
     * header row is at the top.
     */
    private int mFirstItemIndex;

    // for pagedown loading
    private View mView;
    /**
     * The footer's loading part, shown by setFooterView state 0.
     */
    private View mLayout;
    private TextView mText;
    private Button mItemClick;

    public ResultsListView(Context context) {
        super(context);
        init(context);
    }

    public ResultsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setCacheColorHint(context.getResources().getColor(R.color.transparent));
        mHeadViewLinearLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.mzw_resultslistview_head, this, false);
        mArrowImageView = (ImageView) mHeadViewLinearLayout.findViewById(R.id.head_arrowImageView);
        mArrowImageView.setMinimumWidth(70);
        mArrowImageView.setMinimumHeight(50);
        mProgressBar = (ProgressBar) mHeadViewLinearLayout.findViewById(R.id.head_progressBar);
        mText2 = (TextView) mHeadViewLinearLayout.findViewById(R.id.head_tipsTextView);

        // The header has no size before the first layout, so it is measured by hand; a negative
        // top padding of its height hides it above the list.
        measureView(mHeadViewLinearLayout);
        mHeadContentHeight = mHeadViewLinearLayout.getMeasuredHeight();
        mHeadViewLinearLayout.setPadding(0, -1 * mHeadContentHeight, 0, 0);
        // Added as a non-selectable header, so it is position 0 and a pull can start only while it
        // is the first visible row.
        addHeaderView(mHeadViewLinearLayout, null, false);
        // super is used because the override below only stores outside listeners. The list must
        // get its own scroll events to track position and fire onUpload.
        super.setOnScrollListener(this);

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
        // Pulling stays off until an adapter is set.
        mState = LOADING;
        mIsRefreshable = false;
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Width comes from getChildMeasureSpec against a parent spec of 0. A positive fixed height
        // is measured exactly; otherwise the height is unbounded, so the content decides it.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec;
        if (p.height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 设置adapter，并添加加载更多的footer
     */
    public void setAdapter(BaseAdapter adapter, Context context) {
        // Ensures the footer first, then sets the adapter through the override below, which also
        // resets the header.
        ensureFooter();
        setAdapter(adapter);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The header is reset on every adapter change, which also ends any refresh in progress.
        super.setAdapter(adapter);
        // refreshing then onRefreshComplete leaves the header hidden in DONE with pulling on.
        refreshing();
        onRefreshComplete();
    }

    /**
     * The footer is made on the first need, so lists set up with the plain setAdapter get it too.
     */
    private void ensureFooter() {
        // Returns early once the footer exists, so it is added only once however often
        // setFooterView or setAdapter(BaseAdapter, Context) is called.
        if (mView != null) {
            return;
        }
        mView = View.inflate(getContext(), R.layout.mzw_item_loading, null);
        mLayout = mView.findViewById(R.id.itemloading);
        mItemClick = (Button) mView.findViewById(R.id.item_click);
        // A listener makes the loading row clickable, so taps on it do not reach item clicks.
        mView.findViewById(R.id.itemloadinglayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mText = (TextView) mView.findViewById(R.id.footer);
        addFooterView(mView, null, false);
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
        ensureFooter();
        switch (state) {
            case 0:
                mLayout.setVisibility(View.VISIBLE);
                mText.setVisibility(View.GONE);
                mItemClick.setVisibility(View.GONE);
                break;
            case 1:
                mLayout.setVisibility(View.GONE);
                mText.setVisibility(View.VISIBLE);
                mItemClick.setVisibility(View.GONE);
                break;
            case 2:
                mLayout.setVisibility(View.GONE);
                mText.setVisibility(View.GONE);
                mItemClick.setVisibility(View.GONE);
                break;
            // Any other state leaves the footer as it is.
            default:
                break;
        }
    }

    /**
     * 将上滑加载更多的统计变量恢复默认值
     */
    public void daoClear() {
        // With pageLastIndex at 0, the next scroll counts as moving down, so loading more can fire
        // again for the new data.
        pageLastIndex = 0;
        isUp = true;
        when2LoadNext = 0;
    }

    public int getmState() {
        return mState;
    }

    public void setonRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * Only stores the listener; the list is its own scroll listener and forwards each event.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        onScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView v, int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(v, firstVisiblePosition, visibleItemCount, totalItemCount);
        }
        // Stored even before an adapter is set; onTouchEvent and onPull read it to decide whether
        // a pull may start.
        mFirstItemIndex = firstVisiblePosition;
        if (getAdapter() == null) {
            return;
        }
        // pageLastIndex keeps the furthest bottom position seen; loading more is asked only
        // while the bottom moves past it (daoClear resets it after the data is replaced).
        if (pageLastIndex < visibleItemCount + firstVisiblePosition) {
            pageLastIndex = visibleItemCount + firstVisiblePosition;
            isUp = true;
        } else {
            isUp = false;
        }
        // when2LoadNext starts at 0 and daoClear sets it to 0, so the first scroll after either
        // one sets it to 6.
        if (when2LoadNext >= PAGESIZE || when2LoadNext <= 0) {
            // 设置一页后多少个item开始加载更多(向上)
            when2LoadNext = PAGESIZE / 2;
        }
        // Example: 30 items, first visible 20 and 8 visible leave 2 rows, fewer than 6, so
        // onUpload fires if this scroll moved the bottom down. Exactly 0 rows left does not fire.
        // Header and footer rows count in totalItemCount.
        int left = totalItemCount - (firstVisiblePosition + visibleItemCount);
        if (left != 0 && left < when2LoadNext && isUp && mRefreshListener != null) {
            mRefreshListener.onUpload();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pulling needs a listener to answer it; without one the header stays hidden.
        if (mIsRefreshable && mIsRefreshableNohead && mRefreshListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The start point is taken only at the top of the list and once per gesture;
                    // otherwise onPull takes it on the first move that finds row 0 visible.
                    if (mFirstItemIndex == 0 && !mIsRecored) {
                        mIsRecored = true;
                        mStartY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    onPull((int) event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release in PULL_To_REFRESH closes the header, and one in
                    // RELEASE_To_REFRESH starts the refresh and calls onRefresh. The second check
                    // sees the state left by the first, which only sets DONE, so at most one
                    // branch runs.
                    if (mState != REFRESHING && mState != LOADING) {
                        if (mState == PULL_To_REFRESH) {
                            mState = DONE;
                            changeHeaderViewByState();
                        }
                        if (mState == RELEASE_To_REFRESH) {
                            mState = REFRESHING;
                            changeHeaderViewByState();
                            mRefreshListener.onRefresh();
                        }
                    }
                    // Cleared on every release so the next gesture records a fresh start point.
                    mIsRecored = false;
                    mIsBack = false;
                    break;
            }
        }
        // Exceptions of these two types from ListView's own touch handling are caught, and the
        // event is reported as consumed.
        try {
            return super.onTouchEvent(event);
        } catch (IllegalStateException ex) {
            return true;
        } catch (IndexOutOfBoundsException e) {
            return true;
        }
    }

    private void onPull(int tempY) {
        // A gesture that began below the top takes its start point on the first move that finds
        // row 0 visible, so the pull is measured from there.
        if (!mIsRecored && mFirstItemIndex == 0) {
            mIsRecored = true;
            mStartY = tempY;
        }
        if (mState == REFRESHING || !mIsRecored || mState == LOADING) {
            return;
        }
        // The pull distance is divided by RATIO, so the finger travels twice the header height.
        int distance = (tempY - mStartY) / RATIO;
        // The blocks run in order on the same move. From DONE, a downward move reaches
        // PULL_To_REFRESH only in the last block, so arming the release waits for the next move.
        if (mState == RELEASE_To_REFRESH) {
            // Keeps the list pinned at the top while the header is being pulled.
            setSelection(0);
            // Example with a 60 px header: moving back to 100 px below the start gives distance
            // 50, under 60, so the state drops to PULL_To_REFRESH. Moving to or above the start
            // closes the header instead.
            if (distance < mHeadContentHeight && tempY - mStartY > 0) {
                mState = PULL_To_REFRESH;
                changeHeaderViewByState();
            } else if (tempY - mStartY <= 0) {
                mState = DONE;
                changeHeaderViewByState();
            }
        }
        if (mState == PULL_To_REFRESH) {
            setSelection(0);
            // Example with a 60 px header: 120 px of finger travel gives distance 60 and arms the
            // release.
            if (distance >= mHeadContentHeight) {
                mState = RELEASE_To_REFRESH;
                mIsBack = true;
                changeHeaderViewByState();
            } else if (tempY - mStartY <= 0) {
                mState = DONE;
                changeHeaderViewByState();
            }
        }
        if (mState == DONE && tempY - mStartY > 0) {
            mState = PULL_To_REFRESH;
            changeHeaderViewByState();
        }
        if (mState == PULL_To_REFRESH || mState == RELEASE_To_REFRESH) {
            // The header's top padding follows the pull; distance 30 on a 60 px header gives -30,
            // so half of it shows.
            mHeadViewLinearLayout.setPadding(0, distance - mHeadContentHeight, 0, 0);
        }
    }

    /**
     * Applies the look for mState. REFRESHING and DONE go through refreshing() and done(), which
     * also switch pulling off or on.
     */
    private void changeHeaderViewByState() {
        switch (mState) {
            case RELEASE_To_REFRESH:
                mArrowImageView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mArrowImageView.clearAnimation();
                mArrowImageView.startAnimation(mAnimation);
                mText2.setText(getContext().getString(R.string.mzw_let_go_refresh));
                break;
            case PULL_To_REFRESH:
                mArrowImageView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mArrowImageView.clearAnimation();
                // Coming back from "release" turns the arrow down again.
                if (mIsBack) {
                    mIsBack = false;
                    mArrowImageView.startAnimation(mReverseAnimation);
                }
                mText2.setText(getContext().getString(R.string.mzw_already_finish));
                break;
            case REFRESHING:
                refreshing();
                break;
            case DONE:
                done();
                break;
        }
    }

    /**
     * onRefreshComplete should be called when refreshing is finished
     */
    public void onRefreshComplete() {
        // Calling it when no refresh is running also hides the header and turns pulling on.
        mState = DONE;
        changeHeaderViewByState();
    }

    /**
     * Shows the header in its refreshing look; touches do not pull until done.
     */
    public void refreshing() {
        mState = REFRESHING;
        // With pulling off, onTouchEvent skips the header logic until done() runs.
        mIsRefreshable = false;
        mHeadViewLinearLayout.setPadding(0, 0, 0, 0);
        mProgressBar.setVisibility(View.VISIBLE);
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(View.GONE);
        mText2.setText(TIPS);
    }

    /**
     * Hides the header again and turns pulling back on.
     */
    public void done() {
        mState = DONE;
        mIsRefreshable = true;
        mHeadViewLinearLayout.setPadding(0, -1 * mHeadContentHeight, 0, 0);
        mProgressBar.setVisibility(View.GONE);
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(View.VISIBLE);
        mArrowImageView.setImageResource(R.drawable.arrow_down);
        mText2.setText(getContext().getString(R.string.mzw_already_finish));
    }

    /**
     * Turns pulling off; the header stays hidden as row 0.
     */
    public void removeHead() {
        // The header stays in the list with its padding unchanged; only the pull handling in
        // onTouchEvent is skipped.
        mIsRefreshableNohead = false;
    }

    /**
     * refresh is called when the list is pulled down and released; onUpload is called by the
     * list itself when it is scrolled near its end, to load more data.
     */
    public interface OnRefreshListener {
        /**
         * Called once per released pull; the list stays in REFRESHING until onRefreshComplete.
         */
        void onRefresh();

        /**
         * Can be called on several scrolls in a row while the bottom keeps moving down within 6
         * rows of the end, because nothing here waits for a load to finish.
         */
        void onUpload();
    }
}
