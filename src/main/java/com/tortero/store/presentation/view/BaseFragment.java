/*
 * Base Fragment that builds its view from the layout id a subclass supplies and then runs the
 * subclass setup hooks once the activity exists. onCreateView inflates the layout and keeps it in
 * mView, which findViewById and getContentView read. onActivityCreated then calls initView,
 * initData, setListener and loadData in that order, so setup code can already look up views. Empty
 * hooks for page position and double clicks let subclasses opt in.
 */
package com.tortero.store.presentation.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.viewparse.IViewOperater;
import com.tortero.store.presentation.view.home.DoubleClickListener;

/**
 * 视图Fragment Base
 */
public abstract class BaseFragment  extends Fragment implements IViewOperater  , DoubleClickListener{

    /**
     * Fragment build layout
     */
    protected View mView;
    protected LayoutInflater mInflater;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = getView(inflater);
        mInflater = inflater;
        // Because getView inflates with a null root, the XML root's own layout params are lost;
        // this sets both dimensions to MATCH_PARENT in their place.
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return mView;
    }

    /**
     * 数据初始化
     */
    public void initData(int pos ){

    }

    public void onPageSelect(int pos){

    }

    @Override
    public void doubleClick(int includeId) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initView();
        initData();
        setListener();
        loadData();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 获取R文件中view
     */
    private View getView(LayoutInflater inflater){
        return inflater.inflate(getLayoutId(), null);
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public View getContentView(){
        return mView;
    }

    public View findViewById(int id) {
        // Returns null, not an exception, when called before onCreateView has set mView.
        return mView == null ? null : mView.findViewById(id);
    }

    public void Toast(String text) {
        MyToast.showToastCenter(getContext(), text, Toast.LENGTH_SHORT);
    }

    public Context getContext() {
        // getActivity is null while the fragment is detached, so Toast and other callers need
        // isActivityContains first.
        return getActivity();
    }


    public boolean isActivityContains() {
        return getActivity() != null && isAdded();
    }
}
