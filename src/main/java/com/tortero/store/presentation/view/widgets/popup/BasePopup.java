/*
 * A PopupWindow base whose constructor sets size and focus, then takes its content from the
 * subclass's getLayout. It then picks an animation style, sets an empty background drawable, and
 * asks the window to resize for the soft keyboard.
 */
package com.tortero.store.presentation.view.widgets.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tortero.store.R;

public abstract class BasePopup extends PopupWindow {
    protected Context mContext;
    private ViewGroup mLayout;

    public BasePopup(Context context, int width, int height,
                     boolean isfocus) {
        super(context);
        this.mContext = context;
        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(isfocus);
        // getLayout runs inside this constructor, before any subclass constructor body, so it can
        // rely only on mContext, assigned just above.
        mLayout = getLayout();
        // A null layout aborts construction with a RuntimeException.
        if (mLayout == null) {
            throw new RuntimeException("popwindow 里面的内容布局不能为空 实现抽象方法getLayout");
        }
        this.setContentView(mLayout);

        int animStyle = getAnimStyle();
        // 0 means the subclass picked no style, so the default popAnim is used.
        if (animStyle == 0) {
            this.setAnimationStyle(R.style.popAnim);
        } else {
            this.setAnimationStyle(animStyle);
        }
        this.setBackgroundDrawable(new BitmapDrawable());

        //设置键盘弹出后正常显示
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public abstract ViewGroup getLayout();

    protected int getAnimStyle() {
        return 0;
    }
}
