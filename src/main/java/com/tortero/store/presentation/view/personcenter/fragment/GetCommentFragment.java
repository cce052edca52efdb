/*
 * Shows the signed-in user's comment list with paging and pull-to-refresh, and lets them reply to
 * a comment from an inline bar. initView finds the views, initData builds the list presenter,
 * adapter and comment-add presenter, and setListener wires them to those objects, so it relies on
 * initData having run first. getFirstData and getNextData send a request only while isBack is
 * true; they set isRefresh and clear isBack, and the shared callback sets isBack again and uses
 * isRefresh to decide between replacing and appending rows. A reply tap stores the target
 * nickname, pid and doc id, which addComment uses to strip the "@nickname:" prefix before posting,
 * and a successful post reloads page one.
 */
package com.tortero.store.presentation.view.personcenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.CommentDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.comment.CommentAddPresenter;
import com.tortero.store.presentation.presenter.comment.MyCommentListPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.CommentAdapter;
import com.tortero.store.presentation.view.personcenter.adapter.MyCommentAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.NetStateView.NetState;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GetCommentFragment extends BaseFragment {
	ResultsListView mListview;
	MyCommentAdapter mAdapter;
	private MyCommentListPresenter mPresenter;
	private User user;
	/**
	 * True when the pending or last list request fetched page one, so the callback replaces rows
	 * instead of appending them.
	 */
	boolean isRefresh = false;
	/**
	 * True when no list request is outstanding; both loaders do nothing while it is false, and
	 * both callback methods set it back to true.
	 */
	boolean isBack = true;
	NetStateView mNetView;
	LinearLayout mNodata;
	EditText mEditText;
	RelativeLayout mComment;
	Context mContext;

	private Button mButton;
	private CommentAddPresenter mCommentAddPresenter;
	/**
	 * Paging info from the last list response; it stays null until one arrives, which keeps
	 * onUpload from loading more.
	 */
	Page mPage;
	List<CommentDto> mList;
	int mDocId;
	/**
	 * Parent id of the comment being replied to, set by the reply click and sent with each post.
	 */
	long mPid = 0;
	String mNickname;
	private String mContent;
	int nickname_length;
	public static final int GETCOMMENT = 0;

	@Override
	public void initView() {
		mNodata = (LinearLayout) findViewById(R.id.comment_no_data);

		mListview = (ResultsListView) findViewById(R.id.comment_listview);
		mListview.setDividerHeight(2);
		mNetView = (NetStateView) findViewById(R.id.comment_netstate);
		// The state view wraps the list and starts in LOADING; the list callback later switches it
		// to CONTENT or NETERROR.
		mNetView.setContentView(mListview);
		mNetView.show(NetState.LOADING);

		mComment = (RelativeLayout) findViewById(R.id.comment);
		mEditText = (EditText) findViewById(R.id.comment_bar_edit);
		mButton = (Button) findViewById(R.id.comment_bar_btn);

	}

	@Override
	public void initData() {
		user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();

		mContext = getContext();
		// callback is a field initializer, so it is already set by the time initData hands it to
		// the presenter.
		mPresenter = new MyCommentListPresenter(callback, 0);
		mList = new ArrayList<CommentDto>();
		mAdapter = new MyCommentAdapter(mContext, mList, GETCOMMENT);
		mListview.setAdapter(mAdapter, mContext);

		mCommentAddPresenter = new CommentAddPresenter();

		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addComment();
			}
		});
	}

	final void addComment() {
		if (user == null) {
			return;
		}
		mContent = mEditText.getText().toString();
		if (TextUtils.isEmpty(mContent)) {
			MyToast.showToastCenter(mContext, R.string.comment_noempty, Toast.LENGTH_SHORT);
		} else {
			int nnlen = 5;
			if (mContent.contains("@" + mNickname + ":")) {
				nnlen = 7;
			} else {
				// The prefix was edited away, so the whole text is posted as a plain comment.
				nickname_length = 0;
			}
			if (mContent.length() - nickname_length >= nnlen) {
				// Drops nickname_length + 2 characters, the "@" + nickname + ":" prefix that the
				// reply click places at the start of the text.
				String s = mContent.substring(nickname_length + 2);
				if (nickname_length == 0) {
					mCommentAddPresenter.addComment(mDocId + "", user.getId(), mContent, mPid);
				} else {
					mCommentAddPresenter.addComment(mDocId + "", user.getId(), s, mPid);
				}
				// Clearing the bar and the prefix length makes the next post plain until another
				// reply is tapped.
				mEditText.setText("");
				nickname_length = 0;
			} else {
				MyToast.showToastCenter(mContext, R.string.comment_answer_num, Toast.LENGTH_SHORT);
			}

		}
	}

	@Override
	public void setListener() {
		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
			@Override
			public void onRefrsh(View v) {
				mNetView.show(NetState.LOADING);
				loadData();
			}
		});
		mListview.setonRefreshListener(new ResultsListView.OnRefreshListener() {

			@Override
			public void onUpload() {
				// More is loaded only after a page has arrived and only while pagenum is below
				// pagecount.
				if (mPage != null && mPage.getPagenum() < mPage.getPagecount()) {
					getNextData();
				}

			}

			@Override
			public void onRefresh() {
				// getFirstData ignores the call while a request is outstanding, so the pull
				// indicator is closed here instead of being left open.
				if (!isBack) {
					mListview.onRefreshComplete();
				}
				getFirstData();
			}
		});
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Resets the LOCATION preference to 0 and marks the tapped row as the adapter's
				// selection before redrawing.
				PreferencesUtils.savePrefInt(mContext, CommentAdapter.LOCATION, 0);
				mAdapter.setSeclection(position);
				mAdapter.notifyDataSetChanged();
			}
		});
		mAdapter.setListener(new MyCommentAdapter.MyOnClickListener() {

			@Override
			public void onClick(String nickname, long pid, int docid) {
				// Remembers the reply target for addComment, opens the bar with the keyboard, and
				// prefills "@nickname:" with the cursor at its end so typing follows the prefix.
				mNickname = nickname;
				mComment.setVisibility(View.VISIBLE);
				nickname_length = nickname.length();
				mPid = pid;
				mDocId = docid;
				//软键盘弹出
				InputMethodManager m = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				m.showSoftInput(mEditText, InputMethodManager.HIDE_NOT_ALWAYS);
				mEditText.setText("@" + nickname + ":");
				Editable etext = mEditText.getText();
				if (etext instanceof Spannable) {
					Selection.setSelection((Spannable) etext, etext.length());
				}
				mEditText.requestFocus();
			}

		});

		mCommentAddPresenter.registCommentAddPresenterCallback(new BaseCallbackPresenter() {

			@Override
			public void onErrer(int code, String msg) {
				// Shows the error code and message joined with no separator.
				MyToast.showToastCenter(mContext, code + msg, Toast.LENGTH_SHORT);
			}

			@Override
			public boolean callbackResult(Object data, Page page, Status status) {
				if (data != null) {
					if (data instanceof Status) {
						Status s = (Status) data;
						MyToast.showToastCenter(mContext, s.getCninfo(), Toast.LENGTH_SHORT);
						// A Status result means the post went through: its message is shown, page
						// one reloads, and the keyboard is hidden through the decor view's window
						// token, which needs mContext to be an Activity.
						loadData();

						View v = ((Activity) mContext).getWindow().peekDecorView();
						if (v != null) {
							InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						}
					}

				}
				return false;
			}
		});

	}

	/**
	 * Receives results for both page loads; isRefresh, set by whichever loader started the
	 * request, tells it which one this is.
	 */
	BaseCallbackPresenter callback = new BaseCallbackPresenter() {
		@Override
		public void onErrer(int code, String msg) {
			// Clearing the in-flight flag allows a retry; a failed first page shows the network
			// error view, a failed next page keeps the current content.
			isBack = true;
			Toast(mContext.getResources().getString(R.string.net_error));

			mListview.setFooterView(2);

			Log.e("exclusiveFragment", "code= " + code + " msg=" + msg);
			if (isRefresh) {
				mNetView.show(NetState.NETERROR);
				mListview.onRefreshComplete();
			} else {
				mNetView.show(NetState.CONTENT);
				mListview.setFooterView(2);
			}

		}

		@SuppressWarnings("unchecked")
		@Override
		public boolean callbackResult(Object data, Page page, Status status) {
			mNetView.show(NetState.CONTENT);
			mListview.setFooterView(2);
			mPage = page;
			isBack = true;
			if (data != null) {

				List<CommentDto> list = (List<CommentDto>) data;
				// A non-empty first page clears the old rows and the list's cached data before the
				// new rows are appended below.
				if (isRefresh) {
					// An empty first page clears earlier rows and shows the no-data view.
					if (list.size() == 0) {
						mList.clear();
						mAdapter.notifyDataSetChanged();
						mNodata.setVisibility(View.VISIBLE);
						mListview.onRefreshComplete();
						return false;
					} else {
						mList.clear();
						mListview.onRefreshComplete();
						mListview.daoClear();
					}
				}
				if (list.size() > 0) {
					mList.addAll(list);

					mAdapter.notifyDataSetChanged();
					mNodata.setVisibility(View.GONE);
				}
				// On the last page the footer moves from state 2, set above, to state 1.
				if (mPage.getPagenum() == mPage.getPagecount()) {
					mListview.setFooterView(1);
				}

			}

			return false;
		}
	};

	@Override
	public void loadData() {
		// Reloads page one; also reached from the retry view and after a successful post.
		getFirstData();
	}

	final void getFirstData() {
		if (isBack) {
			if (user == null) {
				// Without a signed-in user the literal id "1" is sent.
				mPresenter.loadFirstData("1");
			} else {
				mPresenter.loadFirstData(user.getId());
			}
			isRefresh = true;
			isBack = false;
		}
	}

	final void getNextData() {
		if (isBack) {
			mListview.setFooterView(0);
			if (user == null) {
				mPresenter.loadNextData("1");
			} else {
				mPresenter.loadNextData(user.getId());
			}
			isRefresh = false;
			isBack = false;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_comment;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(GetCommentFragment.class.getName());//友盟Session统计打开模块
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(GetCommentFragment.class.getName());//友盟Session统计关闭模块
	}

	@Override
	public void onDestroy() {
		// Resets the LOCATION preference to 0, as the item click does.
		PreferencesUtils.savePrefInt(mContext, CommentAdapter.LOCATION, 0);
		super.onDestroy();
	}

}
