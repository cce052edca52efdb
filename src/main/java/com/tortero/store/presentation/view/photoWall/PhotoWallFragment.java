/*
 * Shows a paged photo wall in a pull-to-refresh staggered grid and offers an upload button for
 * logged-in users. loadData creates PhotoWallPresenter and asks for the first page. Each result
 * comes back in callbackResult, which stores every item through WriteHomeDB, clears the adapter on
 * page 1, appends the list and sets the footer. Scrolling to the end uses the Page kept from the
 * last result to decide whether to request the next page. NetStateView switches between loading,
 * content and error, and its retry asks for the next page.
 */
package com.tortero.store.presentation.view.photoWall;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.WriteHomeDB;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.PhotoWallDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.photoWall.PhotoWallPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.MySimpleAdapter;
import com.tortero.store.presentation.view.home.HomeFragmentActivity;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.NetStateView.NetState;
import com.tortero.store.presentation.view.widgets.dialog.loginDialog.LoginDialog;
import com.tortero.store.presentation.view.widgets.multiColumn.internal.PLA_AbsListView;
import com.tortero.store.presentation.view.widgets.pullRefresh.PullToRefreshBase;
import com.tortero.store.presentation.view.widgets.pullRefresh.PullToRefreshStaggeredGridView;
import com.tortero.store.presentation.view.widgets.staggered.StaggeredGridView.StaggeredGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PhotoWallFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BaseCallbackPresenter, LoginDialog.LoginImageDialogListener {
    private HomeFragmentActivity mActivity;
    private View mView;
    private PullToRefreshStaggeredGridView mPtrstgv;
    private ImageButton mBarImage;
    private TextView mText;
    private ImageView mArrow_up;
    private View mLayout;
    private Button mItemClick;
    private RelativeLayout mItemLoadingLayout;
    PhotoWallPresenter mPresenter;
    private MySimpleAdapter mAdapter;
    NetStateView mNetView;
    /**
     * Set only in callbackResult, so it is null until the first page arrives; the load-more
     * listener reads it.
     */
    Page mPage;
    @Override
    public void initView() {
        mArrow_up = (ImageView) findViewById(R.id.arrow_up);
        mPtrstgv = (PullToRefreshStaggeredGridView) findViewById(R.id.ptrstgv);
        mPtrstgv.setMode(PullToRefreshBase.Mode.PULL_FROM_START); //下拉刷新
        // The footer must be inflated before setFooterView, which uses mLayout, mText and
        // mItemClick.
        mPtrstgv.getRefreshableView().setFooterView(iniFooterView());//底部
        setFooterView(1);
        mNetView = (NetStateView) findViewById(R.id.wall_netstate);
        // NetStateView wraps the grid and shows the loading state until callbackResult or onErrer
        // switches it.
        mNetView.setContentView(mPtrstgv);
        mNetView.show(NetState.LOADING);
        mAdapter = new MySimpleAdapter(getContext());
        mPtrstgv.setAdapter(mAdapter);

    }

    private View iniFooterView() {
        // Built with the multi-column list's own layout params so the grid can host it as a
        // footer, full width and content height.
        mView = View.inflate(getActivity(), R.layout.mzw_item_loading, null);
        mLayout = mView.findViewById(R.id.itemloading);
        mItemClick = (Button) mView.findViewById(R.id.item_click);
        mItemLoadingLayout = (RelativeLayout) mView.findViewById(R.id.itemloadinglayout);
        mItemLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mText = (TextView) mView.findViewById(R.id.footer);
        PLA_AbsListView.LayoutParams layoutParams = new PLA_AbsListView.LayoutParams(PLA_AbsListView.LayoutParams.MATCH_PARENT, PLA_AbsListView.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(layoutParams);
        return mView;
    }

    // 0: 显示加载中, 1: 显示底部文字, 2: 全部隐藏
    public void setFooterView(int footer) {
        // Any value other than 0, 1 or 2 leaves the footer as it is; the click button is hidden in
        // all three states.
        switch (footer) {
            case 0:
                mLayout.setVisibility(View.VISIBLE);
                mText.setVisibility(View.GONE);
                mItemClick.setVisibility(View.GONE);
                Log.i("setFooterView", "setFooterView///FOOTER_SHOW");
                break;
            case 1:
                mLayout.setVisibility(View.GONE);
                mText.setVisibility(View.VISIBLE);
                mItemClick.setVisibility(View.GONE);
                Log.i("setFooterView", "setFooterView///FOOTER_NOT_SHOW");
                break;
            case 2:
                mLayout.setVisibility(View.GONE);
                mText.setVisibility(View.GONE);
                mItemClick.setVisibility(View.GONE);
                Log.i("setFooterView", "setFooterView///FOOTER_NOT_DATA");
                break;
        }
    }

    @Override
    public void onPageSelect(int position) {
        super.onPageSelect(position);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        mPtrstgv.setOnRefreshListener(refreshListener);//顶部刷新
        mPtrstgv.setOnLoadmoreListener(mLoadmore); //底部加载
        mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
            @Override
            public void onRefrsh(View view) {
                // Retry asks for the next page rather than restarting, then shows loading again.
                mPresenter.nextData();
                mNetView.show(NetState.LOADING);
            }
        });

    }


    @Override
    public void loadData() {
        // The presenter is created here, so the refresh, load-more and retry listeners can only
        // use it after loadData has run.
        mPresenter = new PhotoWallPresenter(getContext(), this);
        mPresenter.startdata();
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_wall_layout;
    }

    StaggeredGridView.OnLoadmoreListener mLoadmore = new StaggeredGridView.OnLoadmoreListener() {
        @Override
        public void onLoadmore() {
            // With 5 pages and page 2 loaded, it shows the loading footer and fetches the next
            // page; at page 5 it shows the text footer.
            if (mPage.getPagecount() > mPage.getPagenum()) {
                setFooterView(0);
                mPresenter.nextData();
            } else {
                setFooterView(1);
            }
        }
    };
    //下拉刷新监听
    PullToRefreshBase.OnRefreshListener<StaggeredGridView> refreshListener = new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {
        @Override
        public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
            // Restarts from the first page; callbackResult clears the adapter when page 1 comes
            // back.
            mPresenter.startdata();
        }
    };

    @Override
    public boolean callbackResult(Object result, Page page, Status status) {
        // The result is cast unchecked to a list of PhotoWallDto, and each item is written to
        // WriteHomeDB before it is shown.
        List<PhotoWallDto> list = (List<PhotoWallDto>) result;
        for (int i = 0; i < list.size(); i++) {
            PhotoWallDto model = list.get(i);
            WriteHomeDB.getInstance().write(model);

        }
        mPage = page;
        if (mPage.getPagenum() == 1) mAdapter.clearData(); // 第一页的时候，应先清除
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
        mNetView.show(NetState.CONTENT);
        mPtrstgv.onRefreshComplete();
        // More pages left gives state 2 (all hidden), the last page gives state 1 (text), e.g.
        // page 1 of 3 hides the footer.
        setFooterView(mPage.getPagenum() < mPage.getPagecount() ? 2 : 1);
        return false;
    }

    @Override
    public void onErrer(int code, String cninfo) {
        // This switches to the error view and ends the pull-down indicator.
        mNetView.show(NetState.NETERROR);
        mPtrstgv.onRefreshComplete();
    }

    /**
     * Must be called before the upload button is used, since onClick starts activities from this
     * activity.
     */
    public void setFragmentMenager(HomeFragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.function_btnl:// 上传

                // A non-null user counts as logged in; otherwise a toast is shown and the login
                // screen opens.
                if (AccountManager.getInstance(LblmApplication.getApplication()).getUser() != null) {
                    ActivityUtil.startImageUploadActivity(mActivity);
                } else {
                    Toast("请登录");
                    ActivityUtil.startLoginActivity(mActivity);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("photowallonresume", "photowallonresume");
        MobclickAgent.onPageStart(PhotoWallFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PhotoWallFragment.class.getName());
    }

    @Override
    public void onListener(int id) {
    }
}
