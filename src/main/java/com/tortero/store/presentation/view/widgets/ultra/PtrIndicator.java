package com.tortero.store.presentation.view.widgets.ultra;

/**
 * Position of the header of a PtrFrameLayout: 0 is closed, headerHeight is fully shown.
 */
public class PtrIndicator {
    private int mCurrentPos;
    private int mLastPos;
    private int mHeaderHeight;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;

    public boolean isInStartPosition() {
        return mCurrentPos == 0;
    }

    public void setCurrentPos(int current) {
        mLastPos = mCurrentPos;
        mCurrentPos = current;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    /**
     * @return the pull distance at which releasing starts a refresh
     */
    public int getOffsetToRefresh() {
        return (int) (mHeaderHeight * mRatioOfHeaderHeightToRefresh);
    }

    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= getOffsetToRefresh();
    }
}
