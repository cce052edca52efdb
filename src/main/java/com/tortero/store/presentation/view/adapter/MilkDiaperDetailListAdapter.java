/*
 * Shows milk or diaper products in a two-column list, where each row holds two consecutive items
 * of one flat list: row n draws item 2n on the left and item 2n+1 on the right. getView caches
 * each row's cells in a ViewHolder and writes each cell's list index into its container's view id.
 * The shared interiorClick listener reads that id back to pick the product, logs an analytics
 * event chosen by mType and opens the detail screen. setData appends, so callers clear first to
 * replace the contents, and setCanClick and setAdapterClickListener let the host gate taps and
 * hear about them.
 */
package com.tortero.store.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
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
import com.tortero.store.presentation.model.dto.MilkAndDiaperItemsDto;
import com.tortero.store.presentation.view.home.new_main.DiaperFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MilkDiaperDetailListAdapter extends BaseAdapter {
	/**
	 * Used for inflating views, for analytics and for the detail launch; getView casts it to
	 * Activity to read the screen size, so it must be an Activity.
	 */
	Context context;
	List<MilkAndDiaperItemsDto> list;
	AdapterClickListener listener;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Compared with DiaperFragment.DIAPER_TYPE on click to choose the analytics event; any other
	 * value logs the second event.
	 */
	int mType;
	public MilkDiaperDetailListAdapter(Context context,int mType) {
		this.context = context;
		this.mType = mType;
		list = new ArrayList<MilkAndDiaperItemsDto>();
	}

	/**
	 * Appends rather than replaces, so call clearData first to show a fresh set. The argument must
	 * be non-null.
	 */
	public void setData(List<MilkAndDiaperItemsDto> list) {
		this.list.addAll(list);
	}

	public void clearData() {
		if (list != null) {
			list.clear();
		}
	}

	@Override
	public int getCount() {
		// One row per pair, rounded up: 5 items give 5/2+1 = 3 rows, and the last row has only a
		// left cell; 4 items give exactly 2 rows.
		return list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(context, R.layout.mik_diaper_list_item, null);
			viewHolder.classify_item_interior1 = (LinearLayout) view
					.findViewById(R.id.classify_item_interior1);
			viewHolder.classify_item_interior2 = (LinearLayout) view
					.findViewById(R.id.classify_item_interior2);
			// Captured once per row view so that a later bind can put it back after the empty-cell
			// branch swaps in a plain colour.
			viewHolder.interior2Background = viewHolder.classify_item_interior2.getBackground();
			viewHolder.classify_item_price_spread1 = (TextView) view
					.findViewById(R.id.classify_item_price_spread1);
			viewHolder.classify_item_price_spread2 = (TextView) view
					.findViewById(R.id.classify_item_price_spread2);
			viewHolder.classify_item_price_spread1.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置文字的一个中间删除线
			viewHolder.classify_item_price_spread2.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			viewHolder.classify_item_price_spread1.getPaint()
					.setAntiAlias(true);// 去除锯齿
			viewHolder.classify_item_price_spread2.getPaint()
					.setAntiAlias(true);
			viewHolder.classify_item_title1 = (TextView) view
					.findViewById(R.id.classify_item_title1);
			viewHolder.classify_item_title2 = (TextView) view
					.findViewById(R.id.classify_item_title2);
			viewHolder.classify_item_price1 = (TextView) view
					.findViewById(R.id.classify_item_price1);
			viewHolder.classify_item_discount1 = (TextView) view
					.findViewById(R.id.classify_item_discount1);
			viewHolder.classify_item_expressage1 = (TextView) view
					.findViewById(R.id.classify_item_expressage1);
			viewHolder.classify_item_icon1 = (ImageView) view
					.findViewById(R.id.classify_item_icon1);
			viewHolder.classify_item_without1 = (ImageView) view
					.findViewById(R.id.classify_item_without1);
			viewHolder.classify_item_without2 = (ImageView) view
					.findViewById(R.id.classify_item_without2);
			viewHolder.classify_item_price2 = (TextView) view
					.findViewById(R.id.classify_item_price2);
			viewHolder.classify_item_discount2 = (TextView) view
					.findViewById(R.id.classify_item_discount2);
			viewHolder.classify_item_expressage2 = (TextView) view
					.findViewById(R.id.classify_item_expressage2);
			viewHolder.classify_item_icon2 = (ImageView) view
					.findViewById(R.id.classify_item_icon2);
			viewHolder.money2 = (TextView) view.findViewById(R.id.money2);
			viewHolder.segmentation = (TextView) view
					.findViewById(R.id.segmentation);
			viewHolder.segmentation2 = (TextView) view
					.findViewById(R.id.segmentation2);
			viewHolder.classify_item_tag1 = (TextView) view
					.findViewById(R.id.classify_item_tag1);
			viewHolder.classify_item_tag2 = (TextView) view
					.findViewById(R.id.classify_item_tag2);
			viewHolder.singlePrice1 = (TextView) view.findViewById(R.id.single_price1);
			viewHolder.singlePrice2 = (TextView) view.findViewById(R.id.single_price2);
			viewHolder.singlePrice2.setVisibility(View.VISIBLE);
			viewHolder.singlePrice1.setVisibility(View.VISIBLE);
			// These heights are in pixels: 82 for the old-price and price views of both cells.
			viewHolder.classify_item_price_spread1.setHeight(82);
			viewHolder.classify_item_price1.setHeight(82);
			// The separators and the discount and right-hand delivery views are hidden once here;
			// the bind code only ever sets them GONE again, so they stay hidden.
			viewHolder.segmentation.setVisibility(View.GONE);
			viewHolder.classify_item_discount1.setVisibility(View.GONE);
			viewHolder.classify_item_price_spread2.setHeight(82);
			viewHolder.classify_item_price2.setHeight(82);
			viewHolder.segmentation2.setVisibility(View.GONE);
			viewHolder.classify_item_discount2.setVisibility(View.GONE);
			viewHolder.classify_item_expressage2.setVisibility(View.GONE);
			
			ViewGroup.LayoutParams cc1 = viewHolder.classify_item_icon1.getLayoutParams();
			// Uses half of the first value from Device.getScreenWidthAndHeight, minus 16dp in
			// pixels. For example, with 1080 and a 48 px conversion, the height is 540 - 48 = 492
			// px. Both cells get the same height.
			cc1.height = Device.getScreenWidthAndHeight((Activity)context)[0] / 2 - UiUtils.dip2px(context, 16);
			viewHolder.classify_item_icon1.setLayoutParams(cc1);
			
			ViewGroup.LayoutParams cc2 = viewHolder.classify_item_icon2.getLayoutParams();
			cc2.height = Device.getScreenWidthAndHeight((Activity)context)[0] / 2 - UiUtils.dip2px(context, 16);
			viewHolder.classify_item_icon2.setLayoutParams(cc2);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		/*----------------------左边item-----------------------*/
		MilkAndDiaperItemsDto detailsHomeDto = list.get(position * 2);

		// The left cell always exists: because getCount rounds up, index position*2 is below size
		// for every row.
		viewHolder.classify_item_price_spread1.setText(detailsHomeDto
				.getMarketPrice());
		viewHolder.classify_item_title1.setText(detailsHomeDto.getShortTitle());
		viewHolder.classify_item_price1.setText(detailsHomeDto.getPrice());
		viewHolder.singlePrice1.setText(detailsHomeDto.getUnitPricestr());
		// Replaces the layout id with the list index. The findViewById lookups above run only on a
		// freshly inflated row, before any id is replaced, so reused rows rely on the holder
		// instead.
		viewHolder.classify_item_interior1.setId(position * 2);
		
		// Hidden on every bind; nothing in this adapter makes it visible.
		viewHolder.classify_item_without1.setVisibility(View.GONE);
		
		viewHolder.classify_item_interior1.setOnClickListener(interiorClick);
		imageLoader.displayImage(detailsHomeDto.getMainUrl(),
								viewHolder.classify_item_icon1, BitmapUtil.normalOptions);
		/*--------------------右边item-------------------------*/
		// 大于position * 2 + 1最后一个item
		if (position * 2 + 1 < list.size()) {
			// With 5 items, row 2 tests 5 < 5, which fails, so it takes the else branch.
			viewHolder.classify_item_interior2.setId(position * 2 + 1);
			MilkAndDiaperItemsDto detailsHomeDto2 = list.get(position * 2 + 1);
			viewHolder.classify_item_price_spread2.setText(detailsHomeDto2
					.getMarketPrice());
			viewHolder.classify_item_title2.setText(detailsHomeDto2
					.getShortTitle());
			viewHolder.classify_item_price2.setText(detailsHomeDto2.getPrice());
			viewHolder.singlePrice2.setText(detailsHomeDto2.getUnitPricestr());
			viewHolder.classify_item_without2.setVisibility(View.GONE);
			viewHolder.classify_item_interior2.setOnClickListener(interiorClick);
			viewHolder.classify_item_interior2.setVisibility(View.VISIBLE);
			// Restores the saved background and every visibility that the else branch may have
			// removed when this recycled view last showed a row with a lone left item.
			viewHolder.classify_item_interior2.setBackgroundDrawable(viewHolder.interior2Background);
			viewHolder.classify_item_price2.setVisibility(View.VISIBLE);
			viewHolder.classify_item_icon2.setVisibility(View.VISIBLE);
			viewHolder.classify_item_title2.setVisibility(View.VISIBLE);
			viewHolder.classify_item_price_spread2.setVisibility(View.VISIBLE);
			viewHolder.singlePrice2.setVisibility(View.VISIBLE);
			viewHolder.money2.setVisibility(View.VISIBLE);
			imageLoader.displayImage(detailsHomeDto2.getMainUrl(),
									viewHolder.classify_item_icon2, BitmapUtil.normalOptions);
		} else {
			// INVISIBLE rather than GONE keeps the empty cell's space in the row. The listener is
			// cleared so that tapping the blank area does nothing.
			viewHolder.classify_item_interior2
					.setBackgroundResource(R.color.public_background);
			viewHolder.classify_item_interior2.setOnClickListener(null);
			viewHolder.classify_item_interior2.setVisibility(View.INVISIBLE);
			viewHolder.classify_item_without2.setVisibility(View.GONE);
			viewHolder.classify_item_price2.setVisibility(View.GONE);
			viewHolder.classify_item_discount2.setVisibility(View.GONE);
			viewHolder.classify_item_expressage2.setVisibility(View.GONE);
			viewHolder.classify_item_icon2.setVisibility(View.GONE);
			viewHolder.classify_item_title2.setVisibility(View.GONE);
			viewHolder.classify_item_price_spread2.setVisibility(View.GONE);
			viewHolder.money2.setVisibility(View.GONE);
			viewHolder.segmentation2.setVisibility(View.GONE);
			viewHolder.singlePrice2.setVisibility(View.GONE);
		}
		return view;
	}

	class ViewHolder {
		LinearLayout classify_item_b_layout1;
		LinearLayout classify_item_interior1;
		TextView classify_item_price_spread1;
		TextView classify_item_title1;
		TextView classify_item_price1;
		TextView classify_item_discount1;
		TextView classify_item_expressage1;
		ImageView classify_item_icon1;
		ImageView classify_item_without1;
		ImageView classify_item_without2;
		LinearLayout classify_item_b_layout2;
		LinearLayout classify_item_interior2;
		Drawable interior2Background;
		TextView classify_item_price_spread2;
		TextView classify_item_title2;
		TextView classify_item_price2;
		TextView classify_item_tag1;
		TextView classify_item_tag2;
		TextView classify_item_discount2;
		TextView classify_item_expressage2;
		ImageView classify_item_icon2;
		TextView money2;
		TextView segmentation;
		TextView segmentation2;
		TextView singlePrice1;
		TextView singlePrice2;
	}

	/**
	 * One listener serves every cell. The product comes from the clicked view's id, and the whole
	 * handler is skipped while canClick is false.
	 */
	View.OnClickListener interiorClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if(canClick){
			if(mType == DiaperFragment.DIAPER_TYPE){
				// Umeng event ids; which one is sent depends on mType.
				MobclickAgent.onEvent(context, "diaper_details");
			}else{
				MobclickAgent.onEvent(context, "power_details");
			}
			
			// the clicked view's id holds the list position
			MilkAndDiaperItemsDto dto = list.get(view.getId());
			// The detail screen is started before the host listener is notified.
			ActivityUtil.startHomeDetailsActivity(context, 11, dto,0);
				if (listener != null) {
					Log.e("MilkDiaperDetailListAda",""+list.size());
					listener.onclick();
				}
			}
		}
	};

	public void setAdapterClickListener(AdapterClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 接口回调
	 * 
	 */
	public interface AdapterClickListener {
		public void onclick();
	}

	/**
	 * Starts true; after setCanClick(false), taps skip analytics, navigation and the listener
	 * alike.
	 */
	boolean canClick = true;

	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}

}
