/*
 * Loads a user's collect list page by page from one REST endpoint and hands the parsed CollectDto
 * results, or the error, to a BaseCallbackBiz. The constructor builds and registers a GET DAO.
 * startData fires the first request and nextData the next one, each resending the same parameters.
 * The DAO's completion then reaches onComplete, which reads the list, page and status back from
 * that same DAO.
 */
package com.tortero.store.presentation.model.business.collect;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.CollectDto;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

/**
 * 收藏列表业务类
 */
public class CollectBiz extends BaseTaskListener {
    private BaseCallbackBiz mCallback;
    private BazaarGetDao mDao;
    private int mType;
    public static final String SUERID = "userid";
    public static final String TYPE = "type";
    //收藏列表类型
    public static final int FIND_TYPE = 0;
    public static final int PHOTO_TYPE = 1;
    public static final int EXPERIENCE_TYPE = 2;

    public CollectBiz(BaseCallbackBiz callback, int type) {
        mCallback = callback;
        mType = type;
        // Each of the three known types builds an identical DAO. Any other value leaves mDao null,
        // so startData and nextData need a constructor type of 0, 1 or 2.
        switch (mType) {
            case FIND_TYPE:
                mDao = new BazaarGetDao<>("http://api.store.example/rest/collect/list", CollectDto.class, 0);
                break;
            case PHOTO_TYPE:
                mDao = new BazaarGetDao<>("http://api.store.example/rest/collect/list", CollectDto.class, 0);
                break;
            case EXPERIENCE_TYPE:
                mDao = new BazaarGetDao<>("http://api.store.example/rest/collect/list", CollectDto.class, 0);
                break;
            default:
                break;
        }
        if (mDao != null) {
            mDao.registerListener(this);
        }
    }

    /**
     * 请求数据
     *
     * @param userid
     * @param type
     */
    public void startData(String userid, int type) {
        mDao.putParams("pagecount", 30);
        mDao.putParams(SUERID, userid);
        // The list type sent to the server is this method argument, not the constructor's mType.
        mDao.putParams(TYPE, type);
        mDao.setNoCache();
        mDao.startTask();
    }

    /**
     * 请求更多数据
     *
     * @param userid
     * @param type
     */
    public void nextData(String userid, int type) {
        mDao.putParams("pagecount", 30);
        mDao.putParams(SUERID, userid);
        mDao.putParams(TYPE, type);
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
        // mCallback is used without a null check here and in onError, so the constructor must
        // receive a non-null callback.
        mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
    }

}
