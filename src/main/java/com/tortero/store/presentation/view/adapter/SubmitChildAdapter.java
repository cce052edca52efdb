/*
 * Shows ItemDto entries as item_submit_child rows with an image, title, property names, price and
 * quantity. Entries are only appended through setData. getView looks up each new row's views once
 * and keeps them in the row's tag.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.ItemDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SubmitChildAdapter extends BaseAdapter {

	private List<ItemDto> mList;

	private Context mContext;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public SubmitChildAdapter(Context context) {
		mContext = context;
		mList=new ArrayList<ItemDto>();
	}

	public void setData(List<ItemDto> data) {
		// Appends to the existing entries; nothing in this adapter removes them.
		mList.addAll(data);
	}

	@Override
	public int getCount() {
		return (mList != null && !mList.isEmpty()) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return mList.get(index);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is built on every call, and for a recycled row it is replaced by the one stored
		// in the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_submit_child, null);
			holder.goods_iv_img = (ImageView) convertView
					.findViewById(R.id.goods_iv_img);
			holder.goods_tv_title = (TextView) convertView
					.findViewById(R.id.goods_tv_title);
			holder.goods_tv_details = (TextView) convertView
					.findViewById(R.id.goods_tv_details);
			holder.goods_tv_status = (TextView) convertView
					.findViewById(R.id.goods_tv_status);
			holder.goods_tv_money = (TextView) convertView
					.findViewById(R.id.goods_tv_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Item的数据设置
		ItemDto itemData = mList.get(position);
		imageLoader.displayImage(itemData.getPicUrl(),
				holder.goods_iv_img, BitmapUtil.normalOptions);
		// Concatenating with "" turns a null title or property string into the text "null" rather
		// than throwing.
		holder.goods_tv_title.setText(""+itemData.getTitle());
		holder.goods_tv_details.setText(""+itemData.getPropertiesNamestr());
		// The price gets a "¥ " prefix with a space, and the count an "x" prefix, e.g. a count of
		// 3 shows "x3".
		holder.goods_tv_money.setText("¥ "+itemData.getPrice());
		holder.goods_tv_status.setText("x"+itemData.getCount());
		return convertView;
	}

	class ViewHolder {
		ImageView goods_iv_img;
		TextView goods_tv_title;
		TextView goods_tv_details;
		TextView goods_tv_status;
		TextView goods_tv_money;
	}

}
