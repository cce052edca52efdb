/*
 * Public view references for a product row, with layout, images and text, so an adapter can look
 * them up once and reuse them.
 */
package com.tortero.store.presentation.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommodityItmeHolder {
	public RelativeLayout home_item_layout;
	public ImageView home_item_icon, home_item_over, home_item_icon_hot;
	public TextView home_item_price, home_item_source, home_item_time, home_item_comment, home_item_appraise,
			home_item_title;
}
