/*
 * Shows the signed-in user's own photo-wall posts in a pull-to-refresh staggered grid. It supports
 * paging, an edit mode for deleting posts, and a camera or album pick that is handed to an upload
 * screen. onCreate reads the user from AccountManager and asks PhotoWallPresenter for the first
 * page. Results come back through callbackResult, which clears the adapter when page 1 arrives
 * before adding the new items. Pull-down refresh, the NetStateView retry and a successful delete
 * all restart from the first page, while load-more asks for the next page only while pages remain.
 * Deletes go through a second PhotoWallPresenter whose callback is DeleteCallbackPresenter.
 */
package com.tortero.store.presentation.view.personcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.ImageLoader.ImageUploadUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.PhotoWallDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.photoWall.BimapUploadPresenter;
import com.tortero.store.presentation.presenter.photoWall.PhotoWallPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.adapter.MyPhotoAdapter;
import com.tortero.store.presentation.view.home.HomeFragmentActivity;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.dialog.LodingDialog;
import com.tortero.store.presentation.view.widgets.dialog.loginDialog.LoginDialog;
import com.tortero.store.presentation.view.widgets.multiColumn.internal.PLA_AbsListView;
import com.tortero.store.presentation.view.widgets.pullRefresh.PullToRefreshBase;
import com.tortero.store.presentation.view.widgets.pullRefresh.PullToRefreshStaggeredGridView;
import com.tortero.store.presentation.view.widgets.staggered.StaggeredGridView.StaggeredGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/*
 *           				晒照画廊个人中心瀑布流
 * */
