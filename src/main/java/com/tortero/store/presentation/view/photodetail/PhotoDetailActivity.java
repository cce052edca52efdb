/*
 * Shows one photo's detail page: the image scaled to the screen width, the author's avatar, name,
 * time and description, the comments, the avatars of users who praised it, and an optional linked
 * item with prices and a buy button. onCreate runs initView, initData, setListener and loadData in
 * that order, and the PhotoDetailPresenter callback fills the views once the detail arrives.
 * Praise and collect taps flip their icon at once, send a request, and on success save a local
 * record keyed by the photo's detail URL. initData reads those records to choose the starting
 * icons. Buying opens the item through the Alibaba ItemService, and its trade callback posts a
 * Taobao account binding whenever the session user changes.
 */
package com.tortero.store.presentation.view.photodetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.AddCollectBiz;
import com.tortero.store.presentation.model.business.CancalCollectBiz;
import com.tortero.store.presentation.model.dto.CollectNativeDto;
import com.tortero.store.presentation.model.dto.CommentDto;
import com.tortero.store.presentation.model.dto.PhotoDetailDto;
import com.tortero.store.presentation.model.dto.PhotoWallDto;
import com.tortero.store.presentation.model.dto.PraiseDto;
import com.tortero.store.presentation.model.dto.PraiseNativeDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.PostPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.presenter.photodetail.PhotoDetailPresenter;
import com.tortero.store.presentation.presenter.praise.PraiseAddPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.adapter.CommentAdapter;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.umenglib.share.ShareManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailActivity extends BaseActivity implements View.OnClickListener,IAccountPresenterCallBack {

	private RelativeLayout mCommentFooterLayout;
	private ListView mCommentListView;
	private ImageView mBackImg, mShareImg,mHeaderShareImg;
	/**
	 * Passed to CommentAdapter as its mode argument; it is public static and not final, so other
	 * code can change it.
	 */
	public static int PHOTODETAILACTIVITY_COMMENT = 1;

	PhotoDetailPresenter mPresenter;
	private PraiseAddPresenter mPraiseAddPresenter;
	List<CommentDto> mCommentList;
	List<PraiseDto> mPraiseList;
	CommentAdapter mCommentAdapter;
	/**
	 * Used when the intent carries neither a type-1 "picid" extra nor a PhotoWallDto; the "picid"
	 * lookup also defaults to 1.
	 */
	long mPictrueID = 1;
	private String mPicTitle = "";

	ImageView mPhotoImg, mIconImg;
	TextView mNicknameTv, mPhotoTimeTv, mDescriptionTv;
	TextView order_title,order_score,order_old,order_newscore;

	Button mBuyBtn;

	private LinearLayout mMoreFansImg,mFansLayout;
	private LayoutInflater mInflater;
	NetStateView mNetView;
	private LinearLayout fans_layout;
	PhotoDetailDto mPhotoDetailDto;
	PhotoWallDto mPhotoWallDto;

	private AddCollectBiz mAddCollectBiz;
	private CancalCollectBiz mCancelCollectBiz;

	/**
	 * Set by isPraised() and by the praise success callback; praise() checks it so that an already
	 * praised photo is not sent again.
	 */
	boolean isPraised = false;
	private boolean isCollected = false;
	ImageView mPraiseImg;
	private ImageView mCollectImg,mCommentImg;
	ImageLoader imageLoader = ImageLoader.getInstance();
	String mUserId;
    //阿狸系
	private ItemService itemService;
	/**
	 * Holds the app user ID sent with the Taobao binding; it keeps its earlier value when no user
	 * is logged in.
	 */
	String id;
	LoginService loginService;
	/**
	 * The Taobao session user ID that was last bound; comparing against it keeps the same account
	 * from being posted twice.
	 */
	String tbUserId;
	RelativeLayout order_show;
	/**
	 * Read from the "type" extra; only the value 1 makes initData read the "picid" extra.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_detail);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			// Translucent status bar
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		// The order matters: initData sets images on the praise and collect icons and attaches the
		// adapter, so the views must exist first, and setListener must register the presenter
		// callback before loadData starts the request.
		initView();
		initData();
		setListener();
		loadData();
	}

	private void initView() {
		this.order_show=(RelativeLayout)this.findViewById(R.id.order_show);
		this.order_title=(TextView)this.findViewById(R.id.order_title);
		this.order_score=(TextView)this.findViewById(R.id.order_score);
		this.order_old=(TextView)this.findViewById(R.id.order_old);
		this.order_newscore=(TextView)this.findViewById(R.id.order_newscore);
		mPraiseImg = (ImageView) findViewById(R.id.photo_bottom_zan);
		mCollectImg = (ImageView) findViewById(R.id.photo_bottom_collect);
		mCommentImg = (ImageView) findViewById(R.id.photo_bottom_comment);
		mShareImg = (ImageView) findViewById(R.id.photo_bottom_share);
		mBuyBtn = (Button) findViewById(R.id.photo_bottom_buy);

		mCommentListView = (ListView) findViewById(R.id.photo_comment_list);
		mInflater = LayoutInflater.from(this);
		// The header and footer are inflated with no parent and added before initData calls
		// setAdapter, which older Android versions of ListView require.
		View topView = mInflater.inflate(R.layout.photo_comment_list_header,
				null);
		View footerView = mInflater.inflate(R.layout.photo_comment_list_footer,
				null);
		mCommentListView.addHeaderView(topView);
		mCommentListView.addFooterView(footerView);
		mBackImg = (ImageView) findViewById(R.id.photo_back);
		mHeaderShareImg = (ImageView) findViewById(R.id.photo_share);
		// The photo, author and fans views live in the list header, so they are looked up in
		// topView, not in the activity layout.
		mPhotoImg = (ImageView) topView.findViewById(R.id.photo_big_img);
		mIconImg = (ImageView) topView.findViewById(R.id.photo_author_icon);
		mNicknameTv = (TextView) topView.findViewById(R.id.photo_author_name);
		mPhotoTimeTv = (TextView) topView.findViewById(R.id.photo_update_time);
		mDescriptionTv = (TextView) topView.findViewById(R.id.photo_description);
		mFansLayout =(LinearLayout)topView.findViewById(R.id.photo_fans_layout);
		mMoreFansImg =(LinearLayout) topView.findViewById(R.id.photo_fans_more);
		this.fans_layout= (LinearLayout) topView.findViewById(R.id.fans_layout);
		mCommentFooterLayout = (RelativeLayout) footerView
				.findViewById(R.id.photo_detail_more_comment);

		mNetView = (NetStateView) findViewById(R.id.photo_detail_netview);
		// After these two calls the view is left in CONTENT; loadData switches it back to LOADING
		// when the request starts.
		mNetView.show(NetStateView.NetState.LOADING);
		mNetView.show(NetStateView.NetState.CONTENT);
			// The buy button starts visible and is hidden only when a loaded detail has an empty
			// item ID.
			this.mBuyBtn.setVisibility(View.VISIBLE);
	}

	private void initData() {

		mCommentList = new ArrayList<CommentDto>();

		mCommentAdapter = new CommentAdapter(this, mCommentList,
				PHOTODETAILACTIVITY_COMMENT);
		mCommentListView.setAdapter(mCommentAdapter);
		User user = AccountManager.getInstance(this).getUser();
        // The account's user ID is the default, and a "userid" extra replaces it. With neither
        // present, mUserId stays null.
        mUserId=user ==null ? mUserId:user.getId();
		Intent intent = this.getIntent();
		if(intent!=null){
			mUserId=intent.getStringExtra("userid") == null ? mUserId : intent.getStringExtra("userid");
			type=intent.getIntExtra("type",0);
			if(type==1){
				// A PhotoWallDto extra, when present, overrides this value below.
				mPictrueID =intent.getLongExtra("picid", 1);
			}
			mPhotoWallDto = (PhotoWallDto) intent.getSerializableExtra("photo_wall_dto");
			if (mPhotoWallDto != null) {
				mPictrueID = mPhotoWallDto.getId();
				mPicTitle = mPhotoWallDto.getTitle();
			} else {
			   // Without a PhotoWallDto extra, the cached one is looked up by picture ID. If it is
			   // not found, an empty PhotoWallDto is used so that later getDetailUrl and
			   // setItemUrl calls still have an object.
			   PhotoWallDto photo_wall_dto=LblmApplication.getQikeDatabaseProvider().query(PhotoWallDto.class, mPictrueID);
				if(photo_wall_dto!=null){
					mPhotoWallDto=photo_wall_dto;
				}else{
					mPhotoWallDto=new PhotoWallDto();
				}
			}
		}
		mPresenter = new PhotoDetailPresenter();
		mPraiseList = new ArrayList<PraiseDto>();

		mPraiseAddPresenter = new PraiseAddPresenter();

		mAddCollectBiz = new AddCollectBiz(new AddCollectCallback());
		mCancelCollectBiz = new CancalCollectBiz(new CancelCollectCallback());

		// isPraised() and isCollected() depend on mPhotoWallDto having been resolved above, since
		// its detail URL is the lookup key.
		if (isPraised()) {
			this.mPraiseImg.setImageResource(R.drawable.photo_praise_cllick);
		} else {
			this.mPraiseImg.setImageResource(R.drawable.photo_praise);
		}

		if (isCollected()) {
			this.mCollectImg.setImageResource(R.drawable.photo_collect_click);
		} else {
			this.mCollectImg.setImageResource(R.drawable.photo_collect);
		}

	}

	private void setListener() {
		this.mBackImg.setOnClickListener(this);
		this.mHeaderShareImg.setOnClickListener(this);
		this.mMoreFansImg.setOnClickListener(this);
		this.mPraiseImg.setOnClickListener(this);
		this.mCollectImg.setOnClickListener(this);
		this.mCommentImg.setOnClickListener(this);
		this.mShareImg.setOnClickListener(this);
		this.mBuyBtn.setOnClickListener(this);
		this.mCommentFooterLayout.setOnClickListener(this);

		// Only the first PhotoDetailDto in the returned list is used. A null data value leaves the
		// net view in LOADING.
		mPresenter
				.registPhotoDetailPresenterCallback(new BaseCallbackPresenter() {

					@Override
					public void onErrer(int code, String msg) {
						mNetView.show(NetStateView.NetState.NETERROR);
					}

					@Override
					public boolean callbackResult(Object data, Page mPage,
							Status status) {
						if (data != null) {
							mNetView.show(NetStateView.NetState.CONTENT);
							List<PhotoDetailDto> dto = (List<PhotoDetailDto>) data;
							if (dto.get(0) != null) {
								mPhotoDetailDto = dto.get(0);
								// Copies the item URL onto mPhotoWallDto so the wall entry matches
								// the freshly loaded detail.
								mPhotoWallDto.setItemUrl(mPhotoDetailDto.getItemUrl());

							    int imgheight=mPhotoDetailDto.getImgheight();
								int imgwidth=mPhotoDetailDto.getImgwidth();
                                ViewGroup.LayoutParams clp = mPhotoImg.getLayoutParams();
                               // The screen width comes from a stored preference with a default of
                               // 0, so if it was never saved the computed height is 0.
                               int device_width=PreferencesUtils.loadPrefInt(PhotoDetailActivity.this,"device_width",0);
									// Keeps the image's aspect ratio at full screen width. For
									// example, a 400×600 image on a 1080-wide screen gives 600 *
									// 1080 / 400 = 1620. Multiplying before dividing avoids losing
									// precision in integer division.
									clp.height=imgheight * device_width / imgwidth;
								mPhotoImg.setLayoutParams(clp);
								imageLoader.displayImage(
										mPhotoDetailDto.getImgUrl(),
										mPhotoImg);
								imageLoader.displayImage(
										mPhotoDetailDto.getHeadImg(),
										mIconImg,BitmapUtil.roundOptions);
								mNicknameTv.setText(mPhotoDetailDto
										.getUserNick());
								mPhotoTimeTv.setText(mPhotoDetailDto
										.getPublishTime());
								mDescriptionTv.setText(mPhotoDetailDto
										.getDigest());

								// Replaces the local comment list with the server's list; setData
								// and notifyDataSetChanged below push it into the adapter.
								mCommentList = mPhotoDetailDto.getCommentlist();
								// A null praise list from the server keeps the previous list, so
								// the fans row is not cleared by a missing field.
								mPraiseList = mPhotoDetailDto.getPraiselist() == null ? mPraiseList
										: mPhotoDetailDto.getPraiselist();
							// An empty item ID means no item is linked. The item panel and buy
							// button are then hidden, and nothing in this activity shows them
							// again.
							if(!mPhotoDetailDto.getItemId().equals("")){  //没关联就不显示相关信息
								order_title.setText(mPhotoDetailDto.getItemTitle());
								order_newscore.setText(mPhotoDetailDto.getItemPrice());
								order_score.setText(String.valueOf(mPhotoDetailDto.getIntegral()));
								order_old.setText(mPhotoDetailDto.getItemOldPrice());
								// setFlags replaces all paint flags, so anti-aliasing is set again
								// together with the strike-through for the old price.
								order_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
							}else{
								order_show.setVisibility(View.GONE);
								mBuyBtn.setVisibility(View.GONE);
							}
								mCommentAdapter.setData(mCommentList);
								addFansView();
								mCommentAdapter.notifyDataSetChanged();
							}
						}
						return false;
					}
				});

		// On error the praise icon reverts to unpraised, undoing the optimistic change made in
		// praise(). On success the local praise record is saved with praise=1 and the detail is
		// reloaded, so the fans row now includes this user.
		mPraiseAddPresenter
				.registPriaseAddPresenterCallback(new BaseCallbackPresenter() {

					@Override
					public void onErrer(int code, String msg) {

					 mPraiseImg.setImageResource(R.drawable.photo_praise);
						MyToast.showToastCenter(PhotoDetailActivity.this,
								msg, Toast.LENGTH_SHORT);
					}

					@Override
					public boolean callbackResult(Object data, Page mPage,
							Status status) {
						MyToast.showToastCenter(PhotoDetailActivity.this,
								status.getCninfo(), Toast.LENGTH_SHORT);
						PraiseNativeDto praiseNativeDto = new PraiseNativeDto();
						User user = AccountManager.getInstance(PhotoDetailActivity.this).getUser();
						praiseNativeDto.setUrl(mPhotoWallDto
								.getDetailUrl());
						praiseNativeDto.setPraise(1);
						praiseNativeDto.setUserid(user.getId());
						LblmApplication.getQikeDatabaseProvider().save(
								praiseNativeDto);
						mPresenter.loadData(mUserId, mPictrueID);
							isPraised=true;
						return false;
					}
				});
		// Registers this activity with the login monitor under its class name.
		LoginMonitor.getInstance().register(this,PhotoDetailActivity.class.getName());
		// The net view's refresh action, for example after NETERROR, re-runs the full load,
		// including the LOADING state.
		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
			@Override
			public void onRefrsh(View view) {
				loadData();
			}
		});
	}

	/**
	 * Rebuilds the fans row from mPraiseList, inflating one avatar item per praise. It clears the
	 * row first, so repeated loads do not pile up duplicates.
	 */
	final void addFansView() {
		mFansLayout.removeAllViews();
		if(mPraiseList!=null&&mPraiseList.size()!=0){
			fans_layout.setVisibility(View.VISIBLE);
			for (PraiseDto praiseDto : mPraiseList) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.photo_detail_fans_item_layout, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.photo_fans_icon);
				imageLoader.displayImage(praiseDto.getHeadImg(), imageView,BitmapUtil.roundOptions);
				mFansLayout.addView(view);
			}
		}else{
			// When there are no praises the whole fans section is hidden; it is shown again once
			// praises arrive.
			fans_layout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_back:
			this.finish();
			break;
		case R.id.photo_share:

			// The header share uses mPicTitle as the title, which stays empty unless a
			// PhotoWallDto extra was passed. The bottom share below uses the digest for both
			// texts. Both do nothing until a detail has loaded.
			if (this.mPhotoDetailDto != null) {
				ShareManager.getInstance().shareAll(
						PhotoDetailActivity.this,
						mPicTitle,
						mPhotoDetailDto.getDigest(),
						mPhotoDetailDto.getShareUrl(),
						mPhotoDetailDto.getImgUrl(), null, 1);
			}
			break;
		case R.id.photo_bottom_zan:
			praise();
			break;
		case R.id.photo_bottom_collect:
			collect();
			break;
		case R.id.photo_bottom_comment:
			// The comment screen and the praise list below receive the same picture ID, the
			// comment screen as a string.
			ActivityUtil.startCommentActivity(this,String.valueOf(mPictrueID));
			break;
		case R.id.photo_bottom_share:
			if (this.mPhotoDetailDto != null) {
				ShareManager.getInstance().shareAll(
						PhotoDetailActivity.this,
						mPhotoDetailDto.getDigest(),
						mPhotoDetailDto.getDigest(),
						mPhotoDetailDto.getShareUrl(),
						mPhotoDetailDto.getImgUrl(), null, 1);
			}
			break;
		case R.id.photo_bottom_buy:
			if (this.mPhotoDetailDto != null) {
				// Buying needs a loaded detail, since the item ID comes from it.
				this.showTaokeItemDetailByOpenItemId(mPhotoDetailDto.getItemId());
			}
			break;
		case R.id.photo_detail_more_comment:
			ActivityUtil.startCommentActivity(this,String.valueOf(mPictrueID));
			break;
		case R.id.photo_fans_more:
			ActivityUtil.startPraiseListActivity(this, mPictrueID);
			break;
		default:
			break;
			}
	   }

    /**
     * 阿狸
     */
	private void showTaokeItemDetailByOpenItemId(String itemId) {

		// Opens the linked item through the Alibaba trade SDK. The callback runs the same check on
		// failure and on pay success.
		itemService = AlibabaSDK.getService(ItemService.class);

		TaokeParams taokeParams;
		taokeParams = new TaokeParams();
		taokeParams.pid = "YOUR_TAOKE_PID";
		taokeParams.unionId = "null";
		TradeProcessCallback tradeProcessCallback = new TradeProcessCallback() {
			@Override
			public void onFailure(int arg0, String arg1) {
				// If the Taobao session is logged in under an ID different from tbUserId, that ID
				// is remembered and bound. For example, the first callback after logging in as X
				// finds tbUserId null and posts; a second callback with X finds them equal and
				// posts nothing.
				String logId = getLogId();
				if (logId != null && !logId.equals(tbUserId)) {
					tbUserId = logId;
					tbLogin();
				}
			}

			@Override
			public void onPaySuccess(TradeResult paramTradeResult) {
				String logId = getLogId();
				if (logId != null && !logId.equals(tbUserId)) {
					tbUserId = logId;
					tbLogin();
				}
			}

			// Returns the current Taobao session user ID, or null when the session is not logged
			// in.
			public String getLogId() {
				loginService = AlibabaSDK.getService(LoginService.class);
				Boolean booleanLogin = loginService.getSession().isLogin();
				if (booleanLogin) {
					String userId = loginService.getSession().getUserId();
					return userId;
				}
				return null;

			}

			// Posts the app user ID and Taobao user ID through a PostPresenter whose callbacks do
			// nothing, so the outcome is not reported back.
			public void tbLogin() {
				PostPresenter presenter = new PostPresenter(
						PhotoDetailActivity.this,
						new BaseCallbackPresenter() {
							@Override
							public void onErrer(int code, String msg) {

							}

							@Override
							public boolean callbackResult(Object data, Page mPage,
																						Status status) {

								return false;
							}
						}, "http://api.store.example/rest/user/tblogin", OtherDetailActivity.OTHER_TYPE);
				User user = AccountManager.getInstance(
						LblmApplication.getApplication()).getUser();
				if (user != null) {
					id = user.getId();
				}
				presenter.startClassify(id, tbUserId);
			}
		};
		itemService.showTaokeItemDetailByOpenItemId(this, tradeProcessCallback,
				null, itemId, 2, null, taokeParams);
	}

	/**
	 * Puts the net view into LOADING and requests the detail; the registered presenter callback
	 * later switches it to CONTENT or NETERROR.
	 */
	final void loadData() {
		mNetView.show(NetStateView.NetState.LOADING);
		mPresenter.loadData(mUserId, mPictrueID);
	}

	/**
	 * Only a logged-in user who has not yet praised sends a request, and the icon flips before the
	 * server answers. Without a user, a toast is shown and the login screen opens.
	 */
	private void praise() {
		User user = AccountManager.getInstance(this).getUser();
		if (user != null) {
			if(!isPraised){
				mPraiseAddPresenter
						.addPraise(user.getId(), String.valueOf(mPictrueID));
				mPraiseImg.setImageResource(R.drawable.photo_praise_cllick);
			}

		} else {
			MyToast.showToastCenter(PhotoDetailActivity.this,
					R.string.please_login, Toast.LENGTH_SHORT);
			ActivityUtil.startLoginActivity(this);
		}
	}

	/**
	 * True only when a local praise record exists for this detail URL with praise == 1 and the
	 * current user's ID. With no logged-in user, the field is left unchanged and false is
	 * returned.
	 */
	private boolean isPraised() {
		boolean isPraised = false;
		PraiseNativeDto praiseDtoAllOne = LblmApplication
				.getQikeDatabaseProvider().query(PraiseNativeDto.class,
						mPhotoWallDto.getDetailUrl());
		User user = AccountManager.getInstance(this).getUser();
		if (user != null) {
			this.isPraised = praiseDtoAllOne != null
					&& praiseDtoAllOne.getPraise() == 1
					&& user.getId().equals(praiseDtoAllOne.getUserid());
			isPraised = this.isPraised;
		}

		return isPraised;
	}

	/**
	 * Toggles between adding and cancelling based on isCollected. Like praise(), it requires a
	 * logged-in user.
	 */
	private void collect() {
		User user = AccountManager.getInstance(this).getUser();
		if (user != null) {
			if (isCollected) {
					mCancelCollectBiz.cancelCollect(user.getId(), String.valueOf(mPictrueID));
				 // The icon flips at once and further taps are blocked until the server answers.
				 mCollectImg.setImageResource(R.drawable.photo_collect);
				mCollectImg.setClickable(false);
			} else {
				mAddCollectBiz.startData(user.getId(),
						String.valueOf(mPictrueID));
				mCollectImg.setImageResource(R.drawable.photo_collect_click);
				mCollectImg.setClickable(false);
			}

		} else {
			MyToast.showToastCenter(PhotoDetailActivity.this,
					R.string.please_login, Toast.LENGTH_SHORT);
			ActivityUtil.startLoginActivity(this);
		}
	}

	/**
	 * Uses the same rule as isPraised(), applied to the collect record and its collect flag.
	 */
	private boolean isCollected() {
		boolean isCollected = false;
		CollectNativeDto collectDtoAllOne = LblmApplication
				.getQikeDatabaseProvider().query(CollectNativeDto.class,
						 mPhotoWallDto.getDetailUrl());
		User user = AccountManager.getInstance(this).getUser();
		if (user != null) {
			this.isCollected = collectDtoAllOne != null
					&& collectDtoAllOne.getCollect() == 1
					&& user.getId().equals(collectDtoAllOne.getUserid());
			isCollected = this.isCollected;
		}

		return isCollected;
	}

	/**
	 * Handles the result of adding a collect: an error restores the uncollected icon and
	 * re-enables taps. Success saves collect=1 for this detail URL and user, so a later
	 * isCollected() reads true.
	 */
	class AddCollectCallback implements BaseCallbackBiz {

		@Override
		public void errerResult(int code, String msg) {

			mCollectImg.setImageResource(R.drawable.photo_collect);
			mCollectImg.setClickable(true);
			MyToast.showToastCenter(PhotoDetailActivity.this, msg,
					Toast.LENGTH_SHORT);
		}

		@Override
		public void dataResult(Object data, Page mPage, Status status) {
			MyToast.showToastCenter(PhotoDetailActivity.this, status.getCninfo(),
					Toast.LENGTH_SHORT);
			CollectNativeDto collect = new CollectNativeDto();
			User user = AccountManager.getInstance(PhotoDetailActivity.this).getUser();
			collect.setCollect(1);
			collect.setUrl(mPhotoWallDto.getDetailUrl());
			collect.setUserid(user.getId());
			LblmApplication.getQikeDatabaseProvider().save(collect);
			mCollectImg.setClickable(true);
			isCollected = true;
		}

	}

	/**
	 * Mirrors AddCollectCallback: an error restores the collected icon, and success saves
	 * collect=0 so the local record no longer counts as collected.
	 */
	class CancelCollectCallback implements BaseCallbackBiz {

		@Override
		public void errerResult(int code, String msg) {

			mCollectImg.setImageResource(R.drawable.photo_collect_click);
			mCollectImg.setClickable(true);
			MyToast.showToastCenter(PhotoDetailActivity.this, msg,
					Toast.LENGTH_SHORT);
		}

		@Override
		public void dataResult(Object data, Page mPage, Status status) {
			MyToast.showToastCenter(PhotoDetailActivity.this, status.getCninfo(),
					Toast.LENGTH_SHORT);
			CollectNativeDto collect = new CollectNativeDto();
			User user = AccountManager.getInstance(PhotoDetailActivity.this).getUser();
			collect.setCollect(0);
			collect.setUrl(mPhotoWallDto.getDetailUrl());
			collect.setUserid(user.getId());
			LblmApplication.getQikeDatabaseProvider().save(collect);
			isCollected = false;
			mCollectImg.setClickable(true);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放bitmap
		if (mPhotoImg != null && mPhotoImg.getDrawable() != null) {
			// Detaching the bitmap from the view before recycling it keeps the ImageView from
			// drawing a recycled bitmap.
			BitmapDrawable bd = (BitmapDrawable) mPhotoImg.getDrawable();
			Bitmap bm = bd.getBitmap();
			// 解除view与bitmap的绑定
			mPhotoImg.setImageResource(0);
			if (bm != null) {
				// 释放bitmap的内存
				bm.recycle();
			}
		}
		System.gc();
		setContentView(R.layout.view_null);
	}
	/**
	 * Account callbacks required by IAccountPresenterCallBack; this activity does nothing with any
	 * of them.
	 */
	@Override
	public boolean callbackResult(Object data, Page mPage, Status status) {
		return false;
	}
	@Override
	public void onErrer(int code, String msg) {
	}
	@Override
	public void logoutCallback() {
	}
	@Override
	public void callBackStats(Status status) {
	}
	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking uses the class name as the page name, and the start in onResume
		// is paired with the end in onPause.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(PhotoDetailActivity.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(PhotoDetailActivity.class.getName());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1002 from a started activity reloads the detail, for example to show
		// changes made there.
		if (1002 == resultCode) {
			mPresenter.loadData(mUserId, mPictrueID);
		}
		// Every result is forwarded to the Alibaba SDK, whatever its code, so that its own login
		// and trade flows receive their results.
		CallbackContext.onActivityResult(requestCode, resultCode, data);
	}
}
