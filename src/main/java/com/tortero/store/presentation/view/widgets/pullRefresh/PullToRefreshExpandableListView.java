/*
 * Puts a plain ExpandableListView under the pull header of PullToRefreshBase and passes adapter,
 * listener and group calls straight to it; a pull may start only while the list's first row sits
 * at its top.
 */
package com.tortero.store.presentation.view.widgets.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 下拉刷新的ExpandableListView; the list calls used on it are handed to the inner list.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context) {
        // Built in code with no attributes, so any styling has to be applied later through
        // getRefreshableView.
        return new ExpandableListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        ExpandableListView list = getRefreshableView();
        // Ready when position 0 is the first visible row and its top has not slid above the list's
        // top padding. An empty list, with no children, also counts as ready.
        return list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    /**
     * The inner list takes an ExpandableListAdapter here, which it uses in place of a plain
     * ListAdapter.
     */
    public void setAdapter(ExpandableListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnGroupClickListener(ExpandableListView.OnGroupClickListener listener) {
        getRefreshableView().setOnGroupClickListener(listener);
    }

    public void setOnChildClickListener(ExpandableListView.OnChildClickListener listener) {
        getRefreshableView().setOnChildClickListener(listener);
    }

    public void setOnGroupExpandListener(ExpandableListView.OnGroupExpandListener listener) {
        getRefreshableView().setOnGroupExpandListener(listener);
    }

    /**
     * Returns the inner list's own result from expandGroup, unchanged.
     */
    public boolean expandGroup(int groupPos) {
        return getRefreshableView().expandGroup(groupPos);
    }

    public boolean collapseGroup(int groupPos) {
        return getRefreshableView().collapseGroup(groupPos);
    }
}
