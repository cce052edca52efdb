/*
 * Binds RecommendDto entries to home_list_item rows for a list view, filling in title, publish
 * time, platform, child title, praise and comment counts, an image, and the hot and over markers.
 * Entries only build up through setData until clearArray empties them. Two adapter-wide overrides,
 * set through seCommentData and isPraiseNumAdd, change the counts shown on every row at the next
 * redraw. Callers therefore set them before they notify the list.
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
import com.tortero.store.presentation.model.dto.RecommendDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {

    /**
     * Created empty in the constructor and afterwards only appended to or cleared, so it is never
     * null here.
     */
    private List<RecommendDto> mList;

    private Context mContext;


    /**
     * Holds whichever row holder getView bound last; it is shared across calls, not kept per row.
     */
    private CommodityItmeHolder mHolder;

    private ImageLoader imageLoader = ImageLoader.getInstance();


    public RecommendAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<RecommendDto>();
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each entry twice; call
     * clearArray first to replace the contents.
     */
    public void setData(List<RecommendDto> data) {
        mList.addAll(data);
    }

    public void clearArray(){
        if(mList != null)
            mList.clear();
    }

    /**
     * -1 means no override. Any other value replaces the comment count on every row, e.g. 12 makes
     * each row show "12" whatever its own count is.
     */
    private int mCommentNum = -1;

    public void seCommentData(int commnetNum) {
        mCommentNum = commnetNum;
    }

    /**
     * When true, each row shows its stored praise count plus one, e.g. a stored 7 is shown as "8".
     */
    private Boolean isPraiseAdd = false;

    public void isPraiseNumAdd(Boolean data){
        isPraiseAdd = data;
    }

    @Override
    public int getCount() {
        return (mList != null && !mList.isEmpty()) ? mList.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        return mList.get(index);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its views are looked up once, then stored as the view's tag
        // so recycled rows skip findViewById.
        if (convertView == null) {
            mHolder = new CommodityItmeHolder();
            convertView = View.inflate(mContext, R.layout.home_list_item, null);
            mHolder.home_item_icon = (ImageView) convertView.findViewById(R.id.home_item_icon);
            mHolder.home_item_source = (TextView) convertView.findViewById(R.id.home_item_source);
            mHolder.home_item_time = (TextView) convertView.findViewById(R.id.home_item_time);
            mHolder.home_item_title = (TextView) convertView.findViewById(R.id.home_item_title);
            mHolder.home_item_price = (TextView) convertView.findViewById(R.id.home_item_price);
            mHolder.home_item_appraise = (TextView) convertView.findViewById(R.id.home_item_appraise);
            mHolder.home_item_layout = (RelativeLayout) convertView.findViewById(R.id.home_item_layout);
            mHolder.home_item_icon_hot = (ImageView) convertView.findViewById(R.id.home_item_icon_hot);
            mHolder.home_item_over = (ImageView) convertView.findViewById(R.id.home_item_over);
            mHolder.home_item_comment = (TextView) convertView.findViewById(R.id.home_item_comment);
            convertView.setTag(mHolder);
        } else {
            mHolder = (CommodityItmeHolder) convertView.getTag();
        }

        // 设置显示数据
        mHolder.home_item_layout.setVisibility(View.VISIBLE);
        // A null entry leaves a recycled row showing its previous contents; only the layout
        // visibility above is reset.
        final RecommendDto dto = mList.get(position);
        if (dto != null) {
            // Both branches set the visibility so a recycled row never keeps the marker of the
            // entry it showed before.
            if (dto.isOver()) {
                mHolder.home_item_over.setVisibility(View.VISIBLE);
            } else {
                mHolder.home_item_over.setVisibility(View.GONE);
            }
            mHolder.home_item_title.setText(dto.getTitle());
            mHolder.home_item_time.setText(dto.getPublishTime());
            mHolder.home_item_source.setText(dto.getPlatform());
            mHolder.home_item_price.setText(dto.getChildTitle());

            int priasne = dto.getPraiseNum();
            int commentn = dto.getCommentNum();

            if(isPraiseAdd) {
                priasne += 1;
            }

            if(mCommentNum != -1) {
                commentn = mCommentNum;
            }

            mHolder.home_item_appraise.setText(String.valueOf(priasne));
            mHolder.home_item_comment.setText(String.valueOf(commentn));

            // An empty URL clears the image view, so it does not keep what the recycled row last
            // showed.
            imageLoader.displayImage(dto.getImgUrl(), mHolder.home_item_icon, BitmapUtil.normalOptions);

            // The hot marker gets its image each time it is shown and is taken out of the layout
            // with GONE otherwise.
            if (dto.isHot()) {
                mHolder.home_item_icon_hot.setVisibility(View.VISIBLE);
                mHolder.home_item_icon_hot.setImageResource(R.drawable.recommend_sign);
            } else {
                mHolder.home_item_icon_hot.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
