package com.tortero.store.presentation.view.widgets.glideTeb.kmshack.newsstand;

import android.widget.AbsListView;

/**
 * Receives scroll events of a tab page and adjusts its scroll position.
 */
public interface ScrollTabHolder {
    void adjustScroll(int scrollHeight);

    /**
     * This has the same arguments as AbsListView.OnScrollListener.onScroll, plus pagePosition
     * identifying the reporting page.
     */
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                  int pagePosition);


}
