package com.tortero.store.presentation.view.widgets.ultra;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The home page's tall refresh header: a plain area above the tips row, shown only when the page
 * is pulled further than the row (see PtrFrameLayout.setIsLongHead).
 */
public class PtrLongHeader extends PtrClassicDefaultHeader {
    private static final int EXTRA_HEIGHT_DP = 160;

    public PtrLongHeader(Context context) {
        super(context);
    }

    @Override
    protected void addRow(View row) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        View space = new View(getContext());
        column.addView(space, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (EXTRA_HEIGHT_DP * getResources().getDisplayMetrics().density)));
        column.addView(row);
        addView(column);
    }

    /**
     * @return the height that counts for refreshing: the tips row only
     */
    public int getRefreshHeight() {
        return getRowHeight();
    }
}
