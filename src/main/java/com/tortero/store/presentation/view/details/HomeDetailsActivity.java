/*
 * Shows a content or product detail page in a WebView, taking its start URL, item URL and share
 * data from the intent according to a numeric details type. onCreate reads the type and the
 * matching DTO, or for some types a locally stored record looked up by id, then initView
 * configures the WebView, either loads the URL or hands item-detail links to the Alibaba trade
 * SDK, and sets the bottom bars through initState and bottomState. mClient forwards page events
 * back into onPageStarted and shouldOverrideUrlLoading, which route each link and switch between
 * home_details_item and home_commodity_detail_item. Praise and collect clicks go to presenters
 * whose inner callbacks save local records keyed by mUrl. Leaving through back or the close button
 * posts a HomeNumEventDto on EventBus with the praise and comment changes.
 */
package com.tortero.store.presentation.view.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.OrderItem;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.CRequest;
import com.tortero.store.library.util.Device;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.library.util.ScreenListener;
import com.tortero.store.library.util.ShareUtils;
import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.module.network.Tools;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.AddCollectBiz;
import com.tortero.store.presentation.model.business.CancalCollectBiz;
import com.tortero.store.presentation.model.dto.BaseDiscoverListDto;
import com.tortero.store.presentation.model.dto.ClassifyListDto;
import com.tortero.store.presentation.model.dto.CollectDto;
import com.tortero.store.presentation.model.dto.CollectNativeDto;
import com.tortero.store.presentation.model.dto.CompareDetailsDto;
import com.tortero.store.presentation.model.dto.ExperienceDto;
import com.tortero.store.presentation.model.dto.HaitaoDto;
import com.tortero.store.presentation.model.dto.HomeBannerListDto;
import com.tortero.store.presentation.model.dto.HomeNumEventDto;
import com.tortero.store.presentation.model.dto.MilkAndDiaperItemsDto;
import com.tortero.store.presentation.model.dto.MilkAndDiaperItemsOtherDto;
import com.tortero.store.presentation.model.dto.PhotoWallDto;
import com.tortero.store.presentation.model.dto.PraiseNativeDto;
import com.tortero.store.presentation.model.dto.RecommendDto;
import com.tortero.store.presentation.model.dto.SearchResultDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.eventdto.SharePostDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.PostPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.presenter.praise.PraiseAddPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.widgets.dialog.ListviewDialog;
import com.tortero.umenglib.share.ShareManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the account callback and the web observer callback, so this one instance receives
 * both account results and the page events that mClient passes on.
 */
public class HomeDetailsActivity extends BaseActivity implements IAccountPresenterCallBack, WebViewObserver.IWebObserver {
    /**
     * 相关URL
     */
    WebView home_details_webview;
    /**
     * Start URL of the page; it is also the key under which praise and collect records are saved
     * and queried locally, so changing it mid-session changes which record the icons reflect.
     */
    private String mUrl;
    /**
     * Content id sent with praise, collect and comment requests; it comes from the intent extra
     * "cuid" when sourceType is 1, otherwise from the DTO id, and stays null for types that set
     * neither.
     */
    private String mHomeId;
    /**
     * Current user's id, or an empty string when nobody is logged in; it is appended to URLs
     * containing "like" and sent with the SDK login report.
     */
    String id;
    /**
     * 相关类型
     */
    /* 首页 */
    public final static int DETAILS_TYPE_HOME = 0;
    /* 海淘 */
    public final static int DETAILS_TYPE_HAITAO = 1;
    /* 体验 */
    public final static int DETAILS_TYPE_UNDERGO = 2;
    /* 礼品积分 */
    public final static int DETAILS_TYPE_INTEGRAL = 3;
    /* 宝贝秀秀 */
    public final static int DETAILS_TYPE_PHOTO = 4;
    /* 分类 */
    public final static int DETAILS_TYPE_CLASSIFY = 5;
    /* 测评详情 */
    public final static int DETAILS_TYPE_COMPARE = 6;
    /* 广告banner */
    public final static int DETAILS_TYPE_BANNER = 7;
    /* 搜索栏 搜索*/
    public final static int DETAILS_TYPE_SEARCH = 8;
    // 我的收藏
    public final static int DETAILS_TYPE_COLLECT = 9;
    // 扫码
    public final static int DETAILS_TYPE_SCORE = 10;
    // 奶瓶尿不湿
    public final static int DETAILS_TYPE_DIAPER = 11;
    /**
     * Intent extra key for the details type; onCreate falls back to DETAILS_TYPE_HOME (0) when the
     * extra is absent.
     */
    public final static String HOME_DETAILS_TYPE = "hom_details_type";
    /**
     * Intent extra key for the Serializable DTO; which class it is cast to depends on the details
     * type.
     */
    public final static String HOME_DETAILS_DTO = "hom_details_dto";
    // 详情地址用面包屑的网址
    public final static String HOME_DETAILS_URL = "hom_details_url";
    // 对应的淘宝链接
    public final static String HOME_TAOBAO_URL = "hom_taobao_url";
    // 专门为积分准备的id
    public final static String INTEGRAL_ID = "integral_id";
    public static final String HOME_ID = "home_id";
    public static final String EXCHANGE_TYPE = "exchange_type";
    /**
     * Result code that makes onActivityResult load the site URL held by mClient.
     */
    public static final int SITE_RESULT_HAVE = -100;
    public static final int SITE_RESULT_NULL = -101;
    /* url */
    private String mTaobaoUrl;
    /**
     * URL of the last page load that started, or of the last link routed to the browsing bar; the
     * advance button loads it.
     */
    private String mStartedUrl;
    /**
     * Alternative item link set only from a RecommendDto; the purchase button prefers it when it
     * matches an item-detail pattern.
     */
    private String tbUrl;
    /**
     * Detail page URL; whenever a page load starts on exactly this URL, onPageStarted brings back
     * the home_details_item bar.
     */
    private String mHomeUrl;
    private LinearLayout home_details_item, home_commodity_detail_item;
    private RelativeLayout shopping_cart_layout, relative_layout_vessel, home_details_rl;
    /**
     * Share title, content and URL for the diaper type; picking an offer in the compare dialog
     * replaces all three.
     */
    String mDiperShareUrl, mDiperShareTitle, mDiperShareContent;
    private String mDiperShareImg;
    private LinearLayout home_detail_diaper_item, home_detail_diaper_goback, home_detail_diaper_refresh, home_detail_diaper_browser,
            home_detail_diaper_compare;
    private ImageView other_share, home_sliding_img, home_detail_diaper_compare_img;
    private TextView home_detail_diaper_compare_tv, subclass_actionbar_title;
    private Button home_detail_praise, home_detail_collect, home_detail_discuss, home_detail_share, home_purchase_share;
    private LinearLayout home_detail_praise_layout, home_detail_share_layout, home_detail_discuss_layout, home_detail_collect_layout;
    private ImageView home_detail_back, home_detail_advance, home_detail_taobao;
    private LinearLayout home_detail_purchase_layout, home_sliding_btn;
    private RecommendDto mRecommendDto;
    private HomeBannerListDto mBannerDto;
    private CompareDetailsDto mCompareDetailsDto;
    private BaseDiscoverListDto mDto;
    private HaitaoDto mHaitaoDto;
    private ExperienceDto mExperienceDto;
    private PhotoWallDto mPhotoWallDto;
    private SearchResultDto mSearchResultDto;
    private ClassifyListDto mClassifyListDto;
    private CollectDto mCollectDtos;
    private MilkAndDiaperItemsDto mDiaperDto;
    /**
     * Alternative offers for the diaper type; the first entry supplies the default share text and
     * the whole list feeds the compare dialog.
     */
    private List<MilkAndDiaperItemsOtherDto> mOtherPtList;

