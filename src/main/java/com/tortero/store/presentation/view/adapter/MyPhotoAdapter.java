/*
 * Lists a user's own photos in a staggered grid, with a selection mode for deleting them. In
 * normal mode (isDelete true), tapping a photo opens its detail screen. After setStatus(false),
 * each row shows a check box, and DeleteClisk adds or removes that photo's id, as a string, in
 * mDeleteList, which delete() hands back. getView also draws an audit badge from each photo's
 * status, and photos with the AUDIT_COMPLETE value cannot be selected.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.DensityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.presentation.model.dto.PhotoWallDto;
import com.tortero.store.presentation.view.widgets.staggered.StaggeredGridView.STGVImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPhotoAdapter extends BaseAdapter {
	private Context mContext;
	private PhotoWallDto dto;
	private List<PhotoWallDto> mDataList;
	/**
	 * True means browsing and false means selection mode. Only setStatus(false) makes it false,
	 * and that same call creates mDeleteList, so getView and DeleteClisk always find the list set
	 * while selecting.
	 */
	private boolean isDelete = true;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private PhotoWallHolder mHolder;

	/**
	 * Status values from PhotoWallDto.getStatus() that the switch in getView handles.
	 */
	private static final int AUDIT_PROCEED = 0;
	private static final int AUDIT_COMPLETE = 1;
	private static final int AUDIT_FAILURE = 2;

	/**
	 * Holds the ids picked for deletion as strings. It is null until the first setStatus(false),
	 * and each such call replaces it with an empty list, dropping earlier picks.
	 */
	private List<String> mDeleteList;
	private Map<String,String>  mDeleteMap;

	public MyPhotoAdapter(Context context) {
		mContext = context;
		mDataList = new ArrayList<PhotoWallDto>();
	}

	/**
	 * An empty list clears the adapter; a non-empty one is appended to what is already shown.
	 */
	public void setData(List<PhotoWallDto> dataList) {
		if (dataList.size() == 0) {
			clearData();
		} else {
			mDataList.addAll(dataList);
		}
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setStatus(boolean bool) {
		isDelete = bool;
		if (!isDelete) {
			mDeleteList = new ArrayList<String>();
			mDeleteMap = new HashMap<String,String>();
		}
	}

	/**
	 * Returns the live selection list, or null if selection mode was never entered.
	 */
	public List<String> delete() {
		return mDeleteList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		long l = System.currentTimeMillis();
		if (convertView == null) {
			mHolder = new PhotoWallHolder();
			convertView = View.inflate(mContext,
					R.layout.my_photo_wall_list_item, null);
			mHolder.photo_wall_img = (STGVImageView) convertView
					.findViewById(R.id.photo_wall_img);
			mHolder.photo_wall_icon = (ImageView) convertView
					.findViewById(R.id.photo_wall_icon);
			mHolder.photo_wall_name = (TextView) convertView
					.findViewById(R.id.photo_wall_name);
			mHolder.photo_wall_details = (TextView) convertView
					.findViewById(R.id.photo_wall_details);
			mHolder.photo_audit_img = (ImageView) convertView
					.findViewById(R.id.photo_audit_img);
			mHolder.phptp_delete_layout = (RelativeLayout) convertView
					.findViewById(R.id.phptp_delete_layout);
			mHolder.phptp_delete_img = (ImageView) convertView
					.findViewById(R.id.phptp_delete_img);
			convertView.setTag(mHolder);
		} else {
			mHolder = (PhotoWallHolder) convertView.getTag();
		}
		// Kept in a field, but each click listener below captures its own reference to this dto.
		dto = mDataList.get(position);
		if (dto != null) {
			ViewGroup.LayoutParams params = mHolder.photo_wall_img
					.getLayoutParams();
			// The photo's stored pixel size goes through DensityUtil.px2dip and is used both for
			// the layout size and for the STGVImageView's mHeight and mWidth.
			params.height = DensityUtil.px2dip(dto.getImgheight());
			params.width = DensityUtil.px2dip(dto.getImgwidth());
			mHolder.photo_wall_img.mHeight = DensityUtil.px2dip(dto
					.getImgheight());
			mHolder.photo_wall_img.mWidth = DensityUtil
					.px2dip(dto.getImgwidth());
			mHolder.photo_wall_name.setText(dto.getUserNick());
			mHolder.photo_wall_details.setText(dto.getDigest());
			Log.e("getView", (System.currentTimeMillis() - l) + "");
			imageLoader.displayImage(dto.getImgUrl(),
					mHolder.photo_wall_img, BitmapUtil.normalOptions);
			imageLoader.displayImage(dto.getHeadImg(),
					mHolder.photo_wall_icon, BitmapUtil.roundOptions);
			if (isDelete) {
				convertView.setOnClickListener(new ViewClick(dto));
				mHolder.phptp_delete_layout.setVisibility(View.GONE);
			} else {
				mHolder.phptp_delete_layout.setVisibility(View.VISIBLE);
				// A recycled row may now show a different photo, so the check mark is rebuilt from
				// mDeleteList on every bind.
				mHolder.phptp_delete_img.setImageResource(mDeleteList
						.contains(String.valueOf(dto.getId())) ? R.drawable.check
						: R.drawable.default_check);
				// A new listener on each bind captures this dto and holder, so a tap acts on the
				// photo the row currently shows.
				convertView.setOnClickListener(new DeleteClisk(dto, position,
						mHolder));
			}
			// 审核状态
			switch (dto.getStatus()) {
			// This switch runs after the mode branch, so it also decides the check icon's
			// visibility: approved photos hide it even in selection mode. Other status values
			// change neither view, so a recycled row keeps whatever it last showed.
			case AUDIT_PROCEED: // 审核中
				mHolder.photo_audit_img
						.setImageResource(R.drawable.audit_proceed);
				mHolder.photo_audit_img.setVisibility(View.VISIBLE);
				mHolder.phptp_delete_img.setVisibility(View.VISIBLE);
				break;
			case AUDIT_COMPLETE: // 审核完成
				mHolder.photo_audit_img.setVisibility(View.GONE);
				mHolder.phptp_delete_img.setVisibility(View.GONE);
				break;
			case AUDIT_FAILURE: // 审核失败
				mHolder.photo_audit_img
						.setImageResource(R.drawable.audit_complete);
				mHolder.photo_audit_img.setVisibility(View.VISIBLE);
				mHolder.phptp_delete_img.setVisibility(View.VISIBLE);
				break;
			}

		}
		return convertView;
	}

	private class PhotoWallHolder {
		STGVImageView photo_wall_img;
		ImageView photo_wall_icon;
		TextView photo_wall_name;
		TextView photo_wall_details;
		ImageView photo_audit_img;
		RelativeLayout phptp_delete_layout;
		ImageView phptp_delete_img;
	}

	/**
	 * onClick reads only mDto, so it opens the detail screen for the photo passed to the dto
	 * constructor.
	 */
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
			ActivityUtil.startPhotoDetailActivity(mContext, mDto);
		}

	}

	/**
	 * Toggles one photo's selection. isDeleteClick starts as "not yet selected", taken from
	 * mDeleteList at bind time, and flips on each accepted tap.
	 */
	class DeleteClisk implements View.OnClickListener {
		private PhotoWallDto mDto;
		private int mPosition;
		private PhotoWallHolder mHolders;
		private boolean isDeleteClick = true;

		public DeleteClisk(PhotoWallDto dto, int position, PhotoWallHolder holders) {
			mDto = dto;
			mPosition = position;
			mHolders = holders;
			isDeleteClick = !mDeleteList.contains(String.valueOf(dto.getId()));
		}

		@Override
		public void onClick(View v) {
			if (isDeleteClick) {
				// 1 is the AUDIT_COMPLETE value: approved photos show a toast and stay unselected.
				if (mDto.getStatus() == 1) {
					MyToast.showToastCenter(mContext, "已经审核通过，不能删除", Toast.LENGTH_SHORT);
				} else {
					mHolders.phptp_delete_img.setImageResource(R.drawable.check);
					mDeleteList.add(String.valueOf(mDto.getId()));
					isDeleteClick = false;
				}

			} else {
				mHolders.phptp_delete_img
						.setImageResource(R.drawable.default_check);
				// Removes by the string id, so the match is by string value.
				mDeleteList.remove(String.valueOf(mDto.getId()));
				isDeleteClick = true;
			}
		}
	}
}
