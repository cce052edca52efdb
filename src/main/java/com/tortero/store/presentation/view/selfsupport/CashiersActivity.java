/*
 * Checkout screen that lists payment methods for an order and starts an Alipay or WeChat payment
 * for the chosen one. onCreate reads fee, type, title and either a PayDataDto or a tid from the
 * Intent, then copies the order ids into LblmApplication. It then builds both presenters and runs
 * initview, initData and loadData in that order, since each step uses views or fields set by the
 * one before. Tapping a method asks the matching presenter for payment parameters; PaPresenter
 * runs PayTask on a worker thread and posts its result to mHandler, while WXPaPresenter sends a
 * PayReq through msgApi. mType decides throughout whether sn_lblm or tid_from_list identifies the
 * order.
 */
package com.tortero.store.presentation.view.selfsupport;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.DialogUtils;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.PayDataDto;
import com.tortero.store.presentation.model.dto.PayInfoDto;
import com.tortero.store.presentation.model.dto.PayTypeDto;
import com.tortero.store.presentation.model.dto.PaywayDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.WXPayDto;
import com.tortero.store.presentation.model.dto.WXPayInfoDto;
import com.tortero.store.presentation.model.dto.WXPayTypeDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.selfsupport.PayPresenter;
import com.tortero.store.presentation.presenter.selfsupport.WXPayPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.adapter.CashiersAdapter;
import com.tortero.store.presentation.view.widgets.dialog.CompareDialog;
import com.tortero.store.presentation.view.widgets.dialog.LodingDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 收银台Activity
 *
 */
public class CashiersActivity extends BaseActivity {

    /**
     * Recreated on every updateData call.
     */
    private CashiersAdapter mAdapter;

    /**
     * Used both as the adapter's data and to look up the tapped row by position.
     */
    List<PaywayDto> mList;

    // 总金额
    private String fee = "";
    // 总金额
    private TextView mMoney;
    // 支付列表
    private ListView mListView;
    // 支付type
    String payname;
    /**
     * Starts from PayDataDto when one is passed and is overwritten by each presenter reply.
     */
    String sn_lblm;
    // TID
    String tid_from_list = "";
    /**
     * tid is filled only when a PayDataDto arrives, and tid_from_list only when it does not, so
     * exactly one of them is set.
     */
    String tid = "";
    // 标题
    private TextView mTitle;
    // 标题返回
    private LinearLayout mTitleBack;
    // 标题内容
    private TextView mTitleText;
    // 标题右侧布局
    private RelativeLayout mTitleRight;
    // 支付宝支付类
    PayPresenter mPayPresenter;
    /**
     * Reports to WXPaPresenter, just as mPayPresenter reports to PaPresenter.
     */
    WXPayPresenter mWXPayPresenter;
    // 判断是从详情页面进来，还是从列表进来
    int mType;
    // 当前用户
    User mUser;
    // loading加载
    LodingDialog mLodingDialog;

    /**
     * Null unless the Intent carries PAY_DATA_DTO; loadData needs it when mType is 0.
     */
    private PayDataDto payDataDto = null;

    LblmApplication application = null;
	
	private String title = "";
    
    // 支付宝支付结果
    private static final int SDK_PAY_FLAG = 1;
    /**
     * In handleMessage, this case only shows msg.obj in a toast.
     */
    private static final int SDK_CHECK_FLAG = 2;

