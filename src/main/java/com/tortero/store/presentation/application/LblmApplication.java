/*
 * Sets up app-wide services once, when the process starts, and then serves as a global holder that
 * screens and presenters use to share objects and values. onCreate runs the setup steps in a fixed
 * order: fonts, the Umeng push agent and its handlers, the core disk and memory caches, the local
 * database, crash handling, the Alibaba SDK, a restart intent, the sign-in polling service and the
 * image loader. Static accessors expose the single instance, the database provider, the push agent
 * and the push device token. These return values that onCreate sets, so they are meant for use
 * after it has run. The crash handler uses the restart intent built in onCreate to relaunch the
 * app for one particular crash message.
 */
package com.tortero.store.presentation.application;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.tortero.store.R;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.module.database.DatabasePath;
import com.tortero.store.module.database.LBLMDatabaseProvider;
import com.tortero.store.module.thread.PollingService;
import com.tortero.store.module.thread.PollingUtils;
import com.tortero.store.presentation.model.dto.PaywayDto;
import com.tortero.store.presentation.presenter.classify.ClassifyPresenter;
import com.tortero.store.presentation.presenter.home.HomeDiscoverPresenter;
import com.tortero.store.presentation.presenter.milkdiaper.MilkAndDiaperPresenter;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.personcenter.SettingActivity;
import com.tortero.store.presentation.view.selfsupport.CashiersActivity;
import com.tortero.store.presentation.view.widgets.pullRefresh.LongHeadResultsListView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.tortero.storelibs.libs.core.cache.disk.DiskCache;
import com.tortero.storelibs.libs.core.cache.disk.impl.FileCache;
import com.tortero.storelibs.libs.core.cache.memory.impl.LruMemoryCache;
import com.tortero.storelibs.libs.core.config.StorageRoot;
import com.tortero.storelibs.libs.core.config.StoreConfig;
import com.tortero.storelibs.libs.core.crash.CrashCatcher;
import com.tortero.storelibs.libs.core.crash.CrashHandler;
import com.tortero.storelibs.libs.core.crash.CrashInfo;
import com.tortero.umenglib.share.UmengAgent;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.a.a_2;

import java.io.File;
import java.util.List;

@StorageRoot(sdcardDir="$sdcard/lanbalanma", globalDir="$global/$pkgname/",type=0)
public class LblmApplication extends Application {

	/**
	 * Log tag for the Alibaba SDK init messages.
	 */
	static final String TAG = LblmApplication.class.getSimpleName();

	/**
	 * Set as the first step of onCreate and null before that; getApplication and the static push
	 * and token helpers read it.
	 */
	private static LblmApplication mApp = null;

	/**
	 * Created lazily by getMessageSender and replaceable through setMessageSender.
	 */
	private Handler mMessageSender;

	public static String SIGNSWITCH = "signswitch";

	private CrashCatcher mException;
	/**
	 * Static, so it is created once per process; LocalCommonDataInit builds it only while it is
	 * still null.
	 */
	private static LBLMDatabaseProvider mDatabase;

	/**
	 * Assigned in umengInit or lazily in getPushAgent; setMessageOpen and getUmengToken use it
	 * directly, so umengInit must have run before they are called.
	 */
	private static PushAgent mPushAgent;
	/**
	 * Cached push token, persisted in preferences under the key "umeng_device_token" by
	 * setMessageOpen; null until a lookup returns one.
	 */
	private static String umeng_device_token;
	private ResultsListView mListView;
	private LongHeadResultsListView mListViewLong;
	private ResultsListView mClissfyListView;
	private ClassifyPresenter mClassifyPresenter;
	private CashiersActivity mCashiers;
	/**
	 * Built in onCreate and fired by QikeDelivery through AlarmManager to relaunch the splash
	 * screen.
	 */
	PendingIntent restartIntent;

	private String mTid;
	private OtherDetailActivity otherDetailActivity;
	/**
	 * Boxed Boolean that starts as true, so getIsRefresh reports a refresh before any screen sets
	 * it.
	 */
	private Boolean isRefresh=true;
	private List<PaywayDto> payway;
	private String sn_lblm;
	private String title;
	private String signNum;
	private int mType;

	public boolean isScrollToBottomOther() {
		return isScrollToBottomOther;
	}

	public void setIsScrollToBottomOther(boolean isScrollToBottomOther) {
		this.isScrollToBottomOther = isScrollToBottomOther;
	}

