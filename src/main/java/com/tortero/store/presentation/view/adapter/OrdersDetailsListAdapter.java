/*
 * Lists the goods in an order detail view. For each OrdersDto it loads the picture through the
 * shared Universal Image Loader instance and shows the title, price, quantity and property text.
 * setData appends to the backing list and clearArray empties it. getView inflates a row and caches
 * its child views in a ViewHodler tag the first time, then reuses that holder for recycled views.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.OrdersDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 订单详情 商品数量 适配器
 */
public class OrdersDetailsListAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrdersDto> mList = new ArrayList<OrdersDto>();
    /**
     * The process-wide loader singleton, which loads each picture and sets it on the target
     * ImageView.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public OrdersDetailsListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends to the current items and removes nothing.
     */
    public void setData(List<OrdersDto> list) {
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
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        // A new holder is built on each call, but it is kept only when a view is inflated; for a
        // recycled view the holder stored in the tag replaces it.
        ViewHodler item = new ViewHodler();
        if (view == null) {
            view = View.inflate(mContext, R.layout.ordersdetails_list_item, null);
            item.ordersdetails_rl_item = (RelativeLayout) view.findViewById(R.id.ordersdetails_rl_item);
            item.details_iv_img = (ImageView) view.findViewById(R.id.details_iv_img);
            item.details_tv_title = (TextView) view.findViewById(R.id.details_tv_title);
            item.details_tv_money = (TextView) view.findViewById(R.id.details_tv_money);
            item.details_tv_num = (TextView) view.findViewById(R.id.details_tv_num);
            item.details_tv_sku = (TextView) view.findViewById(R.id.details_tv_sku);
            view.setTag(item);
        } else {
            item = (ViewHodler) view.getTag();
        }

        OrdersDto myOrdersDto = mList.get(position);
        if (myOrdersDto != null) {
            imageLoader.displayImage(myOrdersDto.getPicPath(), item.details_iv_img, BitmapUtil.normalOptions);
            item.details_tv_title.setText(myOrdersDto.getTitle());
            // There is no space after the yuan sign and the quantity is prefixed with x, so price
            // 12.5 and num 2 show as "¥12.5" and "x2".
            item.details_tv_money.setText("¥" + myOrdersDto.getPrice());
            item.details_tv_num.setText("x" + myOrdersDto.getNum());
            item.details_tv_sku.setText(myOrdersDto.getPropertiesNamestr() + "");

        }
        return view;
    }

    class ViewHodler {
        RelativeLayout ordersdetails_rl_item;
        ImageView details_iv_img;
        TextView details_tv_title, details_tv_money, details_tv_num, details_tv_sku;


    }
}
