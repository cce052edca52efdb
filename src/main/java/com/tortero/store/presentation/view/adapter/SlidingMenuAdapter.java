/*
 * Fills a sliding menu list with one row per index of two parallel static arrays, icons and name
 * strings. getView reuses rows through a tag holder. It shows a divider line and an unread dot on
 * the personal center row based on three stored counters. It then applies any override set by
 * setSeclection: the badge is hidden when the flag is true and shows a number otherwise. Overrides
 * take effect the next time the list calls getView.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.PreferencesUtils;

public class SlidingMenuAdapter extends BaseAdapter {

	/**
	 * Must stay the same length and order as mSlidingListNameID; both have 13 entries. getCount
	 * uses the name array, so a shorter icon array would throw in getView.
	 */
	private static int[] mSlidingListIconID = {
			R.drawable.sliding_search_icon,
			R.drawable.sliding_personage_icon,
			R.drawable.sliding_gabalnara_icon,
			R.drawable.sliding_infants_icon,
			R.drawable.sliding_prefecture_icon,
			R.drawable.sliding_cleaning_icon,
			R.drawable.sliding_kids_icon,
			R.drawable.children_shoes,
			R.drawable.sliding_bed_icon,
			R.drawable.sliding_study_icon,
			R.drawable.milk_powder,
			R.drawable.snacks,
			R.drawable.home_furnishing
	};
	
	private static int[] mSlidingListNameID = {
			R.string.sliding_name_search,
			R.string.sliding_name_personal_center,
			R.string.sliding_name_expressage,
			R.string.sliding_name_infant_prefecture,
			R.string.sliding_name_mom_prefecture,
			R.string.sliding_name_wash,
			R.string.sliding_name_child_costume,
			R.string.sliding_name_child_shoes,
			R.string.sliding_name_child_car,
			R.string.sliding_name_child_toy,
			R.string.sliding_name_milk_powder,
			R.string.sliding_name_snacks,
			R.string.sliding_name_live
	};
	
	
	private Context mContext;
	/**
	 * -1 matches no row, so there is no badge override until setSeclection is called.
	 */
	private int mPosition = -1;
	private int mNum;
	/**
	 * A Boolean object that getView unboxes when mPosition matches a row, so setSeclection must
	 * not pass null together with a valid position.
	 */
	private Boolean mFlag;
	/**
	 * Reassigned on every getView call and holds only the row currently being bound.
	 */
	private SlidingLisrHolder mHolder;
	
	public SlidingMenuAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// The row count comes from the name array alone.
		return mSlidingListNameID.length;
	}
	
	/**
	 * Only stores the override; nothing is redrawn until the list rebinds its rows.
	 */
	public void setSeclection(int position,Boolean flag,int num){   
		this.mPosition = position;   
		this.mFlag = flag;
		this.mNum = num;
    } 
	
	@Override
	public Object getItem(int position) {
		// No data objects back these rows, so callers identify a row by position or getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A new row is inflated once, and its children are cached in the holder stored as the
		// view's tag.
		if (convertView == null) {
			mHolder = new SlidingLisrHolder();
			view = View.inflate(mContext, R.layout.sliding_menu_list_item, null);
			mHolder.sliding_transverse_line = (ImageView) view.findViewById(R.id.sliding_transverse_line);
			mHolder.sliding_item_icon = (ImageView) view.findViewById(R.id.sliding_item_icon);
			mHolder.point = (TextView) view.findViewById(R.id.point);
			mHolder.sliding_item_title = (TextView) view.findViewById(R.id.sliding_item_title);
			mHolder.sliding_item = (LinearLayout) view.findViewById(R.id.sliding_item);
			mHolder.rl_sliding = (RelativeLayout) view.findViewById(R.id.rl_sliding);
			view.setTag(mHolder);
		} else {
			view = convertView;
			mHolder = (SlidingLisrHolder) view.getTag();
			// Reused rows hide the dot first so a badge from their previous position does not
			// carry over. The personal center and selection checks below may show it again.
			mHolder.point.setVisibility(View.GONE);
		}
		mHolder.sliding_item_icon.setImageResource(mSlidingListIconID[position]);
		mHolder.sliding_item_title.setText(mContext.getResources().getString(mSlidingListNameID[position]));
		
		// The personal center row is found by its string resource id rather than its position, so
		// reordering the arrays keeps this check working.
		if (R.string.sliding_name_personal_center == mSlidingListNameID[position]) {
			mHolder.sliding_transverse_line.setVisibility(View.VISIBLE);
			//个人中心的未读消息数量
			int personalCenterMsgNum = 0;
			
			int sysMsgNum = PreferencesUtils.loadPrefInt(mContext, "sysMsgNum", 0);
			int praiseMsgNum = PreferencesUtils.loadPrefInt(mContext, "praiseMsgNum", 0);
			int commentMsgNum = PreferencesUtils.loadPrefInt(mContext, "commentMsgNum", 0);
			
			// Example: sys 2, praise 0, comment 1 gives 3, so the dot is shown. Missing
			// preferences default to 0, and if all three are 0 the dot is hidden.
			personalCenterMsgNum = sysMsgNum + praiseMsgNum + commentMsgNum;
			if (personalCenterMsgNum !=0 ) {
				mHolder.point.setVisibility(View.VISIBLE);
			} else {
				mHolder.point.setVisibility(View.GONE);
			}
		} else {
			mHolder.sliding_transverse_line.setVisibility(View.GONE);
		}
		
		// This is applied last, so it overrides the personal center check. A true flag hides the
		// dot even when there are unread messages.
		if (mPosition == position) {
			if (mFlag) {
				mHolder.point.setVisibility(View.GONE);
			} else {
				mHolder.point.setVisibility(View.VISIBLE);
				// Concatenating with "" passes text, for example "5" for mNum 5. TextView.setText
				// with an int would treat the number as a resource id.
				mHolder.point.setText(""+mNum);
			}
		}
		return view;
	}
	
	
    /**
     * Caches the row's child views so reused rows skip findViewById.
     */
    class SlidingLisrHolder {
    	ImageView sliding_transverse_line;
    	ImageView sliding_item_icon;
    	TextView point;
    	TextView sliding_item_title;
    	LinearLayout sliding_item;
    	RelativeLayout rl_sliding;
    }
	
}
