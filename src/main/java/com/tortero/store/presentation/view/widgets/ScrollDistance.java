/*
 * A scroll listener that shows an image button once the watched list has scrolled past 2000 and
 * hides it below that. Clicking the image sends the list back to its top, puts it into its
 * refreshing state and calls the registered listener, then hides the image. The list and image
 * come from one of the two-argument constructors. isLongHead records which list type was given, so
 * the click handler can cast the list back to that type.
 */
package com.tortero.store.presentation.view.widgets;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tortero.store.library.util.ScrollUtils;
import com.tortero.store.presentation.view.widgets.pullRefresh.LongHeadResultsListView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;

public class ScrollDistance implements AbsListView.OnScrollListener {
	ListView mListView;
	boolean isLongHead = false;
	ImageView mImageView;

	public ScrollDistance() {
	}

	public ScrollDistance(ImageView img, LongHeadResultsListView list) {
		this.mImageView = img;
		this.mListView = list;
		isLongHead = true;
	}

	public ScrollDistance(ImageView img, ResultsListView list) {
		this.mImageView = img;
		this.mListView = list;
		isLongHead = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The distance is read from the list given at construction, not from the view argument.
		// Every scroll event past the threshold installs a new click listener over the previous
		// one.
		if (ScrollUtils.getScrollY(mListView) >= 2000) {
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Forcing the flag to true and then to false always leaves it false, but the
					// list still changes its stacking twice, which lays its rows out again from
					// the top.
					if (!mListView.isStackFromBottom()) {
						mListView.setStackFromBottom(true);
					}
					mListView.setStackFromBottom(false);
					// With no listener set, the refresh and callback are skipped, but the image is
					// still hidden.
					if (mListener != null) {
						if (isLongHead) {
							((LongHeadResultsListView) mListView).refreshing();
						} else {
							((ResultsListView) mListView).refreshing();
						}
						mListener.perform();
					}
					mImageView.setVisibility(View.GONE);
				}
			});
		} else {
			mImageView.setVisibility(View.GONE);
		}
	}

	public interface OnImageClickListener {
		public void perform();
	}

	/**
	 * Optional. While null, a click only resets the list and hides the image.
	 */
	OnImageClickListener mListener;

	public void setOnImageClickListener(OnImageClickListener listener) {
		this.mListener = listener;
	}
}
