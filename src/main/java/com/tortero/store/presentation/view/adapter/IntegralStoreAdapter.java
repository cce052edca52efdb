/*
 * Shows reward-store items two per list row, left and right, with the row count rounded up. Row p
 * binds items 2p and 2p+1 from one flat list that setData appends to and clearData empties. Each
 * half shows title, struck-through market price, score and image, or a sold-out overlay with no
 * click handler. A click logs an analytics event, opens a details screen and then tells the
 * optional listener, all gated by canClick at click time.
 */
package com.tortero.store.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.Device;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.presentation.model.dto.IntegralDto;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 積分商城
 */
public class IntegralStoreAdapter extends BaseAdapter {

	/**
	 * Must be an Activity, because getView casts it to read the screen width.
	 */
	Context context;
	private List<IntegralDto> list;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	AdapterClickListener listener;
	/**
	 * Read when a click happens, not when a row is bound, so setCanClick also affects rows already
	 * on screen.
	 */
	boolean canClick = true;

	public IntegralStoreAdapter(Context context) {
		this.context = context;
		list = new ArrayList<IntegralDto>();
	}

	public void setData(List<IntegralDto> list) {
		// Appends rather than replaces; use clearData first for a reload. A null argument makes
		// addAll throw NullPointerException.
		this.list.addAll(list);
	}
	
	public void clearData(){
		list.clear();
	}

	@Override
	public int getCount() {
		// Rows = ceil(items / 2): 4 items give 2 rows, 5 items give 2 + 1 = 3.
		return list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.integral_list_item,
					null);
			holder.integral_item_interior1 = (LinearLayout) convertView
					.findViewById(R.id.integral_item_interior1);
			holder.integral_item_interior2 = (LinearLayout) convertView
					.findViewById(R.id.integral_item_interior2);
			holder.integral_item_title1 = (TextView) convertView
					.findViewById(R.id.integral_item_title1);
			holder.integral_item_title2 = (TextView) convertView
					.findViewById(R.id.integral_item_title2);
			holder.integral_price1 = (TextView) convertView
					.findViewById(R.id.integral_price1);
			holder.integral_price2 = (TextView) convertView
					.findViewById(R.id.integral_price2);
			holder.integral_totle_count1 = (TextView) convertView
					.findViewById(R.id.integral_totle_count1);
			holder.integral_totle_count2 = (TextView) convertView
					.findViewById(R.id.integral_totle_count2);
			holder.integral_item_b_layout1 = (ImageView) convertView
					.findViewById(R.id.integral_item_b_layout1);
			holder.integral_item_b_layout2 = (ImageView) convertView
					.findViewById(R.id.integral_item_b_layout2);
			holder.classify_item_without1 = (ImageView) convertView
					.findViewById(R.id.integral_item_without1);
			holder.classify_item_without2 = (ImageView) convertView
					.findViewById(R.id.integral_item_without2);
			// setFlags replaces all paint flags with strike-through plus anti-alias.
			holder.integral_price1.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.integral_price2.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.integral_price1.getPaint().setAntiAlias(true);
			holder.integral_price2.getPaint().setAntiAlias(true);
			ViewGroup.LayoutParams params = holder.integral_item_b_layout1
					.getLayoutParams();
			// The image height is half the screen width minus 16dp, so two tiles fit side by side.
			// With a 1080 px width and 16dp at 48 px it is 540 - 48 = 492 px. It is set once, when
			// the row is first inflated.
			params.height = Device
					.getScreenWidthAndHeight((Activity) context)[0]
					/ 2
					- UiUtils.dip2px(context, 16);
			holder.integral_item_b_layout1.setLayoutParams(params);
			params = holder.integral_item_b_layout2.getLayoutParams();
			params.height = Device
					.getScreenWidthAndHeight((Activity) context)[0]
					/ 2
					- UiUtils.dip2px(context, 16);
			holder.integral_item_b_layout2.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row may have hidden its right half at an odd tail, so it is shown again
			// before binding.
			holder.integral_item_interior2.setVisibility(View.VISIBLE);

		}

		// Row 2 binds items 4 and 5 of the flat list.
		final IntegralDto dto = list.get(position * 2);
		holder.integral_item_title1.setText(dto.getTitle());
		holder.integral_price1.setText(context.getResources().getString(
				R.string.integral_price, dto.getMarketPrice()));
		holder.integral_totle_count1.setText(dto.getScore());
		holder.integral_item_interior1.setId(position * 2);
		// Sold-out items show the overlay and drop the listener, so a recycled row does not keep
		// the previous item's click action.
		if (dto.isOver()) {
			holder.classify_item_without1.setVisibility(View.VISIBLE);
			holder.integral_item_interior1.setOnClickListener(null);
		} else {
			holder.classify_item_without1.setVisibility(View.GONE);
			holder.integral_item_interior1
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (canClick) {
								MobclickAgent.onEvent(context, "fuli_details");
								ActivityUtil.startHomeDetailsActivity(context,
										3, String.valueOf(dto.getUrl()),
										String.valueOf(dto.getId()), 0);
								// The listener is optional and runs only after the details screen
								// has been started.
								if (listener != null) {
									listener.onclick();
								}

							}
						}
					});
		}

		imageLoader.displayImage(dto.getPicUrl(),
				holder.integral_item_b_layout1, BitmapUtil.normalOptions);

		// For 5 items, row 2 checks 5 < 5, which is false, so the right half is hidden.
		if (position * 2 + 1 < list.size()) {
			final IntegralDto dto1 = list.get(position * 2 + 1);
			holder.integral_item_title2.setText(dto1.getTitle());
			holder.integral_price2.setText(context.getResources().getString(
					R.string.integral_price, dto1.getMarketPrice()));
			holder.integral_totle_count2.setText(dto1.getScore());
			holder.integral_item_interior2.setId(position * 2 + 1);
			if (dto1.isOver()) {
				holder.classify_item_without2.setVisibility(View.VISIBLE);
				holder.integral_item_interior2.setOnClickListener(null);
			} else {
				holder.classify_item_without2.setVisibility(View.GONE);
				holder.integral_item_interior2
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								if (canClick) {
									MobclickAgent.onEvent(context, "fuli_details");
									ActivityUtil
											.startHomeDetailsActivity(context,
													3, String.valueOf(dto1
															.getUrl()), String
															.valueOf(dto1
																	.getId()), 0);
									if (listener != null) {
										listener.onclick();
									}

								}
							}
						});
			}

			imageLoader.displayImage(dto1.getPicUrl(),
					holder.integral_item_b_layout2, BitmapUtil.normalOptions);
		} else {
			holder.integral_item_interior2.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {

		ImageView integral_item_b_layout1;
		ImageView integral_item_b_layout2;
		LinearLayout integral_item_interior1;
		LinearLayout integral_item_interior2;
		TextView integral_item_title1;
		TextView integral_item_title2;
		TextView integral_price1;
		TextView integral_price2;
		TextView integral_totle_count1;
		TextView integral_totle_count2;
		ImageView classify_item_without1;
		ImageView classify_item_without2;
	}

	/**
	 * Receives a callback after each accepted item click.
	 */
	public void setAdapterClickListener(AdapterClickListener listener) {
		this.listener = listener;
	}

	public interface AdapterClickListener {
		public void onclick();
	}

	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}
}
