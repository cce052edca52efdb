/*
 * Abstract base for tab page fragments that receive home refresh callbacks and scroll events. It
 * supplies an empty onScroll and leaves the other interface methods to subclasses.
 */
package com.tortero.store.presentation.view.widgets.glideTeb.kmshack.newsstand;

import android.widget.AbsListView;

import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.home.fragment.CallbackVessel;

/**
 * Fragment 滚动, 实现此类，可以知道滚动状态：
 */
public abstract class ScrollTabHolderFragment extends BaseFragment implements CallbackVessel.IHomeRefreshCallback,
        ScrollTabHolder {




    /**
     * Set from outside through setScrollTabHolder and null until then, so subclasses must check it
     * before use.
     */
    protected ScrollTabHolder mScrollTabHolder;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        this.mScrollTabHolder = scrollTabHolder;
    }

    public ScrollTabHolderFragment() {
    }

    /**
     * Scroll events are ignored by default; subclasses that need them override this method.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                         int pagePosition) {
        // nothing
    }





}
