/*
 * Shows a list of address areas, one TextView per row from R.layout.item_city. The AdressCityDto
 * of a tapped row is reported through the listener given to setListener. Rows are reused through a
 * ViewHodler stored as each view's tag.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.AdressCityDto;

import java.util.List;

/**
 * 地址
 */
public class CityAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference as passed in; the caller's changes appear after notifyDataSetChanged.
	 */
	private List<AdressCityDto> mList;
	OnItemClickListener mListener;

	public CityAdapter(Context context, List<AdressCityDto> list) {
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
	public long getItemId(int id) {
		// The position doubles as the row id.
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup paernt) {
		final AdressCityDto dto = mList.get(position);
		ViewHodler hodler = new ViewHodler();
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_city,
					paernt, false);
			hodler.itemCity = (TextView) view.findViewById(R.id.city);
			hodler.itemLayout = (RelativeLayout) view.findViewById(R.id.item_city);
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
		}
		hodler.itemCity.setText(dto.getArea());
		// Replaced on each bind so a recycled row reports its current record; nothing happens
		// while mListener is null.
		hodler.itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick(dto);
				}
			}
		});
		return view;
	}

	class ViewHodler {
		RelativeLayout itemLayout;
		TextView itemCity;
	}

	public interface OnItemClickListener {
		void onClick(AdressCityDto dto);
	}

	public void setListener(OnItemClickListener listener) {
		mListener = listener;
	}

}
