/*
 * A list adapter for a price-comparison screen that shows one row per CompareDetailsDto. setData
 * appends rows and records one comparison type for the whole adapter. getView binds each row: the
 * price shown is either the standard or the unit price, chosen by the pot_key preference read once
 * in the constructor. It also shows an optional promotion tag, the promotion text (greyed for one
 * fixed message) and a unit label whose middle characters differentText colours white. Both the
 * row layout and its button carry the row position as their view id, so one shared listener can
 * map a click back to the dto and open its details screen.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.presentation.model.dto.CompareDetailsDto;

import java.util.ArrayList;
import java.util.List;

public class CompareDetailsAdapter extends BaseAdapter {

	Context mContext;
	/**
	 * Never null: it is created empty here, filled only by setData and emptied only by clearData.
	 */
	List<CompareDetailsDto> mList;
	private int mType;
	private CompareDetailHolder mHolder;
	/**
	 * Read from the pot_key preference only when the adapter is built, so a later change to that
	 * preference shows only in a new adapter. A value of 0 selects the standard price and
	 * standard-pot label; any other value selects the unit price and the axe-pot label.
	 */
	private int mPotType;
	
	public CompareDetailsAdapter(Context context) {
		this.mContext = context;
		mList = new ArrayList<CompareDetailsDto>();
		this.mPotType = PreferencesUtils.loadPrefInt(mContext, "pot_key", 0);
	}

	/**
	 * 加载数据
	 * 
	 * @param list
	 * @param type
	 */
	public void setData(List<CompareDetailsDto> list, int type){
		// Appends rather than replaces, so callers call clearData first to swap contents. The type
		// given here applies to every row, including rows added by earlier calls. Neither method
		// notifies the list, so the caller must call notifyDataSetChanged.
		mList.addAll(list);
		this.mType = type;
	}
	
	/**
	 * 清除数据
	 */
	public void clearData(){
		mList.clear();
	}

	@Override
	public int getCount() {
		if (mList != null && mList.size() > 0) {
			return mList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mList != null && mList.size() > 0) {
			// Position is not range-checked beyond the emptiness test; the list view keeps it
			// within getCount.
			return mList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart; clicks use the view id set in
		// getView instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// mHolder is a field that is reassigned on each call, so it only refers to the row
			// being bound at that moment.
			mHolder = new CompareDetailHolder();
			convertView = View.inflate(mContext, R.layout.compare_detail_item, null);
			mHolder.compare_detail_item_mark_down = (TextView) convertView.findViewById(R.id.compare_detail_item_mark_down);
			mHolder.compare_detail_item_price = (TextView) convertView.findViewById(R.id.compare_detail_item_price);
			mHolder.compare_detail_item_source = (TextView) convertView.findViewById(R.id.compare_detail_item_source);
			mHolder.compare_detail_item_title = (TextView) convertView.findViewById(R.id.compare_detail_item_title);
			mHolder.compare_detail_layout = (RelativeLayout) convertView.findViewById(R.id.compare_detail_layout);
			mHolder.compare_details_btn = (Button) convertView.findViewById(R.id.compare_details_btn);
			mHolder.compare_detail_tag_background = (RelativeLayout) convertView.findViewById(R.id.compare_detail_tag_background);
			mHolder.compare_detail_list_item_unit = (TextView) convertView.findViewById(R.id.compare_detail_list_item_unit);
			mHolder.compare_detail_tag_left = (ImageView) convertView.findViewById(R.id.compare_detail_tag_left);
			// The layout's own source background and title colours are captured once per inflated
			// row. This lets a recycled row whose background or colour was changed for an earlier
			// item be restored below.
			mHolder.compare_detail_item_source_bg = mHolder.compare_detail_item_source.getBackground();
			mHolder.compare_detail_item_title_colors = mHolder.compare_detail_item_title.getTextColors();
			convertView.setTag(mHolder);
		} else {
			mHolder = (CompareDetailHolder) convertView.getTag();
		}
		CompareDetailsDto dto = mList.get(position);
		if(dto != null){
			mHolder.compare_detail_item_mark_down.setText(dto.getPtName());
			
			// A pot type of 0 shows the standard price; any other value shows the unit price, both
			// formatted through the integral_price string.
			if (mPotType == 0) {
				mHolder.compare_detail_item_price.setText(mContext.getString(R.string.integral_price,dto.getStandPrice()));
			} else {
				mHolder.compare_detail_item_price.setText(mContext.getString(R.string.integral_price,dto.getUnitPrice()));
			}
			
			// Rows without a promotion type hide the tag. Setting VISIBLE is needed because a
			// recycled row may have been hidden for a previous item.
			if(!TextUtils.isEmpty(dto.getPromotiosType())){
				// Only the background differs by platform name.
				mHolder.compare_detail_item_source.setVisibility(View.VISIBLE);
				// A platform name equal to the pinkage string gets back the captured original
				// background; any other name gets test_classufy.
				if (mContext.getString(R.string.pinkage).equals(dto.getPtName())) {
					mHolder.compare_detail_item_source.setBackgroundDrawable(mHolder.compare_detail_item_source_bg);
				} else {
					mHolder.compare_detail_item_source.setBackgroundResource(R.drawable.test_classufy);
				}
				mHolder.compare_detail_item_source.setText(dto.getPromotiosType());
			}else{
				mHolder.compare_detail_item_source.setVisibility(View.GONE);
			}
			
			mHolder.compare_detail_item_title.setText(dto.getPromotiosStr());
			// A row whose promotion text is exactly this fixed message is drawn grey. All others
			// get the captured colours back, which matters when a recycled grey row next shows a
			// real promotion.
			if(dto.getPromotiosStr().equals("该商城暂无优惠信息")){
				mHolder.compare_detail_item_title.setTextColor(Color.GRAY);
			} else {
				mHolder.compare_detail_item_title.setTextColor(mHolder.compare_detail_item_title_colors);
			}
			
			// The position replaces the layout id of the button and the row, and the shared
			// listener reads it back as a list index. Because the layout ids are overwritten,
			// these views must be reached through the holder rather than findViewById once a row
			// has been bound.
			mHolder.compare_details_btn.setId(position);
			mHolder.compare_details_btn.setOnClickListener(mCompareDetailsClick);
			
			mHolder.compare_detail_layout.setId(position);
			mHolder.compare_detail_layout.setOnClickListener(mCompareDetailsClick);
			
			switch (mType) {
			case 0:
				// Type 0 takes its icon, label and background from the pot type: 0 gives the blue
				// standard-pot set with span end 6, anything else the yellow axe-pot set with span
				// end 7.
				if(mPotType == 0){
					mHolder.compare_detail_tag_left.setBackgroundResource(R.drawable.blue_left);
					differentText(mHolder.compare_detail_list_item_unit, mContext.getResources().getString(R.string.standard_pot), 6);
					mHolder.compare_detail_tag_background.setBackgroundResource(R.drawable.compare_type);
				}else{
					differentText(mHolder.compare_detail_list_item_unit, mContext.getResources().getString(R.string.axe_pot), 7);
					mHolder.compare_detail_tag_left.setBackgroundResource(R.drawable.yellow_left);
					mHolder.compare_detail_tag_background.setBackgroundResource(R.drawable.compare_type_size);
				}
				
				break;
			case 1:
				// Type 1 always uses the blue slice set with span end 4, whatever the pot type.
				mHolder.compare_detail_tag_left.setBackgroundResource(R.drawable.blue_left);
				differentText(mHolder.compare_detail_list_item_unit, mContext.getResources().getString(R.string.slice), 4);
				mHolder.compare_detail_tag_background.setBackgroundResource(R.drawable.compare_type);
				break;

			// Any other type leaves the tag icon, unit text and tag background as the row last had
			// them.
			default:
				break;
			}
			
		}
		return convertView;
	}
	
	/**
	 * 根据比价类型设置标签
	 * @param compare_detail_list_item_unit
	 * @param text
	 * @param max
	 */
	public void differentText(TextView compare_detail_list_item_unit, String text, int max){
		// Colours the characters from index 3 up to, but not including, max white and leaves the
		// rest in the view's own colour. For the standard-pot label with max 6, that covers the
		// characters at indexes 3, 4 and 5. The text must be at least max characters long, or
		// setSpan throws IndexOutOfBoundsException.
		SpannableString spannable = new SpannableString(text);
		spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)),3,max, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		compare_detail_list_item_unit.setText(spannable, BufferType.SPANNABLE);
	}

	/**
	 * Caches a row's child views, plus the source background and title colours they had when
	 * inflated, so getView can restore them.
	 */
	class CompareDetailHolder {
		TextView compare_detail_item_title;
		TextView compare_detail_item_mark_down;
		TextView compare_detail_item_price;
		TextView compare_detail_item_source;
		Button compare_details_btn;
		RelativeLayout compare_detail_layout;
		RelativeLayout compare_detail_tag_background;	//单位背景
		TextView compare_detail_list_item_unit;			//单位
		ImageView compare_detail_tag_left;				//单位左图标
		Drawable compare_detail_item_source_bg;
		ColorStateList compare_detail_item_title_colors;
	}
	
	OnClickListener mCompareDetailsClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The id is the position set in getView, so this opens details for whatever dto sits
			// at that index of mList at click time; the list must still hold that index.
			CompareDetailsDto dto = mList.get(v.getId());
			ActivityUtil.startHomeDetailsActivity(mContext, 6, dto, 0);
		}
	};

}
