/*
 * Shows tracking entries as rows with an icon, a description and a time. Row 0 is highlighted with
 * the green icon, the logistics0 color and view1 in place of view2. A recycled row is reset to the
 * default look before binding, so that highlight never carries over to other positions. setData
 * appends to the list, and no row is enabled for clicks.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.LogisticsInfoDto;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts empty and only grows through setData.
	 */
	private List<LogisticsInfoDto> mList;

	public LogisticsAdapter(Context mContext) {
		this.mContext = mContext;
		mList = new ArrayList<LogisticsInfoDto>();
	}

	@Override
	public int getCount() {
		return mList != null && !mList.isEmpty() ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * Appends without notifying; a null list makes addAll throw NullPointerException.
	 */
	public void setData(List<LogisticsInfoDto> list) {
		mList.addAll(list);
	}

	@Override
	public boolean isEnabled(int position) {
		// Disables every row, so list clicks and selection are ignored.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler holder = null;
		if (convertView == null) {
			holder = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_logistics, null);
			holder.view1 = convertView.findViewById(R.id.view1);
			holder.view2 = convertView.findViewById(R.id.view2);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			// The layout's own icon is captured at inflation so a recycled row can be restored
			// after row 0 swaps in the green one.
			holder.defaultImg = holder.img.getDrawable();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.other = (TextView) convertView.findViewById(R.id.other);
			holder.logistics_rl = (RelativeLayout) convertView
					.findViewById(R.id.logistics_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
			// Undoes the row-0 styling a recycled view may carry: it restores view2, the default
			// icon and the dialog_content colors.
			holder.view1.setVisibility(View.GONE);
			holder.view2.setVisibility(View.VISIBLE);
			holder.img.setImageDrawable(holder.defaultImg);
			holder.title.setTextColor(mContext.getResources().getColor(
					R.color.dialog_content));
			holder.other.setTextColor(mContext.getResources().getColor(
					R.color.dialog_content));
		}
		LogisticsInfoDto dto = mList.get(position);
		if (position == 0) {
			holder.view1.setVisibility(View.VISIBLE);
			holder.view2.setVisibility(View.GONE);
			holder.img.setImageResource(R.drawable.logistics_green);
			holder.title.setTextColor(mContext.getResources().getColor(
					R.color.logistics0));
			holder.other.setTextColor(mContext.getResources().getColor(
					R.color.logistics0));
		}
		// String concatenation turns any value type into text; a null value shows as the word
		// null.
		holder.title.setText("" + dto.getContext());
		holder.other.setText("" + dto.getTime());
		return convertView;
	}

	class ViewHodler {

		ImageView img;
		Drawable defaultImg;
		TextView title, other;
		RelativeLayout logistics_rl;
		View view1,view2;
	}

}
