package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.PaywayDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台支付方式列表, one row per pay way in list order. The host reads the pay name of the tapped
 * row from its own list.
 */
public class CashiersAdapter extends BaseAdapter {

	private Context mContext;
	private List<PaywayDto> mList;

	public CashiersAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<PaywayDto>();
	}

	/**
	 * Keeps the caller's list itself, so the rows stay in step with the list the host reads on
	 * click.
	 */
	public void setData(List<PaywayDto> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return (mList != null && !mList.isEmpty()) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_simple_text, parent, false);
			name = (TextView) convertView.findViewById(R.id.simple_text);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		String payname = mList.get(position).getPayname();
		// 支付方式名称: the two pay names the cashier handles, any other name as sent
		if ("alipay".equals(payname)) {
			name.setText("支付宝");
		} else if ("wechatpay".equals(payname)) {
			name.setText("微信支付");
		} else {
			name.setText(payname);
		}
		return convertView;
	}
}
