/*
 * Runs the order-confirmation screen. It reads a JSON "param" extra holding "thePacks" and asks
 * SubmitOrdersPresenter for order details with the "created" method. It then fills the seller
 * list, fee list, coupon row and address block from the returned OrderInfoDto. Choosing another
 * address (via a preference written while the address list is open) or another coupon (via
 * onActivityResult) asks for the details again with a different method name, and the same
 * callbackResult rebuilds the screen. Submitting sends a trade JSON through CashiersPresenter,
 * whose CaPresenter callback opens either the pay-success or the cashier screen. Fields filled by
 * callbackResult feed both the views and the JSON builders, so submitting depends on a completed
 * successful load.
 */
package com.tortero.store.presentation.view.selfsupport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.CRequest;
import com.tortero.store.library.util.DialogUtils;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.CouponDto;
import com.tortero.store.presentation.model.dto.FeeDto;
import com.tortero.store.presentation.model.dto.ItemDto;
import com.tortero.store.presentation.model.dto.OrderInfoDto;
import com.tortero.store.presentation.model.dto.PayDataDto;
import com.tortero.store.presentation.model.dto.SellerDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.selfsupport.CashiersPresenter;
import com.tortero.store.presentation.presenter.selfsupport.SubmitOrdersPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.adapter.OrdersDetailsFeeListAdapter;
import com.tortero.store.presentation.view.adapter.SubmitOrdersAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.SExpandableListView;
import com.tortero.store.presentation.view.widgets.SListView;
import com.tortero.store.presentation.view.widgets.dialog.LodingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives order-detail results itself through BaseCallbackPresenter, while trade results go to
 * the inner CaPresenter.
 */
public class SubmitOrdersActivity extends BaseActivity implements OnClickListener, BaseCallbackPresenter {
    /**
     * Coupon number, selected flag and seller id from the coupon screen's result; theCoupons also
     * overwrites couponsNumber and selected when the loaded list has a selected coupon.
     */
    private String couponsNumber;
    private boolean selected;
    private String sellerid;
    LodingDialog mLodingDialog;

    /**
     * Number of seller groups, taken from buyData's size and passed to the list adapter.
     */
    private int groupsize = 0;
    private LinearLayout mTitleBack;
    private TextView mTitleText;
    private RelativeLayout mTitleRight;
    private String allTotalFee = "";
    /**
     * Server flag; while false the submit button only shows the first item's message instead of
     * placing the order.
     */
    Boolean isChecked = false;
    private String allDiscountFee = "";
    private String allFee = "";
    private String allShippingFee = "";
    private RelativeLayout mAdd;
    private RelativeLayout mAddress;
    private LinearLayout mAddress_Add;
    private TextView mAddress_SendAddress;
    private TextView mAddress_Name;
    private TextView mAddress_Tel;
    private TextView mAddress_Address;
    private ImageView mAddress_Head;
    private TextView mAddress_Status;
    private ImageView mAddress_Phone;
    private String allProductFee = "";
    private Long city = (long) 0;
    private String consignee = "";
    private Long district = (long) 0;
    /**
     * Current address id from the last load; 0 means no address, which hides the address block and
     * blocks submit.
     */
    int id = 0;
    private Boolean isDef = false;
    private String mobile = "";
    private Long province = (long) 0;
    private String where = "";

    private SListView feeListView;
    private OrdersDetailsFeeListAdapter mFeeListAdapter;
    User mUser;
    private SExpandableListView mListView;
    private TextView mMoney;
    private TextView mScore;
    CashiersPresenter mCashiersPresenter;
    private Long pointFee = (long) 0;
    private LinearLayout mCoupon;
    private TextView mCouponText;
    private TextView mSubmit;
    private PayDataDto dto;
    public static final String PAY_DATA_DTO = "PAY_DATA_DTO";

    /**
     * Method names passed to SubmitOrdersPresenter.startData to choose which server action
     * computes the order details.
     */
    private final String METHOD_CHANGE_ADDRESS = "saveConsigneeAddress";
    private final String METHOD_CHANGE_COUPON = "useElecCouponsPay";
    private final String METHOD_DEFAULT = "created";

    private List<SellerDto> buyData;

