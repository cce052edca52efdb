/*
 * Lists DiaperAndPowerDto entries as rows with a logo image, a name and a subtitle. Items are
 * appended through setData and removed with clearArray. getView inflates item_diaper once per
 * view, caches its three child views in a ViewHolder tag, and loads the logo through the shared
 * Universal Image Loader instance.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.DiaperAndPowerDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PowerAdapter extends BaseAdapter {
	private Context mContext;
	private List<DiaperAndPowerDto> mList = new ArrayList<DiaperAndPowerDto>();
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public PowerAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Appends to the held items; the list redraws only after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setData(List<DiaperAndPowerDto> list) {
		mList.addAll(list);
	}

	public void clearArray() {
		if (mList != null) {
			mList.clear();
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// The holder is created only when a row is inflated; a recycled row supplies its holder
		// from the tag.
		ViewHolder vh = null;
		if (view == null) {
			vh = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_diaper, null);
			vh.iv_img = (ImageView) view.findViewById(R.id.iv_diaper_img);
			vh.tv_title = (TextView) view.findViewById(R.id.tv_diaper_title);
			vh.tv_other = (TextView) view.findViewById(R.id.tv_diaper_other);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}

		DiaperAndPowerDto diapersDto = mList.get(position);
		if (diapersDto != null) {
			imageLoader.displayImage(diapersDto.getMktLogo(), vh.iv_img, BitmapUtil.normalOptions);
			vh.tv_title.setText(diapersDto.getMktName());
			vh.tv_other.setText(diapersDto.getSubTitle());
		}

		return view;
	}

	@Override
	public int getCount() {
		// Returns 0 for an empty list, so getItem and getView are only asked for positions below
		// the list size.
		return mList != null && !mList.isEmpty() ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_title, tv_other;
	}
}
