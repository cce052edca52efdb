/*
 * Shows the screen that follows a successful payment. It reads the order number and tid from the
 * launching Intent, then asks PaySuccessPresenter for the recipient, address and amount, and asks
 * ClassifyPresenter for a category list. Each presenter answers through its own inner callback
 * class, which stores fields on this activity and then updates the views. The payment callback
 * fills the text and only then wires the share, orders and home buttons through onClick. onResume
 * and onPause pair Umeng page tracking.
 */
package com.tortero.store.presentation.view.selfsupport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ShareUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.ClassifyListDto;
import com.tortero.store.presentation.model.dto.PaySuccessDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.classify.ClassifyPresenter;
import com.tortero.store.presentation.presenter.selfsupport.PaySuccessPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.adapter.ClassifyListAdapter;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.pullRefresh.CResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 支付成功Activity
 */
public class PaySuccessActivity extends BaseActivity implements
		View.OnClickListener {

	// 返回按钮
	private LinearLayout mTitleBack;
	// 标题
	private TextView mTitleText;
	// 右侧购物袋，没有用到，隐藏
	private RelativeLayout mTitleRight;
	// 背景悬浮图
	private ImageView mImg;
	// 微信分享按钮
	private ImageView mShare1;
	// 朋友圈分享按钮
	private ImageView mShare2;
	// 收件人
	private TextView mRecipient;
	// 地址
	private TextView mAddress;
	// 收款金额
	private TextView mMoney;
	// 等待发货
	private TextView mOrders;
	// 返回主页
	private TextView mHome;
	// 提醒
	private TextView mRemind;
	// listview
	private CResultsListView mListView;
	// 网络状态view
	private NetStateView mNetView;
	// 用户对象
	private User user;
	// 父id
	private static int pType = 99;
	// 订单号
	private String sn_lblm;
	// 分类数据
	private List<ClassifyListDto> mList;
	// 适配器
	private ClassifyListAdapter mAdapter;
	// 支付成功p
	private PaySuccessPresenter mPaySuccessPresenter;
	// 分类p
	private ClassifyPresenter mClassifyPresenter;
	// 收件人
	private String receiverName;
	// 收货地址
	private String address;
	// 收款金额
	private String payment;
	// 订单id
	private String tid;
	// 移动电话
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paysuccess);
		// The user must be read before initData, because initData passes user.getId() to the
		// presenter; a null user would throw a NullPointerException there.
		user = AccountManager.getInstance(LblmApplication.getApplication())
				.getUser();
		Intent intent = getIntent();
		sn_lblm = intent.getStringExtra("sn_lblm");
		tid = intent.getStringExtra("tid");
		// The presenter is created before initData, which calls startData on it.
		mPaySuccessPresenter = new PaySuccessPresenter(this, new PayPresenter());
		initview();
		initData();
	}

	// 获取控件对象
	private void initview() {
		mTitleBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
		mTitleText = (TextView) findViewById(R.id.subclass_actionbar_title);
		mTitleRight = (RelativeLayout) findViewById(R.id.shopping_cart_layout);
		mNetView = (NetStateView) findViewById(R.id.paysuccess_netstate);
		mImg = (ImageView) findViewById(R.id.paysuccess_iv_img);
		mShare1 = (ImageView) findViewById(R.id.paysuccess_iv_share1);
		mShare2 = (ImageView) findViewById(R.id.paysuccess_iv_share2);
		mRecipient = (TextView) findViewById(R.id.paysuccess_tv_recipient);
		mAddress = (TextView) findViewById(R.id.paysuccess_tv_address);
		mMoney = (TextView) findViewById(R.id.paysuccess_tv_money);
		mOrders = (TextView) findViewById(R.id.paysuccess_tv_orders);
		mHome = (TextView) findViewById(R.id.paysuccess_tv_home);
		mRemind = (TextView) findViewById(R.id.paysuccess_tv_remind);
		mListView = (CResultsListView) findViewById(R.id.paysuccess_listview);
		mNetView.setContentView(mListView);
	}

	// 初始化数据
	private void initData() {
		mTitleText.setText(R.string.pay_success);
		// 隐藏购物车按钮
		mTitleRight.setVisibility(View.INVISIBLE);
		// 返回按钮
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// The 0 gives no enter animation to the screen being revealed, while this one
				// slides out to the right.
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
		// 初始化数据
		mPaySuccessPresenter.startData(user.getId(), sn_lblm);
		// The category request uses the static pType, which is the same for every instance; its
		// rows arrive in Classify.callbackResult.
		mClassifyPresenter = new ClassifyPresenter(this, new Classify());
		mClassifyPresenter.startData(pType);
		// 等待发货
		mOrders.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.startOrdersDetailsActivity(
						PaySuccessActivity.this, tid);
			}
		});
	}

	// 加载数据
	private void loadData() {
		// A null field from the DTO is printed as the text "null" by string concatenation.
		mRecipient.setText("收件人：" + receiverName + "  " + mobile);
		mAddress.setText("收货地址：" + address);
		mMoney.setText("¥" + payment);
		// The share and home buttons get listeners only here, so they do nothing until a non-empty
		// payment result has arrived.
		mShare1.setOnClickListener(this);
		mShare2.setOnClickListener(this);
		mOrders.setOnClickListener(this);
		mHome.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.paysuccess_iv_share1:
			// 分享微信
			ShareUtils
					.getInstance()
					.share(
							this,
							"wx",
							getResources().getString(
									R.string.share_content),
							getResources().getString(R.string.share_content),
							OtherDetailActivity.SHARE_URL + "?" + "uid="
									+ user.getObscureId(),
							OtherDetailActivity.SHARE_IMAGE, "");
			break;
		case R.id.paysuccess_iv_share2:
			// 分享朋友圈
			ShareUtils
					.getInstance()
					.share(
							this,
							"pyq",
							getResources().getString(
									R.string.share_content),
							getResources().getString(R.string.share_content),
							OtherDetailActivity.SHARE_URL + "?" + "uid="
									+ user.getObscureId(),
							OtherDetailActivity.SHARE_IMAGE, "");
			break;
		case R.id.paysuccess_tv_orders:// 等待发货
			ActivityUtil.startOrdersDetailsActivity(PaySuccessActivity.this,
					tid);
			// Finishing means Back from order details skips this screen.
			finish();
			break;
		case R.id.paysuccess_tv_home:
			// 返回主页
			ActivityUtil.startMainActivity(PaySuccessActivity.this, "0", "1");
			break;
		default:
			break;
		}
	}

	// 支付成功回调
	class PayPresenter implements BaseCallbackPresenter {
		@Override
		public boolean callbackResult(Object data, Page page, Status status) {
			// Null and the empty string are skipped. Any other value is cast to PaySuccessDto, so
			// an object of another type would throw ClassCastException.
			if (data != null && !"".equals(data)) {
				// 支付成功
				PaySuccessDto dto = (PaySuccessDto) data;
				receiverName = dto.getReceiverName();
				// The parts are joined with no separator, so state "A", city "B", district "C" and
				// street "D" show as "ABCD".
				address = dto.getReceiverState() + dto.getReceiverCity()
						+ dto.getReceiverDistrict() + dto.getReceiverAddress();
				payment = dto.getPayment();
				mobile = dto.getReceiverMobile();

				loadData();
			}
			return false;
		}

		@Override
		public void onErrer(int code, String msg) {
		}

	}

	// 分类P
	class Classify implements BaseCallbackPresenter {

		@Override
		public boolean callbackResult(Object data, Page page, Status status) {
			if (data != null && !"".equals(data)) {
				// The cast is unchecked; a wrong element type would only fail later, when an
				// element is read as ClassifyListDto.
				mList = (List<ClassifyListDto>) data;
				// A new adapter is built on every non-empty callback, replacing any earlier one.
				mAdapter = new ClassifyListAdapter(PaySuccessActivity.this, 0);
				mListView.setAdapter(mAdapter);
				mAdapter.setData(mList);
				mAdapter.notifyDataSetChanged();
				// This ends the list's pull-to-refresh state after the rows are set.
				mListView.onRefreshComplete();
			}
			return false;
		}

		@Override
		public void onErrer(int code, String msg) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This pairs with the onPause calls so the analytics session and page timing cover only
		// the time the screen is in front.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(PaySuccessActivity.class.getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(PaySuccessActivity.class.getName());
	}
}
