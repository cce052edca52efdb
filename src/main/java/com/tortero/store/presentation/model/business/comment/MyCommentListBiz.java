/*
 * Loads, in pages of 30, the comments tied to a user, with the t parameter chosen by the type
 * fixed at construction. The callback and type are passed to the constructor. loadFirstData starts
 * the paging with startTask and loadNextData continues it with nextTask, both resending the same
 * parameters. onComplete and onError forward the DAO's outcome when a callback is present.
 */
package com.tortero.store.presentation.model.business.comment;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.CommentDto;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

/**
 * 我的评论列表
 */
public class MyCommentListBiz extends BaseTaskListener {

    private BazaarGetDao<CommentDto> mDao;
    private BaseCallbackBiz mCallback;
    private int mType;//为1时请求参数t为1，否则为0

    private static final String ID = "id";

    public MyCommentListBiz(BaseCallbackBiz callback, int type) {
        mType = type;
        mCallback = callback;
        mDao = new BazaarGetDao<>("http://api.store.example/rest/comment/tome", CommentDto.class, 0);
        mDao.registerListener(this);
    }

    /**
     * 请求数据
     *
     * @param userId 用户id
     */
    public void loadFirstData(String userId) {
        // Only a type of exactly 1 sends t=1. Every other value, such as 0, 2 or -1, sends t=0.
        if (mType == 1) {
            mDao.putParams("t", 1);
        } else {
            mDao.putParams("t", 0);
        }
        mDao.putParams("pagecount", 30);
        // The user id travels under the key id, the same key CommentListBiz uses for a product id.
        mDao.putParams(ID, userId);
        mDao.setNoCache();
        mDao.startTask();
    }

    /**
     * 请求更多数据
     *
     * @param userId 用户id
     */
    public void loadNextData(String userId) {
        if (mType == 1) {
            mDao.putParams("t", 1);
        } else {
            mDao.putParams("t", 0);
        }
        mDao.putParams("pagecount", 30);
        mDao.putParams(ID, userId);
        mDao.setNoCache();
        mDao.nextTask();
    }


    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        if (mCallback != null) {
            mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
        }
    }

    @Override
    public void onError(NetworkError error) {
        super.onError(error);
        if (mCallback != null) {
            mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
        }
    }
}
