/*
 * Main comparison page. It shows a pull-to-refresh expandable list of the user's comparisons,
 * which CompareMainListPresenter loads with the logged-in user's id. Most resumes trigger a
 * reload; the exception is the first resume after the screen turned off, which a ScreenListener
 * flag detects. The add button opens brand selection for a result, and the returned AddCompareDto
 * is sent through a presenter in mode 3. Every request ends in callbackResult or onErrer, which
 * switch between the empty hint, the rows and the error view. The host's title text opens
 * CompareDialog, and the unit chosen there is saved as a preference before the list is redrawn.
 */
package com.tortero.store.presentation.view.compare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.library.util.ScreenListener;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.AddCompareDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.compare.CompareMainListPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.CompareExpandebleAdapter;
import com.tortero.store.presentation.view.home.HomeFragmentActivity;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.dialog.CompareDialog;
import com.tortero.store.presentation.view.widgets.dialog.LodingDialog;
import com.tortero.store.presentation.view.widgets.pullRefresh.PullToRefreshBase;
import com.tortero.store.presentation.view.widgets.pullRefresh.PullToRefreshExpandableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/***
 * 比价首页
 */
public class CompareFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener, BaseCallbackPresenter, CompareDialog.CompareCallback {

	public static final int STANDATD_POT = 0; // 标准重量
	public static final int CATTY_POT = 1; // 斤
	/**
	 * Extra key under which brand selection returns its AddCompareDto to onActivityResult.
	 */
	public static final String ACTIVITY_RESULT_KEY = "ACTIVITY_RESULT_KEY";

	private PullToRefreshExpandableListView mPullRefreshListView;
	private ImageButton compare_abb_btn;
	private ImageButton mBarImage;
	ImageView compare_abb_hint_img;
	private LodingDialog mDialog;
	private static final int REQUEST_CODE = 10; // 品牌智能比价请求码
	/**
	 * Holds 0 until a brand selection returns. From then on, callbackResult clears the rows before
	 * each non-empty result, whatever the page number.
	 */
	private int mRequestCode = 0;

	CompareExpandebleAdapter mAdapter;
	CompareMainListPresenter mPresenter;
	NetStateView mNetView;
	private HomeFragmentActivity mActivity;
	private View view;
	private Boolean isGetData = false;
	/**
	 * Written by callbackResult and DeleteListener to record whether the list currently shows
	 * rows.
	 */
	private Boolean isHaveData = false;
	private TextView textView;
	private CompareDialog mCompareDialog;
	User mUser;
	/**
	 * Set by the screen-off callback. The next onResume skips its reload when this is set, then
	 * clears it.
	 */
	Boolean isScreen = false;
	/**
	 * Mirrors setUserVisibleHint. callbackResult changes the host's title text only while this
	 * page is visible.
	 */
	private Boolean isTop = false;

