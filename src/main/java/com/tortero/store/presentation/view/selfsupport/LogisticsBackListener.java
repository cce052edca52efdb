/*
 * Closes the logistics screen when the title back area is tapped, with no enter animation and the
 * slide-right exit animation.
 */
package com.tortero.store.presentation.view.selfsupport;

import android.view.View;

import com.tortero.store.R;

class LogisticsBackListener implements View.OnClickListener {
    LogisticsActivity logisticsActivity;
    LogisticsBackListener(LogisticsActivity logisticsActivity) {
        this.logisticsActivity = logisticsActivity;
    }

    @Override
    public void onClick(View v) {
        logisticsActivity.finish();
        logisticsActivity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
