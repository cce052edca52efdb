package com.tortero.store.presentation.view.personcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.Contants;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.ImageLoader.CircularImage;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.UserIntegral;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.presenter.sign.SignPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/************************************************************************
 * 功	能： 个人中心
 * @Package  com.tortero.store.presentation.view.personcenter
 *
 ************************************************************************/
public class PersonCenterActivity extends BaseActivity implements IAccountPresenterCallBack {
	
	private LinearLayout mBack;
	
	private LinearLayout mCollect;
	
	private LinearLayout mScore;
	
	private LinearLayout mPhoto;
	
	private LinearLayout mAdress;
	
	private ImageView mSet;
	
	private RelativeLayout mPerson;
	
	private User user;
	
	private RelativeLayout mGift;
	
	private RelativeLayout mOrder;

	private RelativeLayout mTryOn;
	
	private RelativeLayout mFriends;
	
	private RelativeLayout mBind;
	
	private RelativeLayout mIvRightArrow;
	
	private CircularImage mPersonIcon;
	
	TextView mScoreText;
	
	private TextView mSignText;
	
	private TextView mPersonName;
	
	private RelativeLayout mPrize;
	
	private RelativeLayout mNotify;
	
	private TextView mNotifyNum;

	public static final int MY_ORDER = 0;

	public static final int MY_GIFT = 1;

	public static final int PERSONCENTER_INVITE = 2;
	
	Context mContext;
	
