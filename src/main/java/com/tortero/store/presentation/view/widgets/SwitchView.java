/*
 * Draws a pill-shaped track and a round knob whose place follows mPosition. setState jumps the
 * knob straight to an end, while toggleSwitch animates mPosition over 200 ms from wherever it is
 * now, so a reversal in mid-move starts from the current spot. Both cancel any running animator
 * first, so two animators never write mPosition at once. A tap only reaches onClick, which asks
 * the listener and changes nothing here.
 */
package com.tortero.store.presentation.view.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A tap does not flip it by itself: it asks the listener (toggleToOn when off,
 * toggleToOff when on), and the switch moves when the listener calls toggleSwitch.
 */
public class SwitchView extends View implements View.OnClickListener {

	private static final int COLOR_ON = 0xFF4CD964;
	private static final int COLOR_OFF = 0xFFDDDDDD;
	private static final int COLOR_KNOB = 0xFFFFFFFF;

	private boolean mOn;
	/** Knob position, 0 = off side, 1 = on side. */
	private float mPosition;
	private OnStateChangedListener mListener;
	private ValueAnimator mAnimator;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public interface OnStateChangedListener {
		void toggleToOn();

		void toggleToOff();
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	/**
	 * Sets the state at once, without asking the listener.
	 */
	public void setState(boolean on) {
		// Without the cancel, a running animator would keep moving the knob after the jump.
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mOn = on;
		mPosition = on ? 1 : 0;
		invalidate();
	}

	/**
	 * Moves the switch to the given state.
	 */
	public void toggleSwitch(boolean on) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		// mOn takes the target at once, so a tap during the animation asks for the opposite of
		// where the knob is heading.
		mOn = on;
		mAnimator = ValueAnimator.ofFloat(mPosition, on ? 1 : 0);
		mAnimator.setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mPosition = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		mAnimator.start();
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (mListener == null) {
			return;
		}
		if (mOn) {
			mListener.toggleToOff();
		} else {
			mListener.toggleToOn();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// With wrap_content the switch asks for 52 by 32 dp; a fixed or bounded spec can override
		// it.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (32 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float height = getHeight();
		float radius = height / 2;
		mRect.set(0, 0, getWidth(), height);
		// The track colour flips when the knob passes the middle of its travel.
		mPaint.setColor(mPosition > 0.5f ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(mRect, radius, radius, mPaint);
		float inset = height / 16;
		float knobRadius = radius - inset;
		// The knob centre runs from radius to width minus radius; for 104 by 64 px it moves from
		// 32 to 72, with a knob radius of 32 - 4 = 28.
		float cx = radius + (getWidth() - height) * mPosition;
		mPaint.setColor(COLOR_KNOB);
		canvas.drawCircle(cx, radius, knobRadius, mPaint);
	}
}
