/*
 * A LinearLayout search bar that inflates its own layout holding an icon and a text field, and
 * animates its width between a collapsed 36dp and the screen width minus 60dp. Styled attributes
 * set the animation duration, whether the keyboard opens on focus, and drawable ids. They are
 * read, and the views built, only by the attribute constructors, so the one-argument constructor
 * leaves et and leftImg null. toggle records the current widths on first use, then calls expand or
 * reduce according to isExpand. moveDown and moveBack slide the whole bar 20dp down or up, and
 * neither starts while the other is running.
 */
package com.tortero.store.presentation.view.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.Device;
import com.tortero.store.library.util.UiUtils;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class SearchBar extends LinearLayout {
	private ImageView leftImg;
	private TextView et;
	/**
	 * Starts true, so the first plain toggle collapses the bar. Only expand and reduce change it.
	 */
	private boolean isExpand = true;
	private OnEditTextNotNullListener listener;
	private Context mContext;
	/**
	 * Defaults for when the XML omits these attributes; handleAttributes overwrites them.
	 */
	protected int ANIMATION_DURATION = 400;
	protected boolean OPEN_KEYBOARD_ON_FOCUS = false;

	/**
	 * -1 marks an id that the XML did not supply.
	 */
	protected int LEFT_IMAGE_DRAWABLE_ID = -1;
	protected int LEFT_IMAGE_AFTER_DRAWABLE_ID = -1;
	protected int BACKGROUND_IMAGE_DRAWABLE_ID = -1;
	/**
	 * Captured by the first toggle. They are read again while either is still 0, which getWidth
	 * returns before the first layout.
	 */
	private int mLlOriginalWidth = 0;
	private int mEtOriginalWidth = 0;
	/**
	 * Expanded width in pixels, for example 1080 - 180 = 900 at density 3.
	 */
	private int width = 0;

	public SearchBar(Context context) {
		super(context);
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		handleAttributes(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public SearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handleAttributes(context, attrs);
	}

	protected void handleAttributes(Context context, AttributeSet attrs) {
		mContext = context;
		try {
			// Fixed indices into R.styleable.SearchBar select each attribute. The second argument
			// is the fallback when that attribute is absent.
			final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);
			ANIMATION_DURATION = array.getInteger(2, 400);
			OPEN_KEYBOARD_ON_FOCUS = array.getBoolean(3, false);
			LEFT_IMAGE_DRAWABLE_ID = array.getResourceId(0, -1);
			LEFT_IMAGE_AFTER_DRAWABLE_ID = array.getResourceId(4, -1);
			BACKGROUND_IMAGE_DRAWABLE_ID = array.getResourceId(1, -1);
			array.recycle();
			initViews();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void initViews() {
		// Index 0 of the returned array is taken as the screen width. The cast means the context
		// must be an Activity.
		int tempWidth = Device.getScreenWidthAndHeight((Activity) mContext)[0];
		width = tempWidth - UiUtils.dip2px(mContext, 60f);
		View.inflate(mContext, R.layout.searchbar_layout, this);
		leftImg = (ImageView) findViewById(R.id.left_img);
		et = (TextView) findViewById(R.id.et);
		setBackgroundResource(R.drawable.bg_search_bar);
		if (LEFT_IMAGE_DRAWABLE_ID != -1)
			leftImg.setBackgroundResource(LEFT_IMAGE_DRAWABLE_ID);
		// isExpand is still true at this point, so the keyboard opens at construction whenever the
		// attribute asks for it.
		if (isExpand && OPEN_KEYBOARD_ON_FOCUS) {
			et.requestFocus();
			InputMethodManager manager = (InputMethodManager) getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			manager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		}

	}

	public void toggle() {
		if (mLlOriginalWidth == 0 || mEtOriginalWidth == 0) {
			mLlOriginalWidth = getWidth();
			mEtOriginalWidth = et.getWidth();
		}
		if (isExpand)
			reduce();
		else
			expand();
	}

	/**
	 * @param type   0 is expand, 1 is reduce
	 */
	public void toggle(int type) {
		if (mLlOriginalWidth == 0 || mEtOriginalWidth == 0) {
			mLlOriginalWidth = getWidth();
			mEtOriginalWidth = et.getWidth();
		}
		// Any other type value, or a type that matches the current state, does nothing.
		if (isExpand && type == 1)
			reduce();
		else if (type == 0 && !isExpand()) {
			expand();
		}
	}

	public void expand() {
		if (!isExpand) {
			// Animates the layout width from 36dp (108px at density 3) up to width. Each frame
			// writes the value into the layout params and requests a layout, so the bar must
			// already have layout params.
			expandAnim = ValueAnimator.ofInt(new int[]{UiUtils.dip2px(mContext, 36f), width});
			expandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					getLayoutParams().width = (Integer) animation.getAnimatedValue();
					requestLayout();
				}
			});
			expandAnim.setDuration(ANIMATION_DURATION).start();
			if (OPEN_KEYBOARD_ON_FOCUS) {
				et.requestFocus();
				InputMethodManager manager = (InputMethodManager) getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				manager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
			}
			// The flag flips when the animation starts, not when it ends, so a toggle during the
			// animation is acted on at once.
			isExpand = true;
		}
	}

	/**
	 * Kept in fields so that moveDown and moveBack can check whether the other one is still
	 * running.
	 */
	ValueAnimator expandAnim;
	ValueAnimator backAnim;
	ValueAnimator moveDown;
	ValueAnimator moveBack;

	public void reduce() {
		if (isExpand) {
			backAnim = ValueAnimator.ofInt(new int[]{width, UiUtils.dip2px(mContext, 36f)});
			backAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					getLayoutParams().width = (Integer) animation.getAnimatedValue();
					requestLayout();

				}
			});
			backAnim.setDuration(ANIMATION_DURATION);
			// Unlike expand, the collapse slows down as it approaches 36dp.
			backAnim.setInterpolator(new DecelerateInterpolator());
			backAnim.start();
			if (OPEN_KEYBOARD_ON_FOCUS) {
				((InputMethodManager) getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et.getWindowToken(),
						0);

			}
			// Focus is cleared whether or not the keyboard flag is set.
			et.clearFocus();
			isExpand = false;
		}
	}

	public boolean isExpand() {
		return isExpand;
	}

	/**
	 * Needs an attribute constructor, because et is assigned only in initViews.
	 */
	public void setText(String s) {
		et.setText(s);
	}

	public void setOnEditTextNotNullListener(OnEditTextNotNullListener listener) {
		this.listener = listener;
	}

	public void moveDown() {
		// Neither movement starts while the stored moveDown or moveBack is non-null and its isRunning()
		// returns true.
		if (moveDown != null && moveDown.isRunning()) {
			return;
		}
		if (moveBack != null && moveBack.isRunning()) {
			return;
		}
		// The "y" property starts from the view's current y. Example: a bar at y 0 at density 3
		// moves from 0 to 60.
		moveDown = ObjectAnimator.ofFloat(this, "y",
				ViewHelper.getY(this), ViewHelper.getY(this) + UiUtils.dip2px(mContext, 20f));
		// A fixed 300 ms that does not follow ANIMATION_DURATION.
		moveDown.setDuration(300);
		moveDown.setInterpolator(new DecelerateInterpolator());
		moveDown.start();
	}

	public void moveBack() {
		if (moveBack != null && moveBack.isRunning()) {
			return;
		}
		if (moveDown != null && moveDown.isRunning()) {
			return;
		}
		// With the same bar at density 3, this goes from 60 back to 0.
		moveBack = ObjectAnimator.ofFloat(this, "y",
				ViewHelper.getY(this), ViewHelper.getY(this) - UiUtils.dip2px(mContext, 20f));
		// Matches moveDown's 300 ms, so a down-then-back pair returns the bar to its starting y.
		moveBack.setDuration(300);
		moveBack.setInterpolator(new DecelerateInterpolator());
		moveBack.start();
	}

	public interface OnEditTextNotNullListener {
		public void doSomeThing(String hint);
	}
}
