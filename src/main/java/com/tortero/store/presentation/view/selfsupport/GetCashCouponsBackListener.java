/*
 * Closes the coupon screen when the title back image is tapped, with no enter animation and a
 * slide-right exit animation in place of the default one.
 */
package com.tortero.store.presentation.view.selfsupport;

import android.view.View;

import com.tortero.store.R;

class GetCashCouponsBackListener implements View.OnClickListener {
    GetCashCouponsActivity getCashCouponsActivity;
    GetCashCouponsBackListener(GetCashCouponsActivity getCashCouponsActivity) {
        this.getCashCouponsActivity = getCashCouponsActivity;
    }

    @Override
    public void onClick(View v) {
        getCashCouponsActivity.finish();
        getCashCouponsActivity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
