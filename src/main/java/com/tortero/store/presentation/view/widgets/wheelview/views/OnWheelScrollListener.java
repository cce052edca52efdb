package com.tortero.store.presentation.view.widgets.wheelview.views;

/**
 * Told when the user starts moving a wheel and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
