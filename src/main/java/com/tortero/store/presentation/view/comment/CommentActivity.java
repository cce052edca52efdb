/*
 * Shows the comment list for one item, taken from the "id" intent extra, and lets a logged-in user
 * post a comment or reply to an existing one. onCreate builds views, wraps the shared mCommentList
 * in the adapter, registers callbacks on the list and add presenters, then requests the first
 * page. loadData fetches the first page and sets isRefresh so the callback replaces the rows.
 * loadNextData appends pages and is gated by isRequestBack so only one paging request is
 * outstanding. A successful post reloads the first page, and that reload hands the new total back
 * to the caller with result code 1002.
 */
package com.tortero.store.presentation.view.comment;

import android.graphics.Rect;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.CommentDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.presenter.comment.CommentAddPresenter;
import com.tortero.store.presentation.presenter.comment.CommentListPresenter;
import com.tortero.store.presentation.view.adapter.CommentAdapter;
import com.tortero.store.presentation.view.adapter.CommentAdapter.MyOnClickListener;
import com.tortero.store.presentation.view.photodetail.PhotoDetailActivity;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.NetStateView.IRefreshListener;
import com.tortero.store.presentation.view.widgets.NetStateView.NetState;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView.OnRefreshListener;
import com.tortero.store.presentation.view.widgets.swipeback.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.a.a.b;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends SwipeBackActivity implements OnClickListener,
		IAccountPresenterCallBack {
	
	private LinearLayout mTitleBack;
	private TextView mTitleText;
	private RelativeLayout mTitleRight;
	private Button mCommentBarBtn;
	EditText mCommentBarEdit;
	ResultsListView mListView;
	CommentAdapter mAdapter;
	List<CommentDto> mCommentList;
	
	/**
	 * Item id passed to both presenters; whenever an intent exists onCreate overwrites it with the
	 * "id" extra, even if that extra is absent.
	 */
	private String mId = "1";
	private String mContent;
	
	private CommentListPresenter mCommentListPresenter;
	private CommentAddPresenter mCommentAddPresenter;
	/**
	 * True while the pending list response answers loadData, so the callback clears old rows
	 * instead of appending; reset after every response or error.
	 */
	boolean isRefresh = true;
	/**
	 * False while a next-page request is in flight; loadNextData does nothing until the list
	 * callback or its error handler sets it back to true.
	 */
	boolean isRequestBack = true;
	/**no content to show for inited state ui**/
	RelativeLayout mNoContentView;
	/**
	 * Set by the send button; the next non-empty list response posts result 1002 with the page
	 * total and clears it.
	 */
	Boolean isComment = false;
	
	/**
	 * Nickname and comment id of the comment being replied to, set by the adapter's reply click
	 * and read by addComment.
	 */
	String mNickname;
	long mPid;
	
	/**
	 * Paging info from the last list response; pagenum against pagecount decides whether pull-up
	 * loads more and which footer is shown.
	 */
	Page mPage;  
	NetStateView mNetView; 
	/***
	 * This variable which answer the other to comment is nickname length.
	*/
	int nickname_length;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		Intent intent = getIntent();
		if (intent != null) {
			mId = intent.getStringExtra("id");
		}
		// Order matters: initData creates the list, adapter and presenters that setListener
		// registers on, and loadData needs both the presenter and mCommentList.
		initView();
		initData();
		setListener();
		loadData();
	}

	private void initView() {
		mTitleBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
		mTitleText = (TextView) findViewById(R.id.subclass_actionbar_title);
		mTitleRight = (RelativeLayout) findViewById(R.id.shopping_cart_layout);
		mCommentBarEdit = (EditText) findViewById(R.id.comment_bar_edit);
		mCommentBarBtn = (Button) findViewById(R.id.comment_bar_btn);
		mListView = (ResultsListView) findViewById(R.id.comment_listview);
		mListView.setDividerHeight(5);
		mNetView = (NetStateView) findViewById(R.id.comment_netview);
		mNetView.show(NetState.LOADING);
		mNoContentView = (RelativeLayout) findViewById(R.id.comment_no_content);
	}

	private void initData() {
		mTitleText.setText(R.string.all_comments);
		mTitleRight.setVisibility(View.INVISIBLE);
		mCommentList = new ArrayList<CommentDto>();
		// The adapter wraps mCommentList itself, so clearing or adding to that list followed by
		// notifyDataSetChanged is how rows change.
		mAdapter = new CommentAdapter(this, mCommentList, 0);
		mListView.setAdapter(mAdapter, this);
		mCommentListPresenter = new CommentListPresenter();
		mCommentAddPresenter = new CommentAddPresenter();
	}

	private void setListener() {
		mTitleBack.setOnClickListener(this);
		mCommentBarBtn.setOnClickListener(this);
		// refresh listview
		mListView.setonRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onUpload() {
				// Pull-up only fetches when a page has arrived and more remain, e.g. pagenum 2 of
				// 3 loads the next page while 3 of 3 does nothing.
				if (mPage != null) {
					if (mPage.getPagenum() < mPage.getPagecount()) {
						loadNextData();
					}
				}
			}
			
			@Override
			public void onRefresh() {
				loadData();
			}
		});
		
		// to comment other user's comment
		mAdapter.setListener(new MyOnClickListener() {
			
			@Override
			public void onClick(String nickname, long pid) {
				// Prefills "@nickname:" and moves the caret to its end; for nickname "Ann" the box
				// holds "@Ann:" and nickname_length is 3, which addComment uses to strip the
				// prefix.
				mNickname = nickname;
				nickname_length = nickname.length();
				mPid = pid;
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				imm.showSoftInput(mCommentBarEdit, InputMethodManager.SHOW_FORCED);
				String tmp = "@" + mNickname + ":";
				mCommentBarEdit.setText(tmp);
				CharSequence text = mCommentBarEdit.getText();
				if (text != null) {
					Spannable spanText = (Spannable)text;
					Selection.setSelection(spanText, text.length());
				}
				mCommentBarEdit.requestFocus();
			}
		});

		// refresh listview to the original state
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Resets the adapter's stored LOCATION preference to 0 and marks the tapped row as
				// the adapter's selection before redrawing.
				PreferencesUtils.savePrefInt(CommentActivity.this,
						CommentAdapter.LOCATION, 0);
				mAdapter.setSeclection(position);
				mAdapter.notifyDataSetChanged();
			}
		});
		mCommentListPresenter
				.registCommentListPresenterCallback(new BaseCallbackPresenter() {

					@Override
					public boolean callbackResult(Object object, Page page,
							Status status) {
						// Any response reopens paging and ends refresh state; a null object leaves
						// the rows untouched.
						isRequestBack = true;
						mPage = page;
						mNetView.show(NetState.CONTENT);
						if (object != null) {
							if (isRefresh) {
								mCommentList.clear();
								mListView.onRefreshComplete();
								mListView.daoClear();
							}

							List<CommentDto> list = (List<CommentDto>) object;
							// The empty view appears only when both the response and the current
							// list are empty, so an empty later page keeps existing rows visible.
							if (list.size() == 0 && mCommentList.size() == 0) {
								mNoContentView.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
							} else {
								if (isComment) {
									Intent intent = new Intent();
									intent.putExtra("commentNum", page.getTotal());
									setResult(1002, intent);
									isComment = false;
								}
								mNoContentView.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								mCommentList.addAll(list);
								mAdapter.notifyDataSetChanged();
								// Footer is set to state 0, then to 1 once the last page is
								// reached, e.g. pagenum 3 with pagecount 3.
								mListView.setFooterView(0);
								if (mPage != null) {
									if(mPage.getPagenum() >= mPage.getPagecount()) {
										mListView.setFooterView(1);
									}
								}
							}
						}
						isRefresh = false;
						return false;
					}

					@Override
					public void onErrer(int errNo, String message) {
						isRequestBack = true;
						isRefresh = false;
						// With rows already shown the error only ends the refresh and toasts; with
						// none, the whole screen switches to the network-error view, whose retry
						// calls loadData.
						if (mCommentList.size() != 0) {
							mListView.onRefreshComplete();
							MyToast.showToastCenter(CommentActivity.this, R.string.net_error,
									Toast.LENGTH_SHORT);
						} else {
							mNetView.show(NetState.NETERROR);
						}
					}

				});

		mCommentAddPresenter
				.registCommentAddPresenterCallback(new BaseCallbackPresenter() {
					
					@Override
					public boolean callbackResult(Object object, Page page,
							Status status) {
						// Only a Status object counts as a posted comment: its cninfo text is
						// toasted, the first page reloaded (reporting the new total because
						// isComment is set), and the keyboard hidden.
						if (object != null) {
							if (object instanceof Status) {
								Status mStatus = (Status) object;
								MyToast.showToastCenter(CommentActivity.this, mStatus.getCninfo(),
										Toast.LENGTH_SHORT);
								loadData();
								// hidden the keyboard
								View decorView = getWindow().peekDecorView();
									if (decorView != null) {
										InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
										inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
										}
							}
						}
						return false;
					}

					@Override
					public void onErrer(int errNo, String message) {
						// The toast text is the error number directly followed by the message.
						MyToast.showToastCenter(CommentActivity.this, errNo + message,
								Toast.LENGTH_SHORT);
					}

				});
		// Registers this activity with LoginMonitor, passing PhotoDetailActivity's class name.
		LoginMonitor.getInstance().register(this, PhotoDetailActivity.class.getName());
		mNetView.setOnRefreshListener(new IRefreshListener() {

			@Override
			public void onRefrsh(View v) {
				loadData();
			}
		});
	}

	/**
	 * The loading view is shown only when nothing is listed yet, so pull-to-refresh over existing
	 * rows keeps them on screen.
	 */
	final void loadData() {
		if (mCommentList.size() == 0) {
			mNetView.show(NetState.LOADING);
		}
		isRefresh = true;
		mCommentListPresenter.loadFirstData(mId);
	}
	
	final void loadNextData() {
		if (isRequestBack) {
			mCommentListPresenter.loadNextData(mId);
			isRequestBack = false;
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_sliding_btn:
			// hidden the keyboard
			View decorView = getWindow().peekDecorView();
			if (decorView != null) {
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
			}
			// back
			finish();
			// Replaces the default exit animation with a slide out to the right.
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.comment_bar_btn:
			// isComment is set before addComment so the reload triggered by a successful post
			// reports the total back.
			isComment = true;
			addComment();
			if (!mListView.isStackFromBottom()) {
				mListView.setStackFromBottom(true);
			}
			mListView.setStackFromBottom(false);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears the adapter's LOCATION preference to 0, the same reset an item click performs.
		PreferencesUtils.savePrefInt(CommentActivity.this,
				CommentAdapter.LOCATION, 0);
		super.onDestroy();
		
	}

	/**add Comment**/
	private void addComment() {
		
		// Users who are not logged in get a hint and the login screen; empty text is rejected
		// before any length check.
		mContent = mCommentBarEdit.getText().toString();
		User user = AccountManager.getInstance(this).getUser();
		if(user != null) {
			if (TextUtils.isEmpty(mContent)) {
				MyToast.showToastCenter(this, R.string.comment_noempty, Toast.LENGTH_SHORT);
			} else {
				int limit;
				// A reply needs at least 7 characters beyond the nickname, and a plain comment
				// needs 5 with nickname_length reset to 0. Example: nickname "Ann" and text
				// "@Ann:hello" give 10 - 3 = 7, which passes, and substring(5) sends "hello" with
				// mPid. "hi there" gives 8 >= 5 and is sent whole with pid 0.
				if (mContent.contains("@" + mNickname+":")) {
					limit = 7;
				} else {
					limit = 5;
					nickname_length = 0;
				}
				if (mContent.length() - nickname_length >= limit) {
					// text after the "@nickname:" prefix
					String reply = mContent.substring(nickname_length + 2);
					if (nickname_length == 0) {
						mCommentAddPresenter.addComment(mId, user.getId(),
								mContent, 0L);
					} else {
						mCommentAddPresenter.addComment(mId, user.getId(),
								reply, mPid);
					}
					// Resets the reply state and clears the box right after sending, before the
					// server answers, so the next plain comment is not treated as a reply.
					nickname_length = 0;
					mCommentBarEdit.setText("");
				} else {
					MyToast.showToastCenter(this, R.string.comment_answer_num, Toast.LENGTH_SHORT);
				}
			}
		} else {
			MyToast.showToastCenter(this, R.string.public_register_hint,
					Toast.LENGTH_SHORT);
			ActivityUtil.startLoginActivity(this);
		}
		
		
	}

	/**
	 * Account callbacks are accepted but do nothing on this screen.
	 */
	@Override
	public boolean callbackResult(Object object, Page page, Status status) {
		return false;
	}

	@Override
	public void onErrer(int errNo, String message) {
		
	}

	@Override
	public void callBackStats(Status status) {
		
	}

	@Override
	public void logoutCallback() {
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Umeng page timing starts here under this class name and ends in onPause.
		MobclickAgent.onPageStart(CommentActivity.class.getName());
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(CommentActivity.class.getName());
		MobclickAgent.onPause(this);
	}
	/**
	 * On every layout pass, more than 100 px hidden below the visible frame is treated as an open
	 * keyboard, and root scrolls so scrollToView's bottom meets the frame's bottom. Example: root
	 * height 1920 and rect.bottom 1100 hide 820 px; a view at y 1500 with height 100 scrolls root
	 * by 500.
	 */
	private void controlKeyboardLayout(final View root, final View scrollToView){
	    root.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
	        @Override
	        public void onGlobalLayout() {
	            Rect rect = new Rect();
	            //Retrieve the rectangular area where the application is displayed in the window
	            root.getWindowVisibleDisplayFrame(rect);
	            //Calculation of root view height and visible area height
	            int rootInVisibleHeight = root.getRootView().getHeight()-rect.bottom;
	            b.e("---++++++----", ""+rootInVisibleHeight);
	            //If the hidden height is greater than 100, the keyboard is showing
	            if (rootInVisibleHeight > 100) {
	                int[] location = new int[2];
	                //Obtain the position of scrollToView in the window
	                scrollToView.getLocationInWindow(location);
	                //Calculate the distance of the root view that needs to be scrolled
	                int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
	                root.scrollTo(0, scrollHeight);
	            } else {
	                //Keyboard has hidden
	                root.scrollTo(0, 0);
	            }
	        }
	    });
	}
}
