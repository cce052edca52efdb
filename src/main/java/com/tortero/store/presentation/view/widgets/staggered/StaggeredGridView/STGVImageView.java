package com.tortero.store.presentation.view.widgets.staggered.StaggeredGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 瀑布流图片: takes the width it is given and a height that keeps the mWidth:mHeight ratio, so a
 * cell has its final size before the picture arrives.
 */
public class STGVImageView extends ImageView {
    public int mWidth;
    public int mHeight;

    public STGVImageView(Context context) {
        super(context);
    }

    public STGVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWidth <= 0 || mHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * mHeight / mWidth);
    }
}
