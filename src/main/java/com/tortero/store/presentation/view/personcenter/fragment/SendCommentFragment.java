/*
 * Shows a paged list of CommentDto records, loaded through MyCommentListPresenter, with the
 * replies handled in the callback field. Pull-to-refresh and the NetStateView retry both start
 * over with getFirstData, and reaching the end of the list calls getNextData while mPage shows
 * pages left. isBack allows one outstanding request: it is cleared when a request is sent and set
 * again by either callback path. isRefresh tells the callback whether to replace rows or append
 * them. An empty first page shows the separate mNodata layout rather than a no-data state on
 * mNetView.
 */
package com.tortero.store.presentation.view.personcenter.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tortero.store.R;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.CommentDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.comment.MyCommentListPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.personcenter.adapter.MyCommentAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SendCommentFragment extends BaseFragment {


    Context mContext;
    List<CommentDto> mList;
    MyCommentAdapter mAdapter;
    ResultsListView mListview;
    NetStateView mNetView;
    /**
     * Separate no-data layout, shown on an empty first page and hidden whenever rows are appended.
     */
    LinearLayout mNodata;
    Page mPage;
    private MyCommentListPresenter mPresenter;
    private User user;
    /**
     * True when the outstanding request was for the first page, which decides between replacing
     * and appending, or between the error view and keeping the rows.
     */
    boolean isRefresh = false;
    /**
     * True when no request is outstanding; it starts true so that the first loadData can send.
     */
    boolean isBack = true;
    /**
     * Passed unchanged to both the presenter and the adapter in initData.
     */
    public static final int SENDCOMMENT = 1;

    @Override
    public void initView() {
        mNodata=(LinearLayout)findViewById(R.id.comment_no_data);
        mListview = (ResultsListView) findViewById(R.id.comment_listview);
        mListview.setDividerHeight(2);
        mNetView = (NetStateView) findViewById(R.id.comment_netstate);
        mNetView.setContentView(mListview);
        mNetView.show(NetStateView.NetState.LOADING);
    }

    @Override
    public void initData() {
        // The user is read only once; with no user, both loaders send the literal "1" in place of
        // an id.
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        mContext = getContext();

        // callback is a field initializer, so it is already set when the presenter receives it
        // here.
        mPresenter = new MyCommentListPresenter(callback,SENDCOMMENT);
        mList = new ArrayList<CommentDto>();
        mAdapter = new MyCommentAdapter(mContext, mList,SENDCOMMENT);
        mListview.setAdapter(mAdapter,mContext);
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

        //listview 刷新
        mListview.setonRefreshListener(new ResultsListView.OnRefreshListener() {

            @Override
            public void onUpload() {
                // Fetches only after a first reply and while more pages remain: page 1 of 2
                // fetches, page 2 of 2 does nothing.
                if (mPage != null && !(mPage.getPagenum() >= mPage.getPagecount())) {
                    getNextData();
                }
            }

            @Override
            public void onRefresh() {
                // While a request is still outstanding, the pull indicator is closed here, because
                // the isBack gate makes getFirstData below send nothing.
                if (!isBack) {
                    mListview.onRefreshComplete();
                }
                getFirstData();
            }
        });

    }

    @Override
    public void loadData() {
        getFirstData();
    }

    final void getFirstData() {
        if (isBack) {
            if (user == null) {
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


    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(SendCommentFragment.class.getName());
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SendCommentFragment.class.getName());
    }

    BaseCallbackPresenter callback = new BaseCallbackPresenter() {

        @Override
        public boolean callbackResult(Object result, Page page, Status status) {
            // Every reply shows CONTENT and reopens the gate first, including a null result.
            mNetView.show(NetStateView.NetState.CONTENT);
            mListview.setFooterView(2);
            mPage = page;
            isBack = true;
            if (result != null) {
                List<CommentDto> temp = (List<CommentDto>) result;
                if (isRefresh) {
                    // An empty first page clears earlier rows, shows mNodata and returns.
                    if (temp.size() == 0) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mListview.onRefreshComplete();
                        mNodata.setVisibility(View.VISIBLE);
                        return false;
                    } else {
                        mList.clear();
                        mListview.onRefreshComplete();
                        mListview.daoClear();
                    }
                }
                // Appending rows also hides mNodata, so it does not stay over a list that an
                // earlier empty page had shown it for.
                if (temp.size() > 0) {
                    mList.addAll(temp);
                    mAdapter.notifyDataSetChanged();
                    mNodata.setVisibility(View.GONE);
                }
                // Uses equality, so this footer appears only when pagenum equals pagecount
                // exactly.
                if (mPage.getPagenum() == mPage.getPagecount()) {
                    mListview.setFooterView(1);
                }
            }
            return false;
        }

        @Override
        public void onErrer(int code, String msg) {
            // Reopening the gate lets the retry action or a later pull send again.
            isBack = true;
            Toast(mContext.getResources().getString(R.string.net_error));
            mListview.setFooterView(2);
            // A failed first page shows the error view, while a failed later page leaves the
            // loaded rows visible.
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
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

}
