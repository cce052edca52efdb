/*
 * Shows and edits a single shipping address. onCreate binds views, builds a list presenter and an
 * update presenter, wires clicks, then requests the user's addresses; the first one fills the form
 * and its id is kept in id. Area picks from a PopManager popup write province, city and district
 * ids into mUserAdress, while the text fields are copied in only at save time. Saving validates
 * the form and sends mUserAdress for update; a returned address has its id set as the activity
 * result, and the screen finishes when the status code is 0. A default-address flag is kept in
 * preferences under DEFAULTADRESS.
 */
package com.tortero.store.presentation.view.personcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.AdressCityDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.adress.AdressListPresenter;
import com.tortero.store.presentation.presenter.adress.UpdateAdressPresenter;
import com.tortero.store.presentation.view.personcenter.pop.PopManager;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Pattern;

/***
 * 收货地址页面
 * 
 */
@SuppressLint("ShowToast")
public class OldAdressActivity extends Activity {
	
	private LinearLayout mBack;
	private TextView mTitle;
	private TextView mRightTitle;
	private LinearLayout mPeople;
	private LinearLayout mPhone;
	private LinearLayout mArea;
	private LinearLayout mStreet;
	private LinearLayout mPostcode;
	private RelativeLayout mAdreddDefaul;
	ImageView mDefaulSwitch;

	private LinearLayout mAdress;
	NetStateView mNetView;
	// 姓名
	EditText mPeopleText; 
	// 手机号
	EditText mPhoneText;
	// 区域
	EditText mAreaText;
	// 街道地址
	EditText mStreetText;
	// 邮编
	EditText mPostText;
	
	Context mContext;
	AdressListPresenter mAdressPresenter;
	private UpdateAdressPresenter mUpdatePresenter;
	
	/**
	 * Collects the area ids picked in the popup plus the typed fields at save time; a successful
	 * load replaces it with the first loaded address.
	 */
	UserAdressDto mUserAdress;
	User user;
	
