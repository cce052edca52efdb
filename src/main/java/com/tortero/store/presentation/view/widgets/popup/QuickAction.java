/*
 * A popup bound to an anchor view that shows a caller's view inside the tracks layout of its
 * quick_layout content. Each show(view) runs preShow and measures the content. It places the popup
 * at top gravity with y just above the anchor, or just below when the content is taller than the
 * anchor's top offset. It then picks the animation style from that placement. Window dismissal is
 * forwarded to an optional OnDismisssListener.
 */
package com.tortero.store.presentation.view.widgets.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tortero.store.R;

public class QuickAction extends CustomPopupWindow {

	public boolean mTrainTypes = false;

	private final View mRoot;
	public OnDismisssListener mDismiss;

	private final Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * One of the ANIM_ constants below; the constructor starts it at ANIM_AUTO.
	 */
	private int mAnimStyle;
	private LinearLayout mTrack;
	private boolean mAnimateTrack;
	public static final int ANIM_GROW_FROM_LEFT = 1;
	public static final int ANIM_GROW_FROM_RIGHT = 2;
	public static final int ANIM_GROW_FROM_CENTER = 3;
	public static final int ANIM_AUTO = 4;

	public QuickAction(View anchor) {
		super(anchor);
		mContext = anchor.getContext();
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and used as the whole window content; mTrack inside it
		// receives the shown views.
		mRoot = (ViewGroup) mInflater.inflate(R.layout.quick_layout, null);
		setContentView(mRoot);
		mTrack = (LinearLayout) mRoot.findViewById(R.id.tracks);
		mAnimStyle = ANIM_AUTO;
		mAnimateTrack = true;
		//窗口事件
		mTrack.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		// Forwards each window dismissal to mDismiss when one is set.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mDismiss != null) {
					mDismiss.Dismiss();
				}
			}
		});
	}

	public void setOnDismisssListener(OnDismisssListener dismiss) {
		mDismiss = dismiss;
	}

	public void animateTrack(boolean animateTrack) {
		mAnimateTrack = animateTrack;
	}

	public void setAnimStyle(int mAnimStyle) {
		this.mAnimStyle = mAnimStyle;
	}

	public void show(View view) {
		preShow();
		int xPos, yPos;
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// The anchor's bounds in screen coordinates, used for the y position and the center x.
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
		mRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mRoot.setPadding(10, 0, 10, 5);
		mRoot.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int rootWidth = mRoot.getMeasuredWidth();
		int rootHeight = mRoot.getMeasuredHeight();
		windowManager.getDefaultDisplay().getHeight();
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		// The anchor's top within its parent, not on screen; it decides whether the content fits
		// above.
		int dyTop = anchor.getTop();
		xPos = (screenWidth - rootWidth) / 2;
		// The default y puts the root right above the anchor. For example, top 400 and root
		// height 120 give 280.
		yPos = anchorRect.top - rootHeight;
		boolean onTop = true;
		// Content taller than that top flips the popup below the anchor, e.g. height 120 against
		// top 80 gives yPos at anchorRect.bottom and onTop false.
		if (rootHeight > dyTop) {
			yPos = anchorRect.bottom;
			onTop = false;
		}
		setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);
		if (mTrainTypes) {
		}
		// Each show replaces the child of mTrack. The view must not have another parent, or
		// addView throws.
		mTrack.removeAllViews();
		mTrack.addView(view);
		// x offset is 0 with Gravity.TOP; only yPos sets the placement.
		window.showAtLocation(this.anchor, Gravity.TOP, 0, yPos);
		//设置窗口背景
		mTrack.setBackgroundDrawable(new BitmapDrawable());
		//设置窗口可获取焦点
		mTrack.setFocusable(true);
		mTrack.setFocusableInTouchMode(true);
		//设置窗口事件
		mTrack.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
	}


	/**
	 * Only ANIM_GROW_FROM_CENTER and ANIM_AUTO set a style; other values leave the window's
	 * current style. ANIM_AUTO, the default, uses the pop-down style whether the popup sits above
	 * or below.
	 */
	private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
		switch (mAnimStyle) {
			case ANIM_GROW_FROM_CENTER:
				window.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
				break;

			case ANIM_AUTO:
				window.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
				break;
		}
	}

	public interface OnDismisssListener {
		public abstract void Dismiss();
	}
}
