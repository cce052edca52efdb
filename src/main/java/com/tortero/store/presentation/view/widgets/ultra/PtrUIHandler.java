package com.tortero.store.presentation.view.widgets.ultra;

/**
 * A view (usually the header) that follows the refresh states of a PtrFrameLayout.
 */
public interface PtrUIHandler {

    /** Back at the start position after a refresh or an aborted pull. */
    void onUIReset(PtrFrameLayout frame);

    /** The header has just left the start position. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator);
}