    /**微信支付 api*/
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);


    @SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult parses the raw string that PayTask.pay returned on the worker
                    // thread.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                    	MyToast.showToastCenter(CashiersActivity.this, "支付成功", Toast.LENGTH_SHORT);
                    	// 传值跳转
                    	ActivityUtil.startPaySuccessActivity(CashiersActivity.this, sn_lblm, payDataDto != null ? tid : tid_from_list);
                    	CashiersActivity.this.finish();
                    } else {
                    	// Any mType other than 0 or 1 just finishes without opening an order
                    	// screen.
                    	if (mType == 0) {
                    		//跳转到我的订单
                            ActivityUtil.startOrdersDetailsActivity(CashiersActivity.this, tid);
                        } else if (mType == 1) {
                        	//跳转到订单详情
                            ActivityUtil.startOrdersDetailsActivity(CashiersActivity.this, tid_from_list);
                        }
                    	// The activity is finished before the status toast below is requested; the
                    	// toast is still shown with this activity as its context.
                    	CashiersActivity.this.finish();
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                        	MyToast.showToastCenter(CashiersActivity.this, "支付结果确认中", Toast.LENGTH_SHORT);
                        
                        } else {
                        	// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        	MyToast.showToastCenter(CashiersActivity.this, "支付失败", Toast.LENGTH_SHORT);
                        	
                        }
                    }

                    break;
                case SDK_CHECK_FLAG: {
                    // The toast text is the fixed prefix followed by msg.obj converted to a
                    // string.
                    MyToast.showToastCenter(CashiersActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Both buttons finish the activity; only the positive one opens the order list first.
     */
    public void toMyOrders() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getResources().getString(R.string.to_myorders))
                .setPositiveButton(getResources().getString(R.string.gotosee), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityUtil.startMyOrderActivity(CashiersActivity.this);
                        CashiersActivity.this.finish();
                    }
                }).setNegativeButton(getResources().getString(R.string.donottosee), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CashiersActivity.this.finish();
                    }
                }).create();
        dialog.show();

        // Styling is applied after show(), because an AlertDialog builds its title and buttons
        // only when it is first shown.
        DialogUtils.getInstance().cusTitleAndDividerAndButton(this, dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashiers);
        mLodingDialog = new LodingDialog(this);

        /**向微信注册参数*/
        msgApi.registerApp("WECHAT_APP_ID");

        application = (LblmApplication) getApplication();
        Intent intent = getIntent();
        fee = intent.getStringExtra("fee");
        // Missing extra means type 0, the path that expects PAY_DATA_DTO.
        mType = intent.getIntExtra("type", 0);
		title = intent.getStringExtra("title");
        // Its presence decides which order id fields are filled below.
        payDataDto = (PayDataDto) intent.getSerializableExtra("PAY_DATA_DTO");
        if (payDataDto != null) {

            // 传值过来
            sn_lblm = payDataDto.getSn_lblm();
            tid = payDataDto.getTid();

            // The order id and sn_lblm are also stored on the shared LblmApplication, together
            // with mType below.
            application.setmTid(tid);
            application.setSn_lblm(sn_lblm);

        } else {
            tid_from_list = intent.getStringExtra("tid");
            application.setmTid(tid_from_list);
        }

        application.setmType(mType);
        // 支付presenter初始化
        mPayPresenter = new PayPresenter(this, new PaPresenter());
        // Each presenter gets its own listener, so Alipay and WeChat replies are handled
        // separately.
        mWXPayPresenter = new WXPayPresenter(this, new WXPaPresenter());

        // Order matters: initData and loadData write to views that initview looks up.
        initview();
        initData();
        loadData();
    }

    private void loadData() {
    	mTitle.setText(title);
        // Type 0 takes the methods from the PayDataDto; any other type uses the list stored on
        // LblmApplication.
        if (mType == 0) {
            mList = payDataDto.getPayWay();
            updateData();
        } else {
            mList = application.getPayway();
            updateData();
        }

    }

    private void initData() {
        mTitleText.setText(R.string.cashiers);
        mTitleRight.setVisibility(View.INVISIBLE);
        // The tap handler calls mUser.getId(), so a logged-in user must be present.
        mUser = AccountManager.getInstance(LblmApplication.getApplication()).getUser();

        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashiersActivity.this.finish();
                // Swaps the default exit animation for a slide to the right.
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
    }

    private void initview() {
        mTitleBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
        mTitleText = (TextView) findViewById(R.id.subclass_actionbar_title);
        mTitleRight = (RelativeLayout) findViewById(R.id.shopping_cart_layout);

        mMoney = (TextView) findViewById(R.id.cashiers_money); // 总金额
        mListView = (ListView) findViewById(R.id.cashiers_payway); // 支付列表
        mTitle = (TextView) findViewById(R.id.cashiers_title); // 标题
    }

    private void updateData() {

        // Prefixes the yuan sign, e.g. fee "12.50" shows as ¥12.50; a missing fee extra shows as
        // ¥null.
        String total_fee = "\u00a5" + fee;
        mMoney.setText(total_fee);

        mAdapter = new CashiersAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setData(mList);
        mAdapter.notifyDataSetChanged();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only "alipay" and "wechatpay" start a payment; any other name is ignored.
                payname = mList.get(position).getPayname();

                if ("alipay".equals(payname)) {

                    mLodingDialog.show();
                    if (mType == 0) {
                        // Type 0 pays the existing order by sn_lblm; other types request it by
                        // tid_from_list.
                        mPayPresenter.startData(mUser.getId(), sn_lblm, payname);
                    } else {
                        mPayPresenter.getData(mUser.getId(), payname, tid_from_list);
                    }

                } else if ("wechatpay".equals(payname)) {
                    /*
                    判断微信是否安装及是否支持支付API
                     */
                    if (!msgApi.isWXAppInstalled()) {
                        // WeChat is not installed, so only a notice is shown and no request is
                        // made.
                        CompareDialog dialog = new CompareDialog(CashiersActivity.this, getString(R.string.no_wechat));
                        dialog.show(2);
                    } else if (!msgApi.isWXAppSupportAPI()) {
                        CompareDialog dialog = new CompareDialog(CashiersActivity.this, getString(R.string.low_wechat));
                        dialog.show(2);
                    } else {
                    /*
                     微信支付
                     */
                        mLodingDialog.show();
                        // Same split as Alipay: sn_lblm for type 0, tid_from_list otherwise.
                        if (mType == 0) {
                            mWXPayPresenter.startData(mUser.getId(), sn_lblm, payname);
                        } else {
                            mWXPayPresenter.getData(mUser.getId(), payname, tid_from_list);
                        }
                    }
                }

            }
        });
    }

    /**
     * 支付宝支付监听
     *
     */
    class PaPresenter implements BaseCallbackPresenter {

        @Override
        public boolean callbackResult(Object results, Page page,
                                      Status status) {

            // The loading dialog is dismissed only when a non-empty reply arrives here, or in
            // onErrer.
            if (results != null && !"".equals(results)) {
                // 取消加载
                mLodingDialog.dismiss();

                PayTypeDto mPayTypeDto = (PayTypeDto) results;
                // Replaces sn_lblm with the server's value, which the success screen later
                // receives.
                sn_lblm = mPayTypeDto.getSn_lblm();

                List<PayInfoDto> mPayInfoDto = mPayTypeDto.getPay_info();
                if (mPayInfoDto != null && !mPayInfoDto.isEmpty()) {
                    // Only the first pay_info entry is used; an empty or null list starts no
                    // payment.
                    final String payInfo = mPayInfoDto.get(0).getPayInfo();

                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // pay() only returns when the payment flow finishes, so it runs on
                            // payThread and hands its result to mHandler instead of touching
                            // views.
                            PayTask alipay = new PayTask(
                                    CashiersActivity.this);
                            String result = alipay.pay(payInfo);

                            // SDK_PAY_FLAG routes the result to the success/failure branch in
                            // handleMessage.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 在子线程中发起支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                }

            }

            return false;
        }

        @Override
        public void onErrer(int pagenum, String error) {
            mLodingDialog.dismiss();
            MyToast.showToastCenter(CashiersActivity.this, "支付失败", Toast.LENGTH_SHORT);
        }

    }

    /**
     * 微信支付监听
     *
     */
    class WXPaPresenter implements BaseCallbackPresenter {

        @Override
        public boolean callbackResult(Object results, Page page,
                                      Status status) {

            if (results != null && !"".equals(results)) {
                // 取消加载
                mLodingDialog.dismiss();

                WXPayTypeDto mWXPayTypeDto = (WXPayTypeDto) results;
                sn_lblm = mWXPayTypeDto.getSn_lblm();
                // Unlike the Alipay path, the new sn_lblm is also saved on LblmApplication.
                application.setSn_lblm(sn_lblm);

                List<WXPayInfoDto> mWXPayInfoDto =  mWXPayTypeDto.getPay_info();
                if (mWXPayInfoDto != null && !mWXPayInfoDto.isEmpty()) {

                    WXPayDto wxPayDto = mWXPayInfoDto.get(0).getPayInfo();

                    // Every PayReq field is copied one to one from the server's WXPayDto; msgApi
                    // then hands the request to WeChat.
                    PayReq req = new PayReq();
                    req.appId = wxPayDto.getAppId();
                    req.prepayId = wxPayDto.getPrepayId();
                    req.partnerId = wxPayDto.getPartnerId();
                    req.packageValue = wxPayDto.getPackageValue();
                    req.nonceStr = wxPayDto.getNonceStr();
                    req.timeStamp = wxPayDto.getTimeStamp();
                    req.sign = wxPayDto.getSign();
                    msgApi.sendReq(req);

                    // This activity stays open and is stored on LblmApplication after the request
                    // is sent.
                    application.setmCashiers(CashiersActivity.this);
                }

            }
            return false;
        }

        @Override
        public void onErrer(int pagenum, String error) {
            mLodingDialog.dismiss();
            MyToast.showToastCenter(CashiersActivity.this, "支付失败", Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Session tracking and page tracking are both started here and ended in onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(CashiersActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(CashiersActivity.class.getName());
    }

}