	public void setIsScrollToBottom(boolean isScrollToBottom) {
		this.isScrollToBottom = isScrollToBottom;
	}

	/**
	 * Both scroll flags start false and change only through their setters.
	 */
	private boolean isScrollToBottom = false;
	private boolean isScrollToBottomOther = false;

	private MilkAndDiaperPresenter mMilkAndDiaperPresenter;
	public boolean isScrollToBottom(){
		return isScrollToBottom;
	}
	public LongHeadResultsListView getmListViewLong() {
		return mListViewLong;
	}

	public void setmListViewLong(LongHeadResultsListView mListViewLong) {
		this.mListViewLong = mListViewLong;
	}

	public CashiersActivity getmCashiers() {
		return mCashiers;
	}

	public void setmCashiers(CashiersActivity mCashiers) {
		this.mCashiers = mCashiers;
	}

	public String getmTid() {
		return mTid;
	}

	public void setmTid(String mTid) {
		this.mTid = mTid;
	}

	public OtherDetailActivity getOtherDetailActivity() {
		return otherDetailActivity;
	}

	public void setOtherDetailActivity(OtherDetailActivity otherDetailActivity) {
		this.otherDetailActivity = otherDetailActivity;
	}

	public Boolean getIsRefresh() {
		return isRefresh;
	}

