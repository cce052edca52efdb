/*
 * Binds coupon rows and tracks one chosen coupon. setData supplies the list and a type: a non-zero
 * type greys every row and makes its select icon unclickable, while type 0 lets setSeclection mark
 * one position. Drawing the marked row reports its coupon number and seller id to the GetCouponsId
 * listener. Until a row is marked, coupons flagged as selected in their data show as on.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.CouponDto;

import java.util.ArrayList;
import java.util.List;

public class CouponsAdapter extends BaseAdapter{

	private Context mContext;
	private List<CouponDto> mList;
	private int mType ;
	/**
	 * -1 means no row has been chosen explicitly; getView relies on this value to keep showing
	 * preselected coupons as on.
	 */
	private int mPosition = -1;
	private GetCouponsId mGetCouponsId;

	/**
	 * Only records the position; the rows change when the list next redraws them, for example
	 * after notifyDataSetChanged.
	 */
	public void setSeclection(int position) {  
		mPosition = position;
    }  

	public CouponsAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<CouponDto>();
	}
	
	@Override
	public int getCount() {
		if(mList != null && !mList.isEmpty()){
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
		return 0;
	}
	
	public void setData(List<CouponDto> list,int type){
		// Keeps the caller's list object instead of copying it, so later changes to that list show
		// up in the adapter. A null list gives a count of 0.
		mList = list;
		mType = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler mViewHodler;
		if(convertView == null){
			mViewHodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupons, parent,false);
			mViewHodler.coupons_money = (TextView) convertView.findViewById(R.id.coupons_money);
			mViewHodler.coupons_title = (TextView) convertView.findViewById(R.id.coupons_title);
			mViewHodler.coupons_desc = (TextView) convertView.findViewById(R.id.coupons_desc);
			mViewHodler.tv = (TextView) convertView.findViewById(R.id.tv);
			mViewHodler.coupons_time = (TextView) convertView.findViewById(R.id.coupons_time);
			mViewHodler.coupons_item = (RelativeLayout) convertView.findViewById(R.id.coupons_item);
			mViewHodler.coupons_select = (ImageView) convertView.findViewById(R.id.coupons_select);
			convertView.setTag(mViewHodler);
		}else{
			mViewHodler = (ViewHodler)convertView.getTag();
		}
		
		CouponDto mCouponDto = mList.get(position);

		mViewHodler.coupons_money.setText(mCouponDto.getDenominationsStr());
		mViewHodler.coupons_desc.setText(mCouponDto.getCouponDesc());
		// The validity text is the dto's date string behind a fixed label prefix.
		String dateStr = "使用期限:" + mCouponDto.getDateStr();
		mViewHodler.coupons_time.setText(dateStr);
		mViewHodler.coupons_title.setText(mCouponDto.getCouponName());
		
		// For a non-zero type, the row background, every text colour and the select icon switch to
		// grey, and the icon stops taking clicks.
		if(mType != 0){
			mViewHodler.coupons_item.setBackgroundResource(R.drawable.huikuang);
			mViewHodler.coupons_money.setTextColor(mContext.getResources().getColor(R.color.taobao_orders_other));
			mViewHodler.coupons_desc.setTextColor(mContext.getResources().getColor(R.color.taobao_orders_other));
			mViewHodler.coupons_time.setTextColor(mContext.getResources().getColor(R.color.taobao_orders_other));
			mViewHodler.coupons_title.setTextColor(mContext.getResources().getColor(R.color.taobao_orders_other));
			mViewHodler.coupons_select.setBackgroundResource(R.drawable.huidian);
			mViewHodler.coupons_select.setClickable(false);
			mViewHodler.tv.setTextColor(mContext.getResources().getColor(R.color.taobao_orders_other));
		}
		
		  if (mType != 0) {
			  // greyed rows keep the grey select icon
		  } else if (mPosition  == position) {  
			  mViewHodler.coupons_select.setBackgroundResource(R.drawable.btn_radio_on);
			  // The listener is called each time the marked row is drawn, not once per choice, and
			  // without a null check. setListener must therefore be called before a type-0 list
			  // with a marked position is shown.
			  mGetCouponsId.getCoupons(mCouponDto.getCouponNumber(), true, mCouponDto.getSellerId());
        }else{
			// A preselected coupon shows as on, each time it is drawn, until a row is chosen
			// explicitly. After that, only mPosition can show as on.
			if (mCouponDto.getSelected() && mPosition == -1) {
				mViewHodler.coupons_select.setBackgroundResource(R.drawable.btn_radio_on);
			}else{
				mViewHodler.coupons_select.setBackgroundResource(R.drawable.btn_radio_off);
			}
		}

		return convertView;
	}

	class ViewHodler{
		TextView coupons_money,coupons_title,coupons_desc,tv,coupons_time;
		RelativeLayout coupons_item;
		ImageView coupons_select;
	}
	
	public interface GetCouponsId {
		/**
		 * In the shown code, flag is always passed as true.
		 */
		public void getCoupons(String id,Boolean flag, String  sellerId);
	}

	public void setListener(GetCouponsId conponsId) {
		mGetCouponsId =conponsId ;
	}
}