    private String mIntegralId;
    /**
     * Read only for the integral type; the value 2 switches the title to the gift string in
     * initView, any other value keeps the description title.
     */
    private int exchange_type;
    private PraiseAddPresenter mPraiseAddPresenter;
    private PraiseNativeDto mNativeDto;
    private CollectNativeDto mCollectDto;
    private User mUser;
    private LoginMonitor mMonitor;
    private AddCollectBiz mAddCollectBiz;
    private CancalCollectBiz mCancelCollectBiz;
    /**
     * Type string of the home DTO; the value "2" hides the purchase layout in bottomState.
     */
    private String mHomeType;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static HomeDetailsActivity homeDetailsActivity;

    LoginService loginService;
    private ItemService itemService;
    /**
     * SDK session user id that was last reported; a trade callback reports again only when the
     * current session id differs from it.
     */
    String tbUserId = "";
    /**
     * Read from extra "t"; the value 1 makes the home, haitao and undergo types take URL and id
     * straight from the intent before looking at the DTO.
     */
    private int sourceType;
    /**
     * Read from extra "j"; the value 2 hides the purchase layout in initView.
     */
    private int launchMode;
    private User user;
    List<OrderItem> orderItems = new ArrayList<OrderItem>();
    ListviewDialog dialog;// 测评dialog
    /**
     * URL of the offer the diaper page currently shows; the browser button opens it outside the
     * app.
     */
    String mChooseUrl;// webview加载的URL
    /**
     * Watches screen state so onResume can tell a return from screen-off apart from a return from
     * another screen.
     */
    ScreenListener screenListener = new ScreenListener(this);
    /**
     * Set when the screen turns off; the next onResume skips its reload work once and then clears
     * it.
     */
    Boolean isScreen = false;
    /**
     * Set after an item link is handed to the trade SDK, so onResume skips the WebView reload when
     * the user comes back.
     */
    private Boolean isRefresh = false;
    private Intent mIn;
    /**
     * Details type from the intent; it selects DTO parsing in onCreate, the bars in initView and
     * bottomState, and link handling in shouldOverrideUrlLoading.
     */
    int mType;
    /**
     * WebViewClient that reports page events to this activity through IWebObserver; it also
     * receives the comment id, integral id and type from this class.
     */
    WebViewObserver mClient;

