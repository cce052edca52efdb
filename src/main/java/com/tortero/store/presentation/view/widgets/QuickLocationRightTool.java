/*
 * Draws a vertical index column: setLetters stores the array and redraws, and onDraw splits the
 * height inside the padding into one equal cell per letter and centres each letter in its cell
 * both ways.
 */
package com.tortero.store.presentation.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Side index bar: the given letters drawn top to bottom, each in an equal share of the height.
 */
public class QuickLocationRightTool extends View {

	/**
	 * Starts empty so onDraw returns early until setLetters is called.
	 */
	private String[] mLetters = new String[0];
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public QuickLocationRightTool(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFF666666);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setLetters(String[] letters) {
		mLetters = letters;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mLetters.length == 0) {
			return;
		}
		float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mLetters.length;
		float x = getWidth() / 2f;
		// Places the text's vertical middle at the cell's middle, since ascent is negative; for
		// cell 40, ascent -11 and descent 3 the baseline is (40 - 3 + 11) / 2 = 24 and the text
		// spans 13 to 27.
		float baseline = (cell - mPaint.descent() - mPaint.ascent()) / 2f;
		for (int i = 0; i < mLetters.length; i++) {
			canvas.drawText(mLetters[i], x, getPaddingTop() + cell * i + baseline, mPaint);
		}
	}
}
