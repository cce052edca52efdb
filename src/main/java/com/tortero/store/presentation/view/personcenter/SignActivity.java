/*
 * Shows a seven-day sign-in calendar, the user's points and a list loaded from a separate request,
 * and lets a logged-in user sign in for the day. Four SignPresenter instances, each built with a
 * different trailing number, report back through their own callbacks. The day and list callbacks
 * each set a flag, and whichever answers second switches the NetStateView from loading to content.
 * onResume re-reads the user and calls loadData, so the requests go out again on every resume. A
 * successful sign-in repaints today's cell, posts a SignEventDto on EventBus and reloads both the
 * day data and the points.
 */
package com.tortero.store.presentation.view.personcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.DateUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.module.thread.PollingService;
import com.tortero.store.module.thread.PollingUtils;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.DaySign;
import com.tortero.store.presentation.model.dto.SignDto;
import com.tortero.store.presentation.model.dto.SignEventDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.presenter.sign.SignPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.home.MainActivity;
import com.tortero.store.presentation.view.personcenter.adapter.SignAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.NetStateView.IRefreshListener;
import com.tortero.store.presentation.view.widgets.NetStateView.NetState;
import com.tortero.store.presentation.view.widgets.SListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * note:签到
 */
public class SignActivity extends BaseActivity {
	/**
	 * Set to the activity itself in initView; the callbacks use it for resources and toasts.
	 */
	Context mContext;

