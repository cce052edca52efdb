/*
 * Lists the items of one order. Each row shows a picture, a title, a property string, a price and
 * a quantity. Tapping any row opens the order-details screen for the tid given at construction.
 * The list starts empty and grows through setData, and getView reuses rows through a ChildHolder
 * kept in each view's tag.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.OrdersDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChildAdapter extends BaseAdapter{

	Context mContext;
	/**
	 * Order id handed to the details screen; it is the same for every row.
	 */
	String mTid;
	private List<OrdersDto> mList;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public ChildAdapter(Context mContext, String mTid) {
		super();
		this.mTid = mTid;
		this.mContext = mContext;
		// Starts as an empty list so getCount, getItem and setData work before any data arrives.
		mList = new ArrayList<OrdersDto>();
	}
	
	public void setData(List<OrdersDto> list){
		// Appends rather than replaces, so two calls show both batches; the caller must call
		// notifyDataSetChanged to redraw, and a null argument throws NullPointerException.
		mList.addAll(list);
	}

	@Override
	public int getCount() {
		// mList is only assigned in the constructor and is never null afterwards, so this is the
		// plain size, 0 when empty.
		return (mList != null && !mList.isEmpty()) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int currentView) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildHolder hodler = null;
		if (convertView == null) {
			hodler = new ChildHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tborder_child, parent, false);
			hodler.order_child_img = (ImageView)convertView.findViewById(R.id.order_child_img);
			hodler.order_child_title = (TextView)convertView.findViewById(R.id.order_child_title);
			hodler.order_child_sku = (TextView)convertView.findViewById(R.id.order_child_sku);
			hodler.order_child_money = (TextView)convertView.findViewById(R.id.order_child_money);
			hodler.order_child_num = (TextView)convertView.findViewById(R.id.order_child_num);
			hodler.order_item_child = (RelativeLayout)convertView.findViewById(R.id.order_item_child);
			convertView.setTag(hodler);
		}else {
			hodler = (ChildHolder) convertView.getTag();
		}
		final OrdersDto dto = mList.get(position);
		imageLoader.displayImage(dto.getPicPath(), hodler.order_child_img,BitmapUtil.normalOptions);
		hodler.order_child_title.setText(dto.getTitle());
		hodler.order_child_sku.setText(dto.getPropertiesNamestr());
		// A price of 9.9 shows as "¥9.9", and a num of 2 below shows as "X 2".
		String money = "¥" + dto.getPrice();
		hodler.order_child_money.setText(money);
		String num = "X " + dto.getNum();
		hodler.order_child_num.setText(num);
		// The tapped row is not used; every row opens the details of mTid.
		hodler.order_item_child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.startOrdersDetailsActivity(mContext, mTid);
			}
		});
		return convertView;
	}
	
	class ChildHolder{
		ImageView order_child_img;
		TextView order_child_title,order_child_sku,order_child_money,order_child_num;
		RelativeLayout order_item_child;
	}

}
