/*
 * Pull-to-refresh header view that shows an arrow, a progress bar and a tip text, and switches
 * between them as PtrFrameLayout reports its state through the PtrUIHandler callbacks. Reset and
 * prepare show the arrow upright with the default text. While the finger pulls, the arrow turns
 * half a circle each time the pull crosses the refresh offset. Refresh begin swaps the arrow for
 * the progress bar, and completion hides the progress bar again. mReleaseReady remembers which
 * side of the offset the arrow shows, so an animation starts only on a crossing.
 */
package com.tortero.store.presentation.view.widgets.ultra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortero.store.R;

/**
 * The pull header of PtrClassicFrameLayout: the app's pull-to-refresh row (arrow, progress, tips)
 * following the frame's states.
 */
public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {
    /**
     * Tip shown while a refresh runs.
     */
    private static final String TIPS = "加载中...";

    private final View mRow;
    private final ImageView mArrowImageView;
    private final ProgressBar mProgressBar;
    private final TextView mTipsText;
    private final RotateAnimation mAnimation;
    private final RotateAnimation mReverseAnimation;
    /**
     * True while the arrow is turned to show that a release will refresh.
     */
    private boolean mReleaseReady;

    public PtrClassicDefaultHeader(Context context) {
        this(context, null);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching so that addRow decides where the row goes; addRow runs inside
        // this constructor, before a subclass's own field initializers.
        mRow = LayoutInflater.from(context).inflate(R.layout.mzw_resultslistview_head, this, false);
        mArrowImageView = (ImageView) mRow.findViewById(R.id.head_arrowImageView);
        mProgressBar = (ProgressBar) mRow.findViewById(R.id.head_progressBar);
        mTipsText = (TextView) mRow.findViewById(R.id.head_tipsTextView);
        addRow(mRow);
        // Both turns rotate about the arrow's centre over 200 ms at constant speed and keep their
        // end angle, so the arrow stays turned until its animation is cleared.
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
        // Sets the starting look; onUIReset does not use its frame argument, so null is passed.
        onUIReset(null);
    }

    /**
     * Places the tips row; a taller header puts it at its bottom.
     */
    protected void addRow(View row) {
        addView(row);
    }

    /**
     * @return the height of the tips row
     */
    protected int getRowHeight() {
        // Holds a real value only after the row has been measured; before that the measured height
        // is 0.
        return mRow.getMeasuredHeight();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mReleaseReady = false;
        mProgressBar.setVisibility(View.GONE);
        // Clearing the animation drops any kept rotation, so the arrow is upright again.
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(View.VISIBLE);
        mTipsText.setText(getContext().getString(R.string.mzw_already_finish));
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        onUIReset(frame);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mTipsText.setText(TIPS);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // The arrow stays hidden from refresh begin until the next onUIReset.
        mProgressBar.setVisibility(View.GONE);
        mTipsText.setText(getContext().getString(R.string.mzw_already_finish));
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Only a finger pull in the prepare state turns the arrow; the slide back after a release
        // leaves it as it is.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        boolean ready = indicator.isOverOffsetToRefresh();
        // Animates only on a crossing. Pulling past the offset turns the arrow to -180 and shows
        // the release tip; pulling back under it turns the arrow back and restores the default
        // text.
        if (ready != mReleaseReady) {
            mReleaseReady = ready;
            mArrowImageView.clearAnimation();
            mArrowImageView.startAnimation(ready ? mAnimation : mReverseAnimation);
            mTipsText.setText(getContext().getString(
                    ready ? R.string.mzw_let_go_refresh : R.string.mzw_already_finish));
        }
    }
}
