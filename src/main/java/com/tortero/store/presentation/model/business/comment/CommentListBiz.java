/*
 * Fetches the comment list for one product in pages of 30 and forwards each page, or the error, to
 * an optional registered callback. loadFirstData and loadNextData set identical parameters. They
 * differ only in calling startTask or nextTask on the shared DAO. onComplete reads the list, page
 * and status back from that DAO.
 */
package com.tortero.store.presentation.model.business.comment;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.CommentDto;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

public class CommentListBiz extends BaseTaskListener {

    private BazaarGetDao<CommentDto> mDao;

    //回调
    private BaseCallbackBiz mCallback;

    //参数
    private static final String ID = "id";

    public CommentListBiz() {
        mDao = new BazaarGetDao<>("http://api.store.example/rest/comment/doc", CommentDto.class, 0);
        // Registering this object with the DAO is the link through which the DAO's outcome reaches
        // the onComplete and onError overrides below.
        mDao.registerListener(this);
    }

    /**
     * 请求数据
     *
     * @param productId
     */
    public void loadFirstData(String productId) {
        mDao.putParams("pagecount", 30);
        mDao.putParams(ID, productId);
        mDao.setNoCache();
        mDao.startTask();
    }

    /**
     * 请求更多数据
     *
     * @param productId
     */
    public void loadNextData(String productId) {
        mDao.putParams("pagecount", 30);
        mDao.putParams(ID, productId);
        mDao.setNoCache();
        mDao.nextTask();
    }

    //注册回调
    public void registCommentListBizCallback(BaseCallbackBiz mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        // Without a registered callback the result is discarded, so registerCommentListBizCallback
        // has to run before the first load for its reply to be seen.
        if (null != mCallback) {
            mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
        }
    }

    @Override
    public void onError(NetworkError error) {
        super.onError(error);
        if (null != mCallback) {
            mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
        }
    }

}
