/*
 * Shows SearchResultDto entries in two row layouts. A product row has an image, title, price,
 * struck-through market price, platform name and online time, and an experience row has a
 * background image and a label. getItemViewType picks the layout from each entry's type string,
 * and getViewTypeCount tells the list there are two types, so a recycled view handed back always
 * matches the holder class its tag is cast to. The list is supplied in the constructor and cleared
 * in place by resultClear.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.SearchResultDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private Context mContext;

    private List<SearchResultDto> mResults;


    /**
     * 需要先初始化图片加载管理器
     * 初始化方法
     * ImageLoader.getInstance().init(ImageLoaderConfiguration);
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public SearchResultAdapter(Context context, List<SearchResultDto> result) {
        // Stores the caller's list, which must not be null because getCount reads its size
        // directly.
        this.mResults = result;
        this.mContext = context;
    }


    public void resultClear() {
        if (mResults != null && mResults.size() > 0)
            mResults.clear();
    }

    @Override
    public int getCount() {
        return mResults.size();
    }

    @Override
    public Object getItem(int position) {
        return (position == 0) ? 0 : (Serializable) mResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Each layout gets its own holder class, set as the view's tag once at inflation.
        if (convertView == null) {
            switch (type) {
                case 0:
                    ViewHolder holder;
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result, parent, false);
                    holder.pic = (ImageView) convertView.findViewById(R.id.search_result_item_img);
                    holder.title = (TextView) convertView.findViewById(R.id.search_result_item_title);
                    holder.price = (TextView) convertView.findViewById(R.id.search_result_item_price);
                    holder.oldPrice = (TextView) convertView.findViewById(R.id.search_result_item_oldprice);
                    holder.time = (TextView) convertView.findViewById(R.id.search_result_item_time);
                    holder.ptName = (TextView) convertView.findViewById(R.id.search_result_item_pingtai);
                    convertView.setTag(holder);
                    break;
                case 1:
                    ViewHolderExperience holderExp;
                    convertView = View.inflate(mContext, R.layout.item_search_result_experience, null);
                    holderExp = new ViewHolderExperience();
                    holderExp.iv_bg = (ImageView) convertView.findViewById(R.id.iv_sra_bg);
                    holderExp.tv_label = (TextView) convertView.findViewById(R.id.tv_sra_label);
                    convertView.setTag(holderExp);
                    break;
            }
        }
        // A null entry leaves the row as it was last bound.
        final SearchResultDto dto = mResults.get(position);
        if (dto != null) {
            switch (type) {
                case 0:
                    ViewHolder oldHolder = (ViewHolder) convertView.getTag();
                    String postFee = "";
                    String postFeeHead = mContext.getResources().getString(R.string.post_fee);
                    if (dto.getPostFee() == null || dto.getPostFee().equals("0.00")) {
                        postFee = mContext.getResources().getString(R.string.free_post_fee);
                    } else {
                        postFee = postFeeHead + dto.getPostFee();
                    }
                    imageLoader.displayImage(dto.getPicUrl(), oldHolder.pic, BitmapUtil.normalOptions);
                    oldHolder.title.setText(dto.getTitle());
                    String showPrice = "¥" + dto.getPrice();
                    oldHolder.price.setText(showPrice);

                    String oldPrice = "¥" + dto.getMarketPrice();
                    oldHolder.oldPrice.setText(oldPrice);

                    // setFlags replaces the paint's whole flag set with just strike-through and
                    // anti-aliasing.
                    oldHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    oldHolder.oldPrice.getPaint().setAntiAlias(true);
                    // Entries whose isATB is true show no market price. Both branches set the
                    // visibility so a recycled row does not keep its earlier state.
                    if (dto.isATB()) {
                        oldHolder.oldPrice.setVisibility(View.GONE);
                    } else {
                        oldHolder.oldPrice.setVisibility(View.VISIBLE);
                    }

                    oldHolder.ptName.setText(dto.getPtName());

                oldHolder.time.setText(dto.getOnlineTime());

                    break;
                case 1:
                    ViewHolderExperience oldHolderExp = (ViewHolderExperience) convertView.getTag();
                    imageLoader.displayImage(dto.getPicUrl(), oldHolderExp.iv_bg, BitmapUtil.normalOptions);
                    oldHolderExp.tv_label.setText(dto.getLabel());
                    break;
            }
        }
        return convertView;
    }


    // 实现这个方法并确保list有其他视图类型
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, 0 and 1, because the
        // list keeps one recycle pool per type.
        return 2;
    }

    // 测试你在position位置的列表条目的类型，，
    @Override
    public int getItemViewType(int position) {

        int type=0x0;
        // Type "1" selects the experience layout; "0" and any other string fall back to the
        // product layout.
        switch(mResults.get(position).getType()){
            case "0":
                type=0;
                break;
            case "1":
                type=1;
                break;
        }
        return type;
    }

    class ViewHolder {
        ImageView pic;
        TextView title;
        TextView price;
        TextView oldPrice;
        TextView time;
        TextView ptName;
    }

    class ViewHolderExperience {
        ImageView iv_bg;
        TextView tv_label;
    }
}
