/*
 * Runs a feedback conversation: pages of FeedbackDto messages come from FeedbackPresenter, and new
 * text is posted through AddFeedbackPresenter. On send, the message is shown at once as mSending
 * and addFeedback submits it; on success addCallback reloads the first page with flag set so the
 * server list replaces the local one, and on error the shown entry is removed and the text
 * restored. isBack allows one list request at a time, and isRefresh tells callback whether the
 * reply is a first page.
 */
package com.tortero.store.presentation.view.personcenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.DateUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.FeedbackDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.AddFeedbackPresenter;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.FeedbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.personcenter.adapter.FeedBackAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FeedbackFragment extends BaseFragment {
	ResultsListView mListview;
	NetStateView mNetView;
	Page mPage;
	List<FeedbackDto> mList;
	FeedBackAdapter mAdapter;
	Context mContext;
	FeedbackPresenter mPresenter;
	boolean isRefresh = false;
	boolean isBack = true;
	private Button mButton;
	private AddFeedbackPresenter mAddPresenter;
	User user;
	/**
	 * Set by addFeedback so the next successful list reply replaces mList entirely.
	 */
	boolean flag = false;
	EditText mInput;
	/**
	 * Last page received by callback; stays null until a non-null reply arrives.
	 */
	List<FeedbackDto> list = null;
	/**
	 * Text captured at click time, written back into the input if sending fails.
	 */
	String content = "";
	/** The message shown in the list while it is being sent. */
	FeedbackDto mSending;
	/**
	 * True from a send until the next non-empty list reply; it suppresses the status toast in
	 * addCallback and adds a one-second pause before callback redraws.
	 */
	boolean isClick = false;

	@Override
	public void initView() {
		mListview = (ResultsListView) findViewById(R.id.feed_listview);
		mNetView = (NetStateView) findViewById(R.id.feed_netstate);
		mNetView.setContentView(mListview);
		mNetView.show(NetStateView.NetState.LOADING);
		mInput = (EditText) findViewById(R.id.input_feedback);
		mButton = (Button) findViewById(R.id.ensure_feedback);
	}

	@Override
	public void initData() {
		user = AccountManager.getInstance(
				LblmApplication.getApplication()).getUser();
		mContext = getContext();
		mPresenter = new FeedbackPresenter(mContext, callback);

		mList = new ArrayList<FeedbackDto>();
		mAdapter = new FeedBackAdapter(mContext, mList);
		mListview.setAdapter(mAdapter, mContext);

		mAddPresenter = new AddFeedbackPresenter(addCallback);
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sending needs a signed-in user; otherwise nothing happens and the typed text
				// stays.
				if (user == null) {
					return;
				}
				isClick = true;
				content = mInput.getText().toString();
				// no list loaded yet
				if (list != null) {
					// Moves the last received page to the end of mList, using equals matching; for
					// example mList [c, a, b] with list [a, b] stays [c, a, b], while [a, b, c]
					// becomes [c, a, b].
					mList.removeAll(list);
					mList.addAll(list);
				}
				String date = DateUtil.converTime10noYear(System
						.currentTimeMillis());
				FeedbackDto dto = new FeedbackDto();
				dto.setContent(mInput.getText().toString());
				dto.setCreated(date);
				dto.setHeadImg(user.getHeadImg());
				dto.setAdmin(false);
				mList.add(dto);
				// Kept so addCallback.onErrer can remove exactly this entry.
				mSending = dto;
				mAdapter.notifyDataSetChanged();
				mInput.setText("");
				addFeedback();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_feedback;
	}

	@Override
	public void setListener() {
		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {

			@Override
			public void onRefrsh(View view) {
				mNetView.show(NetStateView.NetState.LOADING);
				// Retry loads through getNextData, so a failure there shows content rather than
				// the error page.
				getNextData();
			}
		});

		mListview.setonRefreshListener(new ResultsListView.OnRefreshListener() {

			@Override
			public void onUpload() {
				// A next page is requested only while pagenum is below pagecount; on the last page
				// the footer switches to state 2, and with no page loaded yet nothing happens.
				if (mPage != null
						&& mPage.getPagenum() < mPage.getPagecount()) {
					getNextData();
				} else if (mPage != null
						&& mPage.getPagenum() == mPage.getPagecount()) {
					mListview.setFooterView(2);
				}
			}

			@Override
			public void onRefresh() {
				// With a request pending, getFirstData ignores the pull, so the refresh indicator
				// is closed here.
				if (!isBack) {
					mListview.onRefreshComplete();
				}
				getFirstData();
			}
		});
	}

	@Override
	public void loadData() {
		// The first load goes through nextData with isRefresh false, so a reply is inserted rather
		// than clearing the list.
		getNextData();
	}

	/**
	 * 点击获取下次数据
	 */
	final void getNextData() {
		if (isBack) {
			if (user == null) {
				mPresenter.nextData("1");
			} else {
				mPresenter.nextData(user.getId());
			}
			mListview.setFooterView(0);
			isRefresh = false;
			isBack = false;
		}
	}

	/**
	 * 下拉刷新
	 */
	final void getFirstData() {
		if (isBack) {
			if (user == null) {
				mPresenter.startData("1");
			} else {
				mPresenter.startData(user.getId());
			}
			isRefresh = true;
			isBack = false;
		}
	}

	/**
	 * 添加反馈
	 */
	final void addFeedback() {
		flag = true;
		mAddPresenter.addFeedback(user.getId(), content);
		// Hides the soft keyboard; the cast requires mContext to be an Activity.
		View view = ((Activity) mContext).getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	BaseCallbackPresenter callback = new BaseCallbackPresenter() {

		@Override
		public void onErrer(int code, String msg) {
			isBack = true;
			Toast(mContext.getResources().getString(R.string.net_error));
			mListview.setFooterView(2);
			// A failed first page shows the error page, while a failed later page keeps the list
			// and resets the footer.
			if (isRefresh) {
				mListview.onRefreshComplete();
				mNetView.show(NetStateView.NetState.NETERROR);
			} else {
				mNetView.show(NetStateView.NetState.CONTENT);
				mListview.setFooterView(2);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public boolean callbackResult(Object t, Page page, Status status) {
			mNetView.show(NetStateView.NetState.CONTENT);
			mListview.setFooterView(2);
			mPage = page;
			isBack = true;
			if (t != null) {
				list = (List<FeedbackDto>) t;
				if (isRefresh) {
					mListview.onRefreshComplete();
				}
				if (list != null && list.size() > 0) {
					// Reply to the reload after a send: the server list replaces everything,
					// including the mSending entry.
					if (flag) {
						flag = false;
						mList.clear();
						mList.addAll(list);
						mListview.onRefreshComplete();
						mListview.daoClear();
					} else {
						if (isRefresh) {
							mList.clear();
						}
						// Later pages go to the front; for example mList [c, d] and list [a, b]
						// give [a, b, c, d].
						mList.addAll(0, list);
					}
					if (isClick) {
						isClick = false;
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			}
			// Runs on every reply to show the newest row; with an empty adapter the index is -1.
			mListview.setSelection(mAdapter.getCount() - 1);
			return false;
		}
	};
	BaseCallbackPresenter addCallback = new BaseCallbackPresenter() {

		@Override
		public void onErrer(int code, String msg) {
			Toast(mContext.getResources().getString(R.string.net_error));
			mInput.setText(content);
			isClick = false;
			mList.remove(mSending);
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public boolean callbackResult(Object t, Page page, Status status) {
			// Only a Status reply counts as success; any other reply leaves the shown entry and
			// cleared input as they are.
			if (t != null && t instanceof Status) {
				Status status2 = (Status) t;
				mInput.setText("");
				// The toast shows only once a list reply has already reset isClick.
				if (!isClick) {
					MyToast.showToastCenter(mContext, status2.getCninfo(), Toast.LENGTH_SHORT);
				}
				// Calls the presenter directly, without checking isBack or setting isRefresh; the
				// flag set in addFeedback makes callback replace mList with this reply.
				mPresenter.startData(user.getId());
			}
			return false;
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(FeedbackFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(FeedbackFragment.class.getName());
	}

}
