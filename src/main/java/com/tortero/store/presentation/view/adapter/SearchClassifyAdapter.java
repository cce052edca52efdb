/*
 * Shows ClassifyListDto search results as item_search_result rows and opens the item the user
 * taps. One click listener is shared by all rows, and getView stores each row's current position
 * under R.id.tag_pos so the listener can find the entry after recycling. Taobao and Tmall detail
 * URLs open through the Alibaba trade ItemService, and other URLs open in the app's details
 * screen. When the trade flow reports success or failure, a newly seen Taobao login is posted to
 * the backend together with the app user's id, and tbUserId remembers the last one sent.
 */
package com.tortero.store.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.tortero.store.library.util.DateUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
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

public class SearchClassifyAdapter extends BaseAdapter {

    Context mContext;

    /**
     * setData stores the caller's list itself, so resultClear also empties that list for the
     * caller.
     */
    List<ClassifyListDto> mResults;


    /**
     * 需要先初始化图片加载管理器
     * 初始化方法
     * ImageLoader.getInstance().init(ImageLoaderConfiguration);
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * App user id sent with the Taobao login. It keeps its previous value, null at first, when no
     * app user is signed in.
     */
    String id;

    public SearchClassifyAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<ClassifyListDto> result) {
        this.mResults = result;
    }

    public void resultClear() {
        if (mResults != null && mResults.size() > 0)
            mResults.clear();
    }

    @Override
    public int getCount() {
        return mResults != null ? mResults.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row gets a holder and the click listener; a recycled row already carries both
        // from when it was inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result, parent, false);
            holder.pic = (ImageView) convertView.findViewById(R.id.search_result_item_img);
            holder.title = (TextView) convertView.findViewById(R.id.search_result_item_title);
            holder.price = (TextView) convertView.findViewById(R.id.search_result_item_price);
            holder.oldPrice = (TextView) convertView.findViewById(R.id.search_result_item_oldprice);
            // The old price is hidden at inflation, and this adapter never shows it again.
            holder.oldPrice.setVisibility(View.GONE);
            holder.time = (TextView) convertView.findViewById(R.id.search_result_item_time);
            holder.ptName = (TextView) convertView.findViewById(R.id.search_result_item_pingtai);
            convertView.setTag(holder);
            convertView.setOnClickListener(interiorClick);
        }
        final ClassifyListDto dto = mResults.get(position);
        if (dto != null) {
            ViewHolder holderInAdapter = (ViewHolder) convertView.getTag();
            imageLoader.displayImage(dto.getPicUrl(), holderInAdapter.pic, BitmapUtil.normalOptions);
            holderInAdapter.title.setText(dto.getTitle());
            String showPrice = "¥" + dto.getPrice();
            holderInAdapter.price.setText(showPrice);
            holderInAdapter.ptName.setText(dto.getPlatform());

            // The formatted online time is shown without its first five characters; substring(5)
            // throws if the formatted text is shorter than five characters.
            String showtime = DateUtil.converTime3(dto.getOnlineTime()).substring(5);
            holderInAdapter.time.setText(showtime);
        }
        // Set on every bind, null entries included, because a recycled row would otherwise still
        // point at the position it showed before.
        convertView.setTag(R.id.tag_pos, position);
        return convertView;
    }

    // ============AdapterListener=======\\
    View.OnClickListener interiorClick = new View.OnClickListener() {
        private ClassifyListDto dto;
        private String url;

        @Override
        public void onClick(View v) {
            // Ignores a click that arrives after resultClear has emptied the list.
            if (mResults == null || mResults.size() == 0) {
                return;
            }
            dto = mResults.get((Integer) v.getTag(R.id.tag_pos));
            url = dto.getUrl();
            // Plain substring checks on the URL choose the route, so any URL that contains one of
            // these fragments takes the Taobao path.
            if (url.contains("detail.tmall") || url.contains("item.taobao.com") || url.contains("detail.m.tmall") || url.contains("item.m.taobao")) {
                Long itemId = Tools.getItemIdFromDetailUrl(url);
                showTaokeItemDetail(orderItems, itemId);
            } else {
                // All other URLs open the app's details screen for this entry.
                ActivityUtil.startHomeDetailsActivity(mContext, 5, dto, 0);
            }
        }
    };

    class ViewHolder {
        ImageView pic;
        TextView title;
        TextView price;
        TextView oldPrice;
        TextView time;
        TextView ptName;
    }
    // ==淘宝实现==\\
    String tbUserId = "";
    /**
     * Nothing fills this list here, so the trade view is opened with an empty list.
     */
    List<OrderItem> orderItems = new ArrayList<OrderItem>();
    private ItemService itemService;
    LoginService loginService;

    final void showTaokeItemDetail(List<OrderItem> orderItems, Long itemId) {
        // Fetched from the Alibaba SDK on each call, so the SDK must be initialised before this
        // runs.
        itemService = AlibabaSDK.getService(ItemService.class);

        TaokeParams taokeParams = new TaokeParams();
        taokeParams.pid = "YOUR_TAOKE_PID";
        taokeParams.unionId = "null";
        TradeProcessCallback tradeProcessCallback = new TradeProcessCallback() {

            @Override
            public void onPaySuccess(TradeResult tradeResult) {
                // Success and failure run the same login check: a signed-in Taobao user id that
                // differs from the one last sent is stored and then posted.
                String tempiId = getLogId();
                if (tempiId != null && !tbUserId.equals(tempiId)) {
                    // Recording the id before posting means the same Taobao user is posted only
                    // once, even if later trade flows end the same way.
                    tbUserId = tempiId;
                    tbLogin();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                String tempiId = getLogId();
                if (tempiId != null && !tbUserId.equals(tempiId)) {
                    tbUserId = tempiId;
                    tbLogin();
                }
            }

            // Returns the current session's Taobao user id, or null when no one is signed in,
            // which skips the post.
            public String getLogId() {
                loginService = AlibabaSDK.getService(LoginService.class);
                return loginService.getSession().isLogin() ? loginService.getSession().getUserId() : null;

            }

            public void tbLogin() {
                // The presenter's callbacks ignore both the result and the error, so nothing acts
                // on the post's outcome.
                PostPresenter presenter = new PostPresenter(mContext, new BaseCallbackPresenter() {
                    @Override
                    public boolean callbackResult(Object result, Page page, Status status) {
                        return false;
                    }

                    @Override
                    public void onErrer(int code, String msg) {

                    }
                }, "http://api.store.example/rest/user/tblogin", OtherDetailActivity.OTHER_TYPE);
                User user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
                if (user != null) {
                    id = user.getId();
                }
                presenter.startClassify(id, tbUserId);
            }
        };
        // mContext must be an Activity here, or the cast throws ClassCastException.
        itemService.showTaokeItemDetailByItemId((Activity) mContext, tradeProcessCallback, null, itemId, 2, null, taokeParams);
    }

}