    /**
     * Stays null until the first successful callback; updateData and theCoupons call size() on it.
     */
    private List<CouponDto> coupon = null;
    List<SellerDto> sellerList = null;
    private SubmitOrdersPresenter mPresenter;
    private SubmitOrdersAdapter mAdapter;
    private String mMessage = "";
    private Long mSellerId = 10000l;
    /**
     * Address chosen on the address list screen, read from preferences in onResume; only the
     * address and coupon change requests send it, while tradeJson sends id.
     */
    private String addressId = "0";
    private RelativeLayout mEnsure;
    private NetStateView mNetView;
    private ScrollView mScrollView;
    private List<FeeDto> feelist = null;
    /**
     * First seller's id after a load; theCoupons replaces it with the selected coupon's seller id.
     */
    private String sellerId = "";
    /**
     * Raw JSON extra, re-parsed by sku() each time a request body is built.
     */
    private String param = "";
    String APPSELLERID = "10000";
    /**
     * Buyer notes keyed by the seller group position as a string, filled by the adapter listener
     * and read back in thePacks.
     */
    HashMap<String, String> mMsg = new HashMap<String, String>();
    /**
     * Set when the address list is opened, so the next onResume checks for a newly chosen address.
     */
    private Boolean isAddressBack = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: presenters are created before any request, initView must run before
        // initData touches the views, and loadData needs the mUser set in initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        mLodingDialog = new LodingDialog(this);
        param = getIntent().getStringExtra("param");
        mCashiersPresenter = new CashiersPresenter(this, new CaPresenter());
        mPresenter = new SubmitOrdersPresenter(this, this);
        initView();
        initData();
        loadData();
    }

    private void loadData() {
        // First request: the packs from the intent, sent with the "created" method.
        mPresenter.startData(mUser.getId(), METHOD_DEFAULT, thePack().toString());
    }


    /**
     * Handles the trade-creation result that starts after the submit button is pressed.
     */
    class CaPresenter implements BaseCallbackPresenter {
        @Override
        public boolean callbackResult(Object data, Page page, Status status) {
            // Counts as success only with code 0 and non-empty data; anything else shows the
            // server's message in a toast.
            if (status.getCode() == 0
                    && data != null && !"".equals(data)) {
                if (mLodingDialog.isShowing()) {
                    mLodingDialog.dismiss();
                }
                dto = (PayDataDto) data;
                // An order that is already paid skips the cashier and opens the pay-success screen
                // with its sn and tid; otherwise the cashier gets the total and the first seller's
                // first item title.
                if ("WAIT_SELLER_SEND_GOODS".equals(dto.getStatus())) {
                    finish();
                    ActivityUtil.startPaySuccessActivity(SubmitOrdersActivity.this, dto.getSn_lblm(), dto.getTid());
                } else {
                    ActivityUtil.startCashiersActivity(SubmitOrdersActivity.this, dto,
                            allFee + "", buyData.get(0).getItems().get(0).getTitle());
                    finish();
                }
            } else {
                if (mLodingDialog.isShowing()) {
                    mLodingDialog.dismiss();
                }
                MyToast.showToastCenter(SubmitOrdersActivity.this, status.getCninfo(), Toast.LENGTH_SHORT);
            }
            return false;
        }

        @Override
        public void onErrer(int code, String msg) {
            if (mLodingDialog.isShowing()) {
                mLodingDialog.dismiss();
            }
            // A network failure swaps the content for the error view instead of showing a toast.
            mNetView.show(NetStateView.NetState.NETERROR);
        }
    }

    public void initView() {
        mTitleBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
        mTitleText = (TextView) findViewById(R.id.subclass_actionbar_title);
        mTitleRight = (RelativeLayout) findViewById(R.id.shopping_cart_layout);
        mListView = (SExpandableListView) findViewById(R.id.submit_listview);

        // Removes the default expand/collapse arrow from the seller groups.
        mListView.setGroupIndicator(null);


        mNetView = (NetStateView) findViewById(R.id.submit_order_netview);
        // The state view wraps the seller list and shows loading until the first callback switches
        // it to content or error.
        mNetView.setContentView(mListView);
        mNetView.show(NetStateView.NetState.LOADING);


        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mAddress_SendAddress = (TextView) findViewById(R.id.submit_order_sendaddress);
        mEnsure = (RelativeLayout) findViewById(R.id.submit_order_rl);
        mMoney = (TextView) findViewById(R.id.submit_order_money);
        mScore = (TextView) findViewById(R.id.submit_order_score);
        mSubmit = (TextView) findViewById(R.id.submit_order_submit);
        mCoupon = (LinearLayout) findViewById(R.id.submit_ll_coupon);
        mCouponText = (TextView) findViewById(R.id.submit_tv_coupon);
        feeListView = (SListView) findViewById(R.id.submit_orders_listview);
        mAddress = (RelativeLayout) findViewById(R.id.submit_rl_address);
        mAdd = (RelativeLayout) findViewById(R.id.submit_rl_address_all);
        mAddress_Head = (ImageView) findViewById(R.id.submit_iv_user);
        mAddress_Phone = (ImageView) findViewById(R.id.submit_iv_phone);
        mAddress_Name = (TextView) findViewById(R.id.submit_tv_name);
        mAddress_Tel = (TextView) findViewById(R.id.submit_tv_phone);
        mAddress_Address = (TextView) findViewById(R.id.submit_tv_address);
        mAddress_Add = (LinearLayout) findViewById(R.id.submit_tv_addaddress);
        mAddress_Status = (TextView) findViewById(R.id.submit_tv_status);
        // Only the address row gets its listener here; the submit and coupon listeners are
        // attached in updateData, after data exists.
        mAdd.setOnClickListener(this);


    }

    private void initData() {
        mListView.setFocusable(false);
        feeListView.setFocusable(false);
        mTitleText.setText(R.string.submit_order);
        mTitleRight.setVisibility(View.INVISIBLE);
        mTitleBack.setOnClickListener(this);
        // mUser's id is sent with every presenter request, so a null user would fail the first
        // load.
        mUser = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
    }

    /**
     * Runs after each successful load, creating new adapters and listeners each time so the screen
     * matches the latest OrderInfoDto.
     */
    private void updateData() {

        mLodingDialog.dismiss();
        mAdapter = new SubmitOrdersAdapter(this, mListView, groupsize);
        mListView.setAdapter(mAdapter);
        mAdapter.setData(sellerList);
        mAdapter.notifyDataSetChanged();


        mFeeListAdapter = new OrdersDetailsFeeListAdapter(this);
        feeListView.setAdapter(mFeeListAdapter);
        mFeeListAdapter.setData(feelist);
        mFeeListAdapter.notifyDataSetChanged();

        // With several selected coupons the last one's name is shown; an empty list leaves the
        // coupon row's visibility as it is.
        if (coupon.size() != 0) {
            mCoupon.setVisibility(View.VISIBLE);
            for (int i = 0; i < coupon.size(); i++) {
                if (coupon.get(i).getSelected()) {
                    mCouponText.setText(coupon.get(i).getCouponName());
                }
            }
        }
        // id 0 shows the "add address" prompt in place of the consignee details.
        if (id == 0) {
            mAddress_SendAddress.setVisibility(View.GONE);
            mAddress.setVisibility(View.GONE);
            mAddress_Add.setVisibility(View.VISIBLE);
        } else {
            if (isDef == false) {
                mAddress_Status.setVisibility(View.GONE);
            } else {
                mAddress_Status.setVisibility(View.VISIBLE);
            }
            mAddress.setVisibility(View.VISIBLE);
            mAddress_Add.setVisibility(View.GONE);
            mAddress_SendAddress.setVisibility(View.VISIBLE);
            mAddress_Name.setText(consignee);
            mAddress_Tel.setText(mobile);
            // The shipping line repeats the address text after a fixed prefix.
            mAddress_SendAddress.setText("送至：" + where);
            mAddress_Address.setText(where);
        }
        mMoney.setText("¥ " + allFee);
        mScore.setText("可获得" + pointFee + "积分");


        // Each time a buyer edits a seller's note, it is stored under that group's position for
        // thePacks.
        mAdapter.wordListener(new SubmitOrdersAdapter.getEditWord() {
            @Override
            public void getTextWord(int position, String msg) {
                mMsg.put(position + "", msg);
            }
        });

        mSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks happen in order: a missing address first, then the server's isChecked
                // flag, and only then a trade request with the loading dialog shown.
                if (id == 0) {
                    MyToast.showToastCenter(SubmitOrdersActivity.this, "亲，请添加收货地址~~~", Toast.LENGTH_SHORT);
                } else if (isChecked == false) {
                    // Shows the first seller's first item's message, so it needs at least one
                    // seller with one item.
                    MyToast.showToastCenter(SubmitOrdersActivity.this, "" + sellerList.get(0).getItems().get(0).getMsg(), Toast.LENGTH_SHORT);
                } else {
                    mLodingDialog.show();
                    mCashiersPresenter.startData(mUser.getId(), tradeJson().toString());
                }
            }
        });

        mCoupon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the coupon screen with the current packs and coupons; its result comes
                // back in onActivityResult.
                ActivityUtil.startGetCashCouponsActivity(SubmitOrdersActivity.this, APPSELLERID, thePackwithCoupons().toString());
            }
        });
    }

    /**
     * Content is shown and the dialog dismissed before the status check, so a failed status keeps
     * the old data on screen with no message.
     */
    @Override
    public boolean callbackResult(Object data, Page page, Status status) {
        mNetView.show(NetStateView.NetState.CONTENT);
        if (mLodingDialog.isShowing()) {
            mLodingDialog.dismiss();
        }
        if (status.getCode() == 0
                && data != null && !"".equals(data)) {
            OrderInfoDto orderInfoDto = (OrderInfoDto) data;

            // sellerList and buyData get the same getBuyData() result: the adapter uses the first,
            // and the trade and cashier code use the second.
            sellerList = orderInfoDto.getBuyData();

            if (sellerList.size() != 0) {
                sellerId = sellerList.get(0).getShopInfo().getSellerId();
            }
            pointFee = orderInfoDto.getBuyerObtainPointFee();
            coupon = orderInfoDto.getCoupons();

            allTotalFee = orderInfoDto.getAllTotalFee();
            isChecked = orderInfoDto.getIsChecked();
            allDiscountFee = orderInfoDto.getAllDiscountFee();
            allFee = orderInfoDto.getAllFee();
            allShippingFee = orderInfoDto.getAllShippingFee();
            allProductFee = orderInfoDto.getAllProductFee();
            // Address fields are read without a null check, so the response must include an
            // address object even when its id is 0.
            city = orderInfoDto.getAddress().getCity();
            consignee = orderInfoDto.getAddress().getConsignee();
            district = orderInfoDto.getAddress().getDistrict();
            id = orderInfoDto.getAddress().getId();
            isDef = orderInfoDto.getAddress().getIsDef();
            mobile = orderInfoDto.getAddress().getMobile();
            province = orderInfoDto.getAddress().getProvince();
            where = orderInfoDto.getAddress().getWhere();
            buyData = orderInfoDto.getBuyData();
            groupsize = buyData.size();
            feelist = orderInfoDto.getFeelist();
            // Reached only on success; updateData then rebuilds every view from these fields.
            updateData();
        }
        return false;
    }

    @Override
    public void onErrer(int code, String msg) {
        if (mLodingDialog.isShowing()) {
            mLodingDialog.dismiss();
        }
        // Same error handling as CaPresenter for failures of the order-detail requests.
        mNetView.show(NetStateView.NetState.NETERROR);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.home_sliding_btn:
                quitActivity();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.submit_rl_address_all:
                // Passes the current address id, or "0" when there is none, so the list can mark
                // the current choice.
                ActivityUtil.startAddressListActivity(SubmitOrdersActivity.this, (id == 0 ? "0" : id + ""));
                // The address screen reports its choice through the "showAddId" preference, not a
                // result, so onResume checks it next.
                isAddressBack = true;
                break;

            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Result of the coupon selection screen
        if (requestCode == 77 && resultCode == 11 && intent != null) {
            couponsNumber = intent.getStringExtra("couponsNumber");
            selected = intent.getBooleanExtra("selected", true);
            sellerid = intent.getStringExtra("sellerid");
            // Reloads the order with only the returned coupon, sent with the preference-based
            // addressId and the original packs.
            mPresenter.startData(mUser.getId(), METHOD_CHANGE_COUPON, skuJsonWithCoupons(couponsNumber, selected, sellerid).toString());

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press asks for confirmation and ignores auto-repeats; other keys return
        // false without going to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            quitActivity();
            overridePendingTransition(0, R.anim.base_slide_right_out);
            return true;
        }
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(SubmitOrdersActivity.class.getName());
        // Runs only after the address list was opened; the flag is cleared first so a later resume
        // does not repeat the check.
        if (isAddressBack) {
            isAddressBack = false;
            addressId = PreferencesUtils.loadPrefString(SubmitOrdersActivity.this, "showAddId", "");
            // An empty preference means no address was chosen, so nothing is requested.
            if (!"".equals(addressId)) {
                mPresenter.startData(mUser.getId(), METHOD_CHANGE_ADDRESS, skuJsonWithAddress().toString());
                mLodingDialog.show();
                // Clears the preference after sending so the same choice is not sent again.
                PreferencesUtils.savePrefString(SubmitOrdersActivity.this, "showAddId", "");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(SubmitOrdersActivity.class.getName());
    }

    /**
     * Pulls the "thePacks" array out of the intent's JSON; returns null if param is not valid JSON
     * or lacks that key.
     */
    public JSONArray sku() {
        JSONArray thePack = null;
        JSONObject job = null;

        try {
            job = new JSONObject(param);
            thePack = job.getJSONArray("thePacks");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return thePack;
    }

    /**
     * Body of the first "created" request: only the original packs.
     */
    public JSONObject thePack() {
        JSONObject jo = null;

        try {
            jo = new JSONObject();
            jo.put("thePacks", sku());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;

    }

    /**
     * Packs plus the currently selected coupon, handed to the coupon screen.
     */
    public JSONObject thePackwithCoupons() {
        JSONObject jo = null;

        try {
            jo = new JSONObject();
            jo.put("thePacks", sku());
            jo.put("theCoupons", theCoupons());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;

    }

    /**
     * Trade body: the loaded address id, the selected coupon and the per-seller item lists with
     * notes.
     */
    public JSONObject tradeJson() {
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            jo.put("addressId", id);
            jo.put("theCoupons", theCoupons());
            jo.put("thePacks", thePacks());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * A field, not a local, so every call and every seller reuses the same map and overwrites its
     * three keys.
     */
    Map map = new HashMap();

    /**
     * Builds one JSON object per seller from buyData, with that seller's items, its id and the
     * note typed for its group.
     */
    public JSONArray thePacks() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < buyData.size(); i++) {
            map.put("items", cusSku(i));
            map.put("sellerId", buyData.get(i).getShopInfo().getSellerId());
            // The note is looked up by the group index, the same string key the adapter listener
            // wrote.
            mMessage = CRequest.getValue(mMsg, "" + i);
            map.put("message", mMessage);
            Log.e("message", "" + mMessage);
            JSONObject jo = new JSONObject(map);
            jsonArray.put(jo);
        }

        return jsonArray;
    }

    /**
     * Turns one seller's items into objects holding numiid, sku_id and count, in list order.
     */
    public JSONArray cusSku(int position) {

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();

            List<ItemDto> items = buyData.get(position).getItems();
            for (int i = 0; i < items.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("numiid", items.get(i).getNumIid());
                jsonObject.put("sku_id", items.get(i).getSkuId());
                jsonObject.put("count", items.get(i).getCount());
                jsonArray.put(i, jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Coupon-change body: a one-element coupon array with the number, selected flag and seller id
     * from the coupon screen, plus the address and original packs.
     */
    public JSONObject skuJsonWithCoupons(String couponsNumber, Boolean selected, String sellerid) {
        JSONObject job = null;
        JSONArray jsonArray;
        try {
            job = new JSONObject();
            JSONObject mJob = new JSONObject();
            jsonArray = new JSONArray();
            mJob.put("couponNumber", couponsNumber);
            mJob.put("selected", selected);
            mJob.put("sid", sellerid);
            jsonArray.put(0, mJob);
            job.put("addressId", addressId);
            job.put("theCoupons", jsonArray);
            job.put("thePacks", sku());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;

    }


    /**
     * Address-change body: the chosen addressId with the original packs.
     */
    public JSONObject skuJsonWithAddress() {
        JSONObject job = new JSONObject();

        try {
            job.put("addressId", addressId);
            job.put("thePacks", sku());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }


    /**
     * Stores the last selected coupon into the couponsNumber, selected and sellerId fields, then
     * builds a coupon array from those fields.
     */
    private JSONArray theCoupons() {

        if (coupon.size() != 0) {
            for (int i = 0; i < coupon.size(); i++) {
                if (coupon.get(i).getSelected()) {
                    couponsNumber = coupon.get(i).getCouponNumber();
                    selected = coupon.get(i).getSelected();
                    sellerId = coupon.get(i).getSellerId();

                }
            }
        }

        JSONObject j = null;
        JSONArray jsonArray = null;
        try {
            j = new JSONObject();
            jsonArray = new JSONArray();
            // With no coupon number the array stays empty; without a selected coupon in the list,
            // a number kept from the coupon screen still goes out.
            if (couponsNumber != null && !"".equals(couponsNumber)) {
                j.put("couponNumber", couponsNumber);
                j.put("selected", selected);
                j.put("sid", sellerId);
                jsonArray.put(j);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;

    }

    /**
     * Confirmation dialog: the positive button finishes the activity, the negative one cancels it
     * and the screen stays open.
     */
    public void quitActivity() {
        final AlertDialog builder = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getResources().getString(R.string.back_message))
                .setPositiveButton(getResources().getString(R.string.logout),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                SubmitOrdersActivity.this.finish();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.keepon),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create();
        builder.show();
        // The custom title, divider and button styling is applied to the dialog once it has been
        // shown.
        DialogUtils.getInstance().cusTitleAndDividerAndButton(SubmitOrdersActivity.this, builder);
    }
}
