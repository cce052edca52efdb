/*
 * Loads one of two order lists for a user, chosen by the constructor's type. STOREORDER builds
 * only a POST DAO and MYGIFT builds only a GET DAO, and whichever is built gets this object as its
 * listener. getData, startData and nextData drive the POST DAO, while startGiftData and
 * nextGiftData drive the GET DAO. Each instance is therefore used only through the methods that
 * match its type, because the other DAO field stays null. onComplete uses the same type to choose
 * which DAO's data, page and status to report.
 */
package com.tortero.store.presentation.model.business.order;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.MyGiftDto;
import com.tortero.store.presentation.model.dto.OrderDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

import java.util.HashMap;
import java.util.Map;

public class TaobaoOrderBiz extends BaseTaskListener {
    public static final int STOREORDER = 0;
    public static final int MYGIFT = 1;
    public static final String SUERID="userid";
    private BaseCallbackBiz mCallback;
    private BazaarPostDao<OrderDto> mPostDao;
    private BazaarGetDao mDao;
    private int mType;
    public  TaobaoOrderBiz(BaseCallbackBiz callback,int type){
        mCallback = callback;
        mType=type;
        switch (mType){
            case STOREORDER:
                mPostDao = new BazaarPostDao<OrderDto>("http://api.store.example/rest/order/list_v2",
                        OrderDto.class, 1);
                break;
            case MYGIFT:
                mDao = new BazaarGetDao<MyGiftDto>("http://api.store.example/rest/order/myGift",
                        MyGiftDto.class, 0);
                break;
        }
        if(mDao != null){
            mDao.registerListener(this);
        }
        if(mPostDao != null){
            mPostDao.registerListener(this);
        }
    }

    /**
     * Sends only the user id, with no page number, page count or cache setting.
     */
    public void getData(String userid){
        Map<String, Object> userparam = new HashMap<String,Object>();
        userparam.put(SUERID,userid);
        mPostDao.putAllParams(userparam);
        mPostDao.asyncDoAPI();
    }

    /**
     * Starts from "pagenum" 1 with 30 orders per page and skips the cache.
     */
    public void startData(String userid){
        mPostDao.putParams("pagenum", 1);
        mPostDao.putParams("pagecount", 30);
        mPostDao.putParams(SUERID,userid);
        mPostDao.setNoCache();
        mPostDao.asyncDoAPI();
    }

    /**
     * Asks for the page after the last one received, with the same parameters as startData.
     */
    public void nextData(String userid){
        // Takes the page number from the page info the DAO kept from its last response; after page
        // 1 has loaded, this sends 2, then 3, and so on.
        mPostDao.putParams("pagenum", mPostDao.getPage().getPagenum() + 1);
        mPostDao.putParams("pagecount", 30);
        mPostDao.putParams(SUERID,userid);
        mPostDao.setNoCache();
        mPostDao.asyncDoAPI();
    }

    public void startGiftData(String userid){
        mDao.putParams("pagecount", 30);
        mDao.putParams(SUERID,userid);
        mDao.setNoCache();
        mDao.startTask();
    }

    public void nextGiftData(String userid){
        mDao.putParams("pagecount", 30);
        mDao.putParams(SUERID,userid);
        mDao.setNoCache();
        mDao.nextTask();
    }


    @Override
    public void onError(NetworkError error) {
        super.onError(error);
        mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        // STOREORDER reports the POST DAO through getData; MYGIFT reports the GET DAO through
        // getList.
        if(mType==STOREORDER){
            mCallback.dataResult(mPostDao.getData(), mPostDao.getPage(), mPostDao.getStatus());
        }else{
            mCallback.dataResult(mDao.getList(),mDao.getPage(),mDao.getStatus());
        }
    }

}
