/*
 * A ViewPager that can switch swiping off and that decides, for each single-finger gesture,
 * whether the pager or its parent owns the drag. dispatchTouchEvent records the raw down point,
 * then compares distances on the moves that follow. A mostly horizontal move claims the gesture
 * and stops the parent from intercepting, while a vertical move leaves the gesture to the parent.
 * Two flags hold that choice until the finger lifts or a new down resets them.
 */
package com.tortero.store.presentation.view.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerViewPager extends ViewPager {

	private float xDown;
	private float yDown;
	private float xMove;
	private float yMove;
	private boolean viewPagerScrolling = false;
	private boolean fatherScrolling = false;
	private boolean isScanScroll = true;

	public BannerViewPager(Context context) {
		super(context);
	}

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * false turns swiping off; setCurrentItem still works.
	 */
	public void setScanScroll(boolean isCanScroll) {
		isScanScroll = isCanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		// With swiping off, no touch is intercepted or handled, so drags pass through, while
		// setCurrentItem still changes pages.
		return isScanScroll && super.onInterceptTouchEvent(arg0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
        return isScanScroll && super.onTouchEvent(arg0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /*
         * 如果只有一个手指按下，判断是否子View ViewPager 因为当使用两个手指滚动的时候，由于坐标不一致，会导致 viewpager 闪动
         */
        boolean touchResult = false;// 消耗事件
        // Events with two or more pointers are neither recorded nor passed on, and the method
        // reports false.
        if (ev.getPointerCount() < 2) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            /**
             * 按下时获取原始坐标 使用 MotionEvent.getRawX(); 获取.否则坐标不一致,导致图片抖动
             */
            case MotionEvent.ACTION_DOWN:// 多手指按下不走这里，否则坐标不一致，图片抖动
                xDown = ev.getRawX();
                yDown = ev.getRawY();
                fatherScrolling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:// 有手指按下 先变成DOWN，再多一个手指就变成这个，多个手指按下走这里
                xDown = ev.getRawX();
                yDown = ev.getRawY();
                fatherScrolling = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:// 当有非主要的多个手指抬起时
            case MotionEvent.ACTION_UP:// 所有手指抬起
            case MotionEvent.ACTION_CANCEL:
                // Ends a claimed drag so the next gesture decides afresh; fatherScrolling is
                // cleared only by the next down.
                viewPagerScrolling = false;
                if (ev.getPointerCount() == 1) {// 仅有一个手指时，请求父控件不拦截事件，放开
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                xMove = ev.getRawX();
                yMove = ev.getRawY();
                if (fatherScrolling) {
                    return touchResult;
                } else if (viewPagerScrolling) {
                    touchResult = super.dispatchTouchEvent(ev);
                    return touchResult;// 如果maiAD-ViewPager正在滚动中，后续一直是此viewpager做事件处理，所以不必向下传递了
                } else if (Math.abs(yMove - yDown) < 10 && Math.abs(xMove - xDown) > 3) {// 纵向移动小于10且横向移动大于3时，由此ViewPager处理
                    getParent().requestDisallowInterceptTouchEvent(true);
                    viewPagerScrolling = true;
                } else if (Math.abs(yMove - yDown) >= 10) {
                    fatherScrolling = true;
                    return touchResult;
                } else {
                    return touchResult;
                }
                break;
            default:
                break;
            }
            // Downs, claimed moves and all other actions reach the normal ViewPager handling here.
            touchResult = super.dispatchTouchEvent(ev);
        }
        return touchResult;
    }
}
