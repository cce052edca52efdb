/*
 * Holds one translation value set from outside and applies it in draw, so each update repaints the
 * image at its new offset.
 */
package com.tortero.store.presentation.view.widgets.glideTeb.flavienlaurent.notboringactionbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A simple {@link ImageView} which shifts its content by half of the current translation.
 */
public class ParallaxImageView extends ImageView {

    private int mCurrentTranslation;

    public ParallaxImageView(Context context) {
        super(context);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * invalidate schedules a redraw so that the new offset appears on the next frame.
     */
    public void setCurrentTranslation(int translation) {
        mCurrentTranslation = translation;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Unary minus binds before the division, and the division truncates toward zero, so a
        // translation of 101 shifts the content up by 50 pixels. Save and restore keep the shift
        // from affecting anything drawn afterwards.
        canvas.translate(0, -mCurrentTranslation / 2);
        super.draw(canvas);
        canvas.restore();
    }
}
