/*
 * Feeds a grid from the classify_titles string array, one text cell per title, reusing each cell's
 * TextView through its tag. The index given at construction picks which cell is coloured
 * navigation_click; all others use navigation_text_default.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortero.store.R;

/**
 * Grid of the category titles in classify_titles order, so a grid position is a pager index. The
 * pager's current item is marked.
 */
public class ClassifyGridAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mTitles;
	/**
	 * Fixed at construction with no setter, so moving the mark to another cell needs a new
	 * adapter.
	 */
	private int mCurrentIndex;

	public ClassifyGridAdapter(Context context, int currentIndex) {
		mContext = context;
		mTitles = context.getResources().getStringArray(R.array.classify_titles);
		mCurrentIndex = currentIndex;
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return mTitles[position];
	}

	@Override
	public long getItemId(int position) {
		// The position itself, so an item id maps straight to an index into classify_titles.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView title;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text, parent, false);
			title = (TextView) convertView.findViewById(R.id.simple_text);
			convertView.setTag(title);
		} else {
			title = (TextView) convertView.getTag();
		}
		title.setText(mTitles[position]);
		// Recoloured on every bind because a reused cell may still carry the marked colour; for
		// example, with currentIndex 2 only position 2 gets navigation_click.
		title.setTextColor(mContext.getResources().getColor(position == mCurrentIndex
				? R.color.navigation_click : R.color.navigation_text_default));
		return convertView;
	}
}
