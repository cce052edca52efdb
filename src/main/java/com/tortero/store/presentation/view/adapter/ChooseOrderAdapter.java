/*
 * Binds a list of TaobaoOrderDto to rows showing a picture loaded through ImageLoader and a title.
 * A ViewHolder kept in the row's tag avoids repeated view lookups on reuse. Each bind installs a
 * new click handler that captures that position's order. When a listener is set, a tap calls the
 * listener, puts the order's picture path, title and id into an Intent, sets it as the hosting
 * Activity's result and finishes that Activity.
 */
package com.tortero.store.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.TaobaoOrderDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Order rows (picture and title). With a listener set the list is a choice: a tapped order is
 * passed to the listener and returned to the host's caller with result code 100 ("imageurl",
 * "title", "orderid"), and the host closes.
 */
public class ChooseOrderAdapter extends BaseAdapter {

	/**
	 * Passed to setResult instead of RESULT_OK, so the caller's onActivityResult must compare
	 * resultCode with this value to see a chosen order.
	 */
	public static final int CHOOSE_RESULT = 100;

	private Context mContext;
	/**
	 * The caller's list itself; the caller clears and refills it in place.
	 */
	private List<TaobaoOrderDto> mList;
	/**
	 * While null, taps are ignored: nothing is reported, no result is set and the host stays open.
	 */
	private OnItemClickListener mListener;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public interface OnItemClickListener {
		void onClick(TaobaoOrderDto dto);
	}

	public ChooseOrderAdapter(Context context, List<TaobaoOrderDto> list) {
		mContext = context;
		mList = list;
	}

	public void setListener(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		// A null or empty list yields 0 rows, so getView and getItem are never asked for a
		// position in that case.
		return (mList != null && !mList.isEmpty()) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0, so item ids cannot tell orders apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_order, parent, false);
			holder.order_icon = (ImageView) convertView.findViewById(R.id.order_icon);
			holder.order_title = (TextView) convertView.findViewById(R.id.order_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click handler below captures the order shown at this position, not
		// whichever order a reused row showed earlier.
		final TaobaoOrderDto dto = mList.get(position);
		imageLoader.displayImage(dto.getPicPath(), holder.order_icon, BitmapUtil.normalOptions);
		holder.order_title.setText(dto.getTitle());
		// Replaced on every bind; a recycled row therefore reports only the order it currently
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// The listener runs first, and the result and finish follow in the same tap.
					mListener.onClick(dto);
					Intent data = new Intent();
					data.putExtra("imageurl", dto.getPicPath());
					data.putExtra("title", dto.getTitle());
					data.putExtra("orderid", dto.getId());
					// mContext must be an Activity here; any other Context makes this cast throw
					// ClassCastException on tap.
					Activity activity = (Activity) mContext;
					// setResult comes before finish so the result reaches the caller when the host
					// closes.
					activity.setResult(CHOOSE_RESULT, data);
					activity.finish();
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView order_icon;
		TextView order_title;
	}
}
