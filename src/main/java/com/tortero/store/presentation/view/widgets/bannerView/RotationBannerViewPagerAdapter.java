package com.tortero.store.presentation.view.widgets.bannerView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.HomeBannerListDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a HomeBannerListDto list in an endless cycle, one ad image per page. The title is drawn
 * by the host view.
 */
public class RotationBannerViewPagerAdapter extends PagerAdapter {
    private ImageLoader imageLoader;

    private List<HomeBannerListDto> mBanners;

    private Context mContext;

    IRecommendBannerListener mListener;

    /**
     * A null list becomes an empty one, which has no pages.
     */
    public RotationBannerViewPagerAdapter(List<HomeBannerListDto> datas, Context context) {
        imageLoader = ImageLoader.getInstance();
        mContext = context;
        if (datas == null) {
            mBanners = new ArrayList<>();
        } else {
            mBanners = datas;
        }
    }

    @Override
    public int getCount() {
        // Positions map onto the data by modulo, so the pager can scroll practically without end.
        return mBanners.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final HomeBannerListDto dto = mBanners.get(position % mBanners.size());
        if (!TextUtils.isEmpty(dto.getAdImgpath())) {
            imageLoader.displayImage(dto.getAdImgpath(), imageView, BitmapUtil.normalOptions);
        }
        // mListener is read at click time, because the host sets it after setData.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mListener != null) {
                    mListener.onBannerClick(dto);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    public void setOnBannerClickListener(IRecommendBannerListener switchListener) {
        this.mListener = switchListener;
    }
}