    /**
     * Flag copied from ClassifyListDto; when it is 1, onResume reloads the page through loadMurl
     * with the user's ids appended.
     */
    private int mZy = 0;
    /**
     * isComment, isPraise and commentNum record what changed on this screen; leaving copies them
     * into eventDto so the screen that posted the page can update its counters.
     */
    private Boolean isComment = false;
    private Boolean isPraise = false;
    private int commentNum = 0;
    private HomeNumEventDto eventDto;
    /**
     * Handles the compare dialog: picking an offer switches the page and share data to that offer
     * and loads it; cancelling only closes the dialog.
     */
    ListviewDialog.ListviewDialogItemClick itemClickListener = new ListviewDialog.ListviewDialogItemClick() {

        @Override
        public void itemClick(MilkAndDiaperItemsOtherDto dto) {
            // The chosen URL and the share URL both follow the picked offer, so the browser and
            // share buttons act on the offer being shown.
            mChooseUrl = dto.getBuyUrl();
            mDiperShareUrl = dto.getBuyUrl();
            mDiperShareTitle = dto.getShareTitle();
            mDiperShareContent = dto.getShareContent();
            dialog.dismiss();
            home_details_webview.loadUrl(mChooseUrl);
        }

        @Override
        public void listviewcancel() {
            dialog.dismiss();
        }
    };
    private Boolean isSuccess = false;

    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_details_layout);
        eventDto = new HomeNumEventDto();
        // Registration here pairs with the unregister in onDestroy; onEvent(SharePostDto) only
        // receives posts between the two.
        EventBus.getDefault().register(this);
        homeDetailsActivity = this;
        // Starts the screen listener before the first onResume, so a screen-off during the page's
        // lifetime is already tracked.
        screenOnoff();
        dialog = new ListviewDialog(this);
        mMonitor = LoginMonitor.getInstance();
        // Registers this activity with the shared LoginMonitor instance, keyed by its class name.
        mMonitor.register(this, HomeDetailsActivity.class.getName());
        mPraiseAddPresenter = new PraiseAddPresenter();
        mPraiseAddPresenter.registPriaseAddPresenterCallback(new PriaseAddPresenter());

        mAddCollectBiz = new AddCollectBiz(new AddCollectCallback());
        mCancelCollectBiz = new CancalCollectBiz(new CancelCollectCallback());
        mIn = getIntent();
        launchMode = mIn.getIntExtra("j", 0);
        // mClient has to exist before the switch, because most branches hand it a comment id.
        mClient = new WebViewObserver(HomeDetailsActivity.this, this);
        mType = mIn.getIntExtra(HOME_DETAILS_TYPE, 0);// 默认为首页
        sourceType = mIn.getIntExtra("t", 0);
        // Each branch fills the URLs, id and mDto for its type; the integral, score and diaper
        // types leave mDto null, which makes the share button do nothing for them.
        switch (mType) {
            // Home
            case DETAILS_TYPE_HOME:
                // 1:tb，其它：app
                if (mIn != null) {
                    // With sourceType 1 the URL and id come from the intent; a DTO, when present,
                    // then overwrites them. For example "cuid" 42 gives mHomeId "42", and a
                    // missing "cuid" gives "0".
                    if (sourceType == 1) {
                        mTaobaoUrl = mIn.getStringExtra(HOME_DETAILS_URL);
                        mUrl = mIn.getStringExtra(HOME_DETAILS_URL);
                        mHomeId = mIn.getIntExtra("cuid", 0) + "";
                    }
                    // Without a DTO the record is looked up in the local database by mHomeId,
                    // which at this point has only been set when sourceType is 1.
                    mRecommendDto = (RecommendDto) mIn.getSerializableExtra(HOME_DETAILS_DTO);
                    if (mRecommendDto != null) {
                        mDto = mRecommendDto;
                        mTaobaoUrl = mDto.getItemUrl();
                        tbUrl = mDto.getTbUrl();
                        mHomeId = String.valueOf(mDto.getId());
                        mUrl = mDto.getDetailUrl();
                        mClient.setCommentID(String.valueOf(mDto.getId()));
                        mHomeUrl = mDto.getDetailUrl();
                        mHomeType = mDto.getType();
                    } else {
                        if (LblmApplication.getQikeDatabaseProvider().query(RecommendDto.class, mHomeId) != null) {
                            mRecommendDto = LblmApplication.getQikeDatabaseProvider().query(RecommendDto.class, mHomeId);
                            mDto = mRecommendDto;
                            mHomeUrl = mRecommendDto.getDetailUrl();
                            mTaobaoUrl = mRecommendDto.getItemUrl();
                            mHomeType = mRecommendDto.getType();
                            mClient.setCommentID(String.valueOf(mDto.getId()));
                        } else {
                            if (relative_layout_vessel != null) {
                                relative_layout_vessel.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            // Haitao
            case DETAILS_TYPE_HAITAO:
                // 1:tb，其它：app
                if (mIn != null) {
                    // Same pattern as the home type: intent values first, then DTO values, then a
                    // local lookup by id when no DTO came with the intent.
                    if (sourceType == 1) {
                        mTaobaoUrl = mIn.getStringExtra(HOME_DETAILS_URL);
                        mUrl = mIn.getStringExtra(HOME_DETAILS_URL);
                        mHomeId = mIn.getIntExtra("cuid", 0) + "";
                    }
                    mHaitaoDto = (HaitaoDto) mIn.getSerializableExtra(HOME_DETAILS_DTO);
                    if (mHaitaoDto != null) {
                        mDto = mHaitaoDto;
                        mTaobaoUrl = mDto.getItemUrl();
                        mHomeId = String.valueOf(mDto.getId());
                        mUrl = mDto.getDetailUrl();
                        mClient.setCommentID(String.valueOf(mDto.getId()));
                        mHomeUrl = mDto.getDetailUrl();
                    } else {
                        if (LblmApplication.getQikeDatabaseProvider().query(HaitaoDto.class, mHomeId) != null) {
                            mHaitaoDto = LblmApplication.getQikeDatabaseProvider().query(HaitaoDto.class, mHomeId);
                            mDto = mHaitaoDto;
                            mHomeUrl = mHaitaoDto.getDetailUrl();
                            mTaobaoUrl = mDto.getItemUrl();
                            mClient.setCommentID(String.valueOf(mDto.getId()));
                        }
                    }
                }
                break;
            // The integral type reads only a URL and the exchange type here; the integral id is
            // read later in initView.
            case DETAILS_TYPE_INTEGRAL:
                mUrl = mIn.getStringExtra(HOME_DETAILS_URL);
                exchange_type = mIn.getIntExtra(EXCHANGE_TYPE, 0);
                break;
            // The photo, classify, compare, banner, search and collect branches read their fields
            // from the DTO extra, so each expects that extra to be present.
            case DETAILS_TYPE_PHOTO:
                mPhotoWallDto = (PhotoWallDto) mIn.getSerializableExtra(HOME_DETAILS_DTO);
                mDto = mPhotoWallDto;
                mTaobaoUrl = mDto.getItemUrl();
                mClient.setCommentID(String.valueOf(mDto.getId()));
                mUrl = mDto.getDetailUrl();
                break;
            case DETAILS_TYPE_CLASSIFY:
                mClassifyListDto = (ClassifyListDto) mIn.getSerializableExtra(HOME_DETAILS_DTO);
                mDto = mClassifyListDto;
                // Classify, compare and search use the same URL for the page and for the item
                // link.
                mTaobaoUrl = mClassifyListDto.getUrl();
                mClient.setCommentID(String.valueOf(mDto.getId()));
                mUrl = mClassifyListDto.getUrl();
                // The flag is kept so onResume can reload this page with user ids through
                // loadMurl.
                mZy = mClassifyListDto.getZyFlag();
                break;
            case DETAILS_TYPE_COMPARE:
                mCompareDetailsDto = (CompareDetailsDto) mIn.getSerializableExtra(HOME_DETAILS_DTO);
                mDto = mCompareDetailsDto;
                mTaobaoUrl = mCompareDetailsDto.getBuyUrl();
                mClient.setCommentID(String.valueOf(mDto.getId()));
                mUrl = mCompareDetailsDto.getBuyUrl();
                break;
            case DETAILS_TYPE_BANNER:
                mBannerDto = (HomeBannerListDto) mIn.getSerializableExtra(HOME_DETAILS_DTO);
                mDto = mBannerDto;
                mTaobaoUrl = mDto.getItemUrl();
                mHomeId = String.valueOf(mDto.getId());
                mUrl = mDto.getDetailUrl();
                mHomeUrl = mDto.getDetailUrl();
                mClient.setCommentID(String.valueOf(mDto.getId()));
                break;
            case DETAILS_TYPE_SEARCH:
                mSearchResultDto = (SearchResultDto) mIn.getSerializableExtra(HOME_DETAILS_DTO);
                mDto = mSearchResultDto;
                mTaobaoUrl = mSearchResultDto.getUrl();
                mClient.setCommentID(String.valueOf(mSearchResultDto.getId()));
                mUrl = mSearchResultDto.getUrl();
                break;
            case DETAILS_TYPE_UNDERGO:
                // 1:tb，其它：app
                if (mIn != null) {
                    // Same pattern as the home type; when the record comes from the local database
                    // only mDto and the comment id are set, and mUrl keeps what the intent gave.
                    if (sourceType == 1) {
                        mTaobaoUrl = mIn.getStringExtra(HOME_DETAILS_URL);
                        mUrl = mIn.getStringExtra(HOME_DETAILS_URL);
                        mHomeId = mIn.getIntExtra("cuid", 0) + "";
                    }
                    mExperienceDto = (ExperienceDto) mIn.getSerializableExtra(HOME_DETAILS_DTO);
                    if (mExperienceDto != null) {
                        mDto = mExperienceDto;
                        mTaobaoUrl = mDto.getItemUrl();
                        mHomeId = String.valueOf(mDto.getId());
                        mUrl = mDto.getDetailUrl();
                        mClient.setCommentID(String.valueOf(mDto.getId()));
                        mHomeUrl = mDto.getDetailUrl();
                    } else {
                        if (LblmApplication.getQikeDatabaseProvider().query(ExperienceDto.class, mHomeId) != null) {
                            mExperienceDto = LblmApplication.getQikeDatabaseProvider().query(ExperienceDto.class, mHomeId);
                            mDto = mExperienceDto;
                            mClient.setCommentID(String.valueOf(mDto.getId()));
                        }
                    }
                }
                break;
            case DETAILS_TYPE_COLLECT:
                mCollectDtos = (CollectDto) mIn.getSerializableExtra(HOME_DETAILS_DTO);
                mDto = mCollectDtos;
                mTaobaoUrl = mCollectDtos.getItemUrl();
                mHomeId = String.valueOf(mCollectDtos.getId());
                mUrl = mCollectDtos.getDetailUrl();
                mClient.setCommentID(String.valueOf(mCollectDtos.getId()));
                mHomeUrl = mCollectDtos.getDetailUrl();
                break;
            // The score type uses only the page URL; bottomState has no case for it and leaves
            // both bars as the layout defines them.
            case DETAILS_TYPE_SCORE:
                mUrl = mIn.getStringExtra(HOME_DETAILS_URL);
                break;
            // The buy URL becomes the start URL, the chosen URL and the share URL; the first
            // alternative offer, if there is one, supplies share title and content, so an empty
            // offer list leaves them null.
            case DETAILS_TYPE_DIAPER:
                mDiaperDto = (MilkAndDiaperItemsDto) mIn.getSerializableExtra(HOME_DETAILS_DTO);
                mUrl = mDiaperDto.getBuyUrl();
                mChooseUrl = mUrl;
                mOtherPtList = mDiaperDto.getOtherPt();
                if (mOtherPtList.size() > 0) {
                    mDiperShareTitle = mOtherPtList.get(0).getShareTitle();
                    mDiperShareContent = mOtherPtList.get(0).getShareContent();
                }
                mDiperShareImg = mDiaperDto.getMainUrl();
                mDiperShareUrl = mUrl;
                break;


        }

        // initView needs the fields set above, and initListener needs the views that initView
        // looks up, so the two calls must stay in this order.
        initView();
        initListener();


    }

    /**
     * Only screen-off matters here: it sets isScreen so the onResume that follows switching the
     * screen back on skips its reload.
     */
    private void screenOnoff() {
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
            }

            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                isScreen = true;
            }
        });
    }

    @JavascriptInterface
    private void initView() {
        other_share = (ImageView) findViewById(R.id.other_share);
        home_sliding_img = (ImageView) findViewById(R.id.home_sliding_img);
        home_details_rl = (RelativeLayout) findViewById(R.id.home_details_rl);
        shopping_cart_layout = (RelativeLayout) findViewById(R.id.shopping_cart_layout);
        home_sliding_btn = (LinearLayout) findViewById(R.id.home_sliding_btn);
        // Type 11 is DETAILS_TYPE_DIAPER: it shows the shopping bar without its text and turns
        // other_share into the diaper share button.
        if (mType == 11) {
            home_sliding_img.setImageResource(R.drawable.diaper_close);
            shopping_cart_layout.setVisibility(View.VISIBLE);
            TextView shopping_bar_text = (TextView) findViewById(R.id.shopping_bar_text);
            shopping_bar_text.setVisibility(View.GONE);

            other_share.setVisibility(View.VISIBLE);
            other_share.setImageResource(R.drawable.diaper_share);
        } else {
            shopping_cart_layout.setVisibility(View.GONE);
        }
        subclass_actionbar_title = (TextView) findViewById(R.id.subclass_actionbar_title);
        if (exchange_type == 2) {
            subclass_actionbar_title.setText(getResources().getString(R.string.getgift));
        } else {
            subclass_actionbar_title.setText(R.string.description);
        }
        home_detail_praise = (Button) findViewById(R.id.home_detail_praise);
        home_detail_collect = (Button) findViewById(R.id.home_detail_collect);
        home_detail_discuss = (Button) findViewById(R.id.home_detail_discuss);
        home_detail_share = (Button) findViewById(R.id.home_detail_share);
        home_purchase_share = (Button) findViewById(R.id.home_purchase_share);
        home_detail_praise_layout = (LinearLayout) findViewById(R.id.home_detail_praise_layout);
        home_detail_collect_layout = (LinearLayout) findViewById(R.id.home_detail_collect_layout);
        home_detail_discuss_layout = (LinearLayout) findViewById(R.id.home_detail_discuss_layout);
        home_detail_share_layout = (LinearLayout) findViewById(R.id.home_detail_share_layout);
        home_detail_back = (ImageView) findViewById(R.id.home_detail_back);
        home_detail_advance = (ImageView) findViewById(R.id.home_detail_advance);
        home_detail_taobao = (ImageView) findViewById(R.id.home_detail_taobao);
        home_detail_purchase_layout = (LinearLayout) findViewById(R.id.home_detail_purchase_layout);
        home_commodity_detail_item = (LinearLayout) findViewById(R.id.home_commodity_detail_item);
        home_details_item = (LinearLayout) findViewById(R.id.home_details_item);
        relative_layout_vessel = (RelativeLayout) findViewById(R.id.relative_layout_vessel);
        home_detail_diaper_item = (LinearLayout) findViewById(R.id.home_detail_diaper_item);
        home_detail_diaper_goback = (LinearLayout) findViewById(R.id.home_detail_diaper_goback);
        home_detail_diaper_refresh = (LinearLayout) findViewById(R.id.home_detail_diaper_refresh);
        home_detail_diaper_browser = (LinearLayout) findViewById(R.id.home_detail_diaper_browser);
        home_detail_diaper_compare = (LinearLayout) findViewById(R.id.home_detail_diaper_compare);
        home_detail_diaper_compare_img = (ImageView) findViewById(R.id.home_detail_diaper_compare_img);
        home_detail_diaper_compare_tv = (TextView) findViewById(R.id.home_detail_diaper_compare_tv);
        // An empty offer list greys out the compare button with the no-data image and colour; a
        // null list, as in every non-diaper type, leaves it unchanged.
        if (mOtherPtList != null && mOtherPtList.size() == 0) {
            home_detail_diaper_compare_img.setImageResource(R.drawable.diaper_compare_nodata);
            home_detail_diaper_compare_tv.setTextColor(getResources().getColor(R.color.taobao_orders_temai));
        }


        // The purchase layout is hidden for launch mode 2, for the undergo type below, and later
        // in bottomState for some home and collect entries.
        if (launchMode == 2) {
            home_detail_purchase_layout.setVisibility(View.GONE);
        }
        // Type 3 is DETAILS_TYPE_INTEGRAL, which hides relative_layout_vessel.
        if (mType == 3) {//积分
            relative_layout_vessel.setVisibility(View.GONE);
        }
        home_details_webview = (WebView) findViewById(R.id.home_details_webview);
        final ProgressBar bar = (ProgressBar) findViewById(R.id.loading);
        // The integral id reaches mClient before the first load further down.
        if (mType == 3) {
            mIntegralId = mIn.getStringExtra(INTEGRAL_ID);
            mClient.setIntegralID(mIntegralId);

        }
        if (mType == 2) {
            home_detail_purchase_layout.setVisibility(View.GONE);
        }
        // 设置webview基本信息
        String ua = home_details_webview.getSettings().getUserAgentString();
        home_details_webview.getSettings().setUserAgentString(
                ua + " ShopApp" + "/" + Device.getSoftVersion(LblmApplication.getApplication()));// 设置UA识别信息
        home_details_webview.getSettings().setUseWideViewPort(true);
        home_details_webview.getSettings().setLoadWithOverviewMode(true);
        home_details_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        home_details_webview.getSettings().setAllowFileAccess(true);
        home_details_webview.getSettings().setAppCacheEnabled(true);
        home_details_webview.getSettings().setJavaScriptEnabled(true);
        home_details_webview.getSettings().setDomStorageEnabled(true);
        home_details_webview.getSettings().setDatabaseEnabled(true);
        // Automatic image loading is switched on from KitKat upwards and off on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            home_details_webview.getSettings().setLoadsImagesAutomatically(true);
        } else {
            home_details_webview.getSettings().setLoadsImagesAutomatically(false);
        }
        home_details_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); //设置加载优先级
        home_details_webview.getSettings().setGeolocationEnabled(true);

        // mClient routes page-start and link events back to onPageStarted and
        // shouldOverrideUrlLoading.
        home_details_webview.setWebViewClient(mClient);
        home_details_webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }

            // Asks the user in a dialog that cannot be cancelled and shows the requesting origin;
            // OK grants and Cancel denies, and the false third argument means the choice is not
            // retained.
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                new AlertDialog.Builder(HomeDetailsActivity.this)
                        .setMessage(origin)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // The user id is read once here; it stays an empty string when nobody is logged in.
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        id = user != null ? user.getId() : "";
        // 如果是猜你喜欢加载的链接，末尾要添加userId
        if (null != mUrl && !"".equals(mUrl) && mUrl.contains("like")) {
            home_details_webview.loadUrl(mUrl + "?userid=" + id);
        } else if ((mUrl != null
                && (mUrl.contains("detail.tmall") || mUrl.contains("item.taobao.com") || mUrl.contains("detail.m.tmall") || mUrl
                .contains("item.m.taobao")))) {
            // Tools extracts the numeric item id from the detail URL for the SDK call.
            Long itemId = Tools.getItemIdFromDetailUrl(mUrl);
            showTaokeItemDetail(orderItems, itemId);
            // finish only schedules teardown, so the rest of initView still runs after the SDK
            // page takes over.
            finish();
        } else {
            home_details_webview.loadUrl(mUrl);
        }
        // 动画
        home_commodity_detail_item.setAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_bottom_in));
        home_details_item.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_out));

        // initState reads the local praise and collect records for mUrl; bottomState then decides
        // which bottom bar is visible.
        initState();
        bottomState();
    }

    /**
     * Appends "uid" (the obscure id) and "userid" to mUrl, joining with "&" when mUrl already has
     * a query and "?" otherwise; with no logged-in user nothing is loaded. Example: "a?x=1", uid
     * "u", id "5" gives "a?x=1&uid=u&userid=5".
     */
    @JavascriptInterface
    private void loadMurl() {
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        if (user != null) {
            String userId = user.getId();
            String uid = user.getObscureId();
            String mUrl3;
            if (mUrl.contains("?")) {
                if (user != null) {
                    mUrl3 = mUrl + "&uid=" + uid + "&userid=" + userId;
                } else {
                    mUrl3 = mUrl + "&uid=" + "&userid=";
                }
            } else {
                if (user != null) {
                    mUrl3 = mUrl + "?uid=" + uid + "&userid=" + userId;
                } else {
                    mUrl3 = mUrl + "?uid=" + "&userid=";
                }
            }
            Log.e("home_url--------", mUrl3);
            home_details_webview.loadUrl(mUrl3);
        }
    }

    /**
     * Opens the item inside the Alibaba trade SDK with the affiliate parameters set below; both
     * result callbacks close this activity and report the SDK login once for each new session
     * user.
     */
    private void showTaokeItemDetail(final List<OrderItem> orderItemList, Long itemId) {
        itemService = AlibabaSDK.getService(ItemService.class);
        // 设置taokeParams信息,所有淘客系统的参数都存放在taokeParams中
        String pid = "YOUR_TAOKE_PID";
        // The affiliate pid and unionId travel in TaokeParams, which is the last argument of the
        // SDK call at the end of this method.
        TaokeParams taokeParams = new TaokeParams();
        taokeParams.pid = pid;
        taokeParams.unionId = "null";

        TradeProcessCallback tradeProcessCallback = new TradeProcessCallback() {
            @Override
            public void onFailure(int code, String msg) {
                HomeDetailsActivity.this.finish();
                String logId = getLogId();
                // Reports only when a session exists and its id differs from tbUserId. For
                // example, with tbUserId "" and session "123" it reports and stores "123"; a later
                // callback with "123" skips the report.
                if (logId != null && !tbUserId.equals(logId)) {
                    tbUserId = logId;
                    tbLogin();
                }
            }

            // Returns the SDK session user id, or null when the session is not logged in.
            public String getLogId() {
                loginService = AlibabaSDK.getService(LoginService.class);
                String userId = null;
                if (loginService.getSession().isLogin()) {
                    userId = loginService.getSession().getUserId();
                }
                return userId;
            }

            @Override
            public void onPaySuccess(TradeResult tradeResult) {
                HomeDetailsActivity.this.finish();
                String logId = getLogId();
                if (logId != null && !tbUserId.equals(logId)) {
                    tbUserId = logId;
                    tbLogin();
                }
            }

            // Posts the app user id and the SDK user id to the server's login endpoint; the
            // callback passed in ignores both the result and any error.
            public void tbLogin() {
                PostPresenter postPresenter = new PostPresenter(HomeDetailsActivity.this,
                        new BaseCallbackPresenter() {

                            @Override
                            public void onErrer(int errorCode, String errorMsg) {

                            }

                            @Override
                            public boolean callbackResult(Object data, Page page,
                                                          Status status) {
                                return false;
                            }
                        }, "http://api.shop.example/rest/user/tblogin", OtherDetailActivity.OTHER_TYPE);
                User user = AccountManager.getInstance(LblmApplication.getApplication())
                        .getUser();
                // Refreshes id from the current account first, since a login may have happened
                // after initView; with no account, id keeps its earlier value.
                if (user != null) {
                    id = user.getId();
                }
                postPresenter.startClassify(id, tbUserId);
            }
        };

        itemService.showTaokeItemDetailByItemId(this, tradeProcessCallback, null, itemId,
                2, null, taokeParams);
    }

    /**
     * 底部状态设置
     */
    private void bottomState() {
        // Article-style types show home_details_item and product-style types show
        // home_commodity_detail_item; the diaper type hides both and shows its own bar, and types
        // 7 and 10 match no case, so the layout's defaults stay.
        switch (mType) {
            case DETAILS_TYPE_HOME: // 首页
                home_commodity_detail_item.setVisibility(View.GONE);
                home_details_item.setVisibility(View.VISIBLE);
                // A home entry whose type string is "2" also hides the purchase layout.
                if ("2".equals(mHomeType)) {
                    home_detail_purchase_layout.setVisibility(View.GONE);
                }
                break;
            case DETAILS_TYPE_HAITAO:// 海淘
                home_commodity_detail_item.setVisibility(View.GONE);
                home_details_item.setVisibility(View.VISIBLE);
                break;
            case DETAILS_TYPE_UNDERGO:// 体验
                home_commodity_detail_item.setVisibility(View.GONE);
                home_details_item.setVisibility(View.VISIBLE);
                break;
            case DETAILS_TYPE_INTEGRAL:// 礼品
                home_commodity_detail_item.setVisibility(View.VISIBLE);
                home_details_item.setVisibility(View.GONE);
                break;
            case DETAILS_TYPE_PHOTO:// 宝贝秀秀
                home_commodity_detail_item.setVisibility(View.VISIBLE);
                home_details_item.setVisibility(View.GONE);
                break;
            case DETAILS_TYPE_CLASSIFY:// 排行榜
                home_commodity_detail_item.setVisibility(View.VISIBLE);
                home_details_item.setVisibility(View.GONE);
                break;
            case DETAILS_TYPE_COMPARE:// 测评
                home_commodity_detail_item.setVisibility(View.VISIBLE);
                home_details_item.setVisibility(View.GONE);
                break;
            case DETAILS_TYPE_SEARCH:// 搜索
                home_commodity_detail_item.setVisibility(View.VISIBLE);
                home_details_item.setVisibility(View.GONE);
                break;
            case DETAILS_TYPE_COLLECT:// 我的收藏
                home_commodity_detail_item.setVisibility(View.GONE);
                home_details_item.setVisibility(View.VISIBLE);
                // A collected entry with status 0 also hides the purchase layout.
                if (mDto.getStatus() == 0) {
                    home_detail_purchase_layout.setVisibility(View.GONE);
                }
                break;
            case DETAILS_TYPE_DIAPER:
                home_commodity_detail_item.setVisibility(View.GONE);
                home_details_item.setVisibility(View.GONE);
                home_detail_diaper_item.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * The praise and collect icons show as active only when the local record for mUrl has flag 1
     * and belongs to the logged-in user; with no user the icons keep the layout's defaults.
     */
    private void initState() {
        mNativeDto = LblmApplication.getQikeDatabaseProvider().query(PraiseNativeDto.class, mUrl);
        mCollectDto = LblmApplication.getQikeDatabaseProvider().query(CollectNativeDto.class, mUrl);
        mUser = AccountManager.getInstance(this).getUser();
        if (mUser != null) {
            if (mNativeDto != null && mNativeDto.getPraise() == 1
                    && mUser.getId().equals(mNativeDto.getUserid())) {
                home_detail_praise.setBackgroundResource(R.drawable.photo_praise_cllick);
            } else {
                home_detail_praise.setBackgroundResource(R.drawable.photo_praise);
            }
            if (mCollectDto != null && mCollectDto.getCollect() == 1
                    && mUser.getId().equals(mCollectDto.getUserid())) {
                home_detail_collect.setBackgroundResource(R.drawable.photo_collect_click);
            } else {
                home_detail_collect.setBackgroundResource(R.drawable.photo_collect);
            }
        }
    }

    /**
     * The activity is the listener for every view here, and onClick dispatches on the view id.
     */
    private void initListener() {
        home_sliding_btn.setOnClickListener(this);
        home_detail_praise.setOnClickListener(this);
        home_detail_collect.setOnClickListener(this);
        home_detail_discuss.setOnClickListener(this);
        home_detail_share.setOnClickListener(this);
        home_purchase_share.setOnClickListener(this);
        home_detail_back.setOnClickListener(this);
        home_detail_advance.setOnClickListener(this);
        home_detail_taobao.setOnClickListener(this);
        home_detail_praise_layout.setOnClickListener(this);
        home_detail_collect_layout.setOnClickListener(this);
        home_detail_discuss_layout.setOnClickListener(this);
        home_detail_share_layout.setOnClickListener(this);

        home_detail_diaper_goback.setOnClickListener(this);
        home_detail_diaper_refresh.setOnClickListener(this);
        home_detail_diaper_browser.setOnClickListener(this);
        home_detail_diaper_compare.setOnClickListener(this);

        other_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // For the compare type the back button steps back in the WebView history; for other
            // types it returns to the home_details_item bar and reloads the start URL.
            case R.id.home_detail_back:
                if (mType == 6) {
                    home_details_webview.goBack();
                } else {
                    home_details_item.setVisibility(View.VISIBLE);
                    home_commodity_detail_item.setVisibility(View.GONE);
                    home_details_webview.loadUrl(mUrl);
                }
                break;
            // Opens mTaobaoUrl outside the app through ACTION_VIEW; link routing may have replaced
            // it with the last clicked page.
            case R.id.home_detail_taobao:
                Intent tb = new Intent();
                tb.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(mTaobaoUrl);
                tb.setData(content_url);
                startActivity(tb);
                break;
            // Loads the last started or routed URL.
            case R.id.home_detail_advance:
                home_details_webview.loadUrl(mStartedUrl);
                break;
            case R.id.home_detail_diaper_goback:
                home_details_webview.goBack();
                break;
            case R.id.home_detail_diaper_refresh:
                home_details_webview.reload();
                break;
            case R.id.home_detail_diaper_browser:
                Intent browser = new Intent();
                browser.setAction("android.intent.action.VIEW");
                Uri browser_url = Uri.parse(mChooseUrl);
                browser.setData(browser_url);
                startActivity(browser);
                break;
            // Shows the offer list as a full-width dialog at the bottom of the screen; with an
            // empty list the button is made unclickable instead.
            case R.id.home_detail_diaper_compare:
                if (mOtherPtList.size() != 0) {
                    dialog.setData(mOtherPtList);
                    Window win = dialog.getWindow();
                    // 一定要设置Window要显示的位置，否则会不在底部显示
                    win.setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams lp = win.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    win.setAttributes(lp);
                    win.setWindowAnimations(R.style.listviewDialog);
                    dialog.setListener(itemClickListener);
                    dialog.show();
                } else {
                    home_detail_diaper_compare.setClickable(false);
                }
                break;
            // Clicks on the surrounding layouts are forwarded to the button cases, so both paths
            // share one code path.
            case R.id.home_detail_praise_layout:
                onClick(home_detail_praise);
                break;
            // Praise is one-way: an existing praise by this user does nothing; otherwise the icon
            // turns active at once and both views stay disabled until PriaseAddPresenter reports
            // back, re-enabling them or reverting the icon on error.
            case R.id.home_detail_praise:
                if (mUser != null) {
                    if (mNativeDto != null && mNativeDto.getPraise() == 1
                            && mUser.getId().equals(mNativeDto.getUserid())) {

                    } else {
                        home_detail_praise.setBackgroundResource(R.drawable.photo_praise_cllick);
                        home_detail_praise_layout.setClickable(false);
                        mPraiseAddPresenter.addPraise(mUser.getId(), mHomeId);
                        home_detail_praise.setClickable(false);
                    }
                } else {
                    // Without a logged-in user a hint is shown and the login screen opened;
                    // onResume refreshes mUser, so a click after logging in can go ahead.
                    MyToast.showToastCenter(this, R.string.public_register_hint,
                            Toast.LENGTH_SHORT);
                    ActivityUtil.startLoginActivity(this);
                }
                break;
            case R.id.home_detail_collect_layout:
                onClick(home_detail_collect);
                break;
            case R.id.home_detail_collect:
                // Re-reads the record because the collect callbacks save new rows without updating
                // mCollectDto; the state found decides whether this click cancels or adds.
                mCollectDto = LblmApplication.getQikeDatabaseProvider().query(
                        CollectNativeDto.class, mUrl);
                if (mUser != null) {
                    if (mCollectDto != null && mCollectDto.getCollect() == 1
                            && (mUser.getId()).equals(mCollectDto.getUserid())) {
                        // The icon flips at once and the button is disabled; the matching callback
                        // re-enables it and reverts the icon on error.
                        home_detail_collect.setBackgroundResource(R.drawable.photo_collect);
                        mCancelCollectBiz.cancelCollect(mUser.getId(), mHomeId);
                        home_detail_collect.setClickable(false);
                    } else {
                        home_detail_collect.setBackgroundResource(R.drawable.photo_collect_click);
                        mAddCollectBiz.startData(mUser.getId(), mHomeId);
                        home_detail_collect.setClickable(false);
                    }
                } else {
                    MyToast.showToastCenter(this, R.string.public_register_hint,
                            Toast.LENGTH_SHORT);
                    ActivityUtil.startLoginActivity(this);
                }
                break;
            case R.id.home_detail_discuss_layout:
                onClick(home_detail_discuss);
                break;
            // Opens the comment screen for mHomeId; a returned result code 1002 is what
            // onActivityResult uses to record a new comment count.
            case R.id.home_detail_discuss:
                ActivityUtil.startCommentActivity(this, mHomeId);
                break;
            case R.id.home_detail_share_layout:
                onClick(home_detail_share);
                break;
            // Shares the DTO's title, share title, detail URL and image; types without a DTO share
            // nothing.
            case R.id.home_detail_share:
                if (mDto != null) {
                    ShareManager.getInstance().shareAll(HomeDetailsActivity.this,
                            mDto.getTitle(), mDto.getShareTitle(), mDto.getDetailUrl(),
                            mDto.getImgUrl(), null, 0);
                }
                break;
            // Switches to the browsing bar, then prefers tbUrl when both it and mUrl are non-empty
            // and tbUrl is an item-detail link; otherwise it loads mTaobaoUrl, adding "?userid="
            // when that URL contains "like".
            case R.id.home_purchase_share:
                home_details_item.setVisibility(View.GONE);
                home_commodity_detail_item.setVisibility(View.VISIBLE);
                Log.e("tbUrl", "" + tbUrl);
                Log.e("mTaobaoUrl", "" + mTaobaoUrl);
                if (tbUrl != null && !"".equals(tbUrl) & mUrl != null && !"".equals(mUrl)) {
                    if (tbUrl.contains("detail.tmall") || tbUrl.contains("item.taobao.com")
                            || tbUrl.contains("detail.m.tmall") || tbUrl.contains("item.m.taobao")) {
                        Long itemId = Tools.getItemIdFromDetailUrl(tbUrl);
                        showTaokeItemDetail(orderItems, itemId);
                    } else {
                        if (mTaobaoUrl.contains("like")) {
                            home_details_webview.loadUrl(mTaobaoUrl + "?userid=" + id);
                        } else {
                            home_details_webview.loadUrl(mTaobaoUrl);
                        }
                    }
                } else {
                    if (mTaobaoUrl.contains("like")) {
                        home_details_webview.loadUrl(mTaobaoUrl + "?userid=" + id);
                    } else {
                        home_details_webview.loadUrl(mTaobaoUrl);
                    }
                }
                break;
            // The close button reports the counters for every type except the diaper type, then
            // finishes with the slide-out animation, which overridePendingTransition applies
            // because it follows finish.
            case R.id.home_sliding_btn:
                if (mType != 11) {
                    eventDto.setIsPriceNumAdd(isPraise);
                    eventDto.setIsCommentNumAdd(isComment);
                    eventDto.setType(mType);
                    eventDto.setCommentNum(commentNum);
                    EventBus.getDefault().post(eventDto);
                }
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            // Shares the diaper offer currently chosen, using the share fields that the compare
            // dialog updates.
            case R.id.other_share:
                ShareManager.getInstance().shareAll(HomeDetailsActivity.this, mDiperShareTitle,
                        mDiperShareContent, mDiperShareUrl, mDiperShareImg, null, 100);
                break;
        }
    }

    /**
     * Dispatches on the result code, not the request code: SITE_RESULT_HAVE loads mClient's site
     * URL, and 1002 records the comment count (0 when absent) and marks that a comment was made.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case SITE_RESULT_HAVE:
                home_details_webview.loadUrl(mClient.getSiteUrl());
                break;
            case 1002:
                if (data != null) {
                    commentNum = data.getIntExtra("commentNum", 0);
                }
                isComment = true;
                break;
        }
        // Every result that carries data is also passed to the SDK's CallbackContext, so
        // activities started by the SDK receive their results.
        if (data != null) {
            CallbackContext.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Records each starting URL for the advance button; landing back on the detail page itself
     * restores the home_details_item bar.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mStartedUrl = url;
        if ((mHomeUrl != null) && (mHomeUrl.equals(mStartedUrl))) {
            home_details_item.setVisibility(View.VISIBLE);
            home_commodity_detail_item.setVisibility(View.GONE);
        }
    }

    /**
     * Routes each link the page tries to open. Except for the integral type and the all-comments
     * page, the URL is loaded first; then item-detail links are stopped and opened in the trade
     * SDK, a few app URLs are stopped, the share-gift link saves an image and shares it, and any
     * other link becomes the new item and advance URL.
     */
    @Override
    @JavascriptInterface
    public void shouldOverrideUrlLoading(WebView view, final String url) {
        // For the diaper type a link containing "suning" replaces mClient with a plain
        // WebViewClient, after which page events for this WebView no longer reach this activity.
        if ((mType == 11) && (url.contains("suning"))) {
            home_details_webview.setWebViewClient(new WebViewClient());
        }
        Log.e("HomeDetails_____url", "" + url);
        if (mType != DETAILS_TYPE_INTEGRAL) {
            if (!url.contains("http://m.shop.example/item/comment/all")) {
                home_details_webview.loadUrl(url);
            }
        }
        // isRefresh keeps the next onResume from reloading the page when the user returns from the
        // SDK page.
        if (url.contains("detail.tmall") || url.contains("item.taobao.com")
                || url.contains("detail.m.tmall") || url.contains("item.m.taobao")) {
            home_details_item.setVisibility(View.VISIBLE);
            home_commodity_detail_item.setVisibility(View.GONE);
            home_details_webview.stopLoading();
            Long itemId = Tools.getItemIdFromDetailUrl(url);
            showTaokeItemDetail(orderItems, itemId);
            isRefresh = true;
        } else if (url.contains("tmall://page.tm/webview")) {
            home_details_webview.stopLoading();
        } else if (url.contains("item/comment/all")) {
            // 评论页不做处理
        } else if (url.contains("http://m.shop.example/user/dologin")) {
            home_details_webview.stopLoading();
        } else if (url.contains("http://m.shop.example/app/share_gift/to_pyq")) {
            // Parses the query into a map and reads "pic" and "postUrl"; the share starts only
            // after BitmapUtil has saved the image under "shareimg".
            Map<String, String> map = CRequest.URLRequest(url);
            final String pic = CRequest.getValue(map, "pic");
            final String postUrl = CRequest.getValue(map, "postUrl");
            BitmapUtil.saveImg(pic, "shareimg", new Runnable() {
                @Override
                public void run() {
                    ShareUtils.getInstance().share(HomeDetailsActivity.this, "shareimg", pic, postUrl);
                }
            });
        } else {
            // Any other link switches to the browsing bar and becomes mTaobaoUrl and mStartedUrl,
            // so the external and advance buttons act on it.
            home_details_webview.loadUrl(url);
            home_details_item.setVisibility(View.GONE);
            home_commodity_detail_item.setVisibility(View.VISIBLE);
            mTaobaoUrl = url;
            mStartedUrl = url;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    /**
     * The account and observer callbacks below are required by the implemented interfaces and do
     * nothing here.
     */
    @Override
    public boolean callbackResult(Object data, Page page, Status status) {
        return false;
    }

    @Override
    public void onErrer(int errorCode, String errorMsg) {

    }

    @Override
    public void callBackStats(Status arg0) {

    }

    @Override
    public void logoutCallback() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press reports praise and comment changes like the close button, including for
        // the diaper type, finishes with the slide-out animation and consumes the event; other
        // keys go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            eventDto.setIsPriceNumAdd(isPraise);
            eventDto.setIsCommentNumAdd(isComment);
            eventDto.setType(mType);
            eventDto.setCommentNum(commentNum);
            EventBus.getDefault().post(eventDto);
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * EventBus delivers SharePostDto here; when getIsShare is true the current page is reloaded
     * through the WebView's post, so it runs on the UI thread, and mClient is given the type
     * again.
     */
    public void onEvent(SharePostDto dto) {
        if (dto.getIsShare()) {
            home_details_webview.post(new Runnable() {

                @Override
                public void run() {
                    home_details_webview.loadUrl(home_details_webview
                            .getUrl());
                    mClient.setType(String.valueOf(mType));
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes mUser so praise and collect clicks see a login made on another screen.
        mUser = AccountManager.getInstance(this).getUser();
        // Skipped once after screen-off, so switching the screen back on does not reload the page.
        if (!isScreen) {
            // 如果是跳转淘宝，不刷新
            if (isRefresh) {
            } else {
                // 非淘宝跳转时刷新页面
                home_details_webview.reload();
                isRefresh = false;
            }
            // Classify pages with flag 1 load again with the user's ids; other pages check for a
            // stored "showAddId" instead.
            if (mZy == 1) {//排行榜
                loadMurl();
            } else {
                // A stored "showAddId" is used once: any "&addId" part is cut from the current
                // URL, the new value appended, and the preference cleared. Example:
                // "p?a=1&addId=3" with stored "9" gives "p?a=1&addId=9".
                String showAddId = PreferencesUtils.loadPrefString(this, "showAddId");
                if (showAddId != null && !showAddId.equals("") && home_details_webview != null) {
                    String nowUrl = home_details_webview.getUrl();
                    String checkUrl = "&addId";
                    if ((nowUrl != null) && (nowUrl.contains("&addId="))) {
                        String[] nowUrlArray = nowUrl.split(checkUrl);
                        nowUrl = nowUrlArray[0];
                    }
                    String showAddIdUrl = nowUrl + "&addId=" + showAddId;
                    Log.e("HomeDetailsActivity", "" + showAddIdUrl);
                    PreferencesUtils.savePrefString(this, "showAddId", "");
                    home_details_webview.loadUrl(showAddIdUrl);

                }
            }
            // mClient is given the type on every resume that is not a screen-on return.
            mClient.setType(String.valueOf(mType));
        }
        // Cleared on every resume, so only the first resume after a screen-off is skipped.
        isScreen = false;
        // Page and session tracking in MobclickAgent, paired with the calls in onPause.
        MobclickAgent.onPageStart(HomeDetailsActivity.class.getName());
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(HomeDetailsActivity.class.getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and the screen listener, then detaches the WebView from its
        // parent before destroying it, and dismisses the dialog.
        EventBus.getDefault().unregister(this);
        screenListener.unregisterListener();
        home_details_rl.removeView(home_details_webview);
        home_details_webview.destroy();
        dialog.dismiss();
    }

    /**
     * 点赞成功
     */
    class PriaseAddPresenter implements BaseCallbackPresenter {

        /**
         * On error the icon and both views return to the unpraised, clickable state and the server
         * message is shown.
         */
        @Override
        public void onErrer(int errorCode, String errorMsg) {
            home_detail_praise.setBackgroundResource(R.drawable.photo_praise);
            home_detail_praise_layout.setClickable(true);
            home_detail_praise.setClickable(true);
            MyToast.showToastCenter(HomeDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT);
        }

        /**
         * On success saves a praise record with flag 1 for mUrl and this user, re-reads it so
         * later clicks see it, re-enables both views and sets isPraise for the event sent on exit.
         */
        @Override
        public boolean callbackResult(Object data, Page page, Status status) {
            MyToast.showToastCenter(HomeDetailsActivity.this, status.getCninfo(),
                    Toast.LENGTH_SHORT);
            PraiseNativeDto praiseNativeDto = new PraiseNativeDto();
            praiseNativeDto.setUrl(mUrl);
            praiseNativeDto.setPraise(1);
            praiseNativeDto.setUserid(mUser.getId());
            LblmApplication.getQikeDatabaseProvider().save(praiseNativeDto);
            mNativeDto = LblmApplication.getQikeDatabaseProvider().query(PraiseNativeDto.class,
                    mUrl);
            home_detail_praise_layout.setClickable(true);
            home_detail_praise.setClickable(true);
            isPraise = true;
            return false;
        }
    }

    /**
     * 收藏成功
     */
    class AddCollectCallback implements BaseCallbackBiz {

        /**
         * Saves a collect record with flag 1 keyed by mUrl, so the next collect click finds it and
         * cancels.
         */
        @Override
        public void dataResult(Object data, Page page, Status status) {
            MyToast.showToastCenter(HomeDetailsActivity.this, status.getCninfo(),
                    Toast.LENGTH_SHORT);
            CollectNativeDto collectNativeDto = new CollectNativeDto();
            collectNativeDto.setCollect(1);
            collectNativeDto.setUrl(mUrl);
            collectNativeDto.setUserid(mUser.getId());
            LblmApplication.getQikeDatabaseProvider().save(collectNativeDto);
            home_detail_collect.setClickable(true);
        }

        @Override
        public void errerResult(int errorCode, String errorMsg) {
            // On error the icon goes back to not collected and the button becomes clickable again.
            home_detail_collect.setBackgroundResource(R.drawable.photo_collect);
            home_detail_collect.setClickable(true);
            MyToast.showToastCenter(HomeDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT);
        }

    }

    /**
     * 取消收藏
     */
    class CancelCollectCallback implements BaseCallbackBiz {

        /**
         * Saves the record with flag 0, so the next collect click adds again.
         */
        @Override
        public void dataResult(Object data, Page page, Status status) {
            MyToast.showToastCenter(HomeDetailsActivity.this, status.getCninfo(),
                    Toast.LENGTH_SHORT);
            CollectNativeDto collectNativeDto = new CollectNativeDto();
            collectNativeDto.setCollect(0);
            collectNativeDto.setUrl(mUrl);
            collectNativeDto.setUserid(mUser.getId());
            LblmApplication.getQikeDatabaseProvider().save(collectNativeDto);
            home_detail_collect.setClickable(true);
        }

        @Override
        public void errerResult(int errorCode, String errorMsg) {
            // On error the icon goes back to collected and the button becomes clickable again.
            home_detail_collect.setBackgroundResource(R.drawable.photo_collect_click);
            home_detail_collect.setClickable(true);
            MyToast.showToastCenter(HomeDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT);
        }

    }

}
