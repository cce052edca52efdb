/*
 * Lists an order's detail lines as single text rows of label and value taken from FeeDto items,
 * and none of the rows are clickable. The first row is tinted with the theme colour. Because views
 * are recycled, each holder also keeps the colours its TextView had when inflated, so every other
 * row can be set back to them.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.FeeDto;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 订单详情 适配器
 */
public class OrdersDetailsListListAdapter extends BaseAdapter {
    private Context mContext;
    private List<FeeDto> mList = new ArrayList<FeeDto>();

    public OrdersDetailsListListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends, so clearArray must be called first to replace the contents.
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
        // All rows are disabled, so taps and selection have no effect.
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
            view = View.inflate(mContext, R.layout.ordersdetails_list_list_item, null);
            item.list_tv_title = (TextView) view
                    .findViewById(R.id.list_tv_title);
            // Saved once at inflate time; without it, a view first used for row 0 and later reused
            // for another row would keep the theme colour.
            item.defaultColors = item.list_tv_title.getTextColors();

            view.setTag(item);
        } else {
            item = (ViewHodler) view.getTag();
        }
        FeeDto myOrdersDto = mList.get(position);
        if (myOrdersDto != null) {
            // Label and value are joined by an ASCII colon, so label Total with value 30 shows
            // "Total:30".
            item.list_tv_title.setText(myOrdersDto.getLabel() + ":" + myOrdersDto.getValue());
            // The first row is drawn in the theme colour. Other rows keep the layout's colour.
            if (position==0){
                item.list_tv_title.setTextColor(mContext.getResources().getColor(R.color.public_theme_colors));
            } else {
                item.list_tv_title.setTextColor(item.defaultColors);
            }
        }
        return view;
    }
    class ViewHodler {
        TextView list_tv_title;
        ColorStateList defaultColors;

    }
}
