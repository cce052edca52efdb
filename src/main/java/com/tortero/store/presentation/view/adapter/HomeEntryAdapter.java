/*
 * Shows home entries as rows of an image, a title and a small badge TextView. getView reuses rows
 * through a ViewHolder tag and loads each image through the shared Universal Image Loader
 * instance. It resets the badge on every bind, then applies the sign flag and then the act flag,
 * so the act flag has the last say on visibility. The isNotifyGone switch is shared by all rows,
 * and setData only swaps the list reference, so callers must refresh the adapter themselves.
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
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.presentation.model.dto.HomeBannerListDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeEntryAdapter extends BaseAdapter {

	private Context mContext;
	private List<HomeBannerListDto> mList = new ArrayList<HomeBannerListDto>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * One switch for every row; it hides only the "+count" badge chosen by signFlag.
	 */
	private Boolean isNotifyGone = false;

	public HomeEntryAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Keeps the caller's list object itself and does not call notifyDataSetChanged; a null list
	 * yields zero rows.
	 */
	public void setData(List<HomeBannerListDto> list) {
		mList = list;
	}

	public List<HomeBannerListDto> getmList() {
		return mList;
	}

	public void setIsNotifyGone(Boolean isNotifyGone) {
		this.isNotifyGone = isNotifyGone;
	}

	@Override
	public int getCount() {
		if (mList != null && !mList.isEmpty()) {
			return mList.size();
		}
		return 0;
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_entry, null);
			holder.mImg = (ImageView) convertView
					.findViewById(R.id.home_entry_img);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.home_entry_title);
			holder.mNotify = (TextView) convertView
					.findViewById(R.id.home_entry_notify);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeBannerListDto dto = mList.get(position);
		holder.mTitle.setText(dto.getAdName());
		// An empty image path clears the image left by a recycled row.
		imageLoader.displayImage(dto.getAdImgpath(), holder.mImg,
				BitmapUtil.normalOptions);
		// The badge starts as the layout's empty 10dp square. A signFlag of 1 shows a 15dp square
		// badge reading "+count". isNotifyGone then hides it again.
		holder.mNotify.setVisibility(View.GONE);
		// The reset is needed because convertView may be a recycled row still showing another
		// entry's "+n" text at 15dp; without it that badge would leak onto this entry.
		holder.mNotify.setText("");
		ViewGroup.LayoutParams notifyParams = holder.mNotify.getLayoutParams();
		notifyParams.height = UiUtils.dip2px(mContext, 10);
		notifyParams.width = UiUtils.dip2px(mContext, 10);
		holder.mNotify.setLayoutParams(notifyParams);
		if (dto.getSignFlag() == 1) {
			holder.mNotify.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams = holder.mNotify.getLayoutParams();
			layoutParams.height = UiUtils.dip2px(mContext, 15);
			layoutParams.width = UiUtils.dip2px(mContext, 15);
			holder.mNotify.setLayoutParams(layoutParams);
			// For a signCount of 3 the badge reads "+3".
			holder.mNotify.setText(String.valueOf("+" + dto.getSignCount()));
			if (isNotifyGone) {
				holder.mNotify.setVisibility(View.GONE);
			}
		}
		// Runs after the sign step and can re-show the badge: with signFlag 0 it shows the empty
		// 10dp square, and with signFlag 1 plus isNotifyGone it shows "+count" anyway.
		if (dto.getActFlag() == 1) {
			holder.mNotify.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView mImg;
		TextView mTitle, mNotify;
	}

}
