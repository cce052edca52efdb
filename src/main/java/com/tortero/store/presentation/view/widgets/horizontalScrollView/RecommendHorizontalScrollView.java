/*
 * Builds a horizontal strip of cards from a RecommendDto list. One LinearLayout inside the scroll
 * view holds a vertical card per item, each a 100 dp square image above a title of the same width.
 * setDatas clears and rebuilds the strip, starts each image load, and gives each card a click
 * listener that captures its own item and reads mListener when tapped, so the listener may be set
 * at any time.
 */
package com.tortero.store.presentation.view.widgets.horizontalScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.RecommendDto;
import com.tortero.store.presentation.view.widgets.bannerView.IRecommendListener;

import java.util.List;

/**
 * Horizontal row of recommended items, each an image over its title; a tap on an item reports it
 * to the gallery click listener.
 */
public class RecommendHorizontalScrollView extends HorizontalScrollView {

	private final LinearLayout mContainer;
	private List<RecommendDto> mDatas;
	private IRecommendListener mListener;

	public RecommendHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mContainer = new LinearLayout(context);
		// A HorizontalScrollView takes a single child, so every card goes into this row; its
		// wrap_content width lets it extend past the screen.
		addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Null until the first setDatas.
	 */
	public List<RecommendDto> getmDatas() {
		return mDatas;
	}

	public void setDatas(List<RecommendDto> datas) {
		mDatas = datas;
		// Clearing first makes a repeated setDatas replace the cards instead of adding to them.
		mContainer.removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		for (final RecommendDto dto : datas) {
			LinearLayout item = new LinearLayout(getContext());
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			item.addView(image, new LinearLayout.LayoutParams((int) (100 * density), (int) (100 * density)));
			TextView title = new TextView(getContext());
			title.setSingleLine(true);
			// The single-argument setTextSize is in sp, so the title follows the user's font
			// scale.
			title.setTextSize(12);
			title.setText(dto.getTitle());
			// The title shares the image's width and stays on one line, so a long title cannot
			// widen the card.
			item.addView(title, new LinearLayout.LayoutParams((int) (100 * density),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// The card wraps its 100 dp content; at density 3 that is 300 px plus 12 px margins
			// each side, 324 px per card.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
			mContainer.addView(item, params);
			ImageLoader.getInstance().displayImage(dto.getImgUrl(), image, BitmapUtil.normalOptions);
			// The listener is on the whole card, so a tap on the title counts as well as one on
			// the image.
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onBannerClick(dto);
					}
				}
			});
		}
	}

	public void setOnGalleryClickListener(IRecommendListener listener) {
		mListener = listener;
	}
}