	/**
	 * Built from the application context. It is started in onCreate through screenOnoff and
	 * unregistered in onDestroy.
	 */
	ScreenListener screenListener = new ScreenListener(LblmApplication.getApplication().getApplicationContext());

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		screenOnoff();
	}
	/**
	 * Given to the adapter as its DeleteCallback. It switches the page to its empty look: the hint
	 * is shown, the title text is hidden and isHaveData is cleared.
	 */
	class DeleteListener implements CompareExpandebleAdapter.DeleteCallback {
		
		@Override
		public void deleteCallback(){
			compare_abb_hint_img.setVisibility(View.VISIBLE);
			if (textView != null) {
				textView.setVisibility(View.GONE);
			}
			isHaveData = false;
		}
	}

	@Override
	public void initView() {
		getChildFragmentManager();
		mPullRefreshListView = (PullToRefreshExpandableListView) findViewById(R.id.pull_refresh_expandable_list);
		mAdapter = new CompareExpandebleAdapter(getActivity(), mPullRefreshListView);
		/* 实现删除项时的回调 */
		mAdapter.setDeleteCallback(new DeleteListener());
		mPullRefreshListView.setAdapter(mAdapter);

		mCompareDialog = new CompareDialog(getContext());
		mCompareDialog.setOnCompleteListener(this);

		mNetView = (NetStateView) findViewById(R.id.compare_netstate);
		compare_abb_btn = (ImageButton) findViewById(R.id.compare_abb_btn);
		compare_abb_hint_img = (ImageView) findViewById(R.id.compare_abb_hint_img);
		compare_abb_hint_img.setVisibility(View.GONE);
		// The host's title text, which shows the unit setting while this page has rows.
		textView = (TextView) getActivity().findViewById(R.id.word);
		// The list stays in LOADING until callbackResult shows CONTENT or onErrer shows NETERROR.
		// An empty result also hides the list and shows the hint.
		mNetView.setContentView(mPullRefreshListView);
		mNetView.show(NetStateView.NetState.LOADING);

		mDialog = new LodingDialog(getContext());
		// Cached here; onResume and the add button read the user again, because login state can
		// change while the page exists.
		mUser = AccountManager.getInstance(getActivity()).getUser();
	}
	
	public void setFragmentMenager(HomeFragmentActivity activity) {
		this.mActivity = activity;
	}
	@Override
	public void initData() {

	}

	@Override
	public void setListener() {
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				// A pull refresh clears the rows first, then reloads with mode 0. With no
				// logged-in user id the hint is shown and the refresh ends.
				mAdapter.clearData();
				mPresenter = new CompareMainListPresenter(getContext(), CompareFragment.this, 0);
				if(mUser != null && !TextUtils.isEmpty(mUser.getId())){
					mPresenter.startData(mUser.getId());
				}else{
					compare_abb_hint_img.setVisibility(View.VISIBLE);
					mPullRefreshListView.onRefreshComplete();
				}
			}
		});

		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
			@Override
			public void onRefrsh(View view) {
				mPresenter = new CompareMainListPresenter(getContext(), CompareFragment.this, 0);
				if(mUser != null && !TextUtils.isEmpty(mUser.getId())){
					mPresenter.startData(mUser.getId());
				}else{
					compare_abb_hint_img.setVisibility(View.VISIBLE);
				}
				// LOADING is shown after the request starts; callbackResult or onErrer replaces
				// it.
				mNetView.show(NetStateView.NetState.LOADING);
			}
		});

		mPullRefreshListView.setOnItemClickListener(this);
		mPullRefreshListView.setOnGroupClickListener(this);
		mPullRefreshListView.setOnChildClickListener(this);
		mPullRefreshListView.setOnGroupExpandListener(this);
		compare_abb_btn.setOnClickListener(this);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isTop = isVisibleToUser;
	}

	public void onPageSelect(int position) {
		super.onPageSelect(position);

	}

	@Override
	public int getLayoutId() {
		return R.layout.compare_expandable_layout;
	}

	@Override
	public boolean callbackResult(Object data, Page page, Status status) {
		isGetData = true;
		List list = (List) data;
		// An empty result still shows CONTENT, so the error view goes away, but the list itself is
		// hidden and only the hint remains.
		if (list.size() == 0) {
			isHaveData = false;
			mNetView.show(NetStateView.NetState.CONTENT);
			mPullRefreshListView.onRefreshComplete();
			mPullRefreshListView.setVisibility(View.GONE);
			compare_abb_hint_img.setVisibility(View.VISIBLE);
			if (textView != null && isTop) {
				textView.setVisibility(View.GONE);
			}
		} else {
			isHaveData = true;
			if (textView != null && isTop) {
				textView.setVisibility(View.VISIBLE);
				textView.setText(R.string.sliding_setting);
				// The fragment handles clicks on the title text; the R.id.word branch of onClick
				// opens the unit dialog.
				textView.setOnClickListener(this);
			}
			mPullRefreshListView.setVisibility(View.VISIBLE);
			compare_abb_hint_img.setVisibility(View.GONE);
			// Rows are cleared before setData either after a brand selection or when the page
			// number is 1. For page 2 with no brand selection made, existing rows are not cleared
			// first.
			if (mRequestCode == REQUEST_CODE) {
				/*执行品牌比较（intent请求码为10）时清楚数据*/
				mAdapter.clearData();
			} else if (page.getPagenum() == 1) {
				/*本页为首页时清除所有数据*/
				mAdapter.clearData();
			}
			mNetView.show(NetStateView.NetState.CONTENT);
			mAdapter.setData(list);
			mAdapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
		}
		// The loading dialog opened by onActivityResult is closed here or in onErrer, whichever
		// path the request takes.
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
		return false;
	}

	@Override
	public void onErrer(int kind, String msg) {
		// The error view stays up until mNetView's own refresh listener issues a new request.
		mNetView.show(NetStateView.NetState.NETERROR);
		mPullRefreshListView.onRefreshComplete();
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.word:
			mCompareDialog.show(0);
			break;
		case R.id.compare_abb_btn:
			// The user is read again, so a login that happened after initView is seen here.
			// Without a user id, a toast is shown and the login screen opens instead of brand
			// selection.
			mUser = AccountManager.getInstance(getActivity()).getUser();
			if (mUser != null && !TextUtils.isEmpty(mUser.getId())) {
				// Opens brand selection with REQUEST_CODE; its result comes back in
				// onActivityResult.
				ActivityUtil.startBrandActivity(getActivity(), REQUEST_CODE);
				getActivity().overridePendingTransition(R.anim.overview_open, R.anim.default_animation);
			} else {
				MyToast.showToastCenter(getActivity(), getActivity().getResources().getString(R.string.public_register_hint), Toast.LENGTH_SHORT);
				ActivityUtil.startLoginActivity(getActivity());
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent is ignored. The brand selection is sent with mode 3, and the dialog is
		// closed in callbackResult or onErrer.
		if (requestCode == REQUEST_CODE && data != null) {
			mRequestCode = requestCode;
			AddCompareDto list = (AddCompareDto) data.getSerializableExtra(ACTIVITY_RESULT_KEY);
			mPresenter = new CompareMainListPresenter(getContext(), this, 3);
			if (mUser != null) {
				mPresenter.putData(list, mUser.getId());
			}
			mDialog.show();
		}
	}

	@Override
	public void onCompare(int pot) {
		// The value is saved under "pot_key" before notifyDataSetChanged, so any row rebinding
		// that reads this preference sees the new unit.
		PreferencesUtils.savePrefInt(getContext(), "pot_key", pot);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
		CompareExpandebleAdapter.GroupHolder holder = (CompareExpandebleAdapter.GroupHolder) view.getTag();
		// Returning true marks the group click as handled, so tapping a group header does not
		// expand or collapse it.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Returning false leaves child clicks to the list's default handling.
		return false;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Example: the screen turns off, onScreenOff sets isScreen, the user returns, and this
		// reload is skipped. isScreen is then reset, so the next resume reloads.
		if(!isScreen){		
			mUser = AccountManager.getInstance(getActivity()).getUser();
			mPresenter = new CompareMainListPresenter(getContext(), this, 0);
			if (mUser != null && !TextUtils.isEmpty(mUser.getId())) {
				mPresenter.startData(mUser.getId());
			} else {
				compare_abb_hint_img.setVisibility(View.VISIBLE);
				// Without a user, CONTENT is shown so that the hint is not hidden behind LOADING.
				mNetView.show(NetStateView.NetState.CONTENT);
			}
		}
		isScreen = false;
		MobclickAgent.onPageStart(CompareFragment.class.getName());
	}
	
	public void screenOnoff(){
		// Of the three callbacks, only onScreenOff acts.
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
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(CompareFragment.class.getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the begin() call made through screenOnoff in onCreate.
		screenListener.unregisterListener();
	}

}
