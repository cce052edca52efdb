/*
 * Shows the user's gift list with pull-to-refresh paging, plus a box for redeeming a code. Each
 * resume calls getFirstData, the presenter fetches a page, and callback fills the shared mList
 * that backs the adapter. isBack is cleared when a request starts and set again in either
 * callback, which blocks overlapping loads; isRefresh tells the callback whether to replace the
 * list or append to it. Redemption goes through EnsureClickListener and ExchangePresenter, and
 * exchangecallback keeps a failed-attempt counter and timestamps in preferences.
 */
package com.tortero.store.presentation.view.personcenter.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.ExchangeDto;
import com.tortero.store.presentation.model.dto.MyGiftDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.ExchangePresenter;
import com.tortero.store.presentation.presenter.PostPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.order.TaobaoOrderPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.personcenter.adapter.MyGiftAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.dialog.CompareDialog;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyGiftFragment extends BaseFragment {

	ResultsListView mListview;
	NetStateView mNetView;
	Context mContext;
	Page mPage;
	private TaobaoOrderPresenter mPresenter;
	MyGiftAdapter mAdapter;
	List<MyGiftDto> mList;
	User user;
	/**
	 * Passed both to CompareDialog.show and to startHomeDetailsActivity for redemption results.
	 */
	public static final int EXCHANGE_TYPE = 2;

	/**
	 * isRefresh is true for a first-page load and false for next-page loads; isBack is true when
	 * no list request is in flight.
	 */
	boolean isRefresh = false;
	boolean isBack = true;
	
	private LinearLayout mExchange_code;
	private EditText mInput;
	private Button mEnsure;
	private ExchangePresenter mExchangePresenter;
	/**
	 * 兑换码错误次数
	 */
	int exchange_num;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.fragment_mygift;
	}

	@Override
	public void initView() {

		mListview = (ResultsListView) findViewById(R.id.find_listview);
		mListview.setDividerHeight(2);
		mNetView = (NetStateView) findViewById(R.id.find_netstate);
		mNetView.setContentView(mListview);
		// Stays in the loading state until the first list callback switches to content or an error
		// state.
		mNetView.show(NetStateView.NetState.LOADING);
		
		mExchange_code = (LinearLayout) findViewById(R.id.exchange_code);
		mExchange_code.setVisibility(View.VISIBLE);
		mInput = (EditText) findViewById(R.id.input_exchangecode);
		mEnsure = (Button) findViewById(R.id.ensure_exchangecode);
	}

	@Override
	public void initData() {

		user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
		mContext = getContext();
		mPresenter = new TaobaoOrderPresenter(mContext, callback, 1);
		mList = new ArrayList<MyGiftDto>();
		mAdapter = new MyGiftAdapter(mContext, mList);
		// The adapter holds the same mList instance, so the callback changes mList and then calls
		// notifyDataSetChanged.
		mListview.setAdapter(mAdapter,mContext);
		mExchangePresenter = new ExchangePresenter(exchangecallback, mContext);
		mEnsure.setOnClickListener(new EnsureClickListener());
	}

	@Override
	public void setListener() {

		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
			@Override
			public void onRefrsh(View v) {
				mNetView.show(NetStateView.NetState.LOADING);
				loadData();
			}
		});
		mListview.setonRefreshListener(new ResultsListView.OnRefreshListener() {
			@Override
			public void onUpload() {
				// mPage is null until the first response, so no paging happens before that;
				// afterwards the next page loads only while pagenum < pagecount.
				if (mPage != null && mPage.getPagenum() < mPage.getPagecount()) {
					getNextData();
				}
			}
			
			@Override
			public void onRefresh() {
				// If a request is still in flight, the refresh indicator is closed at once, and
				// getFirstData then does nothing because isBack is false.
				if (!isBack) {
					mListview.onRefreshComplete();
				}
				getFirstData();
			}
		});
		
		mAdapter.setListener(new MyGiftAdapter.OnItemClickListener() {
			@Override
			public void onClick(MyGiftDto mMyGiftDto) {
				ActivityUtil.startHomeDetailsActivity(getActivity(), 3, mMyGiftDto.getItemUrl(), mMyGiftDto.getId()+"", 2);
			} 
		});
	}

	@Override
	public void loadData() {

	}

	/**
	 * 第一次获取数据
	 * 
	 */
	final void getFirstData() {
		if (isBack) {
			// With no signed-in user the literal id "1" is sent instead.
			if(user == null){
				mPresenter.startGiftData("1");
			}else{
				mPresenter.startGiftData(user.getId());
			}
			isRefresh = true;
			isBack = false;
		}
	}

	/**
	 * 获取下一页数据
	 */
	final void getNextData() {
		if (isBack) {
			// Footer state 0 is set while loading; the callbacks later set it to 2, and to 1 on
			// the last page.
			mListview.setFooterView(0);
			if(user == null){
				mPresenter.nextGiftData("1");
			}else{
				mPresenter.nextGiftData(user.getId());
			}
			isRefresh = false;
			isBack = false;
		}
	}

	/**
	 * 网络回调
	 */
	BaseCallbackPresenter callback = new BaseCallbackPresenter() {

		@SuppressWarnings("unchecked")
		@Override
		public boolean callbackResult(Object object, Page page, Status mStatus) {
			// Every response, even an empty one, shows content, resets the footer, stores the page
			// and re-allows requests.
			mNetView.show(NetStateView.NetState.CONTENT);
			mListview.setFooterView(2);
			mPage = page;
			isBack = true;
			if (object != null) {
				List<MyGiftDto> mMyGiftDto = (List<MyGiftDto>) object;
				// 如果是刷新
				if (isRefresh) {
					// An empty refresh result shows NODATA and returns early, so the old mList
					// entries are kept.
					if (mMyGiftDto.size() == 0 || mMyGiftDto == null) {
						mListview.onRefreshComplete();
						mNetView.show(NetStateView.NetState.NODATA);
						return false;
					}
					// Clearing before the append below makes a refresh replace the list, while
					// next-page results are appended.
					mList.clear();
					mListview.onRefreshComplete();
					mListview.daoClear();
				}

				// 正常获取内容
				if (mMyGiftDto != null && mMyGiftDto.size() > 0) {
					mList.addAll(mMyGiftDto);
					mAdapter.notifyDataSetChanged();
				}
				
				// For example, page 3 of 3 sets footer 1, and onUpload then stops asking for more.
				if(mPage.getPagenum() == mPage.getPagecount()){
					mListview.setFooterView(1);
				}
			}
			return false;
		}

		@Override
		public void onErrer(int errorType, String erroMsg) {
			isBack = true;
			Toast(mContext.getResources().getString(R.string.net_error));
			mListview.setFooterView(2);
			// A failed first-page load shows the error view; a failed next page keeps the loaded
			// content visible.
			if (isRefresh) {
				mListview.onRefreshComplete();
				mNetView.show(NetStateView.NetState.NETERROR);
			} else {
				mNetView.show(NetStateView.NetState.CONTENT);
				mListview.setFooterView(2);
			}
		}
	};
	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(MyGiftFragment.class.getName());
		getFirstData();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(MyGiftFragment.class.getName());
	}
	
	/**
	 * 兑换码回调
	 *
	 */
	BaseCallbackPresenter exchangecallback = new BaseCallbackPresenter(){

		
		private String jumpUrl = "";
		private String cninfo = "";
		private int code;

		@Override
		public boolean callbackResult(Object object, Page page, Status status) {
			// Reset on every response so an earlier jump URL is never reused; an empty URL from
			// the dto leaves it "".
			jumpUrl = "";
			if(object != null){
				ExchangeDto dto = ((ExchangeDto) object);
				if(!"".equals(dto.getJumpUrl())){
					jumpUrl = dto.getJumpUrl();
				}
			}
			cninfo = status.getCninfo();
			code = status.getCode();
			//距上次点击超过3小时则计数器清零
			long clickTime = PreferencesUtils.loadPrefLong(mContext, "clicktime", 0);
			// A stored "clicktime" of 0 means none is saved yet; a gap over 3 hours (10,800,000
			// ms) since the last response clears the counter.
			long systemTime = System.currentTimeMillis();
			if (clickTime != 0) {
				if(systemTime - clickTime > 3 * 1000 * 60 * 60){
					resetCounter();//计数器清零
				}
			}
			//记录本次点击时间
			PreferencesUtils.savePrefLong(mContext, "clicktime", systemTime);
			//判断错误超5次后的锁定时间是否已过
			long time = PreferencesUtils.loadPrefLong(mContext, "time", 0);
			// "time" holds a deadline; once now reaches it, the counter is cleared and the
			// deadline is set back to 0.
			if (time != 0) {
				if(systemTime >= time){
					resetCounter();//计数器清零
					PreferencesUtils.savePrefLong(mContext, "time", 0);
				}
			}
			// On code 0 the counter is cleared, and the score screen opens when there is no jump
			// URL; otherwise the details screen opens with that URL.
			if (code == 0) {
				MyToast.showToastCenter(mContext, cninfo, Toast.LENGTH_SHORT);
				resetCounter();
				if ("".equals(jumpUrl) || jumpUrl == null) {
					ActivityUtil.startMyScoreActivity(mContext, 0);
				} else {
					ActivityUtil.startHomeDetailsActivity(mContext, 3, jumpUrl, null,EXCHANGE_TYPE);
				}	
			} else if (code == 498) {
				// For status 498 the counter is read from preferences, raised by one and saved
				// again; for example, a stored 4 becomes 5 and takes the branch below.
				new CompareDialog(mContext,cninfo).show(EXCHANGE_TYPE);
				exchange_num = PreferencesUtils.loadPrefInt(mContext, "exchange_num", 0);
				exchange_num++;
				Log.e("exchange_num", exchange_num+"");
				PreferencesUtils.savePrefInt(mContext, "exchange_num", exchange_num);
				// 兑换码错误达5次
				if(exchange_num == 5){
					// Because the check is ==, only the fifth failure stores a deadline of now
					// plus 86,400,000 ms and posts a request with the user id, whose result is
					// ignored.
					PreferencesUtils.savePrefLong(mContext, "time", systemTime+ 24 * 1000 * 60 * 60);
					new PostPresenter(mContext, new BaseCallbackPresenter() {
						@Override
						public boolean callbackResult(Object object, Page page, Status status) {
							return false;
						}
						@Override
						public void onErrer(int errorType, String erroMsg) {
						}
					},"http://api.shop.example/rest/user/setWrongFlag",OtherDetailActivity.OTHER_TYPE).start(user.getId());
				}
			} else {
				// Any other code only shows the message dialog and leaves the counter unchanged.
				new CompareDialog(mContext,cninfo).show(EXCHANGE_TYPE);
			}
			return false;
		}

		@Override
		public void onErrer(int errorType, String erroMsg) {
		}
	};
	
	//计数器清零
	public void resetCounter(){
		// Only the failure count is cleared; "clicktime" and "time" are left as they are.
		PreferencesUtils.savePrefInt(mContext,"exchange_num" , 0);
	}
	
	/**
	 * 兑换按钮
	 *
	 */
	class EnsureClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Empty input shows a hint, no request is sent when no user is signed in, and the
			// field is cleared in every case.
			if("".equals(mInput.getText().toString())){
				MyToast.showToastCenter(mContext, R.string.please_input_code, Toast.LENGTH_SHORT);
			}else if(user != null){
				mExchangePresenter.startData(user.getId(), mInput.getText().toString());
			}
			mInput.setText("");
		}
	}
}
