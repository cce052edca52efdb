/*
 * Lets the user pick one address from a caller-supplied list, marks the currently chosen row and
 * reports taps through OnAdapterItemClickListener. getView fills recycled rows and tags the body
 * and edit views with their position. onClick reads that tag back to find the address and calls
 * clickItem or edit.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.UserAdressDto;

import java.util.List;

public class AddressListChooseAdapter extends BaseAdapter implements
		OnClickListener {
	private Context mContext;
	private List<UserAdressDto> mData;
	/**
	 * Id of the selected address; it must be set, to an empty string if none is chosen, before
	 * rows are drawn, because getView calls equals on it.
	 */
	private String mCheckId;
	private OnAdapterItemClickListener listener;

	public AddressListChooseAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<UserAdressDto> data) {
		mData = data;
	}

	public void setCheckId(String checked) {
		mCheckId = checked;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressListChooseViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.address_listitem_choose, null);
			holder = new AddressListChooseViewHolder();
			holder.ivCheck = (ImageView) convertView
					.findViewById(R.id.iv_alchoose_check);
			holder.ivEdit = (LinearLayout) convertView
					.findViewById(R.id.iv_alchoose_edit);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.tv_alchoose_address);
			holder.tvPhone = (TextView) convertView
					.findViewById(R.id.tv_alchoose_cel);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_alchoose_name);
			holder.llContent = (LinearLayout) convertView
					.findViewById(R.id.ll_alchoose_content);
			holder.llLeft = (LinearLayout) convertView
					.findViewById(R.id.ll_alchoose_left);
			holder.header=convertView.findViewById(R.id.view_header);
			convertView.setTag(holder);
		} else {
			holder = (AddressListChooseViewHolder) convertView.getTag();
		}
		// A row is marked when its id matches mCheckId, or when mCheckId is empty and the row's
		// isdef is "1". For example, with mCheckId empty only the default address shows the check.
		if(mCheckId.equals(mData.get(position).getId())||(
				""
						.equals(mCheckId)
						&&mData.get(position).getIsdef()
								.equals("1"))){
			holder.ivCheck.setVisibility(View.VISIBLE);
			holder.llLeft.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the marker's space, so marked and unmarked rows lay out the same.
			holder.llLeft.setVisibility(View.INVISIBLE);
			holder.ivCheck.setVisibility(View.INVISIBLE);
		}
		String quStr = "";
		// City and district join the line only when non-null and non-empty.
		if(!"".equals(mData.get(position).getDistrictstr())&&mData.get(position).getDistrictstr()!=null){
			quStr = mData.get(position).getDistrictstr();
		}
		String cityStr = "";
		if(!"".equals(mData.get(position).getCitystr())&&mData.get(position).getCitystr()!=null){
			cityStr = mData.get(position).getCitystr();
		}
		
		String str = mData.get(position).getProvincestr()+cityStr+quStr+mData
				.get(position).getAddress();
		String name = "收货地址：" + " " + str;
		SpannableString sp = new SpannableString(name);
		// The span covers only the five-character label; the added space and the address keep the
		// default color.
		sp.setSpan(new ForegroundColorSpan(Color.rgb(102, 102, 102)), 0, 5,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tvAddress.setText(sp);
		holder.tvPhone.setText(mData.get(position).getMobile());
		holder.tvName.setText(mData.get(position).getConsignee());
		// Positions are rewritten on each call so a recycled row reports the row it now shows.
		holder.llContent.setTag(Integer.valueOf(position));
		holder.ivEdit.setTag(Integer.valueOf(position));
		holder.llContent.setOnClickListener(this);
		holder.ivEdit.setOnClickListener(this);
		return convertView;
	}

	public static class AddressListChooseViewHolder {
		ImageView ivCheck;
		LinearLayout ivEdit;
		TextView tvAddress;
		TextView tvPhone;
		TextView tvName;
		LinearLayout llContent;
		LinearLayout llLeft;
		View header;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// The tag cast holds because only the body and edit views, both tagged in getView, use
		// this handler.
		UserAdressDto dto = mData.get(position);
		switch (v.getId()) {
		case R.id.iv_alchoose_edit:
			if (listener != null) {
				listener.edit(dto);
			}
			break;
		case R.id.ll_alchoose_content:
			if (listener != null) {
				listener.clickItem(dto);
			}
			break;
		default:
			break;
		}
	}

	public interface OnAdapterItemClickListener {
		void clickItem(UserAdressDto dto);

		void edit(UserAdressDto dto);
	}

	/**
	 * Without a listener, taps are ignored.
	 */
	public void setOnAdapterItemClickListener(OnAdapterItemClickListener listener) {
		this.listener = listener;
	}

}
