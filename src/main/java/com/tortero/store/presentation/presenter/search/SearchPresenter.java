/*
 * Drives search through SearchBiz. startData() asks for hot keywords, startData(keyword) asks for
 * the first page of results, and nextTask(url) asks for a following page. SearchBiz reports back
 * through dataResult or errerResult, which forward to the callback. Only the two-argument
 * constructor creates and registers the biz; the one-argument form sets up a ten-thread pool
 * instead. Both constructors obtain the database provider, which startFiltration uses to trim
 * stored search keywords.
 */
package com.tortero.store.presentation.presenter.search;

import android.content.Context;

import com.tortero.store.module.database.LBLMDatabaseProvider;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.business.search.SearchBiz;
import com.tortero.store.presentation.model.dto.SearchKeywordDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 首页-A淘宝,淘宝，天猫宝贝搜索
 */
public class SearchPresenter implements BaseCallbackBiz {
    //最大的搜索关键字记录条数
    private static final int KEYWORD_COUNT = 6;
    //searchResult加载数据
    private static final int SEARCH_RESULT_DATA = 0;
    //searchHot加载数据
    private static final int SEARCH_HOT_DATA = 1;
    private Context mContext;
    private BaseCallbackPresenter mCallback;
    private SearchBiz mSearchBiz;
    private LBLMDatabaseProvider mDatabase;
    private ThreadPoolExecutor mExecutors;

    /**
     * This constructor builds no SearchBiz and sets no callback, so startFiltration is the only
     * method that can be used on an instance made this way.
     */
    public SearchPresenter(Context context) {
        this.mContext = context;
        // The cast holds because Executors.newFixedThreadPool returns a ThreadPoolExecutor.
        mExecutors = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);
        mDatabase = LblmApplication.getQikeDatabaseProvider();
    }

    public SearchPresenter(Context context, BaseCallbackPresenter callback) {
        this.mContext = context;
        this.mCallback = callback;
        mSearchBiz = new SearchBiz();
        mDatabase = LblmApplication.getQikeDatabaseProvider();
        // The biz calls back into this instance only after this registration.
        mSearchBiz.registSearchCallback(this);
    }

    public void nextTask(String url) {
        // The URL is passed on as given; the first page of results comes from startData(String)
        // instead.
        mSearchBiz.loadNestResultData(url);
    }

    /**
     * tab中ViewPager加载热词数据
     */
    public void startData() {
        mSearchBiz.loadHotData();
    }

    /**
     * 搜索Fregment加载搜索结果
     *
     * @param keyword 关键字
     */
    public void startData(String keyword) {
        mSearchBiz.loadFristResultData(keyword);
    }

    /**
     * Passes on no more replies, so one still pending for an earlier keyword adds nothing.
     */
    public void detach() {
        // It dereferences mSearchBiz, so it needs an instance built with the two-argument
        // constructor.
        mSearchBiz.registSearchCallback(null);
    }

    @Override
    public void dataResult(Object t, Page page, Status status) {
        // Results are forwarded unchecked, so mCallback must be non-null whenever SearchBiz
        // reports.
        mCallback.callbackResult(t, page, status);
    }

    @Override
    public void errerResult(int errCode, String errMessage) {
        mCallback.onErrer(errCode, errMessage);
    }

    /**
     * 搜索关键字记录数据库
     */
    public void startFiltration() {
        // Every stored keyword row is read into memory synchronously on the calling thread; the
        // thread pool is not used here.
        List<SearchKeywordDto> list = mDatabase.queryAll(SearchKeywordDto.class);
        // At most one row is deleted per call, whichever one queryAll returns first. With 6 rows
        // stored this leaves 5, freeing one slot under KEYWORD_COUNT; with 8 rows it leaves 7;
        // with 0 to 5 rows nothing changes. Calling it once before each new keyword is stored
        // keeps the total at the cap only if the total had not already gone past it.
        if (list.size() >= KEYWORD_COUNT) {
            mDatabase.delete(list.get(0));
        }
    }

    class DatabaseFiltration implements Runnable {

        @Override
        public void run() {

        }
    }
}
