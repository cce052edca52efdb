/*
 * Binds try-on rows in a ListView in one of two modes, fixed at construction. In the "my" mode,
 * items are cast to MyTryOnDto and the row shows the application time and a message. Otherwise,
 * items are TryOnDto and the row shows a struck-through price, counts and a status-driven
 * countdown. getView inflates and lays out a row only when no view is recycled, caching the
 * widgets in a ViewHolder tag, and then rebinds the data on every call. mShownAt keeps, for each
 * item instance, the moment it was first bound, so a countdown stays continuous across rebinds.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.DateUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.presentation.model.dto.MyTryOnDto;
import com.tortero.store.presentation.model.dto.TryOnDto;
import com.tortero.store.presentation.view.widgets.CountdownTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class TryOnListViewAdapter extends BaseAdapter {
    /**
     * This starts as an empty list but is replaced by the constructor's list. Its elements must
     * all be the DTO type that mIsMy selects, or the cast in getView throws ClassCastException.
     */
    private List objects = new ArrayList();
    private Context mCntext;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private boolean mIsMy = false;
    /**
     * The map is keyed by reference, not by equals. Two equal DTO instances get separate entries,
     * and a reloaded list of new instances starts timing again from their fresh request times.
     */
    private final Map<TryOnDto, Long> mShownAt = new IdentityHashMap<TryOnDto, Long>();

    public TryOnListViewAdapter(Context context, List list, Boolean isMy) {
        mCntext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = list;
        // Auto-unboxing the Boolean parameter throws NullPointerException if null is passed.
        mIsMy = isMy;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Layout parameters are applied only here. A recycled view keeps the ones from its
        // creation, which is consistent because mIsMy cannot change for this adapter.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_try_on, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.contentImage = (ImageView) convertView.findViewById(R.id.content_image);
            viewHolder.ll_check = (LinearLayout) convertView.findViewById(R.id.ll_check);
            viewHolder.tvHint = (TextView) convertView.findViewById(R.id.tv_hint);
            viewHolder.contentTitle = (TextView) convertView.findViewById(R.id.content_title);
            viewHolder.contentPrice = (TextView) convertView.findViewById(R.id.content_price);
            viewHolder.countdownTextView = (CountdownTextView) convertView.findViewById(R.id.time_countdown);
            viewHolder.sideImage = (ImageView) convertView.findViewById(R.id.iv_to_start);
            viewHolder.tvFreeNum = (TextView) convertView.findViewById(R.id.content_free_num);
            viewHolder.tvRequestNum = (TextView) convertView.findViewById(R.id.content_request_num);
            viewHolder.fl = (FrameLayout) convertView.findViewById(R.id.rl_img);
            viewHolder.tvTimeDown = (TextView) convertView.findViewById(R.id.tv_time_down);
            viewHolder.tvTimeDown.setTextSize(10.5f);
            viewHolder.top = convertView.findViewById(R.id.top_view);
            viewHolder.ivClock = (ImageView) convertView.findViewById(R.id.iv_clock);
            viewHolder.countdownTextView.setTextColor(80, 80, 80, 80, 10.5f);
            //设置布局参数
            RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(UiUtils.dip2px(mCntext, 182.7f), UiUtils.dip2px(mCntext, 186.5f));
            layoutParams0.addRule(RelativeLayout.BELOW, R.id.top_view);
            // The default image frame is 182.7 by 186.5 dp below the top spacer; the "my" mode
            // below replaces it with a 141.3 dp square.
            viewHolder.fl.setLayoutParams(layoutParams0);

            // In the "my" mode, the title goes to the right of the image with its own margins and
            // smaller text. The time label and the countdown sit in one row under the free count:
            // label right of the clock, countdown right of the label.
            if(mIsMy){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(UiUtils.dip2px(mCntext, 2f), UiUtils.dip2px(mCntext, 24.5f),
                        UiUtils.dip2px(mCntext, 15f),  UiUtils.dip2px(mCntext, 0f));
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_img);
                viewHolder.contentTitle.setLayoutParams(layoutParams);
                viewHolder.tvTimeDown.setTextSize(9.6f);
                viewHolder.countdownTextView.setTextColor(80,80,80,80,9.6f);
                viewHolder.contentTitle.setTextSize(14.4f);
                viewHolder.contentPrice.setTextSize(12.5f);
                 //设置布局参数
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(UiUtils.dip2px(mCntext, 141.3f), UiUtils.dip2px(mCntext, 141.3f));
                layoutParams4.addRule(RelativeLayout.BELOW, R.id.top_view);
                viewHolder.fl.setLayoutParams(layoutParams4);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.setMargins(UiUtils.dip2px(mCntext, 0f), UiUtils.dip2px(mCntext, 8f), UiUtils.dip2px(mCntext, 0f), UiUtils.dip2px(mCntext, 8f));
                layoutParams1.addRule(RelativeLayout.BELOW, R.id.content_free_num);
                layoutParams1.addRule(RelativeLayout.RIGHT_OF,R.id.iv_clock);
                viewHolder.tvTimeDown.setLayoutParams(layoutParams1);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.setMargins(UiUtils.dip2px(mCntext, 0f), UiUtils.dip2px(mCntext, 8f), UiUtils.dip2px(mCntext, 0f), UiUtils.dip2px(mCntext, 8f));
                layoutParams2.addRule(RelativeLayout.BELOW, R.id.content_free_num);
                layoutParams2.addRule(RelativeLayout.RIGHT_OF, R.id.tv_time_down);
                viewHolder.countdownTextView.setLayoutParams(layoutParams2);


            }
            // The tag lets a recycled view reuse its lookups instead of calling findViewById
            // again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // This undoes what earlier binds changed: statuses 3 and 4 hide the countdown and swap
            // the side drawable, and status 2 hides the side image. Without this reset, a status 1
            // row would inherit that state.
            viewHolder.sideImage.setVisibility(View.VISIBLE);
            viewHolder.sideImage.setImageResource(R.drawable.jijiangkaishi);
            viewHolder.countdownTextView.setVisibility(View.VISIBLE);
        }
        if (mIsMy) {
            initializeMyViews((MyTryOnDto) getItem(position), viewHolder);
        } else {
            initializeViews((TryOnDto) getItem(position), viewHolder, position);
        }
        return convertView;
    }

    private void initializeMyViews(MyTryOnDto object, final ViewHolder myViewHolder) {
        // The image loads asynchronously with the shared display options, so the old picture of a
        // recycled row may show briefly.
        imageLoader.displayImage(
                object.getPicUrl(),
                myViewHolder.contentImage,
                BitmapUtil.normalOptions);  //显示图片

        myViewHolder.contentTitle.setText(object.getTitle());
        String price = "价值：" + "¥" + object.getMarketPrice();
        myViewHolder.contentPrice.setText(price);
        myViewHolder.sideImage.setVisibility(View.GONE);
        myViewHolder.ivClock.setVisibility(View.GONE);
        myViewHolder.countdownTextView.setVisibility(View.GONE);
        // getCreated must be non-null; its millisecond value is formatted by
        // DateUtil.converTime10.
        String timeContent = "申请时间:" + DateUtil.converTime10(object.getCreated().getTime());
        myViewHolder.tvTimeDown.setText(timeContent);
        myViewHolder.tvFreeNum.setVisibility(View.GONE);
        myViewHolder.tvRequestNum.setVisibility(View.GONE);
        myViewHolder.ll_check.setVisibility(View.VISIBLE);
        myViewHolder.tvHint.setText(object.getMsg());
    }

    private void initializeViews(TryOnDto object, final ViewHolder holder, int position) {
        imageLoader.displayImage(
                object.getPicUrl(),
                holder.contentImage,
                BitmapUtil.normalOptions);  //显示图片

        holder.contentTitle.setText(object.getTitle());
        String price = "¥" + String.valueOf(object.getMarketPrice());
        holder.contentPrice.setText(price);
        // setFlags replaces every paint flag, leaving only strike-through and anti-aliasing.
        holder.contentPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.contentPrice.getPaint().setAntiAlias(true);
        String freeCount = "免费" + object.getSendNum() + "份";
        holder.tvFreeNum.setText(freeCount);
        String reqNum = "已申请：" + object.getJoinNum() + "人";
        holder.tvRequestNum.setText(reqNum);
        // Only the first row hides the top spacer. Both branches set visibility, because a
        // recycled view may come from either position.
        if (position == 0) {
            holder.top.setVisibility(View.GONE);
        } else {
            holder.top.setVisibility(View.VISIBLE);
        }
        // actStatus 1:待开始 2:进行中 3:等待开奖 4:已结束
        // Durations are measured from the item's request time, not the device clock, plus the time
        // since the item was first shown, so a row bound again counts on from where it was. For
        // example, end 1,000,000 ms and request 400,000 ms give 600,000 ms, which is ten minutes,
        // when first shown. All three dates are read before the status check, so each must be
        // non-null for every status.
        Long shownAt = mShownAt.get(object);
        // The first bind records the monotonic elapsed time, which ignores wall-clock changes. For
        // example, if an item is first shown at 5,000 ms and rebound at 65,000 ms, curtime is the
        // request time plus 60,000, so a remaining 600,000 ms drops to 540,000.
        if (shownAt == null) {
            shownAt = SystemClock.elapsedRealtime();
            mShownAt.put(object, shownAt);
        }
        final long curtime = object.getRequestTime().getTime() + SystemClock.elapsedRealtime() - shownAt;
        final long endtime = object.getEndTime().getTime();
        final long startTime = object.getStartTime().getTime();
        // Status is compared as a string with the literal first. A null or unknown status matches
        // no branch, so the row keeps the side image and countdown that getView left.
        if ("2".equals(object.getActStatus())) {
            holder.sideImage.setVisibility(View.GONE);
            holder.tvTimeDown.setText("剩余：");
            // After the end time has passed, this value is negative and is handed to setTimes
            // unchanged.
            long endTime = endtime - curtime;
            // The countdown takes this item's time on every bind, as a recycled row may show
            // another item's; it is started only if it is not already running.
            holder.countdownTextView.setTimes(endTime);
            // 如果计时器没有被其他view使用则设置定时
            if (!holder.countdownTextView.isRun()) {
                holder.countdownTextView.start();
            }
        } else if ("1".equals(object.getActStatus())) {
            // Status 1 relies on the not-started side image of the layout, or the recycle branch in getView.
            long start = startTime - curtime;
            holder.tvTimeDown.setText("距开始：");
            holder.sideImage.setVisibility(View.VISIBLE);
            holder.countdownTextView.setTimes(start);
            // 启动任务
            if (!holder.countdownTextView.isRun()) {
                holder.countdownTextView.start();
            }
        } else if ("4".equals(object.getActStatus())) {
            // Statuses 4 and 3 only hide the countdown and swap the drawable; the recycle branch
            // in getView makes the countdown visible again for the next item bound to this view.
            holder.tvTimeDown.setText("此商品试用已结束");
            holder.sideImage.setVisibility(View.VISIBLE);
            holder.sideImage.setImageResource(R.drawable.end);
            holder.countdownTextView.setVisibility(View.GONE);
        } else if ("3".equals(object.getActStatus())) {
            holder.tvTimeDown.setText("7个工作日内开奖");
            holder.sideImage.setVisibility(View.VISIBLE);
            holder.sideImage.setImageResource(R.drawable.waitopen);
            holder.countdownTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Filled once at inflation and read back through the view tag on every later bind.
     */
    protected class ViewHolder {
        private ImageView contentImage;//试用图片
        private TextView contentTitle;//试用标题
        private TextView contentPrice;//实体店价格
        private CountdownTextView countdownTextView;//倒计时时间
        private ImageView sideImage;//边侧图片，显示是否开始，是否结束，是否在开奖中
        private TextView tvFreeNum;
        private TextView tvRequestNum;
        private FrameLayout fl;
        private TextView tvTimeDown;
        private ImageView ivClock;
        private View top;
        private LinearLayout ll_check;
        private TextView tvHint;
    }
}
