/*
 * Shows a paged list of praise entries for one picture id taken from the launching intent, fetched
 * through PraiseListPresenter. onCreate binds the views, builds the adapter over mList, wires the
 * listeners and fires the first load. The presenter's one registered callback then either replaces
 * the list or appends to it, depending on isRefresh. Pull-down and the net-state retry both call
 * loadData, and pull-up calls loadNextData, which the isRequestBack flag blocks until the callback
 * or error handler has run.
 */
package com.tortero.store.presentation.view.praise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.PraiseDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.praise.PraiseListPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.adapter.PraiseAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.NetStateView.IRefreshListener;
import com.tortero.store.presentation.view.widgets.NetStateView.NetState;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞页面
 */
public class PraiseListActivity extends BaseActivity implements OnClickListener{

    ResultsListView mPraiseListView;
    NetStateView   mNetView;
    RelativeLayout mNoContentView;
    PraiseAdapter  mAdapter;
    List<PraiseDto> mList;
    private TextView                mTitleText;
    private RelativeLayout          mTitleRight;
    private LinearLayout            mTitleBack;
    private PraiseListPresenter mPresenter;
    
    /**
     * Picture id sent with every load; it stays 1 when there is no intent or the intent has no
     * pic_id extra.
     */
    private long mPicId = 1;
    /**
     * True means the next successful result replaces the rows rather than appending; loadData sets
     * it and every callbackResult clears it.
     */
    boolean isRefresh = true;
    //防止用户频繁上拉翻页
    boolean isRequestBack = true;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_list);
        
        // Order matters: initData creates mList and mPresenter, which setListener registers on and
        // loadData reads, so running these out of order would hit null fields.
        initView();
        initData();
        setListener();
        loadData();
    }
    
    private void initView(){
        mTitleBack = (LinearLayout)findViewById(R.id.home_sliding_btn);
        mTitleText = (TextView)findViewById(R.id.subclass_actionbar_title);
        mTitleRight = (RelativeLayout)findViewById(R.id.shopping_cart_layout);
        mPraiseListView = (ResultsListView)findViewById(R.id.praise_listview);
        mNetView = (NetStateView)findViewById(R.id.priase_netview);
        mNoContentView = (RelativeLayout)findViewById(R.id.praise_no_content);
    }
    
    private void initData(){
        mTitleText.setText(R.string.praise_fans2);
        mTitleRight.setVisibility(View.INVISIBLE);
        // The adapter gets this list instance; afterwards mList is only cleared and appended to,
        // never reassigned, and notifyDataSetChanged follows the appends.
        mList = new ArrayList<PraiseDto>();
        mAdapter = new PraiseAdapter(this, mList);
        mPraiseListView.setAdapter(mAdapter, this);
        
        Intent data = getIntent();
        if(data != null){
            mPicId = data.getLongExtra("pic_id", 1);
        }
        
        mPresenter = new PraiseListPresenter();
    }
    
    private void setListener(){
        mTitleBack.setOnClickListener(this);
        
        mPraiseListView.setonRefreshListener(new OnRefreshListener() {
            
            @Override
            public void onUpload() {
                loadNextData();
            }
            
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        
        mPresenter.registPraiseListPresenterCallback(new BaseCallbackPresenter() {
            
            @Override
            public void onErrer(int status, String msg) {
                // Any error re-enables pull-up paging. With no rows yet, the whole screen switches
                // to the error state, whose retry calls loadData; otherwise the rows stay, the
                // pull indicator is stopped and a toast is shown.
                isRequestBack = true;
                if(mList.size() == 0){
                    mNetView.show(NetState.NETERROR);
                }else{
                    mPraiseListView.onRefreshComplete();
                    MyToast.showToastCenter(PraiseListActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
                }
            }
            
            @Override
            public boolean callbackResult(Object object, Page page, Status status) {
                isRequestBack = true;
                mNetView.show(NetState.CONTENT);
                // A null result only re-shows content and clears isRefresh, leaving the rows
                // untouched.
                if(object != null){
                    // For a refresh, old rows are dropped before the new page is added, and the
                    // list's own state is reset.
                    if(isRefresh){
                        mList.clear();
                        mPraiseListView.onRefreshComplete();
                        mPraiseListView.daoClear();
                    }
                    List<PraiseDto> results = (List<PraiseDto>)object;
                    // The placeholder appears only when this page is empty and no rows are kept.
                    // An empty next page on a non-empty list falls to the else branch, which adds
                    // nothing and sets the footer again.
                    if(results.size() == 0 && mList.size() == 0){
                        mNoContentView.setVisibility(View.VISIBLE);
                        mPraiseListView.setVisibility(View.GONE);
                    }else{
                        mNoContentView.setVisibility(View.GONE);
                        mPraiseListView.setVisibility(View.VISIBLE);
                        
                        mList.addAll(results);
                        
                        mAdapter.notifyDataSetChanged();
                        // The footer is set to 0 first and to 1 only once the page number reaches
                        // the page count. For example, pagenum 3 of pagecount 3 ends at 1, while 2
                        // of 3 stays at 0.
                        mPraiseListView.setFooterView(0);
                        if(page != null && page.getPagenum() >= page.getPagecount()){
                            mPraiseListView.setFooterView(1);
                        }
                    }
                }
                // After any result, later loads append unless loadData sets this again.
                isRefresh = false;
                return false;
            }
        });
        mNetView.setOnRefreshListener(new IRefreshListener() {
            
            @Override
            public void onRefrsh(View v) {
                loadData();
            }
        });
    }
    
    final void loadData(){
        // The loading overlay appears only over an empty list; a pull-to-refresh keeps the
        // existing rows visible.
        if(mList.size() == 0){
            mNetView.show(NetState.LOADING);
        }
        mPresenter.loadFirstData(mPicId);
        isRefresh = true;
    }
    
    final void loadNextData(){
        // Drops pull-up requests while one is outstanding. The flag is cleared here and set again
        // in callbackResult or onErrer.
        if(isRequestBack){
            mPresenter.loadNextData(mPicId);
            isRequestBack = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.home_sliding_btn:
            
            // The back control closes the screen with a slide-out-right exit animation.
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
            break;
        default:
            break;
        }
    }

}