	public void setIsRefresh(Boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public List<PaywayDto> getPayway() {
		return payway;
	}

	public void setPayway(List<PaywayDto> payway) {
		this.payway = payway;
	}

	public String getSn_lblm() {
		return sn_lblm;
	}

	public void setSn_lblm(String sn_lblm) {
		this.sn_lblm = sn_lblm;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSignNum() {
		return signNum;
	}

	public void setSignNum(String signNum) {
		this.signNum = signNum;
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public MilkAndDiaperPresenter getmMilkAndDiaperPresenter() {
		return mMilkAndDiaperPresenter;
	}

	public void setmMilkAndDiaperPresenter(MilkAndDiaperPresenter mMilkAndDiaperPresenter) {
		this.mMilkAndDiaperPresenter = mMilkAndDiaperPresenter;
	}

	public LinearLayout getmHeadViewLinearLayout() {
		return mHeadViewLinearLayout;
	}

	public void setmHeadViewLinearLayout(LinearLayout mHeadViewLinearLayout) {
		this.mHeadViewLinearLayout = mHeadViewLinearLayout;
	}

	private LinearLayout mHeadViewLinearLayout;

	public HomeDiscoverPresenter getmHomePresenter() {
		return mHomePresenter;
	}

	public void setmHomePresenter(HomeDiscoverPresenter mHomePresenter) {
		this.mHomePresenter = mHomePresenter;
	}

	private HomeDiscoverPresenter mHomePresenter;

	public ResultsListView getmListView() {
		return mListView;
	}

	public void setmListView(ResultsListView mListView) {
		this.mListView = mListView;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any setup step, because umengInit calls getApplication() and would
		// otherwise pass a null context.
		mApp = this;
		try {
			// Forces the AsyncTask class to load, and its static initializer to run, on the main
			// thread during startup; any failure is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
		}
		
		// init the calligraphy
		initCalligrphy();

		// init the third-part libraries
		statisticsInit();

		// Runs umengInit, which sets mPushAgent and the push message handlers.
		librariesInit();
		// base init
		coreInit();

		// Runs after coreInit, so the database is opened once the core config has its context.
		LocalCommonDataInit();

		// init the exception mException
		exceptionCatchInit();
		startAutoCheckUpdate();
		initTaeSDK();
		// Targets the splash activity by explicit class name; FLAG_ACTIVITY_NEW_TASK is needed
		// because the alarm starts it from outside an activity.
		Intent intent = new Intent();
		intent.setClassName("com.tortero.store", "com.tortero.store.presentation.view.splash.SplashActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent of the same
		// identity; FLAG_IMMUTABLE keeps senders from changing it.
		restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		initSign();

		// 初始化UIL
		initImageLoader(getApplicationContext());

		// Turns off the analytics library's automatic per-activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);

	}

	private void initCalligrphy() {
		// Default font read from assets at fonts/fzltxhjw.ttf; views can override it through the
		// fontPath attribute.
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/fzltxhjw.ttf").setFontAttrId(R.attr.fontPath).build());
	}

	// 初始化UIL
	private void initImageLoader(Context context) {

		// Three download threads at priority NORM_PRIORITY - 2 = 5 - 2 = 3, below normal UI work.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPoolSize(3);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		// Keeps only one decoded size of each image URI in the memory cache.
		config.denyCacheImageMultipleSizesInMemory();
		// 设置磁盘缓存的最大宽、高
		config.diskCacheExtraOptions(480, 320, null);
		// 设置缓存大小
		config.diskCacheSize(100 * 1024 * 1024);
		// The disk cache holds at most 104,857,600 bytes (100 * 1024 * 1024) and 1000 files, named
		// by the MD5 hash of the URI.
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// LIFO loads the most recently requested image first, which favours rows that have just
		// scrolled into view.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.diskCacheFileCount(1000);
		config.defaultDisplayImageOptions(DisplayImageOptions.createSimple());

		// connectTimeout (5 s), readTimeout (30 s)超时时间
		config.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000));
		// ImageLoader is a singleton, so this configuration applies to every later getInstance()
		// call in the app.
		ImageLoader.getInstance().init(config.build());
	}

	private void initSign() {
		// Defaults to true when the switch has never been saved, so polling starts on a fresh
		// install.
		boolean signswi = PreferencesUtils.loadPrefBoolean(getApplicationContext(), SettingActivity.SIGNSWITCH, true);
		Log.e("utilsignswi", signswi + "");
		if (signswi) {
			// Writes the value back so that a stored true exists even when only the default was
			// read.
			PreferencesUtils.savePrefBoolean(getApplicationContext(), SettingActivity.SIGNSWITCH, true);
			PollingUtils.startPollingService(getApplicationContext(), 5, PollingService.class,
					"com.tortero.store.module.thread.PollingService", "签到", "签到", "sssss");
		}

	}

	private void initTaeSDK() {
		Log.e(TAG, "------initTaeSDK-----");
		// Initialization is asynchronous and its result is only logged; nothing in this class
		// waits for it.
		AlibabaSDK.asyncInit(mApp, new InitResultCallback() {
			@Override
			public void onFailure(int code, String msg) {
				Log.e(TAG, "-------onFailure----msg:" + code + "  code:" + msg);
			}

			@Override
			public void onSuccess() {
				Log.e(TAG, "---onSuccess-----");
			}

		});
	}

	private void exceptionCatchInit() {
		// CrashCatcher is a singleton; installing QikeDelivery routes every caught crash through
		// onCatch below.
		mException = CrashCatcher.getInstance();
		mException.setCrashHandler(new QikeDelivery());
	}

	/**
	 * Returns null if it is called before onCreate has run LocalCommonDataInit.
	 */
	public static LBLMDatabaseProvider getQikeDatabaseProvider() {
		return mDatabase;
	}

	private void LocalCommonDataInit() {
		if (mDatabase == null) {
			// The database file lblm_database.db lives under DatabasePath.getDownloadSavePath()
			// followed by "lanbalanma/database/".
			mDatabase = new LBLMDatabaseProvider(this,
					DatabasePath.getDownloadSavePath() + "lanbalanma/database/", "lblm_database.db");
		}
	}

	private void coreInit() {
		StoreConfig config = StoreConfig.getInstance();
		config.setContext(this);
		// 60 * 60 * 1000 = 3,600,000 ms, so cached entries time out after one hour.
		config.setCacheTimeout(60 * 60 * 1000L);
		// The disk cache directory is the config's cache directory plus "/cachee"; it is opened
		// before it is handed to the config.
		DiskCache cache = new FileCache(new File(config.getCacheDirectory() + "/cachee"));
		cache.open();
		config.setDiskCache(cache);
		// The LRU memory cache limit is 5 * 1024 * 1024 = 5,242,880.
		config.setMemoryCache(new LruMemoryCache(5 * 1024 * 1024));
	}

	private void librariesInit() {
		// Runs before umengInit.
		UmengAgent.getInstance().onAttach(this);
		umengInit();

	}

	private void statisticsInit() {
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public static LblmApplication getApplication() {
		return mApp;
	}

	/**
	 * Handler on the main thread for app-wide messages (what values in MessageConst).
	 */
	public Handler getMessageSender() {
		// Bound to the main looper, so messages posted here run on the UI thread.
		if (mMessageSender == null) {
			mMessageSender = new Handler(getMainLooper());
		}
		return mMessageSender;
	}

	/**
	 * The screen whose handler receives the app-wide messages from now on; null gives a handler that drops them.
	 */
	public void setMessageSender(Handler sender) {
		mMessageSender = sender;
	}

	/**
	 * Switches push on or off and then refreshes the token; a null token is not saved, so a stored
	 * token is never replaced by null.
	 */
	public static void setMessageOpen(boolean enable) {
		if (enable)
			mPushAgent.enable();
		else
			mPushAgent.disable();
		umeng_device_token = UmengRegistrar.getRegistrationId(getApplication());
		if (umeng_device_token != null) {
			PreferencesUtils.savePrefString(getApplication(), "umeng_device_token", umeng_device_token);
		}

	}

	private void startAutoCheckUpdate() {
	}

	/**
	 * Crash hook that closes every live activity. Only when the exception message contains one
	 * specific unmarshalling text does it schedule the restart intent 100 ms ahead on the wall
	 * clock (RTC) and kill the process with System.exit(0). Otherwise it returns false and leaves
	 * further handling to CrashCatcher.
	 */
	private class QikeDelivery implements CrashHandler {

		@Override
		public boolean onCatch(CrashInfo info, Throwable ex) {
			UiUtils.finishAllALiveAcitity();
				// The null check must come first, because calling contains on a null message would
				// throw inside the crash handler.
				if (ex.getMessage() != null
						&& ex.getMessage().contains("Unmarshalling unknown type code 1677749760 at offset 353")) {
					
					AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					mAlarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
							restartIntent);
					System.exit(0);
				} 
			
			return false;
		}

	}

	/**
	 * Enables push, installs the message and click handlers, then reads the current registration
	 * id.
	 */
	public void umengInit() {
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		mPushAgent.setMessageHandler(new UmengMessageHandler() {

			@Override
			public void dealWithCustomMessage(final Context context, final a_2 msg) {
				// Posts to the main looper because the toast must be shown on the UI thread; the
				// click is tracked before the toast is shown.
				new Handler(getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
						MyToast.showToastCenter(context, msg.r, Toast.LENGTH_LONG);
					}
				});
			}

			@Override
			public Notification getNotification(Context context, a_2 msg) {
				// Only builder id 1 gets the custom notification_view layout, with its text views
				// filled from the message and its icons from the handler's getLargeIcon and
				// getSmallIconId; every other id falls back to the library default.
				switch (msg.x) {
				case 1: // 通知栏样式1
					NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
					RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
							R.layout.notification_view);
					myNotificationView.setTextViewText(R.id.notification_title, msg.k);
					myNotificationView.setTextViewText(R.id.notification_text, msg.l);
					myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
					myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
					builder.setContent(myNotificationView);
					Notification mNotification = builder.build();
					mNotification.contentView = myNotificationView;
					return mNotification;
				default:
					// 其他样式使用默认通知
					return super.getNotification(context, msg);
				}
			}
		});
		// Custom click actions show the message text as a long centered toast.
		mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
			@Override
			public void dealWithCustomAction(Context context, a_2 msg) {
				MyToast.showToastCenter(context, msg.r, Toast.LENGTH_LONG);

			}
		});
		// The id read here may be null; getUmengToken then falls back to preferences and a fresh
		// lookup.
		umeng_device_token = UmengRegistrar.getRegistrationId(getApplication());

	}

	/**
	 * Obtains the agent lazily from the application instance, so getApplication() must already be
	 * set.
	 */
	public static PushAgent getPushAgent() {
		if (mPushAgent == null) {
			mPushAgent = PushAgent.getInstance(getApplication());
		}
		return mPushAgent;
	}

	/**
	 * 获取友盟推送的deviceToken，本地没有保存时重新注册获取
	 */
	public static String getUmengToken() {
		// Lookup order is the cached field, then preferences, then enabling push and asking the
		// registrar again; the last path also saves the message switch as true.
		if (umeng_device_token == null) {
			umeng_device_token = PreferencesUtils.loadPrefString(getApplication(), "umeng_device_token");
			if (umeng_device_token == null) {
				mPushAgent.enable();
				umeng_device_token = UmengRegistrar.getRegistrationId(getApplication());
				PreferencesUtils.savePrefBoolean(getApplication(), SettingActivity.MESSAGESWITCH,
						true);
			}
		}
		return umeng_device_token;
	}

}
