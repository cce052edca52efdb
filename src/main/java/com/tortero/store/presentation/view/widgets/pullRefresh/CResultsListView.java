package com.tortero.store.presentation.view.widgets.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ResultsListView filled once, without paging (no refresh listener is set, so it never pulls).
 */
public class CResultsListView extends ResultsListView {

    public CResultsListView(Context context) {
        super(context);
    }

    public CResultsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
