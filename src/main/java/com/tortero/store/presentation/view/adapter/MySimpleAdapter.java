/*
 * Binds each PhotoWallDto's image, author avatar, nickname and digest into a staggered grid cell,
 * and tapping a cell opens that photo's detail screen. setData only appends, so clearData must
 * come first to replace the contents.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.DensityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.PhotoWallDto;
import com.tortero.store.presentation.view.widgets.staggered.StaggeredGridView.STGVImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MySimpleAdapter extends BaseAdapter {
	private Context mContext;
	private List<PhotoWallDto> mDataList;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private PhotoWallHolder mHolder;

	public MySimpleAdapter(Context context) {
		mContext = context;
		mDataList = new ArrayList<PhotoWallDto>();
	}

	public void setData(List<PhotoWallDto> dataList) {
		// Appending an empty list leaves the contents unchanged.
		mDataList.addAll(dataList);
	}

	public void clearData() {
		mDataList.clear();
	}

	@Override
	public int getCount() {
		return mDataList != null && mDataList.size() != 0 ? mDataList.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; clicks use the dto captured in ViewClick instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mHolder = new PhotoWallHolder();
			convertView = View.inflate(mContext,
					R.layout.photo_wall_list_item, null);
			mHolder.photo_wall_img = (STGVImageView) convertView
					.findViewById(R.id.photo_wall_img);
			mHolder.photo_wall_icon = (ImageView) convertView
					.findViewById(R.id.photo_wall_icon);
			mHolder.photo_wall_name = (TextView) convertView
					.findViewById(R.id.photo_wall_name);
			mHolder.photo_wall_details = (TextView) convertView
					.findViewById(R.id.photo_wall_details);
			convertView.setTag(mHolder);
		} else {
			mHolder = (PhotoWallHolder) convertView.getTag();
		}
		PhotoWallDto dto = mDataList.get(position);
		if (dto != null) {
			// Only the STGVImageView's mHeight and mWidth are set from the photo's pixel size,
			// through DensityUtil.px2dip. The layout params are left as inflated.
			mHolder.photo_wall_img.mHeight = DensityUtil.px2dip(dto
					.getImgheight());
			mHolder.photo_wall_img.mWidth = DensityUtil
					.px2dip(dto.getImgwidth());
			mHolder.photo_wall_name.setText(dto.getUserNick());
			mHolder.photo_wall_details.setText(dto.getDigest());
			imageLoader.displayImage(dto.getImgUrl(),
					mHolder.photo_wall_img, BitmapUtil.normalOptions);
			imageLoader.displayImage(dto.getHeadImg(),
					mHolder.photo_wall_icon, BitmapUtil.roundOptions);
			// A new listener is made on each bind, so a recycled cell opens the photo it now
			// shows.
			convertView.setOnClickListener(new ViewClick(dto));
		}
		return convertView;
	}

	private class PhotoWallHolder {
		STGVImageView photo_wall_img;
		ImageView photo_wall_icon;
		TextView photo_wall_name;
		TextView photo_wall_details;
	}

	class ViewClick implements View.OnClickListener {
		private int mPic_id;
		private PhotoWallDto mDto;
		private String mPic_title;

		public ViewClick(int pic_id) {
			mPic_id = pic_id;
		}

		public ViewClick(int pic_id, String pic_title) {
			mPic_id = pic_id;
			mPic_title = pic_title;
		}

		public ViewClick(PhotoWallDto dto) {
			mDto = dto;
		}

		@Override
		public void onClick(View v) {
			// Opens the detail screen for the dto given to the constructor.
			ActivityUtil.startPhotoDetailActivity(mContext, mDto);
		}

	}
}
