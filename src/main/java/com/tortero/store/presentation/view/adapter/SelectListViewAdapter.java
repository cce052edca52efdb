/*
 * Shows a list of strings as single-line text rows, reusing each row's TextView through its tag.
 * The list comes from setData, and getCount treats null and empty as 0 rows.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortero.store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text rows of the sub-family select popup. The host handles the item clicks.
 */
public class SelectListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mList;

	public SelectListViewAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<String>();
	}

	/**
	 * Keeps the caller's list object itself and does not refresh the view; the caller must call
	 * notifyDataSetChanged, and later changes to that list show on the next redraw.
	 */
	public void setData(List<String> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		// Guards against a null list set through setData, so such a list shows as empty, not a
		// crash.
		return (mList != null && !mList.isEmpty()) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text;
		if (convertView == null) {
			// Inflated against parent without attaching, so the row's layout params come from
			// parent while the list still adds the row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text, parent, false);
			text = (TextView) convertView.findViewById(R.id.simple_text);
			convertView.setTag(text);
		} else {
			text = (TextView) convertView.getTag();
		}
		text.setText(mList.get(position));
		return convertView;
	}
}
