/*
 * Shows a flat list of product entries as a two-column grid, where row p of the list view holds
 * entries 2p and 2p+1. setData appends entries, and clearData or resultClear empties them. getView
 * stores each cell's flat index as its view id. interiorClick reads that id back to find the
 * entry, then opens an in-app detail screen or, for URLs that match four product-page patterns,
 * shows the item through the SDK's ItemService. When a trade callback finishes, the adapter posts
 * the app user id and the SDK session user id to the server, but only when the session id has
 * changed. The context must be an Activity because both getView and showTaokeItemDetail cast it.
 */
package com.tortero.store.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.OrderItem;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.Device;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.module.network.Tools;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.ClassifyListDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.PostPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ClassifyListAdapter extends BaseAdapter {
    Context context;

    /**
     * The flat backing list of entries. It is created in the constructor, so it is never null
     * here, and only this adapter changes it.
     */
    List<ClassifyListDto> list;
    LoginService loginService;
    String id;
    /**
     * The last SDK session user id sent to the server. It starts empty, so the first logged-in
     * session id always counts as new and triggers a post.
     */
    String tbUserId = "";
    /**
     * Passed to showTaokeItemDetail on every click; no code in this file adds items to it.
     */
    List<OrderItem> orderItems = new ArrayList<OrderItem>();
    private ItemService itemService;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * When this is 1, each cell hides its discount text and separator, and the price and
     * market-price text get a fixed height of 82 pixels; any other value shows the discount.
     */
    private int mType = 0;


    public ClassifyListAdapter(Context context, int type) {
        this.context = context;
        list = new ArrayList<ClassifyListDto>();
        this.mType = type;
    }

    /**
     * Appends to the current entries rather than replacing them, and ignores null data. It does
     * not notify the view, so the caller must call notifyDataSetChanged.
     */
    public void setData(List<ClassifyListDto> data) {
        if (this.list != null && data != null) {
            this.list.addAll(data);
        }
    }

    public void clearData() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public int getCount() {
        // The row count is the ceiling of half the entry count, because each row holds two cells:
        // 4 entries give 2 rows, 5 give 5/2 + 1 = 3, and 0 give 0.
        return list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // Views are looked up only on first inflation; recycled rows reuse the holder stored
            // in the tag.
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.classify_list_item, null);
            holder.classify_item_interior1 = (LinearLayout) convertView.findViewById(R.id.classify_item_interior1);
            holder.classify_item_interior2 = (LinearLayout) convertView.findViewById(R.id.classify_item_interior2);
            holder.classify_item_price_spread1 = (TextView) convertView.findViewById(R.id.classify_item_price_spread1);
            holder.classify_item_price_spread2 = (TextView) convertView.findViewById(R.id.classify_item_price_spread2);
            // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is
            // switched back on in the next two lines.
            holder.classify_item_price_spread1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.classify_item_price_spread2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.classify_item_price_spread1.getPaint().setAntiAlias(true);//抗锯齿
            holder.classify_item_price_spread2.getPaint().setAntiAlias(true);//抗锯齿
            holder.classify_item_title1 = (TextView) convertView.findViewById(R.id.classify_item_title1);
            holder.classify_item_title2 = (TextView) convertView.findViewById(R.id.classify_item_title2);
            holder.classify_item_price1 = (TextView) convertView.findViewById(R.id.classify_item_price1);
            holder.classify_item_discount1 = (TextView) convertView.findViewById(R.id.classify_item_discount1);
            holder.classify_item_expressage1 = (TextView) convertView.findViewById(R.id.classify_item_expressage1);
            holder.classify_item_icon1 = (ImageView) convertView.findViewById(R.id.classify_item_icon1);
            holder.classify_item_without1 = (ImageView) convertView.findViewById(R.id.classify_item_without1);
            holder.classify_item_without2 = (ImageView) convertView.findViewById(R.id.classify_item_without2);
            holder.classify_item_price2 = (TextView) convertView.findViewById(R.id.classify_item_price2);
            holder.classify_item_discount2 = (TextView) convertView.findViewById(R.id.classify_item_discount2);
            holder.classify_item_expressage2 = (TextView) convertView.findViewById(R.id.classify_item_expressage2);
            holder.classify_item_icon2 = (ImageView) convertView.findViewById(R.id.classify_item_icon2);

            holder.money2 = (TextView) convertView.findViewById(R.id.money2);
            holder.segmentation = (TextView) convertView.findViewById(R.id.segmentation);
            holder.segmentation2 = (TextView) convertView.findViewById(R.id.segmentation2);
            holder.classify_item_tag1 = (TextView) convertView.findViewById(R.id.classify_item_tag1);
            holder.classify_item_tag2 = (TextView) convertView.findViewById(R.id.classify_item_tag2);
            ViewGroup.LayoutParams params = holder.classify_item_icon1.getLayoutParams();
            // Each image gets half the screen width minus 16 dp, taking element 0 of
            // getScreenWidthAndHeight as the width. For example, a 1080-pixel width with 16 dp as
            // 48 pixels gives 540 - 48 = 492 pixels.
            params.height = Device.getScreenWidthAndHeight((Activity) context)[0] / 2 - UiUtils.dip2px(context, 16);
            holder.classify_item_icon1.setLayoutParams(params);

            ViewGroup.LayoutParams params2 = holder.classify_item_icon2.getLayoutParams();
            params2.height = Device.getScreenWidthAndHeight((Activity) context)[0] / 2 - UiUtils.dip2px(context, 16);
            holder.classify_item_icon2.setLayoutParams(params2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row may still show tags from its previous entries, so they are hidden
            // here and shown again only if the new entries are flagged.
            holder.classify_item_tag1.setVisibility(View.GONE);
            holder.classify_item_tag2.setVisibility(View.GONE);
        }

        // The left cell always has an entry, because getCount rounds up and position * 2 stays
        // below the list size.
        ClassifyListDto dto = list.get(position * 2);
        holder.classify_item_price_spread1.setText(dto.getMarketPrice());
        holder.classify_item_title1.setText(UiUtils.ToSBC(dto.getTitle()));
        holder.classify_item_price1.setText(dto.getPrice());// 优惠价

        if (mType == 1) {
            holder.classify_item_price_spread1.setHeight(82);
            holder.classify_item_price1.setHeight(82);
            holder.segmentation.setVisibility(View.GONE);
            holder.classify_item_discount1.setVisibility(View.GONE);// 减免价
        } else {
            holder.classify_item_discount1.setText(context.getString(R.string.discount, dto.getHasDiscount()));// 减免价
        }
        holder.classify_item_expressage1.setText(dto.getPostFee());
        // The flat index is stored as the view id so that interiorClick can fetch the same entry
        // with v.getId().
        holder.classify_item_interior1.setId(position * 2);
        // Sold-out entries show the overlay image and are made unclickable; other entries get the
        // shared click listener.
        if (dto.isOver()) {
            holder.classify_item_without1.setVisibility(View.VISIBLE);
            holder.classify_item_interior1.setClickable(false);
        } else {
            holder.classify_item_without1.setVisibility(View.GONE);
            holder.classify_item_interior1.setOnClickListener(interiorClick);
        }

        // Writing the constant first in equals keeps a null new flag from throwing.
        if (dto.getHotFlag() == 1 || "1".equals(dto.getNewFlag())) {
            holder.classify_item_tag1.setVisibility(View.VISIBLE);
            holder.classify_item_tag1.setText(dto.getMsg());
        }

        imageLoader.displayImage(dto.getPicUrl(), holder.classify_item_icon1, BitmapUtil.normalOptions);

        // The right cell exists only if index 2p+1 is within the list. With 5 entries, row 2
        // checks 5 < 5, which is false, so that row shows only the left cell.
        if (position * 2 + 1 < list.size()) {
            holder.classify_item_interior2.setId(position * 2 + 1);
            ClassifyListDto dto2 = list.get(position * 2 + 1);
            holder.classify_item_price_spread2.setText(dto2.getMarketPrice());
            holder.classify_item_title2.setText(UiUtils.ToSBC(dto2.getTitle()));
            holder.classify_item_price2.setText(dto2.getPrice());
            if (mType == 1) {
                holder.classify_item_price_spread2.setHeight(82);
                holder.classify_item_price2.setHeight(82);
                holder.segmentation2.setVisibility(View.GONE);
                holder.classify_item_discount2.setVisibility(View.GONE);
				holder.classify_item_expressage2.setVisibility(View.GONE);
			} else {
				holder.segmentation2.setVisibility(View.VISIBLE);
				holder.classify_item_discount2.setVisibility(View.VISIBLE);
				holder.classify_item_discount2.setText(context.getString(R.string.discount, dto2.getHasDiscount()));// 减免价
				holder.classify_item_expressage2.setVisibility(View.VISIBLE);
				holder.classify_item_expressage2.setText(dto2.getPostFee());
			}

            if (dto2.isOver()) {
                holder.classify_item_without2.setVisibility(View.VISIBLE);
                // The listener is removed rather than just marked unclickable, so a sold-out cell
                // cannot keep the listener it had before recycling.
                holder.classify_item_interior2.setOnClickListener(null);
            } else {
                holder.classify_item_without2.setVisibility(View.GONE);
                holder.classify_item_interior2.setOnClickListener(interiorClick);
            }

			if (dto2.getHotFlag() == 1 || "1".equals(dto2.getNewFlag())) {
				holder.classify_item_tag2.setVisibility(View.VISIBLE);
				holder.classify_item_tag2.setText(dto2.getMsg());
			}

			// These views are re-shown because the else branch hides them when a row has no right
			// entry.
			holder.classify_item_price2.setVisibility(View.VISIBLE);
			holder.classify_item_icon2.setVisibility(View.VISIBLE);
			holder.classify_item_title2.setVisibility(View.VISIBLE);
			holder.classify_item_price_spread2.setVisibility(View.VISIBLE);
			holder.money2.setVisibility(View.VISIBLE);

            imageLoader.displayImage(dto2.getPicUrl(), holder.classify_item_icon2, BitmapUtil.normalOptions);
        } else {
            // With no right entry, every view in the right cell is hidden and its listener is
            // cleared, so the empty half does not respond to taps.
            holder.classify_item_interior2.setOnClickListener(null);
            holder.classify_item_without2.setVisibility(View.GONE);
            holder.classify_item_price2.setVisibility(View.GONE);
            holder.classify_item_discount2.setVisibility(View.GONE);
            holder.classify_item_expressage2.setVisibility(View.GONE);
            holder.classify_item_icon2.setVisibility(View.GONE);
            holder.classify_item_title2.setVisibility(View.GONE);
            holder.classify_item_price_spread2.setVisibility(View.GONE);
            holder.classify_item_without2.setVisibility(View.GONE);
            holder.money2.setVisibility(View.GONE);
            holder.segmentation2.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * One listener is shared by all cells, and its dto and url fields are overwritten on each
     * click.
     */
    View.OnClickListener interiorClick = new View.OnClickListener() {
        ClassifyListDto dto;
        String url;

        @Override
        public void onClick(View v) {
            if (list == null || list.size() == 0) {
                return;
            }
            // Relies on getView having set each cell's id to its flat index in the list.
            dto = list.get(v.getId());
            url = dto.getUrl();
            // If the URL contains none of the four product-page patterns, the in-app detail
            // activity opens with arguments 5 and 0; otherwise the item id is parsed from the URL
            // and shown through the SDK.
            if (!url.contains("detail.tmall") && !url.contains("item.taobao.com") && !url.contains
                    ("detail.m.tmall") && !url.contains("item.m.taobao")) {
                ActivityUtil.startHomeDetailsActivity(context, 5, dto, 0);
            } else {
                Long itemId = Tools.getItemIdFromDetailUrl(url);
                showTaokeItemDetail(orderItems, itemId);
            }
        }
    };

    /**
     * Gets ItemService from AlibabaSDK on every call and builds TaokeParams with a fixed pid and
     * the literal unionId string "null". The trade callback runs the same session check on both
     * payment success and failure.
     */
    final void showTaokeItemDetail(List<OrderItem> orderItems, Long itemId) {
        itemService = AlibabaSDK.getService(ItemService.class);
        String unionId = "null";
        TaokeParams taokeParams = new TaokeParams();
        taokeParams.pid = "YOUR_TAOKE_PID";
        taokeParams.unionId = unionId;
        TradeProcessCallback tradeCallback = new TradeProcessCallback() {
            @Override
            public void onPaySuccess(TradeResult result) {
                // Reports the session only when a user is logged in and the id differs from the
                // last one reported; this keeps repeated trades by the same user from posting
                // again.
                String tbId = getLogId();
                if (tbId != null) {
                    if (tbUserId.equals(tbId)) {
                        return;
                    }
                    tbUserId = tbId;
                    tbLogin();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                String tbId = getLogId();
                if (tbId != null) {
                    if (tbUserId.equals(tbId)) {
                        return;
                    }
                    tbUserId = tbId;
                    tbLogin();
                }
            }

            // Returns the logged-in session's user id, or null when the session is not logged in.
            public String getLogId() {
                loginService = AlibabaSDK.getService(LoginService.class);
                String tbId = loginService.getSession().isLogin() ? loginService.getSession().getUserId() : null;
                return tbId;
            }

            // Builds a PostPresenter whose callback ignores both results and errors. It sends the
            // app user's id together with the new tbUserId.
            public void tbLogin() {
                PostPresenter postPresenter = new PostPresenter(context, new BaseCallbackPresenter() {

                    @Override
                    public boolean callbackResult(Object obj, Page head, Status Status) {
                        return false;
                    }

                    @Override
                    public void onErrer(int arg0, String arg1) {
                    }

                }, "http://api.store-backend.example/rest/user/tblogin", OtherDetailActivity.OTHER_TYPE);

                User user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
                if (user != null) {
                    // If no user is logged in to the app, id keeps whatever value it had from an
                    // earlier call, which may be null.
                    id = user.getId();
                }
                postPresenter.startClassify(id, tbUserId);
            }
        };
        // The context is cast to Activity here; argument 2 and the null arguments are passed to
        // the SDK as they are.
        itemService.showTaokeItemDetailByItemId((Activity) context, tradeCallback, null,
                itemId, 2, null, taokeParams);

    }

    /**
     * Holds each row's view references for both cells, so findViewById runs only once per inflated
     * row.
     */
    class ViewHolder {
        LinearLayout classify_item_interior1;
        LinearLayout classify_item_interior2;
        LinearLayout classify_item_b_layout1;
        LinearLayout classify_item_b_layout2;

        TextView classify_item_price_spread1;
        TextView classify_item_price_spread2;

        TextView classify_item_title1;
        TextView classify_item_title2;
        TextView classify_item_price1;
        TextView classify_item_discount1;
        TextView classify_item_expressage1;
        ImageView classify_item_icon1;
        ImageView classify_item_without1;
        ImageView classify_item_without2;
        TextView classify_item_price2;
        TextView classify_item_discount2;
        TextView classify_item_expressage2;
        ImageView classify_item_icon2;
        TextView money2;
        TextView segmentation;
        TextView segmentation2;
        TextView classify_item_tag1;
        TextView classify_item_tag2;

    }

    /**
     * Works like clearData, except that it skips an already empty list. Neither method notifies
     * the view.
     */
    public void resultClear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }
}
