/*
 * A ListView that measures itself as tall as all of its rows together, rather than limiting its
 * height to the space the parent offers.
 */
package com.tortero.store.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class SListView extends ListView {
	public SListView(Context context) {
		super(context);
	}

	public SListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measure with an unbounded height so every item is laid out
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		// Shifting right by two keeps the size inside the 30 bits a MeasureSpec leaves beside its
		// mode bits. AT_MOST lets ListView add up every child's height and report that total.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