	/**
	 * Preference key for the default-address toggle, so its state persists across launches of this
	 * screen.
	 */
	public static String DEFAULTADRESS = "defaultadress";
	/**
	 * Stays empty until a load or a save supplies an id, and it is copied into mUserAdress before
	 * every update.
	 */
	String id = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_adress);

		// The order matters: initView creates mNetView, which initData's refresh listener uses,
		// and initData creates mAdressPresenter before loadData calls it.
		initView();
		initData();
		setListener();
		loadData();
	}

	private void initView() {
		mContext = OldAdressActivity.this;
		// 网络
		mNetView = (NetStateView) findViewById(R.id.find_netstate);
		mAdress=(LinearLayout) findViewById(R.id.adress);
		// NetStateView switches the address layout between loading, content and error states,
		// starting in LOADING until the list callback arrives.
		mNetView.setContentView(mAdress);
		mNetView.show(NetStateView.NetState.LOADING);
		
		mBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
		mTitle = (TextView) findViewById(R.id.subclass_actionbar_title);
		mRightTitle = (TextView) findViewById(R.id.shopping_bar_text);
		
		mPeople = (LinearLayout) findViewById(R.id.address_people_layout);
		mPhone = (LinearLayout) findViewById(R.id.address_phone_layout);
		mArea = (LinearLayout) findViewById(R.id.address_area_layout);
		mStreet = (LinearLayout) findViewById(R.id.address_street_layout);
		mPostcode = (LinearLayout) findViewById(R.id.address_postcode_layout);
		mAdreddDefaul = (RelativeLayout) findViewById(R.id.address_default_layout);
		mDefaulSwitch = (ImageView) findViewById(R.id.address_default_switch);

		mPeopleText = (EditText) findViewById(R.id.address_people);
		mPhoneText = (EditText) findViewById(R.id.address_phone);
		mAreaText = (EditText) findViewById(R.id.address_area);
		mStreetText = (EditText) findViewById(R.id.address_street);
		mPostText = (EditText) findViewById(R.id.address_postcode);
		
		// 保存设置默认地址状态
		if (PreferencesUtils.loadPrefBoolean(mContext, DEFAULTADRESS, false)) {
			mDefaulSwitch.setImageResource(R.drawable.main_discover_click);
		} else {
			mDefaulSwitch.setImageResource(R.drawable.ic_launcher);
		}
		
		mTitle.setText(R.string.shop_address);
		mRightTitle.setText(R.string.address_save);
	}

	private void initData() {
		mUserAdress = new UserAdressDto();
		// User may be null when nobody is logged in; requests then use "1" as the user id.
		user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
		
		// Assigned before mAdressPresenter exists, which is safe only because refresh runs later,
		// on user action.
		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
			
			@Override
			public void onRefrsh(View v) {
				mNetView.show(NetStateView.NetState.LOADING);
				if(user!=null){
					mAdressPresenter.getAdress(user.getId());
				}else{
					mAdressPresenter.getAdress("1");
				}
			}
		});
		
		mAdressPresenter = new AdressListPresenter(new BaseCallbackPresenter() {
			@Override
			@SuppressLint("ResourceAsColor")
			public boolean callbackResult(Object data, Page page,
					Status status) {
				if (data != null) {
					// The list presenter must deliver a List of UserAdressDto; only the first
					// entry is used.
					List<UserAdressDto> list = (List<UserAdressDto>) data;
					// An empty list leaves the form blank, but the content state is still shown
					// below.
					if(list==null || list.size() < 1){
						
					}else{
						mNetView.show(NetStateView.NetState.CONTENT);
						// Replacing the object drops any area ids picked before the response
						// arrived; the loaded address's ids take their place.
						mUserAdress = list.get(0);
						id = mUserAdress.getId();
						mPeopleText.setText(mUserAdress.getConsignee());
						mPhoneText.setText(mUserAdress.getMobile());
						// Names are joined with no separator, so "A", "B" and "C" show as "ABC".
						mAreaText.setText(mUserAdress.getProvincestr()+mUserAdress.getCitystr()+mUserAdress.getDistrictstr());
						mStreetText.setText(mUserAdress.getAddress());
						mPostText.setText(mUserAdress.getZipcode());
					}
				} else {
					mNetView.show(NetStateView.NetState.CONTENT);
					new UserAdressDto();
				}
				// Content is shown on every successful response, so the loading state never
				// lingers.
				mNetView.show(NetStateView.NetState.CONTENT);
				return false;
			}

			@Override
			public void onErrer(int code, String msg) {
				Toast.makeText(mContext,
						R.string.net_error,
						Toast.LENGTH_SHORT).show();
				mNetView.show(NetStateView.NetState.NETERROR);
			}
		});
		
		mUpdatePresenter = new UpdateAdressPresenter(new BaseCallbackPresenter() {
			
			@Override
			public boolean callbackResult(Object data, Page page, Status status) {
				// A null dto keeps the old id and sets no result, though the status toast below
				// still appears.
				UserAdressDto dto = (UserAdressDto) data;
				if (dto == null) {
				} else {
					// Keeping the returned id means a second save updates this same address; the
					// caller reads it from the "addressId" extra.
					id = dto.getId();
					Intent intent = new Intent();
					intent.putExtra("addressId", id);
					setResult(RESULT_OK, intent);
				}
				// Code 0 counts as success here: the server's message is shown and the screen
				// closes, and any other code shows the message and leaves the form open for
				// correction.
				if (status.getCode() == 0) {
					Toast.makeText(mContext,
							status.getCninfo(),
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(mContext,
							status.getCninfo(),
							Toast.LENGTH_SHORT).show();
				}
				return false;
			}
			@Override
			public void onErrer(int code, String msg) {
				Toast.makeText(mContext,
						R.string.address_change_fail,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * One listener serves several views; taps on the people, phone, street and postcode rows fall
	 * to default and do nothing.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.home_sliding_btn:
				OldAdressActivity.this.finish();
				break;

			// The popup anchors to the tapped view and reports the chosen province, city and
			// district objects.
			case R.id.address_area_layout:// 选择所在地区
				PopManager mgr = new PopManager();
				mgr.initPop(mContext, v);
				mgr.setAreaListener(new PopManager.OnFinishArea() {
					@Override
					public void onFinishArea(AdressCityDto province,AdressCityDto city, AdressCityDto district) {
						mUserAdress.setProvince(province.getId());
						mUserAdress.setCity(city.getId());
						mUserAdress.setDistrict(district.getId());
						mAreaText.setText(province.getArea()+city.getArea()+district.getArea());
					}
				});
				break;

			// Same picker as the row, for taps on the area text field itself, which is registered
			// below.
			case R.id.address_area:
				PopManager mgr2 = new PopManager();
				mgr2.initPop(mContext, v);
				mgr2.setAreaListener(new PopManager.OnFinishArea() {
					@Override
					public void onFinishArea(AdressCityDto province,AdressCityDto city, AdressCityDto district) {
						mUserAdress.setProvince(province.getId());
						mUserAdress.setCity(city.getId());
						mUserAdress.setDistrict(district.getId());
						mAreaText.setText(province.getArea()+city.getArea()+district.getArea());
					}
				});
				break;

			// Toggles only the stored flag and its icon; the value sent on save is set separately
			// in updateAdress.
			case R.id.address_default_layout:// 选择是不是设置默认地址
				
				if (PreferencesUtils.loadPrefBoolean(mContext, DEFAULTADRESS, false)) {
					mDefaulSwitch.setImageResource(R.drawable.ic_launcher);
					PreferencesUtils.savePrefBoolean(mContext, DEFAULTADRESS, false);
				} else {
					mDefaulSwitch.setImageResource(R.drawable.main_discover_click);
					PreferencesUtils.savePrefBoolean(mContext, DEFAULTADRESS, true);
				}
				break;
			default:
				break;
			}
		}
	};

	private void setListener() {
		mBack.setOnClickListener(mOnClickListener);
		mPeople.setOnClickListener(mOnClickListener);
		mPhone.setOnClickListener(mOnClickListener);
		mArea.setOnClickListener(mOnClickListener);
		mStreet.setOnClickListener(mOnClickListener);
		mPostcode.setOnClickListener(mOnClickListener);
		mAdreddDefaul.setOnClickListener(mOnClickListener);
		
		// The right title text serves as the save button.
		mRightTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				updateAdress();
			}
		});
		
		mAreaText.setOnClickListener(mOnClickListener);
		// Opening the picker on focus as well as on click means focus reaching the field without a
		// tap also shows it.
		mAreaText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// 选择所在地区
					PopManager mgr = new PopManager();
					mgr.initPop(mContext, v);
					mgr.setAreaListener(new PopManager.OnFinishArea() {
						@Override
						public void onFinishArea(AdressCityDto province,AdressCityDto city, AdressCityDto district) {
							if(mUserAdress==null){
								mUserAdress = new UserAdressDto();
							}
							mUserAdress.setProvince(province.getId());
							mUserAdress.setCity(city.getId());
							mUserAdress.setDistrict(district.getId());
							mAreaText.setText(province.getArea()+city.getArea()+district.getArea());
						}
					});
				}
			}
		});
	}
	
	/**
	 * Checks run in order and the first failure shows its toast and stops: name, phone, area and
	 * street must be non-empty, then the phone must pass isMobile and a non-empty postcode must
	 * pass isPostCode. Only when all pass are the fields copied into mUserAdress and sent.
	 */
	final void updateAdress(){
		if(TextUtils.isEmpty(mPeopleText.getText())){
			Toast.makeText(mContext,
					R.string.address_people_none,
					Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mPhoneText.getText())){
			Toast.makeText(mContext,
					R.string.address_phone_none,
					Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mAreaText.getText())){
			Toast.makeText(mContext,
					R.string.address_area_none,
					Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mStreetText.getText())){
			Toast.makeText(mContext,
					R.string.address_street_none,
					Toast.LENGTH_SHORT).show();
		}else if(! isMobile(mPhoneText.getText().toString())){
			Toast.makeText(mContext,
					R.string.address_phone_false,
					Toast.LENGTH_SHORT).show();
		}else if("".equals(mPostText.getText().toString()) == false && ! isPostCode(mPostText.getText().toString())){
			Toast.makeText(mContext,
					R.string.post_code_false,
					Toast.LENGTH_SHORT).show();
		}else{
			// Without a user, userid keeps whatever the loaded address carried, or stays unset.
			if(user!=null){
				mUserAdress.setUserid(user.getId());
			}
			mUserAdress.setId(id);
			mUserAdress.setConsignee(mPeopleText.getText().toString());
			mUserAdress.setMobile(mPhoneText.getText().toString());
			mUserAdress.setZipcode(mPostText.getText().toString());
			mUserAdress.setAddress(mStreetText.getText().toString());
			// Always sent as "1", whatever the DEFAULTADRESS preference holds.
			mUserAdress.setIsdef("1");
			mUpdatePresenter.updateAdress(mUserAdress);
		}
	}
	/**
	 * Matches exactly 11 characters: a leading 1, a second character from the bracketed set, then
	 * nine digits; "13812345678" passes, "12812345678" and "1381234567" fail.
	 */
	public static boolean isMobile(final String str) {  
        java.util.regex.Pattern p = null;  
        java.util.regex.Matcher m = null;  
        boolean b = false;   
        // The pattern is compiled again on every call.
        p = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$"); // 验证手机号
        m = p.matcher(str);  
        b = m.matches();   
        return b;  
    }  
	/**
	 * Matches exactly six digits: "100000" passes, "10000" and "10000a" fail.
	 */
	public static boolean isPostCode(final String str) {  
        java.util.regex.Pattern p = null;  
        java.util.regex.Matcher m = null;  
        boolean b = false;   
        p = Pattern.compile("^\\d{6}$"); 
        m = p.matcher(str);  
        b = m.matches();   
        return b;  
    } 
	/**
	 * Uses "1" when no user is logged in, the same fallback as the refresh listener.
	 */
	private void loadData() {
		if (user!=null) {
			mAdressPresenter.getAdress(user.getId());
		} else {
			mAdressPresenter.getAdress("1");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The page name given here matches the one in onPause, so the analytics SDK can pair page
		// start and end.
		MobclickAgent.onPageStart(AdressActivity.class.getName());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(AdressActivity.class.getName());
	}
}
