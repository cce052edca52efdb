package com.tortero.store.presentation.view.widgets.multiColumn.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Base of the multi-column lists: a vertically scrolling view whose item and footer views take
 * its own LayoutParams.
 */
public abstract class PLA_AbsListView extends ScrollView {

    public PLA_AbsListView(Context context) {
        super(context);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int w, int h) {
            super(w, h);
        }
    }
}
