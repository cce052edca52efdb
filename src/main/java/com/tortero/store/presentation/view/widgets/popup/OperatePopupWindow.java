/*
 * A BasePopup whose content is the simplepop_container layout. It is inflated without a parent on
 * every getLayout call, so each call returns a new container.
 */
package com.tortero.store.presentation.view.widgets.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tortero.store.R;

public class OperatePopupWindow extends BasePopup {
    public OperatePopupWindow(Context context, int width, int height,
                              boolean isfocus) {
        super(context, width, height, isfocus);
    }

    @Override
    public ViewGroup getLayout() {
        // Called from BasePopup's constructor, so only mContext is ready here.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return (ViewGroup) inflater.inflate(
                R.layout.simplepop_container, null);
    }
}
