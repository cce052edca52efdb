package com.tortero.store.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortero.store.R;

/**
 * Text that shows its first lines until the child button with id expand_collapse is tapped, and
 * all of it after the next tap. The text goes into the child TextView with id expandable_text.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	private static final int MAX_COLLAPSED_LINES = 2;

	private TextView mTextView;
	private View mButton;
	private boolean mCollapsed = true;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
	}

	private void findViews() {
		mTextView = (TextView) findViewById(R.id.expandable_text);
		mTextView.setMaxLines(MAX_COLLAPSED_LINES);
		mButton = findViewById(R.id.expand_collapse);
		mButton.setOnClickListener(this);
	}

	public void setText(CharSequence text) {
		mTextView.setText(text);
	}

	@Override
	public void onClick(View v) {
		mCollapsed = !mCollapsed;
		mTextView.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
		mButton.setRotation(mCollapsed ? 0 : 180);
	}
}
