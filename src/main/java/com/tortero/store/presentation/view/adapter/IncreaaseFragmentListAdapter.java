/*
 * Lists either a plain string array or a list of series DTOs, and mType picks which one. setData
 * and setObjData each set the source and the mode, so the last call decides what is shown.
 * getCount and getItem read the array for mode 0 and the list for any other value, while getView
 * binds only modes 0 and 1. Each mode inflates its own row layout through a holder class whose
 * instance is kept in the matching field while a row is bound.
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
import com.tortero.store.presentation.model.dto.IncreaaseSeriesDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IncreaaseFragmentListAdapter extends BaseAdapter {
	private String[] mStairList;
	private List<IncreaaseSeriesDto> mSecondList;
	private Context mContext;
	/**
	 * 0 selects the string array; any other value selects the DTO list in getCount and getItem.
	 */
	private int mType;
	private StairHolder mStairHolder;
	private SecondHolder mSecondHolder;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public IncreaaseFragmentListAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Neither setter calls notifyDataSetChanged; the caller must do so after switching data or
	 * mode.
	 */
	public void setData(String[] list, int type) {
		mStairList = list;
		mType = type;
	}
	
	public void setObjData(List<IncreaaseSeriesDto> list, int type) {
		mSecondList = list;
		mType = type;
	}

	@Override
	public int getCount() {
		if (mType == 0) {
			if(mStairList != null){
				return mStairList.length;
			}
		} else {
			if(mSecondList != null){
				return mSecondList.size();
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mType == 0) {
			if(mStairList != null){
				return mStairList[position];
			}
		} else {
			if(mSecondList != null){
				return mSecondList.get(position);
			}
		}
		// Returned when the source for the current mode has not been set.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (mType) {
		case 0:
			// A new row is built through the holder's initView, and the holder is stored as the
			// view's tag so later recycling can find its children again.
			if (convertView == null) {
				mStairHolder = new StairHolder();
				convertView = mStairHolder.initView(convertView);
				convertView.setTag(mStairHolder);
			} else {
				mStairHolder = (StairHolder) convertView.getTag();
			}
			mStairHolder.increaase_stair_title.setText(mStairList[position]);
			break;
		case 1:
			if (convertView == null) {
				mSecondHolder = new SecondHolder();
				convertView = mSecondHolder.initView(convertView);
				convertView.setTag(mSecondHolder);
			} else {
				mSecondHolder = (SecondHolder) convertView.getTag();
			}
			// Image loading targets the holder's ImageView, so a recycled row gets a new request
			// for this position's logo.
			imageLoader.displayImage(mSecondList.get(position).getBrandLogo(), mSecondHolder.increaase_second_icon, BitmapUtil.normalOptions);
			mSecondHolder.increaase_second_title.setText(mSecondList.get(
					position).getBrandName());
			break;
		}

		return convertView;
	}

	class StairHolder {

		TextView increaase_stair_title;

		/**
		 * The passed view is ignored; a fresh layout is inflated without a parent and its root is
		 * returned for tagging.
		 */
		public View initView(View view) {
			view = View.inflate(mContext, R.layout.increaase_stair_item, null);
			increaase_stair_title = (TextView) view
					.findViewById(R.id.increaase_stair_title);
			return view;
		}

	}

	class SecondHolder {

		ImageView increaase_second_icon;
		TextView increaase_second_title;

		public View initView(View view) {
			view = View.inflate(mContext, R.layout.increaase_second_item, null);
			increaase_second_icon = (ImageView) view
					.findViewById(R.id.increaase_second_icon);
			increaase_second_title = (TextView) view
					.findViewById(R.id.increaase_second_title);
			return view;
		}

	}

}
