/*
 * Shows one order's details. The screen reads "tid" from the launching intent and asks
 * OrdersDetailsPresenter for that order on behalf of the current user. When the OrdersDetails
 * callback delivers a non-empty OrdersDetailsDto, its fields are copied into activity fields and
 * updateData fills the views and the three lists. The bottom buttons come from the order's action
 * list: each key leads to payment, tracking, or a confirm dialog that asks
 * OperationOrdersPresenter to cancel, delete or finish the order. The OperationOrders callback
 * reads the page count to tell which operation answered, then reloads or closes the screen.
 */
package com.tortero.store.presentation.view.selfsupport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.tortero.store.presentation.model.dto.ClassifyListDto;
import com.tortero.store.presentation.model.dto.FeeDto;
import com.tortero.store.presentation.model.dto.OrdersDetailsDto;
import com.tortero.store.presentation.model.dto.OrdersDto;
import com.tortero.store.presentation.model.dto.PaywayDto;
import com.tortero.store.presentation.model.dto.ShopDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.selfsupport.OperationOrdersPresenter;
import com.tortero.store.presentation.presenter.selfsupport.OrdersDetailsPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.adapter.ClassifyListAdapter;
import com.tortero.store.presentation.view.adapter.OrdersDetailsFeeListAdapter;
import com.tortero.store.presentation.view.adapter.OrdersDetailsListAdapter;
import com.tortero.store.presentation.view.adapter.OrdersDetailsListListAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.SListView;
import com.tortero.store.presentation.view.widgets.dialog.LodingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrdersDetailsActivity extends BaseActivity {

    /**
     * Order id taken from the loaded details, not from the intent; used for operations, logistics
     * and payment, and null until the first successful load.
     */
    String id = null;
    private String mStatu;// 状态码
    private NetStateView mNetView;
    LodingDialog mLodingDialog;
    private LinearLayout mTitleBack;
    private TextView mTitleText;
    private RelativeLayout mTitleRight;
    /**
     * Id from the intent, used to request the details both at start and again after a successful
     * -111 operation.
     */
    private String tid;
    private RelativeLayout mLogistics;//物流信息
    private TextView mStatus;//订单状态
    private SListView mListView;//商品列表
    private TextView mLogisticsCompany;//物流公司
    private TextView mLogisticsNum;//物流单号
    private TextView mCustomInfo;//客户信息
    private TextView mCustomAddress;//客户地址
    private SListView mInfoListView;
    private SListView mListListView;
    private TextView mTotalMoney;//共计花费的钱
    private String statusStr;//状态显示
    private TextView mCheckLogistic;//查看物流
    private List<FeeDto> feelist;
    private List<FeeDto> eventslist;
    private ShopDto shopInfo = null;//店铺信息

    private String info;
    private String receiverAddress;
    private String receiverCity;
    private String receiverDistrict;
    private String receiverState;

    private TextView mOrderNum, mOrder, mOrderMoney, mScore;
    /**
     * Starts at 0 and is replaced by the loaded value before updateData shows it as the score.
     */
    private int buyerObtainPointFee = 0;//积分
    private String divideOrderFee;

    /**
     * Set by the details callback before updateData runs, because bottom() reads its size.
     */
    private List<ActionDto> action = null;

    /**
     * Passed to the cashier screen as the origin code when paying from this screen.
     */
    public static final int FROM_ORDERDETAILS = 2;
    private OrdersDetailsListAdapter mListAdapter;
    private OrdersDetailsFeeListAdapter mFeeListAdapter;
    private OrdersDetailsListListAdapter mListListAdapter;
    private List<OrdersDto> ordersList;
    private OrdersDetailsPresenter mPresenter;

    private List<PaywayDto> payWay;

    private TextView mButton1, mButton2, mButton3;
    private List<TextView> mButton = null;

    private String logisticsCompany;
    private String logisticsNum;
    private List<ClassifyListDto> mList;
    private ClassifyListAdapter mClassifyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordersdetails);

        // Created before the presenters so both callbacks can dismiss it.
        mLodingDialog = new LodingDialog(this);

        tid = this.getIntent().getStringExtra("tid");
        // The user must be set before initData, which sends user.getId() with the first request.
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        // Each presenter gets its own callback class: details loading and order operations are
        // answered separately.
        mPresenter = new OrdersDetailsPresenter(this, new OrdersDetails());
        mOperationPresenter = new OperationOrdersPresenter(this, new OperationOrders());
        // initview must run first, because initData attaches listeners to views that initview
        // looks up.
        initview();
        initData();
    }

    private void initview() {
        mNetView = (NetStateView) findViewById(R.id.ordersdetails_netstate);
        mTitleBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
        mTitleText = (TextView) findViewById(R.id.subclass_actionbar_title);
        mTitleRight = (RelativeLayout) findViewById(R.id.shopping_cart_layout);
        mStatus = (TextView) findViewById(R.id.tv);
        mLogistics = (RelativeLayout) findViewById(R.id.ordersdetails_rl_logistics);
        mLogisticsCompany = (TextView) findViewById(R.id.ordersdetails_tv_logisticscompany);
        mLogisticsNum = (TextView) findViewById(R.id.ordersdetails_tv_logisticsnum);
        mCustomInfo = (TextView) findViewById(R.id.ordersdetails_tv_customname);
        mCustomAddress = (TextView) findViewById(R.id.ordersdetails_tv_customaddress);
        mListView = (SListView) findViewById(R.id.ordersdetails_listview);
        mTotalMoney = (TextView) findViewById(R.id.tv_allmoney);
        mCheckLogistic= (TextView) findViewById(R.id.tv_looktrans);
        mInfoListView = (SListView) findViewById(R.id.info_listview);
        mListListView = (SListView) findViewById(R.id.list_listview);
        mButton1 = (TextView) findViewById(R.id.button1);
        mButton2 = (TextView) findViewById(R.id.button2);
        mButton3 = (TextView) findViewById(R.id.button3);
        mOrderNum = (TextView) findViewById(R.id.order_num_right);
        mOrder = (TextView) findViewById(R.id.order_tv_right);
        mOrderMoney = (TextView) findViewById(R.id.order_money_right);
        mScore = (TextView) findViewById(R.id.orders_score);

        // The state view wraps the product list and shows LOADING until a callback switches it to
        // CONTENT or NETERROR.
        mNetView.setContentView(mListView);
        mNetView.show(NetStateView.NetState.LOADING);
    }

    private void initData() {
        mTitleText.setText(R.string.ordersdetails);
        mTitleRight.setVisibility(View.INVISIBLE);
        mTitleBack.setOnClickListener(this);
        // This listener replaces the one set just above, so a back click finishes with the
        // slide-out animation.
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrdersDetailsActivity.this.finish();
                OrdersDetailsActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });

        // The result arrives in OrdersDetails.callbackResult, which fills the fields and calls
        // updateData.
        mPresenter.startData(user.getId(), tid);
        // OrderClick handles both the logistics block and the 查看物流 text by their view ids.
        mLogistics.setOnClickListener(new OrderClick());
        mCheckLogistic.setOnClickListener(new OrderClick());
    }

    /**
     * Renders the fields last filled by the details callback; it creates new adapters each call,
     * so a reload replaces all three lists instead of appending.
     */
    private void updateData() {
        mStatus.setText("" + statusStr);
        // Only an exactly empty invoice number hides the logistics block and disables 查看物流; any
        // other value is shown with its labels.
        if ("".equals(logisticsNum)) {
            mLogistics.setVisibility(View.GONE);
            mCheckLogistic.setClickable(false);
        } else {
            mLogisticsCompany.setText("物流公司："+logisticsCompany);
            mLogisticsNum.setText("物流单号："+logisticsNum);
        }
        bottom();

        mScore.setText("" + buyerObtainPointFee);
        mTotalMoney.setText("¥" + divideOrderFee);
        mCustomInfo.setText("" + info);
        // State, city, district and street are joined with no separator, in that order.
        mCustomAddress.setText("收货地址：" + receiverState + receiverCity + receiverDistrict + receiverAddress);

        mListAdapter = new OrdersDetailsListAdapter(this);
        mListView.setAdapter(mListAdapter);
        mListAdapter.setData(ordersList);
        mListAdapter.notifyDataSetChanged();

        mFeeListAdapter = new OrdersDetailsFeeListAdapter(this);
        mInfoListView.setAdapter(mFeeListAdapter);
        mFeeListAdapter.setData(feelist);
        mFeeListAdapter.notifyDataSetChanged();

        mListListAdapter = new OrdersDetailsListListAdapter(this);
        mListListView.setAdapter(mListListAdapter);
        mListListAdapter.setData(eventslist);
        mListListAdapter.notifyDataSetChanged();

        ((LblmApplication) getApplication()).setPayway(payWay);
    }

    /**
     * Hides all three buttons, then reveals one per action: action i drives button i. For example,
     * actions [100, 101] show button1 with the cancel label and button2 with the pay label in the
     * red style. With no actions, the item count and total are shown instead.
     */
    private void bottom() {
        mButton1.setVisibility(View.GONE);
        mButton2.setVisibility(View.GONE);
        mButton3.setVisibility(View.GONE);
        if (action.size() != 0) {
            for (int i = 0; i < action.size(); i++) {
                // The list maps index 0, 1 and 2 to button1, button2 and button3.
                mButton = new ArrayList<TextView>();
                mButton.add(mButton1);
                mButton.add(mButton2);
                mButton.add(mButton3);
                mButton.get(i).setVisibility(View.VISIBLE);
                mButton.get(i).setText(action.get(i).getValue());
                // Pay (101) and confirm-receipt (103) buttons get the red background and theme
                // text color.
                if ("103".equals(action.get(i).getKey()) || "101".equals(action.get(i).getKey())) {
                    mButton.get(i).setBackgroundResource(R.drawable.background_bg_red_button1);
                    mButton.get(i).setTextColor(getResources().getColor(R.color.public_theme_colors));
                }
                // The listener keeps the action key, so a click is dispatched by key rather than
                // by button position.
                mButton.get(i).setOnClickListener(new OrderDetailsClickListener(action.get(i).getKey()));
            }
        } else {
            mOrderNum.setVisibility(View.VISIBLE);
            mOrder.setVisibility(View.VISIBLE);
            mOrderMoney.setVisibility(View.VISIBLE);
            // For example, two order entries and a fee of "88.00" give "共2件" and "¥88.00".
            mOrderNum.setText("共"+ordersList.size() + "件");
            mOrderMoney.setText("¥" + divideOrderFee);
        }
    }


    /**
     * Type 0 cancels, 1 deletes and 2 finishes the order. The negative button only closes the
     * dialog. The positive button shows the loading dialog and sends the request with the loaded
     * order id and the same type number as the last argument; the answer comes to OperationOrders.
     */
    private void CustomSystemDialog(String resultTitle, String resultMessage, final int type) {
        AlertDialog systemDialog = new AlertDialog.Builder(this).setTitle(resultTitle).setMessage(resultMessage).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mLodingDialog.show();
                switch (type) {
                    case 0:
                        mOperationPresenter.cancelData(user.getId(), "cancel", id, "", 0);
                        break;
                    case 1:
                        mOperationPresenter.deleteData(user.getId(), "delete", id, 1);
                        break;
                    case 2:
                        mOperationPresenter.finishedData(user.getId(), "finished", id, 2);
                        break;
                    default:
                        break;
                }
            }
        }).create();
        systemDialog.show();
        // Applies the shared title and divider styling to the dialog once it is shown.
        DialogUtils.getInstance().cusTitleAndDivider(this, systemDialog);
    }

    /**
     * Callback for the details request. It switches to CONTENT before checking the data, so an
     * empty result leaves the content view showing with nothing filled in.
     */
    class OrdersDetails implements BaseCallbackPresenter {

        @Override
        public boolean callbackResult(Object data, Page page, Status status) {
            mNetView.show(NetStateView.NetState.CONTENT);
            // Skips both a null result and an empty-string result; anything else is treated as an
            // OrdersDetailsDto.
            if (data != null && !"".equals(data)) {
                OrdersDetailsDto mOrdersDetailsDto = (OrdersDetailsDto) data;
                // From here on, operations, payment and logistics use this server id.
                id = mOrdersDetailsDto.getId();
                mStatu = mOrdersDetailsDto.getStatus();
                statusStr = mOrdersDetailsDto.getStatusStr();
                action = mOrdersDetailsDto.getAction();
                buyerObtainPointFee = mOrdersDetailsDto.getBuyerObtainPointFee();
                logisticsCompany = mOrdersDetailsDto.getLogisticsCompany();
                logisticsNum = mOrdersDetailsDto.getInvoiceNo();
                // Receiver name and mobile are joined with four spaces for the customer line.
                info = "收货人：" + mOrdersDetailsDto.getReceiverName() + "    " + mOrdersDetailsDto.getReceiverMobile();
                receiverAddress = mOrdersDetailsDto.getReceiverAddress();
                receiverCity = mOrdersDetailsDto.getReceiverCity();
                receiverDistrict = mOrdersDetailsDto.getReceiverDistrict();
                receiverState = mOrdersDetailsDto.getReceiverState();
                divideOrderFee = mOrdersDetailsDto.getDivideOrderFee();
                ordersList = mOrdersDetailsDto.getOrders();
                feelist = mOrdersDetailsDto.getFeelist();
                eventslist = mOrdersDetailsDto.getEvents();
                shopInfo = mOrdersDetailsDto.getShopInfo();
                payWay = mOrdersDetailsDto.getPayWay();
                // Called only after every field above is assigned, since updateData and bottom
                // read them all.
                updateData();
            }
            return false;
        }

        @Override
        public void onErrer(int errorCode, String errorMessage) {
            // A failed load shows the network-error state and leaves the previously loaded fields
            // unchanged.
            mNetView.show(NetStateView.NetState.NETERROR);
        }

    }

    OperationOrdersPresenter mOperationPresenter;

    /**
     * Callback for cancel, delete and finish requests. It dismisses the loading dialog first in
     * both the success and error paths. A status code of 0 means the operation succeeded; a
     * nonzero code changes nothing on screen.
     */
    class OperationOrders implements BaseCallbackPresenter {

        @Override
        public boolean callbackResult(Object data, Page page, Status status) {
            mLodingDialog.dismiss();
            int code = status.getCode();
            // 页码字段标识所执行的订单操作
            switch (page.getPagecount()) {
                // On success, button1 becomes 删除, button2 is hidden, and the details are reloaded;
                // the reload's updateData then rebuilds the buttons from the new action list.
                case -111:
                    if (code == 0) {
                        mButton1.setVisibility(View.VISIBLE);
                        mButton2.setVisibility(View.GONE);
                        mButton1.setText("删除");
                        mPresenter.startData(user.getId(), tid);
                    }
                    break;
                // A successful -112 operation closes the screen.
                case -112:
                    if(code==0){
                        finish();
                    }
                    break;
                // A successful -110 operation also closes the screen.
                case -110:
                    if (code == 0) {
                        finish();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onErrer(int errorCode, String errorMessage) {
            // Operation errors show the server message as a short toast; the screen stays open.
            mLodingDialog.dismiss();
            Toast.makeText(OrdersDetailsActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Both views open tracking with the order id from the loaded details, so they depend on a
     * prior successful load.
     */
    class OrderClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The logistics block and 查看物流 both open the tracking screen.
                case R.id.tv_looktrans:
                case R.id.ordersdetails_rl_logistics:
                    ActivityUtil.startLogisticsActivity(OrdersDetailsActivity.this, id);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Dispatches a bottom-button click by the action key captured in bottom().
     */
    class OrderDetailsClickListener implements View.OnClickListener {
        private String mKey;

        public OrderDetailsClickListener(String mKey) {
            this.mKey = mKey;
        }

        @Override
        public void onClick(View v) {

            switch (mKey) {
                case "101":// 支付
                    //传递价格
                    ActivityUtil.startCashiersActivity(OrdersDetailsActivity.this, divideOrderFee, FROM_ORDERDETAILS, id, ordersList.get(0).getTitle());
                    mLodingDialog.dismiss();
                    break;
                case "103":
                    // Confirm receipt asks first, and then sends the finish request (type 2).
                    OrdersDetailsActivity.this.CustomSystemDialog("温馨提示", "请收到货后，再确认收货！否则您可能钱货两空 ", 2);
                    break;
                case "104":
                    // Delete asks first, and then sends the delete request (type 1).
                    OrdersDetailsActivity.this.CustomSystemDialog("确认删除订单", "删除订单后将无法恢复", 1);
                    break;
                case "100":
                    // Cancel asks first, and then sends the cancel request (type 0).
                    OrdersDetailsActivity.this.CustomSystemDialog("确认取消订单？", "取消掉订单后将无法恢复", 0);
                    break;
                case "102":
                    // The tracking key opens the same logistics screen as the logistics block.
                    ActivityUtil.startLogisticsActivity(OrdersDetailsActivity.this, id);
                    mLodingDialog.dismiss();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Current account, fetched in onCreate; its id goes with every details and operation request.
     */
    User user;

    @Override
    public void onResume() {
        super.onResume();
        // Starts the Umeng session and page tracking for this screen; onPause ends both.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(OrdersDetailsActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Ends the page timing started in onResume, using the same class name as the page key.
        MobclickAgent.onPageEnd(OrdersDetailsActivity.class.getName());
    }

}
