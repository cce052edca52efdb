/*
 * Shows a paged list of ScoreDto records under a clickable header, fetching pages through
 * ScorePresenter and getting the replies in the callback field. Pull-to-refresh and the
 * NetStateView retry action both go through getFirstData. Reaching the end of the list goes
 * through getNextData, but only while mPage shows pages left. isBack allows one outstanding
 * request: the two getters send only while it is true and clear it, and both callback paths set it
 * again. isRefresh tells the callback whether the reply should replace mList or be appended to it.
 */
package com.tortero.store.presentation.view.personcenter.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.ScoreDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.score.ScorePresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.personcenter.adapter.ScoreAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/***
 * 积分
 */
public class ScoreFragment extends BaseFragment {


    Context mContext;
    List<ScoreDto> mList;
    ScoreAdapter mAdapter;
    ResultsListView mListview;
    NetStateView mNetView;
    /**
     * Last Page received from the presenter; it stays null until the first reply, which keeps
     * onUpload from asking for further pages before then.
     */
    Page mPage;
    private ScorePresenter mPresenter;
    /**
     * Records whether the outstanding request was for the first page; callbackResult and onErrer
     * read it to choose between replacing and appending, or between the error view and keeping the
     * rows.
     */
    boolean isRefresh = false;
    /**
     * True when no request is outstanding; it starts true so that the first loadData can send.
     */
    boolean isBack = true;
    private User user;

    private View mHeader;//头部

    @Override
    public void initView() {
        mListview = (ResultsListView) findViewById(R.id.find_listview);
        mHeader= View.inflate(getActivity(), R.layout.score_fragment_head,null);
        mHeader.setMinimumHeight(UiUtils.dip2px(getActivity(), 44));
        mListview.addHeaderView(mHeader);
        mListview.setDividerHeight(2);
        mNetView = (NetStateView) findViewById(R.id.find_netstate);
        // The NetStateView switches between this list and its loading, error and no-data states,
        // and it stays in LOADING until a reply arrives.
        mNetView.setContentView(mListview);
        mNetView.show(NetStateView.NetState.LOADING);
        mListview.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
    }

    @Override
    public void initData() {
        // The user is read only here; getFirstData and getNextData send its id, or the literal "1"
        // when it is null.
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        mContext = getContext();

        // callback is a field initializer, so it already exists when the presenter is built here.
        mPresenter = new ScorePresenter(mContext, callback);
        mList = new ArrayList<ScoreDto>();
        mAdapter = new ScoreAdapter(mContext, mList);
        // mListview comes from initView, so initView must run before this method, and setListener
        // needs the mAdapter created here.
        mListview.setAdapter(mAdapter, mContext);
    }

    @Override
    public void setListener() {
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startSignFocusActivity(getContext(), "http://m.shop.example/html/integral.html", getContext().getResources().getString(R.string.sign_instruction_web));
            }
        });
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
                // Asks for more only after a first reply, and only while the page number is below
                // the count: page 2 of 3 fetches, page 3 of 3 does nothing.
                if (mPage != null && !(mPage.getPagenum() >= mPage.getPagecount())) {
                    getNextData();
                }
            }

            @Override
            public void onRefresh() {
                // If a request is still outstanding, the pull indicator is closed at once, because
                // the isBack gate makes the getFirstData call below send nothing.
                if (!isBack) {
                    mListview.onRefreshComplete();
                }
                getFirstData();
            }
        });

        mAdapter.setListener(new ScoreAdapter.OnItemClickListener() {
            @Override
            public void onClick(ScoreDto t) {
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
                mPresenter.startFregmentData("1");
            } else {
                mPresenter.startFregmentData(user.getId());
            }
            isRefresh = true;
            isBack = false;
        }
    }

    final void getNextData() {
        if (isBack) {
            mListview.setFooterView(0);
            if (user == null) {
                mPresenter.nextFregmentData("1");
            } else {
                mPresenter.nextFregmentData(user.getId());
            }
            isRefresh = false;
            isBack = false;
        }
    }


    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(ScoreFragment.class.getName());
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ScoreFragment.class.getName());
    }

    BaseCallbackPresenter callback = new BaseCallbackPresenter() {

        @Override
        public boolean callbackResult(Object result, Page page, Status status) {
            // Every reply first shows CONTENT and reopens the isBack gate, even when result is
            // null.
            mNetView.show(NetStateView.NetState.CONTENT);
            mListview.setFooterView(2);
            mPage = page;
            isBack = true;

            if (result != null) {
                List<ScoreDto> temp = (List<ScoreDto>) result;
                // A first page with no rows shows NODATA and returns before the append and
                // last-page steps.
                if (isRefresh) {
                    if (temp.size() == 0) {
                        mListview.onRefreshComplete();
                        mNetView.show(NetStateView.NetState.NODATA);
                        return false;
                    } else {
                        // A non-empty first page drops the earlier rows, so the new page replaces
                        // them instead of following them.
                        mList.clear();
                        mListview.onRefreshComplete();
                        mListview.daoClear();
                    }
                }
                if (temp.size() > 0) {
                    mList.addAll(temp);
                    mAdapter.notifyDataSetChanged();
                }
                // Uses equality, so this footer is set only when pagenum equals pagecount exactly.
                if (mPage.getPagenum() == mPage.getPagecount()) {
                    mListview.setFooterView(1);
                }
            }
            return false;
        }

        @Override
        public void onErrer(int code, String msg) {
            // Reopening the gate here lets the NETERROR retry or a later pull send a new request.
            isBack = true;
            Toast(mContext.getResources().getString(R.string.net_error));
            mListview.setFooterView(2);
            Log.e("exclusiveFragment", "code= " + code + " msg=" + msg);
            // A failed first page replaces the list with the error view, while a failed later page
            // keeps the rows already loaded on screen.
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
        return R.layout.fragment_score;
    }

}
