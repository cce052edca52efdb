/*
 * Lists an order's fee breakdown as non-clickable rows, each showing a FeeDto's label, amount and
 * operator. Items are appended through setData and removed with clearArray. getView inflates a row
 * once, caches its three text views in a ViewHodler tag, and reuses that holder when the view is
 * recycled.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.FeeDto;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 订单详情 费用明细 适配器
 */
public class OrdersDetailsFeeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<FeeDto> mList = new ArrayList<FeeDto>();

    public OrdersDetailsFeeListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends without clearing, so call clearArray first to replace the contents.
     */
    public void setData(List<FeeDto> list) {
        mList.addAll(list);
    }

    public void clearArray() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    public int getCount() {
        return mList != null && !mList.isEmpty() ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes all fee rows non-clickable and non-selectable.
        return false;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHodler item = new ViewHodler();
        if (view == null) {
            view = View.inflate(mContext, R.layout.ordersdetails_fee_list_item, null);
            item.fee_tv_title = (TextView) view
                    .findViewById(R.id.fee_tv_title);
            item.fee_tv_money = (TextView) view
                    .findViewById(R.id.fee_tv_money);
            item.fee_tv_status = (TextView) view
                    .findViewById(R.id.fee_tv_status);
            view.setTag(item);
        } else {
            item = (ViewHodler) view.getTag();
        }
        FeeDto myOrdersDto = mList.get(position);
        if (myOrdersDto != null) {

            // A full-width colon follows the label and the yuan sign plus a space precedes the
            // amount, so label Freight with value 10 shows "Freight：" and "¥ 10".
            item.fee_tv_title.setText(myOrdersDto.getLabel() + "：");
            item.fee_tv_money
                    .setText("¥ " + myOrdersDto.getValue());
            // Concatenating with an empty string turns whatever getOperator returns into text for
            // setText.
            item.fee_tv_status.setText(myOrdersDto.getOperator() + "");
        }
        return view;
    }

    class ViewHodler {
        TextView fee_tv_title;
        TextView fee_tv_money;
        TextView fee_tv_status;
    }
}
