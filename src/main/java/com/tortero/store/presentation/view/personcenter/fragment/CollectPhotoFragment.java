/*
 * Shows collected photos in a staggered grid with pull-down refresh and load-more paging, fed by a
 * PhotoWallPresenter that reports back to the fragment itself. initData starts the first page,
 * pull refresh sets isClearData and restarts, and load-more asks for the next page while mPage
 * says more pages exist. callbackResult clears the adapter when page 1 arrives, then adds the rows
 * and switches the NetStateView. A click on function_btnl opens a LoginDialog whose choice either
 * starts the camera (keeping mUri) or the album. onActivityResult turns the returned image into a
 * path for the image upload screen.
 */
package com.tortero.store.presentation.view.personcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.ImageLoader.ImageUploadUtil;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.photoWall.BimapUploadPresenter;
import com.tortero.store.presentation.presenter.photoWall.PhotoWallPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.MySimpleAdapter;
import com.tortero.store.presentation.view.home.HomeFragmentActivity;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.dialog.loginDialog.LoginDialog;
import com.tortero.store.presentation.view.widgets.multiColumn.internal.PLA_AbsListView;
import com.tortero.store.presentation.view.widgets.pullRefresh.PullToRefreshBase;
import com.tortero.store.presentation.view.widgets.pullRefresh.PullToRefreshStaggeredGridView;
import com.tortero.store.presentation.view.widgets.staggered.StaggeredGridView.StaggeredGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CollectPhotoFragment extends BaseFragment implements AdapterView.OnItemClickListener,View.OnClickListener,BaseCallbackPresenter,LoginDialog.LoginImageDialogListener {
	private View mView;
	private RelativeLayout mItemLoadingLayout;
	private View mLayout;
	private Button mItemClick;
	private TextView mText;

	private ImageButton mBarImage;


	private PullToRefreshStaggeredGridView mPtrstgv;
	private MySimpleAdapter mAdapter;


	private HomeFragmentActivity mActivity;

	private BimapUploadPresenter mUploadPresenter;

	/**
	 * Uri returned by ImageUploadUtil.camera; onActivityResult falls back to it when the result
	 * intent carries no uri.
	 */
	private Uri mUri;
	PhotoWallPresenter mPresenter;
	/**
	 * Set only by a non-empty result, so an empty response keeps the previous paging info.
	 */
	Page mPage;
	NetStateView mNetView;
	@Override
	public void initView() {
		mPtrstgv = (PullToRefreshStaggeredGridView) findViewById(R.id.ptrstgv);

		// 设置刷新模式，只支持下拉刷新
		mPtrstgv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// The footer must be built first because setFooterView reads mLayout, mText and
		// mItemClick, which iniFooterView assigns.
		mPtrstgv.getRefreshableView().setFooterView(
				iniFooterView());
		
		setFooterView(1);
		
		mNetView = (NetStateView) findViewById(R.id.wall_netstate);
		mNetView.setContentView(mPtrstgv);
		mNetView.show(NetStateView.NetState.LOADING);
		

		mUploadPresenter = new BimapUploadPresenter(getContext());

		mAdapter = new MySimpleAdapter(getContext());
		mPtrstgv.setAdapter(mAdapter);
	}
	
	private View iniFooterView(){
		mView = View.inflate(getActivity(), R.layout.mzw_item_loading, null);
		mLayout = (View) mView.findViewById(R.id.itemloading);
		mItemClick = (Button) mView.findViewById(R.id.item_click);
		mItemLoadingLayout = (RelativeLayout) mView.findViewById(R.id.itemloadinglayout);
		mItemLoadingLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		mText = (TextView) mView.findViewById(R.id.footer);
		// Uses the grid's own LayoutParams type so the footer spans the grid width and wraps its
		// content height.
		PLA_AbsListView.LayoutParams p = new PLA_AbsListView.LayoutParams(
				PLA_AbsListView.LayoutParams.MATCH_PARENT,
				PLA_AbsListView.LayoutParams.WRAP_CONTENT);
		mView.setLayoutParams(p);
		return mView;
	
	}
	
	/**
	 * Type 0 shows the loading row, 1 shows the footer text, 2 hides all three; other values
	 * change nothing.
	 */
	public void setFooterView(int type) {
		switch (type) {
		case 0:// FOOTER_SHOW
			mLayout.setVisibility(View.VISIBLE);
			mText.setVisibility(View.GONE);
			mItemClick.setVisibility(View.GONE);
			Log.i("setFooterView","setFooterView///FOOTER_SHOW");
			break;
		case 1:// FOOTER_NOT_SHOW
			mLayout.setVisibility(View.GONE);
			mText.setVisibility(View.VISIBLE);
			mItemClick.setVisibility(View.GONE);
			Log.i("setFooterView","setFooterView///FOOTER_NOT_SHOW");
			break;	
		case 2:// FOOTER_NOT_DATA
			mLayout.setVisibility(View.GONE);
			mText.setVisibility(View.GONE);
			mItemClick.setVisibility(View.GONE);
			Log.i("setFooterView","setFooterView///FOOTER_NOT_DATA");
			break;
		}
	}

	@Override
	public void initData() {
		
		mPresenter = new PhotoWallPresenter(getContext(), this);
		
		mPresenter.startCollectData();
	}
	/**
	 * Set by pull refresh so that an empty response shows the no-data view even when old rows are
	 * still in the adapter.
	 */
	boolean isClearData = false;
	StaggeredGridView.OnLoadmoreListener mLoadmore = new StaggeredGridView.OnLoadmoreListener() {
		
		@Override
		public void onLoadmore() {
			// E.g. page 2 of 5 shows the loading footer and asks for page 3; at page 5 of 5 the
			// footer text is shown instead.
			if (mPage.getPagenum() < mPage.getPagecount()) {//是否加载完所有数据
				setFooterView(0);
				
				mPresenter.nextCollectData();//加载下一页数据
			}else{
				setFooterView(1);
			}
		}
	};
	@Override
	public void setListener() {
		mPtrstgv.setOnRefreshListener(refreshListener);
		mPtrstgv.setOnLoadmoreListener(mLoadmore);
		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
			
			@Override
			public void onRefrsh(View v) {
				// Retrying from the error view reloads from the first page, so the page-1 branch
				// of callbackResult clears the adapter.
				mPresenter.startCollectData();
				mNetView.show(NetStateView.NetState.LOADING);
			}
		});
	}
	
	PullToRefreshBase.OnRefreshListener<StaggeredGridView> refreshListener = new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {

		@Override
		public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
			isClearData = true;
			mPresenter.startCollectData();
		}
	};
	
	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.photo_wall_layout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public boolean callbackResult(Object result, Page page, Status status) {
		// A null or empty result ends the refresh and leaves mPage as it was. The no-data view is
		// shown for a pull refresh or when no rows are loaded yet.
		List listDto = (List) result;
		if (listDto == null || listDto.size() == 0) {
			mPtrstgv.onRefreshComplete();
			// With rows already shown after a load-more, an empty page only switches the footer to
			// its text and keeps the grid.
			if (isClearData || mAdapter.getCount() == 0) {
				mNetView.show(NetStateView.NetState.NODATA);
			} else {
				setFooterView(1);
			}
			isClearData = false;
			return false;
		}
		isClearData = false;
		mPage = page;
		// Page 1 comes from initial load, retry or pull refresh, so the old rows are cleared
		// before the new ones are set.
		if (mPage.getPagenum() == 1) {
			mAdapter.clearData();
		}
		mAdapter.setData(listDto);
		mAdapter.notifyDataSetChanged();
		mNetView.show(NetStateView.NetState.CONTENT);
		mPtrstgv.onRefreshComplete();
		return false;
	}

	/**
	 * Any failure, including a load-more, switches to the error view and ends a running refresh.
	 */
	@Override
	public void onErrer(int errorCode, String message) {
		mNetView.show(NetStateView.NetState.NETERROR);
		mPtrstgv.onRefreshComplete();
	}
	
	public void setFragmentMenager(HomeFragmentActivity activity) {
		mActivity = activity;
		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
	

		// A cancelled or failed activity result leads to no upload.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1:
			// Request code 1 prefers a uri stored under EXTRA_OUTPUT in the result, else the mUri
			// kept by onListener; with neither, nothing is uploaded.
			if (data != null && data.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null) {
				uri = (Uri) data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			} else {
				if (mUri == null) {
					break;
				}
				uri = mUri;
			}
			// The request code is passed on to the upload screen together with the file path.
			ActivityUtil.startImageUploadActivity(this, uri.getPath(), requestCode);
			break;
		case 2:
			if (data != null) {
				// Request code 2 resolves the uri from the returned intent through
				// BitmapUtil.UriDispose.
				uri = BitmapUtil.UriDispose(data, getActivity());
			} else {
				if (mUri == null) {
					break;
				}
				uri = mUri;
			}
			ActivityUtil.startImageUploadActivity(this, uri.getPath(), requestCode);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.function_btnl:
			LoginDialog dialog = new LoginDialog(getActivity());
			dialog.setListener(this);
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onListener(int num) {
		// Choice 1 keeps the uri from ImageUploadUtil.camera for onActivityResult; choice 2 keeps
		// none, since the album result comes back in the intent.
		switch (num) {
		case 1:
			mUri = ImageUploadUtil.camera(getActivity());
			break;

		case 2:
			ImageUploadUtil.photoAlbum(getActivity());
			break;
		default:
			break;
		}

	}

	@Override
	public void onPageSelect(int position) {
		super.onPageSelect(position);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(CollectPhotoFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(CollectPhotoFragment.class.getName());
	}
}
