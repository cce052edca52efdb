/*
 * A ListView that still delivers taps on its rows but drops every move event, so dragging a finger
 * never scrolls it. The row under the press is remembered, and a release over a different row
 * clears the pressed state instead of reaching the list.
 */
package com.tortero.store.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollDisabledListView extends ListView {

	public ScrollDisabledListView(Context context) {
		super(context);
	}

	public ScrollDisabledListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollDisabledListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Adapter position under the ACTION_DOWN point. pointToPosition gives INVALID_POSITION when
	 * the press lands between or past rows.
	 */
	private int mPosition;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		boolean consume = true;
		// getActionMasked already strips the pointer-index bits, so the extra mask leaves the
		// value unchanged.
		int action = ev.getActionMasked() & MotionEvent.ACTION_MASK ;
		switch(action){
			case MotionEvent.ACTION_DOWN:
				mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
				consume = super.dispatchTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				// move events are swallowed so the list never scrolls
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Example: a press on row 2 and a lift on row 3 differ, so the release is not
				// passed to ListView and no click fires. consume is still true here.
				if (pointToPosition((int) ev.getX(), (int) ev.getY()) != mPosition)
				{
					setPressed(false);
					invalidate();
					return consume;
				}
				else
				{
					consume = super.dispatchTouchEvent(ev);
				}
				break;
			// Other actions, such as a second pointer going down, pass straight through.
			default:
				consume = super.dispatchTouchEvent(ev);
				return consume;
		}

		return consume;
	}
}