	private LinearLayout mSignRemind;
	private LinearLayout mBack;
	TextView mSignScore;
	TextView mScore;
	ImageView mSignRemindSwitch;
	SignPresenter mDayPresenter;
	SignPresenter mDoSignPresenter;
	SignPresenter mSignurlPresenter;
	SignPresenter mGetUserIntegral;
	/**
	 * isback1 is set by the day callback (only when it has data) and isback2 by the list callback.
	 * Neither is set back to false in this class, so after the first pair has arrived, any later
	 * response shows content at once.
	 */
	boolean isback1 = false;
	boolean isback2 = false;
	/**
	 * The first day entry that is not disabled, or the last entry if every day is disabled. It is
	 * not cleared before a new day response, so the loop replaces it only when it finds an enabled
	 * day.
	 */
	DaySign currDaySign;
	private RelativeLayout mScoreMore;
	private TextView day1;
	private TextView day2;
	private TextView day3;
	private TextView day4;
	private TextView day5;
	private TextView day6;
	private TextView day7;
	private TextView mTvScroeMore;
	private TextView mTitle;
	private RelativeLayout mRlScoreMore;
	Button mBtSignNow;
	User user;
	SListView mListview;
	/**
	 * Holds the seven day cells in order, so a day number d maps to index d-1 (day 1 is index 0,
	 * day 7 is index 6).
	 */
	List<TextView> mTextList;
	boolean canSigned = false;
	/**
	 * Zero-based index of the current day's cell; the sign-in callback uses it to mark that cell
	 * as signed.
	 */
	int signDay = 0;
	NetStateView mNetview;
	private LinearLayout mSignlayout;
	/**
	 * The "from" extra; when it equals "notification", both back paths open MainActivity instead
	 * of simply returning.
	 */
	String mFromNotification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		mFromNotification = getIntent().getStringExtra("from");
		// initView must run before initData because the callbacks and the refresh listener use the
		// views. initData creates the presenters that loadData in onResume later needs.
		initView();
		initData();
		setListener();
	}

	private void initView() {
		mContext = this;
		mBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
		mRlScoreMore = (RelativeLayout) findViewById(R.id.shopping_cart_layout);
		mTvScroeMore = (TextView) findViewById(R.id.shopping_bar_text);
		mTvScroeMore.setText(R.string.sign_instruction);
		mTitle = (TextView) findViewById(R.id.subclass_actionbar_title);
		mTitle.setText(R.string.sign_title);
		mScore = (TextView) findViewById(R.id.myscore);
		mSignScore = (TextView) findViewById(R.id.sign_score);
		mSignRemind = (LinearLayout) findViewById(R.id.signremind);
		mSignRemindSwitch = (ImageView) findViewById(R.id.signmind_switch);
		mBtSignNow = (Button) findViewById(R.id.bt_sign_now);

		day1 = (TextView) findViewById(R.id.sign_day1);
		day2 = (TextView) findViewById(R.id.sign_day2);
		day3 = (TextView) findViewById(R.id.sign_day3);
		day4 = (TextView) findViewById(R.id.sign_day4);
		day5 = (TextView) findViewById(R.id.sign_day5);
		day6 = (TextView) findViewById(R.id.sign_day6);
		day7 = (TextView) findViewById(R.id.sign_day7);
		mTextList = new ArrayList<TextView>();
		mTextList.add(day1);
		mTextList.add(day2);
		mTextList.add(day3);
		mTextList.add(day4);
		mTextList.add(day5);
		mTextList.add(day6);
		mTextList.add(day7);

		mScoreMore = (RelativeLayout) findViewById(R.id.score_more);
		mScoreMore.setClickable(false);
		mListview = (SListView) findViewById(R.id.sign_listview);
		// sign reminder status
		if (PreferencesUtils.loadPrefBoolean(mContext,
				SettingActivity.SIGNSWITCH, true)) {
			mSignRemindSwitch.setImageResource(R.drawable.sign_on);
		} else {
			mSignRemindSwitch.setImageResource(R.drawable.sign_off);
		}
		mSignlayout = (LinearLayout) findViewById(R.id.sign_layout);

		mNetview = (NetStateView) findViewById(R.id.sign_netview);
		// The sign layout stays behind the loading state until both the day and the list callbacks
		// have answered.
		mNetview.setContentView(mSignlayout);
		mNetview.showLoading();
	}

	private void initData() {
		user = AccountManager.getInstance(LblmApplication.getApplication())
				.getUser();
		// The retry path issues the same requests as loadData. With no user it asks only for the
		// day and list data.
		mNetview.setOnRefreshListener(new IRefreshListener() {

			@Override
			public void onRefrsh(View v) {
				mNetview.show(NetState.LOADING);
				if (null != user) {
					mDayPresenter.getDaySign(user.getId());
					mSignurlPresenter.getSignurl(user.getId());

					mGetUserIntegral.getUserIntegral(user.getId());
				} else {
					mDayPresenter.getDaySign();
					mSignurlPresenter.getSignurl();
				}
			}
		});

		// Gives a first score before any network reply: 0 when no one is logged in, otherwise the
		// cached user's points.
		if (user == null) {
			mSignScore.setText(R.string.sign);
			mScore.setText("0");
		} else {
			mScore.setText(String.valueOf(user.getIntegral()));
		}
		// The day-data presenter fills the calendar, works out which day is current and sets the
		// sign-in prompt text.
		mDayPresenter = new SignPresenter(mContext,
				new BaseCallbackPresenter() {

					@Override
					public boolean callbackResult(Object data, Page page,
							Status status) {
						// Null data leaves isback1 and the view state unchanged.
						if (data != null) {
							isback1 = true;
							if (isback2) {
								mNetview.show(NetState.CONTENT);
							}
							SignDto sign = (SignDto) data;
							List<DaySign> daysign = sign.getList();
							canSigned = sign.isSignIn();
							// Finds the first entry that is still open. For example, if days 1-3
							// are disabled and day 4 is not, currDaySign becomes day 4 and signDay
							// becomes 3.
							for (int i = 0; i < daysign.size(); i++) {
								DaySign model = daysign.get(i);
								if (!model.isDisable()) {
									currDaySign = model;
									signDay = model.getDay() - 1;
									break;
								}
							}
							if (currDaySign == null) {
								currDaySign = daysign.get(daysign.size() - 1);
							}
							// Paints each entry's cell. Signed days get the signed background and
							// white text; open days get red text on the plain day background.
							for (int i = 0; i < daysign.size(); i++) {
								DaySign model = daysign.get(i);
								String textIntegral = "+"
										+ String.valueOf(model.getIntegral());
								TextView text = mTextList
										.get(model.getDay() - 1);
								text.setText(textIntegral);
								if (model.isDisable()) {
									// this day is already signed
									mTextList
											.get(model.getDay() - 1)
											.setBackgroundResource(
													R.drawable.sign_signed);
									mTextList.get(model.getDay() - 1)
											.setTextColor(Color.WHITE);
								} else {
									mTextList.get(model.getDay() - 1)
											.setTextColor(
													Color.rgb(235, 99, 99));
									mTextList.get(model.getDay() - 1)
											.setBackgroundResource(
													R.drawable.sign_day_bg);
								}

								// Runs once per entry and stores the current time, formatted by
								// DateUtil.converTime3, under the polling key. The value stored
								// last is the one that remains.
								PreferencesUtils
										.savePrefString(
												SignActivity.this,
												PollingUtils.POLLING_MESSAGER_KEY,
												DateUtil.converTime3(System
														.currentTimeMillis()));

							}
							if (user == null) {
								if (canSigned) {
									mSignScore.setText(R.string.sign);
								}
								mScore.setText("0");
							} else {
								// The span starts at character 2, so everything after the first
								// two characters, including "+" and the points, is drawn in the
								// highlight colour.
								if (canSigned && currDaySign != null) {
									String signText = mContext.getResources()
											.getString(R.string.sign_sign)
											+ "+"
											+ currDaySign.getIntegral();
									SpannableString styledText = new SpannableString(
											signText);
									styledText.setSpan(
											new ForegroundColorSpan(Color.rgb(
													254, 209, 49)), 2,
											signText.length(),
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									mSignScore.setText(styledText);
								}
								mScore.setText(String.valueOf(user
										.getIntegral()));
							}
							// If today is already signed, the button loses its listener and shows
							// the finished background. The tomorrow text is highlighted from
							// character 4 onward.
							if (!canSigned) {
								mBtSignNow.setOnClickListener(null);
								mBtSignNow
										.setBackgroundResource(R.drawable.sign_after);
								String signText = mContext
										.getResources()
										.getString(R.string.sign_tomorrow)
										+ "+"
										+ currDaySign.getIntegral();
								SpannableString styledText = new SpannableString(
										signText);
								styledText.setSpan(
										new ForegroundColorSpan(Color.rgb(254,
												209, 49)), 4,
										signText.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								mSignScore.setText(styledText);
							}
						}
						return false;
					}

					@Override
					public void onErrer(int status, String message) {
						MyToast.showToastCenter(mContext,
								R.string.net_error,
								Toast.LENGTH_SHORT);
						mNetview.show(NetState.NETERROR);
					}
				}, 1);

		// The sign-in presenter treats status code 0 as success. Any other code only shows the
		// server's cninfo message.
		mDoSignPresenter = new SignPresenter(mContext,
				new BaseCallbackPresenter() {

					@Override
					public boolean callbackResult(Object data, Page page,
							Status status) {
						if (status != null) {
							if (status.getCode() == 0) {
								SignEventDto eventDto = new SignEventDto();
								eventDto.setNeedShowSignNum(true);
								// Tells EventBus subscribers that the sign count should be shown.
								EventBus.getDefault().post(eventDto);
								user = AccountManager.getInstance(
										LblmApplication.getApplication())
										.getUser();
								mTextList.get(signDay).setBackgroundResource(
										R.drawable.sign_signed);
								mBtSignNow
										.setBackgroundResource(R.drawable.sign_after);
								// On day 7 the tomorrow prompt repeats today's points; otherwise
								// it shows today's points plus one. For example, day 3 worth 3
								// shows "+4".
								if (currDaySign.getDay() == 7) {
									String signText = mContext
											.getResources()
											.getString(R.string.sign_tomorrow)
											+ "+"
											+ currDaySign.getIntegral();
									SpannableString styledText = new SpannableString(
											signText);
									styledText.setSpan(
											new ForegroundColorSpan(Color.rgb(
													254, 209, 49)), 4,
											signText.length(),
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									mSignScore.setText(styledText);
								} else {
									String signText = mContext
											.getResources()
											.getString(R.string.sign_tomorrow)
											+ "+"
											+ (currDaySign.getIntegral() + 1);
									SpannableString styledText = new SpannableString(
											signText);
									styledText.setSpan(
											new ForegroundColorSpan(Color.rgb(
													254, 209, 49)), 4,
											signText.length(),
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									mSignScore.setText(styledText);
								}

								MyToast.showToastCenter(
										mContext,
										status.getCninfo() + ",积分+"
												+ currDaySign.getIntegral(),
										Toast.LENGTH_SHORT);

								// Reloads the calendar and the points. mScore is filled at once
								// from the user just re-read, before the points reply arrives.
								mDayPresenter.getDaySign(user.getId());
								mGetUserIntegral.getUserIntegral(user.getId());
								mScore.setText(String.valueOf(user
										.getIntegral()));
							} else {
								MyToast.showToastCenter(mContext,
										status.getCninfo(),
										Toast.LENGTH_SHORT);
							}
						}
						return false;
					}

					@Override
					public void onErrer(int status, String message) {
						MyToast.showToastCenter(mContext,
								R.string.net_error,
								Toast.LENGTH_SHORT);
					}
				}, 0);
		// isback2 is set even when data is null. Non-null data is passed as a raw List to a new
		// SignAdapter for the list view.
		mSignurlPresenter = new SignPresenter(mContext,
				new BaseCallbackPresenter() {

					@Override
					public boolean callbackResult(Object data, Page page,
							Status status) {
						isback2 = true;
						if (isback1) {
							mNetview.show(NetState.CONTENT);
						}
						if (data != null) {
							List list = (List) data;
							SignAdapter adapter = new SignAdapter(mContext,
									list);
							mListview.setAdapter(adapter);
						}

						return false;
					}

					@Override
					public void onErrer(int status, String message) {
						MyToast.showToastCenter(mContext,
								R.string.net_error, Toast.LENGTH_SHORT);
						mNetview.show(NetState.NETERROR);

					}
				}, 2);
		// Ignores the response data and shows the integral of the current user field. The shown
		// code issues this request only when a user exists.
		mGetUserIntegral = new SignPresenter(mContext,
				new BaseCallbackPresenter() {

					@Override
					public boolean callbackResult(Object data, Page page,
							Status status) {
						mScore.setVisibility(View.VISIBLE);
						mScore.setText(String.valueOf(user.getIntegral()));
						return false;
					}

					@Override
					public void onErrer(int status, String message) {
					}
				}, 3);
		// With no user, a toast asks the visitor to register and the login screen opens. Otherwise
		// a LoginMonitor callback keyed by this class name re-reads the user and reloads the day
		// and list data after a login, and sets the score to 0 after a logout.
		if (user == null) {
			MyToast.showToastCenter(
					mContext,
					mContext.getResources().getString(
							R.string.public_register_hint),
					Toast.LENGTH_SHORT);
			ActivityUtil.startLoginActivity(mContext);
		} else {
			LoginMonitor.getInstance().register(
					new IAccountPresenterCallBack() {

						@Override
						public boolean callbackResult(Object data, Page page,
								Status status) {
							user = AccountManager.getInstance(
									LblmApplication.getApplication()).getUser();
							mDayPresenter.getDaySign(user.getId());
							mSignurlPresenter.getSignurl(user.getId());
							return false;
						}

						@Override
						public void callBackStats(Status status) {
						}

						@Override
						public void logoutCallback() {
							mScore.setText("0");
						}

						@Override
						public void onErrer(int status, String message) {
						}

					}, SignActivity.class.getName());
		}

	}

	/**
	 * All four views share one listener that dispatches on the view id.
	 */
	private void setListener() {

		mBack.setOnClickListener(mOnClickListener);
		mBtSignNow.setOnClickListener(mOnClickListener);
		mSignRemind.setOnClickListener(mOnClickListener);
		mRlScoreMore.setOnClickListener(mOnClickListener);
	}

	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Opens the points-instruction page in SignFocusActivity with a localized title.
			case R.id.shopping_cart_layout:
				ActivityUtil.startSignFocusActivity(
						mContext,
						"http://m.shop.example/html/integral.html",
						getContext()
								.getResources()
								.getString(R.string.sign_instruction_web));
				break;
			case R.id.bt_sign_now:

				// Only a logged-in user can sign in; without one, a toast is shown and the login
				// screen opens.
				if (user != null) {
					mDoSignPresenter.doSignData(user.getId());
				} else {
					MyToast.showToastCenter(
							mContext,
							mContext.getResources().getString(
									R.string.public_register_hint),
							Toast.LENGTH_SHORT);
					ActivityUtil.startLoginActivity(SignActivity.this);
				}

				break;

			// Flips the stored reminder flag and swaps the icon. Turning it off stops the polling
			// service; turning it on starts it with an argument of 5.
			case R.id.signremind:
				if (PreferencesUtils.loadPrefBoolean(mContext,
						SettingActivity.SIGNSWITCH, true)) {
					// 将当前设置状态置为 否
					mSignRemindSwitch.setImageResource(R.drawable.sign_off);
					PreferencesUtils.savePrefBoolean(mContext,
							SettingActivity.SIGNSWITCH, false);
					PollingUtils.stopPollingService(
							SignActivity.this,
							PollingService.class,
							"com.tortero.store.module.thread.PollingService");
				} else {
					mSignRemindSwitch.setImageResource(R.drawable.sign_on);
					PreferencesUtils.savePrefBoolean(mContext,
							SettingActivity.SIGNSWITCH, true);
					PollingUtils.startPollingService(
							SignActivity.this, 5, PollingService.class,
							"com.tortero.store.module.thread.PollingService",
							"签到", "签到", "sssss");
				}
				break;
			// Mirrors onBackPressed: when the activity was opened from a notification,
			// MainActivity is started before this activity finishes.
			case R.id.home_sliding_btn:

				if ("notification".equals(mFromNotification)) {
					Intent i = new Intent(SignActivity.this, MainActivity.class);
					startActivity(i);
					finish();
					overridePendingTransition(0,
							R.anim.base_slide_right_out);
				} else {
					finish();
					overridePendingTransition(0,
							R.anim.base_slide_right_out);
				}

				break;
			default:
				break;
			}
		}
	};

	/**
	 * A logged-in user triggers three requests keyed by id. Without a user, only the anonymous day
	 * and list requests are made, and the score is left alone.
	 */
	private void loadData() {
		if (null != user) {
			mDayPresenter.getDaySign(user.getId());
			mSignurlPresenter.getSignurl(user.getId());
			mGetUserIntegral.getUserIntegral(user.getId());
		} else {
			mDayPresenter.getDaySign();
			mSignurlPresenter.getSignurl();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();

		user = AccountManager.getInstance(LblmApplication.getApplication())
				.getUser();
		loadData();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(SignActivity.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(SignActivity.class.getName());
	}

	@Override
	public void onBackPressed() {
		if ("notification".equals(mFromNotification)) {
			Intent i = new Intent(SignActivity.this, MainActivity.class);
			startActivity(i);
			finish();
			overridePendingTransition(0,
					R.anim.base_slide_right_out);
		} else {
			super.onBackPressed();
		}

	}
}
