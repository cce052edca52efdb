/*
 * Shows adapter items in a two-column staggered layout with an optional full-width footer, and
 * asks a listener for more data when scrolling nears the end. The item views are kept in
 * mItemViews and are also children of one inner Grid, which measures and lays them out. fill
 * rebuilds mItemViews from the adapter whenever the adapter is set or reports a change, and Grid's
 * onMeasure and onLayout read that list by position. mLoadmoreAsked limits the listener to one
 * call per data change, because fill clears it.
 */
package com.tortero.store.presentation.view.widgets.staggered.StaggeredGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.tortero.store.presentation.view.widgets.multiColumn.internal.PLA_AbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流: two columns, each item placed under the shorter column, and a footer across the bottom.
 * Scrolling near the end asks the OnLoadmoreListener once until the data change again.
 */
public class StaggeredGridView extends PLA_AbsListView {
    /**
     * Measure and layout both divide the grid width by this count, so with 2 columns and a width
     * of 1081 each column is 540 px and one pixel is left over.
     */
    private static final int COLUMNS = 2;

    public interface OnLoadmoreListener {
        void onLoadmore();
    }

    /**
     * Sole child, added in the constructor; every item view and the footer are its children, so
     * its height is the content height the load-more check compares against.
     */
    private final Grid mGrid;
    /**
     * Index i holds the view last returned for adapter position i; Grid measures and lays out from
     * this list, not from its own child order.
     */
    private final List<View> mItemViews = new ArrayList<View>();
    private ListAdapter mAdapter;
    private View mFooterView;
    private OnLoadmoreListener mLoadmoreListener;
    /**
     * Set once the listener has been called and cleared by fill, so the listener fires only once
     * until the adapter reports new data.
     */
    private boolean mLoadmoreAsked;

    /**
     * Both callbacks rebuild the views, so a change and an invalidation are handled the same way.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGrid = new Grid(context);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so that its later changes no longer call fill on
        // this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Runs even for a null adapter; count is then 0 and the trim loop in fill removes every
        // item view.
        fill();
    }

    public void setFooterView(View footer) {
        // Only one footer is tracked, so the previous one is taken out of the grid before the new
        // one is added.
        if (mFooterView != null) {
            mGrid.removeView(mFooterView);
        }
        mFooterView = footer;
        mGrid.addView(footer);
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    /**
     * Binds every item again, handing each position its old view to reuse.
     */
    private void fill() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Positions beyond the current list get null, which tells the adapter to create a new
            // view.
            View old = i < mItemViews.size() ? mItemViews.get(i) : null;
            View view = mAdapter.getView(i, old, mGrid);
            // When the adapter hands back the old view it is already in place, so only a different
            // view needs swapping in. For example, with 3 stored views and 5 items, positions 3
            // and 4 get null and their new views are appended.
            if (view != old) {
                if (old != null) {
                    mGrid.removeView(old);
                    mItemViews.set(i, view);
                } else {
                    mItemViews.add(view);
                }
                // Inserting at index i keeps the item children in position order and ahead of the
                // footer.
                mGrid.addView(view, i);
            }
        }
        // Drops the views for positions that no longer exist, starting from the end; with 7 views
        // and 5 items, positions 6 and 5 are removed.
        while (mItemViews.size() > count) {
            mGrid.removeView(mItemViews.remove(mItemViews.size() - 1));
        }
        // The data may have grown, so load-more may be asked for again.
        mLoadmoreAsked = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Asked when the visible bottom comes within half a screen of the end while scrolling
        // down.
        if (mLoadmoreListener != null && !mLoadmoreAsked && t > oldt
                && t + getHeight() * 3 / 2 >= mGrid.getHeight()) {
            // Set before the call so that a scroll inside onLoadmore cannot ask again. With a 1000
            // px tall view and a 5000 px grid, this fires once t reaches 3500 while scrolling
            // down.
            mLoadmoreAsked = true;
            mLoadmoreListener.onLoadmore();
        }
    }

    /**
     * Lays the items out in columns of equal width and the footer below the longest column.
     */
    private class Grid extends ViewGroup {
        /**
         * Top offset and column index for each item, computed by the last measure and indexed like
         * mItemViews; onLayout reads them.
         */
        private int[] mTops = new int[0];
        private int[] mColumns = new int[0];
        /**
         * Height of the tallest column, which is where the footer starts.
         */
        private int mFooterTop;

        Grid(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int columnWidth = width / COLUMNS;
            int[] heights = new int[COLUMNS];
            int size = mItemViews.size();
            // Rebuilt on each measure so the arrays match the current item count; a GONE item
            // keeps zero entries and is skipped in layout.
            mTops = new int[size];
            mColumns = new int[size];
            for (int i = 0; i < size; i++) {
                View child = mItemViews.get(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                // The width is forced to the column width; the height comes from heightSpec.
                child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                        heightSpec(child));
                // Picks the shortest column, and the strict less-than sends ties to the lower
                // index: heights {300, 300} give column 0, and {400, 250} give column 1.
                int column = 0;
                for (int c = 1; c < COLUMNS; c++) {
                    if (heights[c] < heights[column]) {
                        column = c;
                    }
                }
                mColumns[i] = column;
                mTops[i] = heights[column];
                heights[column] += child.getMeasuredHeight();
            }
            int height = 0;
            for (int h : heights) {
                height = Math.max(height, h);
            }
            // The footer spans the full width below the tallest column.
            mFooterTop = height;
            if (mFooterView != null && mFooterView.getVisibility() != GONE) {
                mFooterView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        heightSpec(mFooterView));
                height += mFooterView.getMeasuredHeight();
            }
            setMeasuredDimension(width, height);
        }

        /**
         * A positive fixed height in the layout params is used exactly. MATCH_PARENT,
         * WRAP_CONTENT, zero or missing params all measure unbounded, so the child picks its own
         * height; an STGVImageView with mWidth 2 and mHeight 3 in a 540 px column takes 810.
         */
        private int heightSpec(View child) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null && lp.height > 0) {
                return MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int columnWidth = (r - l) / COLUMNS;
            // Bounded by both arrays because fill can change mItemViews between a measure and this
            // layout.
            for (int i = 0; i < mTops.length && i < mItemViews.size(); i++) {
                View child = mItemViews.get(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                // Each item sits at the left edge of its column and keeps its measured width.
                int left = mColumns[i] * columnWidth;
                child.layout(left, mTops[i], left + child.getMeasuredWidth(),
                        mTops[i] + child.getMeasuredHeight());
            }
            // The footer is placed at mFooterTop from x 0, across its measured width.
            if (mFooterView != null && mFooterView.getVisibility() != GONE) {
                mFooterView.layout(0, mFooterTop, mFooterView.getMeasuredWidth(),
                        mFooterTop + mFooterView.getMeasuredHeight());
            }
        }
    }
}
