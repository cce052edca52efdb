package com.tortero.store.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The index bar of the second brand list; same as QuickLocationRightTool.
 */
public class QuickLocationRightTool2 extends QuickLocationRightTool {

	public QuickLocationRightTool2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
