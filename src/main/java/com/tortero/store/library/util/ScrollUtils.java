package com.tortero.store.library.util;

import android.view.View;
import android.widget.ListView;

/**
 * Scroll distance of a ListView, which ListView.getScrollY does not give.
 */
public class ScrollUtils {

	/**
	 * Scrolled distance in px: rows above the first visible one (taken at its height) plus the
	 * hidden part of the first visible row.
	 */
	public static int getScrollY(ListView listView) {
		View child = listView.getChildAt(0);
		if (child == null) {
			return 0;
		}
		return listView.getFirstVisiblePosition() * child.getHeight() - child.getTop();
	}
}