public class MyPhotoActivity extends BaseActivity implements
		BaseCallbackPresenter, LoginDialog.LoginImageDialogListener {

	/**
	 * Holds only the last batch of posts received in callbackResult, not everything the grid
	 * shows.
	 */
	List<PhotoWallDto> mList;
	boolean isClearData = false;
	private HomeFragmentActivity mActivity;
	/**
	 * Paging state from the latest non-empty result; while it is null, load-more never requests a
	 * page.
	 */
	Page mPage;
	PhotoWallPresenter mPresenter;
	NetStateView mNetView;
	User mUser;
	private LinearLayout home_sliding_btn;
	private TextView subclass_actionbar_title;
	private RelativeLayout shopping_cart_layout;
	private ImageButton mBarImage;
	private BimapUploadPresenter mUploadPresenter;
	MyPhotoAdapter mAdapter;
	/**
	 * True while the grid is in delete mode; the title-bar button and the back key both turn it
	 * off.
	 */
	boolean isDelete = false;
	private PullToRefreshStaggeredGridView mPtrstgv;
	/**
	 * Camera output Uri kept from onListener and reused by onActivityResult when the result
	 * carries none.
	 */
	private Uri mUri;
	private View mView, mLayout;
	private Button mItemClick;
	private RelativeLayout mItemLoadingLayout;
	private TextView mText, shopping_bar_text;
	LodingDialog mLodingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootview = View.inflate(this, R.layout.my_photo_activity_layout,
				null);
		// The page layout goes into the shell's content_frame before setContentView, so the
		// findViewById calls in initView can reach views from both layouts.
		ViewGroup vp = (LinearLayout) rootview.findViewById(R.id.content_frame);
		View view = View.inflate(this, getLayoutId(), null);
		vp.addView(view);
		setContentView(rootview);
		initView();
		// Must run before the check below, since it is what sets mUser.
		initData();
		setListener();
		// Built after setListener; the listeners read mPresenter only when they fire, so it exists
		// before any refresh or load-more callback can run.
		mPresenter = new PhotoWallPresenter(getContext(), this);
		// With no user or an empty id, no request goes out and the net view stays on the LOADING
		// state set in initView.
		if (mUser != null && !TextUtils.isEmpty(mUser.getId())) {
			mPresenter.startdata(mUser.getId());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In delete mode, back only leaves delete mode, restores the edit label and consumes
			// the key; mAdapter.delete() is not called, so no delete request is sent.
			if (isDelete) {
				isDelete = false;
				mAdapter.setStatus(true);
				shopping_bar_text.setText(R.string.compile);
				mAdapter.notifyDataSetChanged();
				overridePendingTransition(0, R.anim.base_slide_right_out);
				return true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		}
		// Keys other than back return false.
		return result;
	}

	public void initView() {
		home_sliding_btn = (LinearLayout) findViewById(R.id.home_sliding_btn);
		subclass_actionbar_title = (TextView) findViewById(R.id.subclass_actionbar_title);
		shopping_bar_text = (TextView) findViewById(R.id.shopping_bar_text);
		shopping_cart_layout = (RelativeLayout) findViewById(R.id.shopping_cart_layout);// 编辑/删除按钮
		subclass_actionbar_title.setText(R.string.my_photo);
		shopping_bar_text.setText(R.string.compile);
		mLodingDialog = new LodingDialog(this);
		findViewById(R.id.home_sliding_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		mPtrstgv = (PullToRefreshStaggeredGridView) findViewById(R.id.ptrstgv);
		// Only pull-down refresh is enabled; further pages come from the OnLoadmoreListener set in
		// setListener.
		mPtrstgv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPtrstgv.getRefreshableView().setFooterView(iniFooterView());
		// Must follow iniFooterView, which assigns mLayout, mText and mItemClick used by
		// setFooterView; the footer starts out showing its text.
		setFooterView(1);
		mNetView = (NetStateView) findViewById(R.id.wall_netstate);
		mNetView.setContentView(mPtrstgv);
		mNetView.show(NetStateView.NetState.LOADING);
		mUploadPresenter = new BimapUploadPresenter(getContext());
		mAdapter = new MyPhotoAdapter(getContext());
		mPtrstgv.setAdapter(mAdapter);
		shopping_cart_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isDelete) {
					// 进入删除模式
					mAdapter.setStatus(false);
					shopping_bar_text.setText(R.string.delete);
					mAdapter.notifyDataSetChanged();
					isDelete = true;
				} else {
					// 退出删除模式
					isDelete = false;
					mAdapter.setStatus(true);
					shopping_bar_text.setText(R.string.compile);
					// The second click both leaves delete mode and commits it: the ids returned by
					// mAdapter.delete() are sent in a single deleteData call, and no request is
					// made when there are none.
					List<String> mList = mAdapter.delete();
					mAdapter.notifyDataSetChanged();
					if (mList != null && mList.size() > 0) {
						String[] ids = mList.toArray(new String[] {});
						// A separate presenter is used so the delete result reaches
						// DeleteCallbackPresenter rather than this activity's callbackResult.
						PhotoWallPresenter pp = new PhotoWallPresenter(
								MyPhotoActivity.this,
								new DeleteCallbackPresenter());
						pp.deleteData(ids);
						// The dialog stays up until the reload after a successful delete reaches
						// callbackResult or onErrer, or until the delete itself fails.
						if (!mLodingDialog.isShowing()) {
							mLodingDialog.show();
						}
					}

				}
			}
		});
	}

	/**
	 * Type 0 shows the loading row, 1 the footer text and 2 nothing; any other value leaves the
	 * footer unchanged, and mItemClick is hidden in all three cases.
	 */
	public void setFooterView(int type) {
		switch (type) {
		case 0:// 显示加载中
			mLayout.setVisibility(View.VISIBLE);
			mText.setVisibility(View.GONE);
			mItemClick.setVisibility(View.GONE);
			Log.i("setFooterView", "setFooterView///FOOTER_SHOW");
			break;
		case 1:// 显示底部文字
			mLayout.setVisibility(View.GONE);
			mText.setVisibility(View.VISIBLE);
			mItemClick.setVisibility(View.GONE);
			Log.i("setFooterView", "setFooterView///FOOTER_NOT_SHOW");
			break;
		case 2:// 全部隐藏
			mLayout.setVisibility(View.GONE);
			mText.setVisibility(View.GONE);
			mItemClick.setVisibility(View.GONE);
			Log.i("setFooterView", "setFooterView///FOOTER_NOT_DATA");
			break;
		}
	}

	private View iniFooterView() {
		// 加载更多
		mView = View.inflate(this, R.layout.mzw_item_loading, null);
		mLayout = mView.findViewById(R.id.itemloading);
		mItemClick = (Button) mView.findViewById(R.id.item_click);
		mItemLoadingLayout = (RelativeLayout) mView
				.findViewById(R.id.itemloadinglayout);
		// The no-op listener makes the loading row clickable, so taps on it are consumed by the
		// row.
		mItemLoadingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		mText = (TextView) mView.findViewById(R.id.footer);
		// Sized to full width and content height with the layout-params type of the
		// PLA_AbsListView package.
		PLA_AbsListView.LayoutParams lp = new PLA_AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mView.setLayoutParams(lp);
		return mView;
	}

	public void initData() {
		// May be null when nobody is signed in; every request site checks mUser and its id first.
		mUser = AccountManager.getInstance(this).getUser();
	}

	public void setListener() {
		mPtrstgv.setOnRefreshListener(refreshListener);
		mPtrstgv.setOnLoadmoreListener(mLoadmore);
		// Retry reloads the first page and switches the view back to LOADING.
		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
			@Override
			public void onRefrsh(View view) {
				if (mUser != null && !TextUtils.isEmpty(mUser.getId())) {
					mPresenter.startdata(mUser.getId());
				}
				mNetView.show(NetStateView.NetState.LOADING);
			}
		});
	}

	public void loadData() {
	}

	public int getLayoutId() {
		return R.layout.photo_wall_layout;
	}

	StaggeredGridView.OnLoadmoreListener mLoadmore = new StaggeredGridView.OnLoadmoreListener() {
		@Override
		public void onLoadmore() {
			// Example: pagenum 2 of pagecount 3 shows the loading footer and requests the next
			// page; 3 of 3, or no page yet, shows the end text instead.
			if (mPage != null && mPage.getPagenum() < mPage.getPagecount()) {
				setFooterView(0);
				if (mUser != null && !TextUtils.isEmpty(mUser.getId())) {
					mPresenter.nextData(mUser.getId());
				}
			} else {
				setFooterView(1);
			}
		}
	};
	PullToRefreshBase.OnRefreshListener<StaggeredGridView> refreshListener = new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {
		@Override
		public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
			isClearData = true;
			// Pull-down always restarts at page one, and callbackResult clears the adapter when
			// that page arrives.
			if (mUser != null && !TextUtils.isEmpty(mUser.getId())) {
				mPresenter.startdata(mUser.getId());
			}
		}
	};

	@Override
	public boolean callbackResult(Object data, Page page, Status status) {
		// Unchecked cast of the presenter's result to a list of PhotoWallDto.
		mList = (List<PhotoWallDto>) data;
		if (mList.size() != 0) {
			mPage = page;
			// Page 1 clears the adapter before setData, so a refresh or a reload after a delete
			// starts over; for later pages the adapter is not cleared first.
			if (mPage.getPagenum() == 1) {
				mAdapter.clearData();
			}
			mAdapter.setData(mList);
			mAdapter.notifyDataSetChanged();
			mNetView.show(NetStateView.NetState.CONTENT);
			shopping_bar_text.setVisibility(View.VISIBLE);
			mPtrstgv.onRefreshComplete();
		} else {
			shopping_bar_text.setVisibility(View.GONE);
			mNetView.show(NetStateView.NetState.NODATA);
			mPtrstgv.onRefreshComplete();
		}
		// Closes the dialog opened for a delete, since a successful delete ends in this reload.
		if (mLodingDialog.isShowing()) {
			mLodingDialog.dismiss();
		}

		return false;
	}

	@Override
	public void onErrer(int resultsCode, String msg) {
		// Any failure, including a failed load-more, replaces the grid with the network-error
		// state.
		mNetView.show(NetStateView.NetState.NETERROR);
		mPtrstgv.onRefreshComplete();
		if (mLodingDialog.isShowing()) {
			mLodingDialog.dismiss();
		}
	}

	public void setFragmentMenager(HomeFragmentActivity activity) {
		this.mActivity = activity;
	}

	/**
	 * Request code 1 is the camera and 2 the album. The chosen path goes to the upload activity
	 * with the same code. mUri is used when the result carries no Intent, or for the camera no
	 * output Uri; with neither, or when the pick is cancelled, nothing happens.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		Uri uri = null;
		switch (requestCode) {
		case 1:// 相机
			if (data != null) {
				uri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			}
			if (uri == null && mUri != null) {
				uri = mUri;
			} else if (uri == null) {
				return;
			}
			// Passes on only uri.getPath(), the path part of the Uri, together with the same
			// request code.
			ActivityUtil.startImageUploadActivity(MyPhotoActivity.this,
					uri.getPath(), requestCode);
			break;
		case 2:// 相册
			if (data != null) {
				// For the album, the Uri is worked out by BitmapUtil.UriDispose from the returned
				// Intent.
				uri = BitmapUtil.UriDispose(data, this);
			} else if (mUri != null) {
				uri = mUri;
			} else {
				return;
			}
			ActivityUtil.startImageUploadActivity(MyPhotoActivity.this,
					uri.getPath(), requestCode);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.function_btnl:
			// The dialog reports the user's choice back through onListener.
			LoginDialog dialog = new LoginDialog(this);
			dialog.setListener(this);
			dialog.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onListener(int what) {
		switch (what) {
		case 1:// 相机
			// Only the camera choice keeps a Uri; the album keeps no state, and its image is read
			// from the result Intent in onActivityResult.
			mUri = ImageUploadUtil.camera(this);
			break;
		case 2:// 相册
			ImageUploadUtil.photoAlbum(this);
			break;
		}

	}

	/**
	 * Receives the results of deleteData only.
	 */
	class DeleteCallbackPresenter implements BaseCallbackPresenter {

		@Override
		public boolean callbackResult(Object data, Page page, Status status) {
			// On success, the first page is reloaded through the main presenter, which refreshes
			// the grid and closes the loading dialog in callbackResult.
			if (mUser != null && !TextUtils.isEmpty(mUser.getId())) {
				mPresenter.startdata(mUser.getId());
			}
			return false;
		}

		@Override
		public void onErrer(int resultsCode, String msg) {
			// On failure, the dialog is closed here and the server message is shown as a centred
			// toast; no reload takes place.
			if (mLodingDialog.isShowing()) {
				mLodingDialog.dismiss();
			}
			MyToast.showToastCenter(MyPhotoActivity.this, msg, Toast.LENGTH_SHORT);
		}

	}
	 @Override
  	public void onResume() {
  		super.onResume();
  		// Umeng session and page timing, paired with the calls in onPause under the same class
  		// name.
  		MobclickAgent.onResume(this);
  		MobclickAgent.onPageStart(MyPhotoActivity.class.getName());
  	}

  	@Override
  	public void onPause() {
  		super.onPause();
  		MobclickAgent.onPause(this);
  		MobclickAgent.onPageEnd(MyPhotoActivity.class.getName());
  	}

	
}
