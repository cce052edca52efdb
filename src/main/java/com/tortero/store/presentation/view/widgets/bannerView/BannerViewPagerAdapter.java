/*
 * Feeds a ViewPager an endless strip of banner pages built from RecommendDto items. The pager is
 * told there are Integer.MAX_VALUE pages, and each position maps to an item by modulo, so the list
 * repeats. Pages that leave the pager go onto a soft-reference stack and are reused when the next
 * page is created. A tap on a page's banner area is reported to the listener set through
 * setOnBannerClickListener.
 */
package com.tortero.store.presentation.view.widgets.bannerView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.RecommendDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class BannerViewPagerAdapter extends PagerAdapter {
    private ImageLoader imageLoader;

    private List<RecommendDto> mBanners;

    private Context mCcontext;
    private LayoutInflater mInflater;

    /**
     * Stack of released page views; the soft references let the garbage collector reclaim them
     * under memory pressure.
     */
    List<SoftReference<View>> mCache;

    IRecommendListener mListener;

    public BannerViewPagerAdapter(List<RecommendDto> banners, Context context) {
        mCache = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        this.mCcontext = context;
        if (banners == null) {
            mBanners = new ArrayList<>();
        } else {
            mBanners = banners;
        }
        mInflater = LayoutInflater.from(context);
        clearCache();
    }

    @Override
    public int getCount() {
        // Reports an effectively endless count so swiping never reaches an end; instantiateItem
        // picks the real item by modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Finds the page by the position tag that instantiateItem set, not by the object argument;
        // putCache ignores a null result.
        View view = container.findViewWithTag(position);
        putCache(view);
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the most recently released view if its soft reference survived; otherwise it
        // inflates a fresh layout.
        View view = getCache();
        if (view == null) {
            view = mInflater.inflate(R.layout.banner_content_layout_static, null);
        }
        RelativeLayout bannerShowView = (RelativeLayout) view.findViewById(R.id.banner_static);
        ImageView imageView = (ImageView) view.findViewById(R.id.bannerimg_static);
        TextView mTextView = (TextView) view.findViewById(R.id.bannertitle_static);
        TextView mTextView1 = (TextView) view.findViewById(R.id.bannertitle1_static);
        TextView mSource = (TextView) view.findViewById(R.id.bannermoney_static);
        TextView mDate = (TextView) view.findViewById(R.id.bannertime_static);

        // Needs at least one banner. For example, with three banners, position 6002 shows item
        // 6002 % 3 = 2.
        final RecommendDto dto = mBanners.get(position % mBanners.size());
        imageLoader.displayImage(dto.getImgUrl(), imageView, BitmapUtil.normalOptions);
        mTextView.setText(String.valueOf(dto.getPlatform()));
        mTextView1.setText(String.valueOf(dto.getTitle()));
        mSource.setText(String.valueOf(dto.getChildTitle()));
        mDate.setText(String.valueOf(dto.getPublishTime()));

        bannerShowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mListener != null) {
                    mListener.onBannerClick(dto);
                }
            }
        });

        view.setTag(position);
        container.addView(view);
        return view;
    }

    private void putCache(View v) {
        if (v == null) {
            return;
        }
        SoftReference<View> weakReference = new SoftReference<View>(v);
        mCache.add(weakReference);
    }

    private View getCache() {
        View view = null;
        if (mCache.size() == 0) {
            return view;
        }
        // Takes the last entry, so the cache behaves as a stack. The entry is dropped even when
        // its view was already collected, and null is returned in that case.
        SoftReference<View> weakReference = mCache.get(mCache.size() - 1);
        if (weakReference != null) {
            view = weakReference.get();
            mCache.remove(mCache.size() - 1);
        }
        return view;
    }

    public void setOnBannerClickListener(IRecommendListener switchListener) {
        this.mListener = switchListener;
    }

    /**
     * 清除缓存中的View
     */
    private void clearCache() {
        mCache.clear();
    }
}
