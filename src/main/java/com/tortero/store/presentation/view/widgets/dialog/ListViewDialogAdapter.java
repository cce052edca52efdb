/*
 * Adapts a list of MilkAndDiaperItemsOtherDto to single-text rows: each row is inflated from
 * item_simple_text once, its TextView is kept in the row's tag, and a recycled row only gets the
 * new item's share title.
 */
package com.tortero.store.presentation.view.widgets.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.MilkAndDiaperItemsOtherDto;

import java.util.List;

/**
 * Rows of ListviewDialog, one per other platform, in the dialog's own list order.
 */
public class ListViewDialogAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held as given, so getCount and getView read its current contents; a change shows after
	 * notifyDataSetChanged.
	 */
	private List<MilkAndDiaperItemsOtherDto> mList;

	public ListViewDialogAdapter(Context context, List<MilkAndDiaperItemsOtherDto> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text, parent, false);
			text = (TextView) convertView.findViewById(R.id.simple_text);
			convertView.setTag(text);
		} else {
			text = (TextView) convertView.getTag();
		}
		text.setText(mList.get(position).getShareTitle());
		return convertView;
	}
}
