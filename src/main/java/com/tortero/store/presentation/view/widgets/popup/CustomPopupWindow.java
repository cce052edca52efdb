package com.tortero.store.presentation.view.widgets.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of popups shown next to an anchor view. It wraps a PopupWindow; every way the window goes
 * away (dismiss(), a touch outside, the back key) ends in IDismiss.dismissAction().
 */
public class CustomPopupWindow {

	protected final View anchor;
	protected final PopupWindow window;
	protected final WindowManager windowManager;
	private View root;
	private IDismiss mIDismiss;

	public interface IDismiss {
		void dismissAction();
	}

	public CustomPopupWindow(View anchor) {
		this.anchor = anchor;
		Context context = anchor.getContext();
		// PopupWindow.dismiss is the one path of every close, so the callback hangs there; subclasses
		// keep the window's own OnDismissListener for themselves.
		this.window = new PopupWindow(context) {
			@Override
			public void dismiss() {
				super.dismiss();
				if (mIDismiss != null) {
					mIDismiss.dismissAction();
				}
			}
		};
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void setContentView(View root) {
		this.root = root;
		window.setContentView(root);
	}

	/**
	 * Prepares the window before it is shown: wrap-content size, touchable, focusable, closed by a
	 * touch outside.
	 */
	protected void preShow() {
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setContentView(root);
	}

	public boolean isShowing() {
		return window.isShowing();
	}

	public void dismiss() {
		window.dismiss();
	}

	public void setIDismiss(IDismiss dismiss) {
		mIDismiss = dismiss;
	}
}
