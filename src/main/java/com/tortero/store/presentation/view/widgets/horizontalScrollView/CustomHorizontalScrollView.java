/*
 * Builds a horizontal strip of images from a HomeBannerListDto list. The scroll view holds one
 * LinearLayout, and setDatas clears it and adds per item a 120 dp wide, full-height image with 4
 * dp side margins, loading each ad image through Universal Image Loader. Each click listener
 * captures its own item and reads mListener at tap time, so the listener may be set before or
 * after setDatas.
 */
package com.tortero.store.presentation.view.widgets.horizontalScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.HomeBannerListDto;
import com.tortero.store.presentation.view.widgets.bannerView.IRecommendBannerListener;

import java.util.List;

/**
 * Horizontal row of ad images, one per item; a tap on an image reports its item to the gallery
 * click listener.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

	private final LinearLayout mContainer;
	private List<HomeBannerListDto> mDatas;
	private IRecommendBannerListener mListener;

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mContainer = new LinearLayout(context);
		// A HorizontalScrollView takes a single child, so all images go into this row, whose
		// wrap_content width lets it grow past the screen and scroll.
		addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Null until the first setDatas.
	 */
	public List<HomeBannerListDto> getmDatas() {
		return mDatas;
	}

	public void setDatas(List<HomeBannerListDto> datas) {
		mDatas = datas;
		// Clearing first makes a second setDatas replace the strip rather than append to it.
		mContainer.removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		for (final HomeBannerListDto dto : datas) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// At density 2 each image is 240 px wide with 8 px on each side, so each item takes
			// 256 px of the row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (120 * density),
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
			mContainer.addView(image, params);
			ImageLoader.getInstance().displayImage(dto.getAdImgpath(), image, BitmapUtil.normalOptions);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onBannerClick(dto);
					}
				}
			});
		}
	}

	public void setOnGalleryClickListener(IRecommendBannerListener listener) {
		mListener = listener;
	}
}
