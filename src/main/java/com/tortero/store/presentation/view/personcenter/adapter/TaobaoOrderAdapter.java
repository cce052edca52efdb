/*
 * Shows a list of trades where each row has the order number, status, item count, fee, up to three
 * action buttons built from the trade's action list, and a nested list of the trade's orders. A
 * button click is routed by its action key. Some keys open the cashier or logistics screen
 * directly. Others open a confirm dialog whose positive button shows the loading dialog and calls
 * the presenter to cancel, delete or finish the order. Results come back through OperationOrders,
 * which hides the loading dialog and then either calls the OrdersClick listener or removes the
 * deleted row. deleteId is state shared between the delete click and that callback.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.DialogUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.ActionDto;
import com.tortero.store.presentation.model.dto.OrdersDto;
import com.tortero.store.presentation.model.dto.TradesDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.selfsupport.OperationOrdersPresenter;
import com.tortero.store.presentation.view.widgets.SListView;
import com.tortero.store.presentation.view.widgets.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

public class TaobaoOrderAdapter extends BaseAdapter {

    /**
     * Method names passed as the second argument to the presenter's cancel, delete and finish
     * calls.
     */
    public static final String CANCEL_METHOD = "cancel";
    public static final String DELETE_METHOD = "delete";
    public static final String FINISHED_METHOD = "finished";
    /**
     * Passed as the last argument of deleteData.
     */
    public static final int FROM_ORDERLIST = 1;
    /**
     * The constructor stores the caller's list reference, so setData and clearData change that
     * same list in place.
     */
    List<TradesDto> mList;
    private Context mContext;
    /**
     * Kept as a field, so each getView call overwrites it with the holder of the row being bound.
     */
    private GroupHolder viewhodler;
    private List<OrdersDto> ordersDto;
    /**
     * Rebuilt on each pass of the action loop and only used to pick a button by index.
     */
    private List<TextView> mButton = null;
    OperationOrdersPresenter mPresenter;
    User mUser;
    LodingDialog mLodingDialog;
    /**
     * Position of the row whose delete was clicked; read when the -110 result arrives. A second
     * delete click before that result replaces it.
     */
    private int deleteId; //需要删除的订单

    public interface OrdersClick {
        void click();
    }

    public OrdersClick mClick;

    /**
     * The user is read once here, so every later dialog action sends this user's id.
     */
    public TaobaoOrderAdapter(Context context, List<TradesDto> list) {
        mContext = context;
        mList = list;
        mLodingDialog = new LodingDialog(mContext);
        mUser = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        mPresenter = new OperationOrdersPresenter(mContext, new OperationOrders());
    }

    /**
     * Appends rather than replaces and does not notify; call clearData first to replace, then
     * notifyDataSetChanged.
     */
    public void setData(List<TradesDto> list) {
        mList.addAll(list);
    }

    public void clearData() {
        mList.clear();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A freshly inflated row records its buttons' original backgrounds and text colours before
        // any highlighting changes them.
        if (convertView == null) {
            viewhodler = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tborder_group, null);
            viewhodler.child_listview = (SListView) convertView.findViewById(R.id.order_child_listview);
            viewhodler.order_num = (TextView) convertView.findViewById(R.id.order_num);
            viewhodler.order_status = (TextView) convertView.findViewById(R.id.order_status);
            viewhodler.order_child_num = (TextView) convertView.findViewById(R.id.order_child_num);
            viewhodler.order_child_money = (TextView) convertView.findViewById(R.id.order_child_money);
            viewhodler.order_child_button1 = (TextView) convertView.findViewById(R.id.order_child_button1);
            viewhodler.order_child_button2 = (TextView) convertView.findViewById(R.id.order_child_button2);
            viewhodler.order_child_button3 = (TextView) convertView.findViewById(R.id.order_child_button3);
            // These saved defaults are what the else branch below restores, since a highlighted
            // button's background is replaced by a resource.
            viewhodler.defaultButtonBg = new Drawable[]{viewhodler.order_child_button1.getBackground(),
                    viewhodler.order_child_button2.getBackground(), viewhodler.order_child_button3.getBackground()};
            viewhodler.defaultButtonColor = new ColorStateList[]{viewhodler.order_child_button1.getTextColors(),
                    viewhodler.order_child_button2.getTextColors(), viewhodler.order_child_button3.getTextColors()};
            viewhodler.order_item = (RelativeLayout) convertView.findViewById(R.id.order_item);
            viewhodler.order_child_money_right = (TextView)convertView.findViewById(R.id.order_child_money_right);
            viewhodler.order_child_num_right = (TextView)convertView.findViewById(R.id.order_child_num_right);
            viewhodler.order_child_tv = (TextView)convertView.findViewById(R.id.order_child_tv);
            viewhodler.order_child_tv_right = (TextView)convertView.findViewById(R.id.order_child_tv_right);
            convertView.setTag(viewhodler);
        } else {
            // A recycled row hides all three buttons first, so a trade with fewer actions does not
            // keep buttons from the previous trade. For example, a row reused from a trade with 3
            // actions to one with 1 action shows only button1.
            viewhodler = (GroupHolder) convertView.getTag();
            viewhodler.order_child_button1.setVisibility(View.GONE);
            viewhodler.order_child_button2.setVisibility(View.GONE);
            viewhodler.order_child_button3.setVisibility(View.GONE);
        }

        final TradesDto dto = mList.get(position);
        viewhodler.order_num.setText("订单号：" + dto.getId());  //订单号
        viewhodler.order_status.setText(dto.getStatusStr() + "");

        viewhodler.order_child_num.setText("共" + dto.getNum() + "件");
        viewhodler.order_child_money.setText("¥" + dto.getDivideOrderFee());

        //订单操作按钮
        List<ActionDto> action = dto.getAction();
        // With no actions, the totals move to the right-side views and the left-side ones are
        // hidden. getAction must return a non-null list here.
        if (action.size() == 0) {
            viewhodler.order_child_button1.setVisibility(View.GONE);
            viewhodler.order_child_button2.setVisibility(View.GONE);
            viewhodler.order_child_button3.setVisibility(View.GONE);
            viewhodler.order_child_num.setVisibility(View.GONE);
            viewhodler.order_child_money.setVisibility(View.GONE);
            viewhodler.order_child_tv.setVisibility(View.GONE);
            viewhodler.order_child_num_right.setVisibility(View.VISIBLE);
            viewhodler.order_child_tv_right.setVisibility(View.VISIBLE);
            viewhodler.order_child_money_right.setVisibility(View.VISIBLE);
            viewhodler.order_child_num_right.setText("共" + dto.getNum() + "件");
            viewhodler.order_child_money_right.setText("¥" + dto.getDivideOrderFee());
        } else {
            viewhodler.order_child_num_right.setVisibility(View.GONE);
            viewhodler.order_child_tv_right.setVisibility(View.GONE);
            viewhodler.order_child_money_right.setVisibility(View.GONE);
            viewhodler.order_child_num.setVisibility(View.VISIBLE);
            viewhodler.order_child_money.setVisibility(View.VISIBLE);
            viewhodler.order_child_tv.setVisibility(View.VISIBLE);
            // Action i drives button i+1, and defaultButtonBg holds three entries, so this layout
            // supports at most three actions per trade.
            for (int i = 0; i < action.size(); i++) {
                mButton = new ArrayList<TextView>();
                mButton.add(viewhodler.order_child_button1);
                mButton.add(viewhodler.order_child_button2);
                mButton.add(viewhodler.order_child_button3);
                mButton.get(i).setVisibility(View.VISIBLE);
                mButton.get(i).setText(action.get(i).getValue());

                // Keys "103" and "101" get the red background and theme text colour. All other
                // keys get the saved defaults back, which clears a highlight left over from a
                // recycled row.
                if ("103".equals(action.get(i).getKey())||"101".equals(action.get(i).getKey())) {
                    mButton.get(i).setBackgroundResource(R.drawable.background_bg_red_button1);
                    mButton.get(i).setTextColor(mContext.getResources().getColor(R.color.public_theme_colors));
                } else {
                    mButton.get(i).setBackgroundDrawable(viewhodler.defaultButtonBg[i]);
                    mButton.get(i).setTextColor(viewhodler.defaultButtonColor[i]);
                }

                // The listener captures the action key and this row's position at bind time.
                mButton.get(i).setOnClickListener(new OrderClickListener(action.get(i).getKey(), position));
            }

        }

        //子列表
        ordersDto = dto.getOrders();
        // Each bind creates a new child adapter keyed by the trade id and fills it with this
        // trade's orders.
        if (ordersDto != null) {
            ChildAdapter adapter = new ChildAdapter(mContext,dto.getId());
            viewhodler.child_listview.setAdapter(adapter);
            adapter.setData(ordersDto);
            adapter.notifyDataSetChanged();
        }

        return convertView;
    }

    /**
     * Maps an action key to its behaviour. Key "100" opens the type 0 dialog, "103" type 2 and
     * "104" type 1. Any key not listed does nothing.
     */
    class OrderClickListener implements View.OnClickListener {

        private String mKey;
        private int mPosition;

        public OrderClickListener(String key, int position) {
            mKey = key;
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            switch (mKey) {
                case "100":
                    CustomSystemDialog("确认取消订单？", "取消掉订单后将无法恢复", 0, mPosition);
                    break;
                case "101":
                    // 使用被点击订单自身的商品列表
                    List<OrdersDto> orders = mList.get(mPosition).getOrders();
                    // The cashier title is the first order's title, or an empty string when the
                    // trade has no order list.
                    String title = orders == null ? "" : orders.get(0).getTitle();
                    // Passes the trade's fee, the constant 1, the trade id and the title.
                    ActivityUtil.startCashiersActivity(mContext, mList.get(mPosition).getDivideOrderFee(), 1,
                            mList.get(mPosition).getId(), title);
                    break;
                case "102":
                    ActivityUtil.startLogisticsActivity(mContext,mList.get(mPosition).getId());
                    break;
                case "103":
                    CustomSystemDialog("温馨提示", "请收到货后，再确认收货！否则您可能钱货两空 ", 2, mPosition);
                    break;
                case "104":
                    // Saved before the dialog opens so the delete callback knows which row to
                    // drop.
                    deleteId = mPosition;
                    CustomSystemDialog("确认删除订单", "删除订单后将无法恢复", 1, mPosition);
                    break;
            }

        }
    }

    /**
     * type selects the request sent on confirm: 0 cancels, 1 deletes, 2 finishes. The negative
     * button adds nothing beyond the dialog's own dismissal.
     */
    private void CustomSystemDialog(String title, String message, final int type, final int position) {

        AlertDialog mDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Shown before the request and hidden again in both callbackResult
                                // and onErrer.
                                mLodingDialog.show();
                                // Reads the row at confirm time through position, so the list must
                                // still hold that index when the user taps the button.
                                switch (type) {

                                    case 0:
                                        mPresenter.cancelData(mUser.getId(), CANCEL_METHOD, mList.get(position).getId(), "", 0);
                                        break;
                                    case 1:
                                        mPresenter.deleteData(mUser.getId(), DELETE_METHOD, mList.get(position).getId(), FROM_ORDERLIST);
                                        break;
                                    case 2:
                                        mPresenter.finishedData(mUser.getId(), FINISHED_METHOD, mList.get(position).getId(), 2);
                                        break;
                                }


                            }
                        }).create();
        mDialog.show();
        // Title and divider styling is applied after show.
        DialogUtils.getInstance().cusTitleAndDivider(mContext, mDialog);

    }


    /**
     * Must be set before a -111 or -112 result arrives, because that branch calls mClick directly.
     */
    public void setListener(OrdersClick ordersClick) {
        mClick = ordersClick;
    }

    /**
     * Caches a row's views plus the button defaults captured at inflate time.
     */
    class GroupHolder {
        SListView child_listview;
        TextView order_num;
        TextView order_status;
        TextView order_child_num;
        TextView order_child_button1;
        TextView order_child_button2;
        TextView order_child_button3;
        TextView order_child_money;
        RelativeLayout order_item;
        TextView order_child_money_right;
        TextView order_child_num_right;
        TextView order_child_tv;
        TextView order_child_tv_right;
        Drawable[] defaultButtonBg;
        ColorStateList[] defaultButtonColor;
    }

    /**
     * 订单操作回调
     */
    class OperationOrders implements BaseCallbackPresenter {
        @Override
        public boolean callbackResult(Object objData, Page page, Status status) {
            mLodingDialog.dismiss();
            int code = status.getCode();
            // Branches on the page count carried by the result, and only status code 0 counts as
            // success. -112 and -111 leave refreshing to the listener, while -110 updates the
            // local list.
            switch (page.getPagecount()) {
                case -112:
                    if (code == 0) {
                        mClick.click();
                    }
                    break;
                case -111:
                    if (code == 0) {
                        mClick.click();
                    }
                    break;
                case -110:
                    // 删除成功后从本地列表移除该订单
                    if (code == 0) {
                        // Removes the saved row, copies the rest into a temporary list, then
                        // clears mList and re-adds them, so mList ends up as it was after the
                        // remove. Example: [A, B, C] with deleteId 1 becomes [A, C], and the
                        // adapter is then notified.
                        List<TradesDto> list = new ArrayList<TradesDto>();
                        if (list != null) {
                            mList.remove(deleteId);
                            list.addAll(mList);
                            clearData();
                            setData(list);
                            notifyDataSetChanged();
                        }
                    }
                    break;
            }
            // Returns false on every path.
            return false;
        }

        @Override
        public void onErrer(int what, String msg) {
            mLodingDialog.dismiss();
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
