/*
 * Loads one of several home-screen feeds, chosen by the type code given to the constructor, which
 * picks the endpoint and DTO class of a single GET DAO. For the six known codes, this object
 * becomes that DAO's listener. When a request from startBannerData, startData, startHomeData or
 * nextData finishes, onComplete hands the result to the callback and onError passes on the error
 * code and message. Banner and FULISHE results are read through getData, and all other types
 * through getList.
 */
package com.tortero.store.presentation.model.business.home;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.ExperienceDto;
import com.tortero.store.presentation.model.dto.HaitaoDto;
import com.tortero.store.presentation.model.dto.HomeBannerDto;
import com.tortero.store.presentation.model.dto.RecommendDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

public class HomeDiscoverBiz extends BaseTaskListener {
    /**
     * Type codes accepted by the constructor; each one selects one endpoint in the switch below.
     */
    public static final int RECOMMEND_TYPE = 0;
    public static final int HAITAO_TYPE = 1;
    public static final int EXPERIENCE_TYPE = 2;
    public static final int BANNER_TYPE = 3;
    public static final int FULISHE_TYPE = 4;
    public static final int HOME_TYPE = 5;
    private BazaarGetDao mDao;
    private  BaseCallbackBiz mCallback;
    private int mType;
    /**
     * Page size sent as "pagecount" by startData and nextData, whatever the type.
     */
    public static final int BANNER_PAGEGCOUNT_TOTAL =30;


    public HomeDiscoverBiz (BaseCallbackBiz callback, int type){
        mCallback = callback;
        mType = type;
        switch (mType){
            case RECOMMEND_TYPE:
                mDao = new BazaarGetDao<RecommendDto>("http://api.store.example/rest/hp/recommend",
                        RecommendDto.class, 0);
                break;
            case HAITAO_TYPE:
                mDao = new BazaarGetDao<HaitaoDto>("http://api.store.example/rest/hp/haitao",
                        HaitaoDto.class, 0);
                break;
            case EXPERIENCE_TYPE:
                mDao = new BazaarGetDao<ExperienceDto>("http://api.store.example/rest/hp/experience",
                        ExperienceDto.class, 0);
                break;
            case BANNER_TYPE:
                mDao = new BazaarGetDao<HomeBannerDto>("http://api.store.example/rest/hp/adlist_v3",
                        HomeBannerDto.class, 1);
                break;
            case FULISHE_TYPE:
                mDao = new BazaarGetDao<HomeBannerDto>("http://api.store.example/rest/hp/fls",
                        HomeBannerDto.class, 1);
                break;
            case HOME_TYPE:
                mDao = new BazaarGetDao<RecommendDto>("http://api.store.example/rest/hp/zkqb",
                        RecommendDto.class, 0);
                break;
        }
        if(mDao != null){
            mDao.registerListener(this);
        }

    }

    /**
     * Sends the request with no paging parameter, using asyncDoAPI rather than the task methods
     * used below.
     */
    public void startBannerData(){
       mDao.asyncDoAPI();
    }

    public void startData(){
        mDao.putParams("pagecount", BANNER_PAGEGCOUNT_TOTAL);
        mDao.startTask();
    }
    /**
     * Starts the first page like startData does, but without adding "pagecount".
     */
    public void startHomeData(){
        mDao.startTask();
    }

    /**
     * Asks the DAO for its next page, again with "pagecount" set to 30.
     */
    public void nextData(){
        mDao.putParams("pagecount", BANNER_PAGEGCOUNT_TOTAL);
        mDao.nextTask();
    }

    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        // BANNER_TYPE and FULISHE_TYPE, the two types built with HomeBannerDto and a third
        // argument of 1, report getData; every other type reports getList.
        if(mType==BANNER_TYPE||mType==FULISHE_TYPE){
            mCallback.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus());
        }
        else{
            mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
        }
    }

    @Override
    public void onError(NetworkError error) {
        super.onError(error);
        mCallback.errerResult(error.getErrorCode(),error.getErrorMessage());

    }


}
