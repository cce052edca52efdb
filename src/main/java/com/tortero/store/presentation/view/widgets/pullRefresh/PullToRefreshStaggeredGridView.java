/*
 * Wraps a StaggeredGridView in the pull header of PullToRefreshBase, forwarding the adapter and
 * the load-more listener to it.
 */
package com.tortero.store.presentation.view.widgets.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.tortero.store.presentation.view.widgets.staggered.StaggeredGridView.StaggeredGridView;

/**
 * 下拉刷新的瀑布流; loading more is left to the grid's OnLoadmoreListener.
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

    public PullToRefreshStaggeredGridView(Context context) {
        super(context);
    }

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StaggeredGridView createRefreshableView(Context context) {
        return new StaggeredGridView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        // A pull may begin only while the grid's vertical scroll position is exactly 0.
        return getRefreshableView().getScrollY() == 0;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnLoadmoreListener(StaggeredGridView.OnLoadmoreListener listener) {
        getRefreshableView().setOnLoadmoreListener(listener);
    }
}