	private SignPresenter mSignPresenter;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_center);
		LoginMonitor.getInstance().register(this,PersonCenterActivity.class.getName());
		initView();
		initData();
		setListener();
	}
	
	private void initView() {
		mContext = PersonCenterActivity.this;
		mBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
		TextView mTitleName = (TextView) findViewById(R.id.subclass_actionbar_title);
		mSet = (ImageView) findViewById(R.id.other_set);
		mSet.setVisibility(View.VISIBLE);
		TextView mSettingText = (TextView)findViewById(R.id.shopping_bar_text);
		mSettingText.setVisibility(View.GONE);
		mSettingText.setClickable(false);
		mTitleName.setText(R.string.personcenter);
		
		mPersonName = (TextView) findViewById(R.id.person_name);
		mScoreText = (TextView) findViewById(R.id.person_center_score);
		mSignText = (TextView) findViewById(R.id.sign);
		mPersonIcon = (CircularImage) findViewById(R.id.person_icon);
		mOrder = (RelativeLayout) findViewById(R.id.myorder);
		mTryOn = (RelativeLayout) findViewById(R.id.myTryOn);
		mCollect = (LinearLayout) findViewById(R.id.mycollect);
		mPhoto = (LinearLayout) findViewById(R.id.myphoto);
		mScore = (LinearLayout) findViewById(R.id.myscore);
		mAdress = (LinearLayout) findViewById(R.id.myadress);
		mGift = (RelativeLayout) findViewById(R.id.mygift);
		mPerson = (RelativeLayout) findViewById(R.id.person);
		mFriends = (RelativeLayout) findViewById(R.id.myfriends);
		mIvRightArrow = (RelativeLayout) findViewById(R.id.right_arrow);
		mPrize = (RelativeLayout) findViewById(R.id.myprize);
		mBind = (RelativeLayout) findViewById(R.id.mybind);
		mNotify = (RelativeLayout) findViewById(R.id.mynotify);
		mNotifyNum = (TextView) findViewById(R.id.notify_num);
	}

	private void initData() {
		user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
		if(user!=null){
			// 优先使用本地保存的头像
			mBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+
					"/lanbalanma/headimg");
			mPersonIcon.setImageBitmap(mBitmap);
			if(mBitmap == null){
				imageLoader.displayImage(user.getHeadImg(),mPersonIcon,BitmapUtil.roundOptions);
			}
			mPersonName.setText(user.getNick());
		}
		mSignPresenter = new SignPresenter(mContext,new BaseCallbackPresenter(){

			@Override
			public boolean callbackResult(Object data, Page page, Status status) {
				if(data!=null&&!"".equals(data)){
					UserIntegral userIntegral = (UserIntegral) data;
					mScoreText.setText(String.valueOf(userIntegral.getIntegral()));
				}
				return false;
			}

			@Override
			public void onErrer(int errorCode, String msg) {}
			
		},3);
	}

	private void setListener() {
		mBack.setOnClickListener(mOnClickListener);
		mSignText.setOnClickListener(mOnClickListener);
		mPersonIcon.setOnClickListener(mOnClickListener);
		mOrder.setOnClickListener(mOnClickListener);
		mTryOn.setOnClickListener(mOnClickListener);
		mCollect.setOnClickListener(mOnClickListener);
		mPhoto.setOnClickListener(mOnClickListener);
		mScore.setOnClickListener(mOnClickListener);
		mAdress.setOnClickListener(mOnClickListener);
		mSet.setOnClickListener(mOnClickListener);
		mGift.setOnClickListener(mOnClickListener);
		mPerson.setOnClickListener(mOnClickListener);
		mFriends.setOnClickListener(mOnClickListener);
		mPrize.setOnClickListener(mOnClickListener);
		mBind.setOnClickListener(mOnClickListener);
		mNotify.setOnClickListener(mOnClickListener);
		mIvRightArrow.setOnClickListener(mOnClickListener);
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.home_sliding_btn:
				finish();
				break;
			case R.id.sign:
				ActivityUtil.startSignActivity(mContext);
				break;
			case R.id.person_icon:
				ActivityUtil.startLoginSetting(PersonCenterActivity.this, 0, false);
				break;
			case R.id.right_arrow:
				ActivityUtil.startLoginSetting(PersonCenterActivity.this, 0, false);
				break;
			case R.id.person:
				ActivityUtil.startLoginSetting(PersonCenterActivity.this, 0, false);
				break;
			case R.id.myorder:
				ActivityUtil.startMyOrderActivity(mContext,MY_ORDER);
				break;
			case R.id.myTryOn:
				ActivityUtil.startMyTryOnActivity(mContext,"fromPersonCenter");
				break;
			case R.id.mycollect:
				ActivityUtil.startMyCollectActivity(mContext);
				break;
			case R.id.myphoto:
				ActivityUtil.startMyPhotoActivity(mContext);

				break;
			case R.id.myprize:
				ActivityUtil.startMyPrizeActivity(mContext);
				break;

			case R.id.myscore:
				ActivityUtil.startMyScoreActivity(mContext,MY_ORDER);
				break;
			case R.id.mygift:
				ActivityUtil.startMyOrderActivity(mContext,MY_GIFT);
				break;
			case R.id.myadress:
				ActivityUtil.startAddressListActivity(mContext);
				break;
			case R.id.mybind:
				ActivityUtil.startMyInforActivity(mContext, "bindOpt");
				break;
			case R.id.myfriends:
				ActivityUtil.startOtherDetailActivity(mContext, "http://m.shop.example/act/invite/send",null,"1000", "2");
				break;
			case R.id.other_set:
				ActivityUtil.startSettingActivity(mContext);
				break;
			case R.id.mynotify:
				ActivityUtil.startMyNotifyActivity(mContext);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1 && resultCode == RESULT_OK){
			finish();
		}
	}

	@Override
	public boolean callbackResult(Object data, Page page, Status status) {
		if(user!=null){
			mBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+
					"/lanbalanma/headimg");
			mPersonIcon.setImageBitmap(mBitmap);
			if(mBitmap == null)
				imageLoader.displayImage(user.getHeadImg(),mPersonIcon,BitmapUtil.roundOptions);
			mPersonName.setText(user.getNick());
			mScoreText.setText(String.valueOf(user.getIntegral()));
		}
		return false;
	}

	@Override
	public void onErrer(int errorCode, String msg) {

	}

	@Override
	public void callBackStats(Status satus) {

	}
	
	@Override
    public void logoutCallback() {
		
	}

	private void loadData(){
		if(user != null){
			mSignPresenter.getUserIntegral(user.getId());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();

		int msgNum = PreferencesUtils.loadPrefInt(getContext(),"sysMsgNum", 0)
				+ PreferencesUtils.loadPrefInt(getContext(),"praiseMsgNum", 0)
				+ PreferencesUtils.loadPrefInt(getContext(),"commentMsgNum", 0);
		if(msgNum != 0){
			mNotifyNum.setVisibility(View.VISIBLE);
			mNotifyNum.setText(String.valueOf(msgNum));
		}else{
			PreferencesUtils.savePrefBoolean(mContext,"consp",false);
			mNotifyNum.setVisibility(View.GONE);
		}
		loadData();
		// 是否从试一试回到首页
		Boolean tayOnBackHome = Contants.getInstance().getTayOnBackHome();
		if(tayOnBackHome != null && tayOnBackHome){
			finish();
			Contants.getInstance().setTayOnBackHome(null);
		}
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mBitmap != null){
			mBitmap.recycle();
		}
		
	}
	
}
