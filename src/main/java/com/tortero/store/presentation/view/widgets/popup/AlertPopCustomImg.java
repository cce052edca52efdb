/*
 * A RelativeLayout that opens a drop-down popup below itself when clicked, at configured x and y
 * offsets. An optional listener hears onOpen when the popup is shown and onClose when it is
 * dismissed. The constructor reads offsets and size from XML attributes and then builds the
 * OperatePopupWindow once. The size defaults to the full screen. Content is swapped later through
 * setPopUpView. The context must be an Activity, since attribute reading casts it to one.
 */
package com.tortero.store.presentation.view.widgets.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;

import com.tortero.store.R;

/**
 * popwindow弹出控件
 */
public class AlertPopCustomImg extends RelativeLayout implements OnClickListener, OnDismissListener {
    private Context context;
    private OperatePopupWindow pop;
    private int popAnimStyle = R.style.popAnim;
    private int popHeight;
    private int popWidht;
    private int xoff;
    private int yoff;
    private PopStateListener stateListener;

    /**
     * Returns the pixel size of the activity's default display as {width, height}.
     */
    public static int[] getScreenWidthAndHeight(Activity mActivity) {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public AlertPopCustomImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes must be read before initPopWindow, because the popup is built from popWidht
        // and popHeight.
        operateAttribute(attrs);
        this.setOnClickListener(this);
        initPopWindow();
    }

    private void operateAttribute(AttributeSet attrs) {
        // Indices 0 to 3 are positions in the alertpop styleable array: integer x and y offsets,
        // then width and height dimensions.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.alertpop);
        xoff = a.getInteger(0, 0);
        yoff = a.getInteger(1, 0);
        // Throws ClassCastException when the context is not an Activity.
        int[] screenWH = getScreenWidthAndHeight((Activity) context);
        popWidht = (int) a.getDimension(2, screenWH[0]);
        popHeight = (int) a.getDimension(3, screenWH[1]);
        a.recycle();
    }

    private void initPopWindow() {
        pop = new OperatePopupWindow(context, popWidht, popHeight, true);
        pop.setAnimationStyle(popAnimStyle);
        pop.setOnDismissListener(this);
    }

    public void showPopWindow() {
        // Uses the offsets held at call time, so setPopXoffAndYoff affects the next show.
        pop.showAsDropDown(this, xoff, yoff);
        if (stateListener != null) {
            stateListener.onOpen();
        }
    }

    public void setPopAnimStyle(int popAnimStyle) {
        // Applies to the existing popup only; the popAnimStyle field keeps its first value.
        pop.setAnimationStyle(popAnimStyle);
    }

    public PopupWindow getPop() {
        return pop;
    }

    public void dismiss() {
        this.getPop().dismiss();
    }

    public void setPopUpView(View view) {
        if (pop != null && view != null) {
            // OperatePopupWindow.getLayout inflates a new container on each call, so the view goes
            // into a fresh container that then replaces the popup's content.
            ViewGroup layout = pop.getLayout();
            if (layout != null) {
                layout.removeAllViews();
                layout.addView(view);
                // 重新设置布局
                pop.setContentView(layout);
            }
        }
    }

    public void setPopUpView(int layoutId) {
        // Inflated without a parent, then handed to the View overload.
        View view = inflate(context, layoutId, null);
        if (view != null) {
            setPopUpView(view);
        }
    }

    public void setPopXoffAndYoff(int xoff, int yoff) {
        this.xoff = xoff;
        this.yoff = yoff;
    }

    @Override
    public void onClick(View v) {
        // Any click on this view opens the popup.
        showPopWindow();
    }

    @Override
    public void onDismiss() {
        // Runs for every dismissal of the popup, including dismiss() here.
        if (stateListener != null) {
            stateListener.onClose();
        }
    }

    /**
     * 监听弹出时的状态
     */

    public void setOnPopStateListener(PopStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface PopStateListener {
        void onOpen();  // 当弹出时触发

        void onClose(); // 当关闭时触发

    }

}
