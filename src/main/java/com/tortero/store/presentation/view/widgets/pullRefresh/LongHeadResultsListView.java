package com.tortero.store.presentation.view.widgets.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home list: a ResultsListView whose owner adds its own long loading header.
 */
public class LongHeadResultsListView extends ResultsListView {

    public LongHeadResultsListView(Context context) {
        super(context);
    }

    public LongHeadResultsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
