/*
 * Routes a keyword search and its follow-up pages through AitaobaoSearchBiz and forwards the biz's
 * replies to a BaseCallbackPresenter. Only the two-argument constructor creates the biz, stores
 * the callback and registers this presenter with the biz. The one-argument constructor sets up a
 * ten-thread pool and the database provider instead. detach unregisters this presenter from the
 * biz.
 */
package com.tortero.store.presentation.presenter.search;

import android.content.Context;

import com.tortero.store.module.database.LBLMDatabaseProvider;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.search.AitaobaoSearchBiz;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class AitaobaoSearchPresenter implements BaseCallbackBiz {
    private Context mContext;
    private BaseCallbackPresenter mCallback;
    private AitaobaoSearchBiz mSearchBiz;
    private LBLMDatabaseProvider mDatabase;
    private ThreadPoolExecutor mExecutors;

    /**
     * This constructor leaves mSearchBiz and mCallback null. loadAData, nextAData, detach and both
     * reply methods therefore need an instance built with the other constructor.
     */
    public AitaobaoSearchPresenter(Context context) {
        this.mContext = context;
        // Executors.newFixedThreadPool returns a ThreadPoolExecutor, which is why this cast
        // succeeds.
        mExecutors = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);
        mDatabase = LblmApplication.getQikeDatabaseProvider();
    }

    public AitaobaoSearchPresenter(Context context, BaseCallbackPresenter callback) {
        this.mContext = context;
        this.mCallback = callback;
        mSearchBiz = new AitaobaoSearchBiz();
        mDatabase = LblmApplication.getQikeDatabaseProvider();
        // This registration is what makes the biz call dataResult and errerResult on this
        // instance.
        mSearchBiz.registSearchCallback(this);
    }

    public void loadAData(String content) {
        mSearchBiz.loadAData(content);
    }

    /**
     * Follow-up pages are addressed by a URL that the caller passes in, not by the original
     * keyword.
     */
    public void nextAData(String loadUrl) {
        mSearchBiz.nextAData(loadUrl);
    }

    /**
     * Passes on no more replies, so one still pending for an earlier keyword adds nothing.
     */
    public void detach() {
        // It dereferences mSearchBiz, so it must not be called on an instance made with the
        // one-argument constructor.
        mSearchBiz.registSearchCallback(null);
    }

    @Override
    public void dataResult(Object t, Page page, Status status) {
        // Results are forwarded unchecked, so mCallback must be non-null whenever the biz reports.
        mCallback.callbackResult(t, page, status);
    }

    @Override
    public void errerResult(int errCode, String errMessage) {
        mCallback.onErrer(errCode, errMessage);
    }

    class DatabaseFiltration implements Runnable {

        @Override
        public void run() {

        }
    }
}
