/*
 * Posts a new comment, made of id, cuid, content and pid, and reports the outcome to a callback
 * that may be registered after construction. The constructor creates the POST DAO and binds it to
 * this listener. addComment sends the request. onComplete and onError forward to the callback only
 * if one has been registered; otherwise the result is dropped.
 */
package com.tortero.store.presentation.model.business.comment;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.module.network.Page;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.CommentDto;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

public class CommentAddBiz extends BaseTaskListener {

    private BazaarPostDao<CommentDto> mDao;

    //回调
    private BaseCallbackBiz mCallbackBiz;

    public CommentAddBiz() {
        mDao = new BazaarPostDao<>("http://api.store.example/rest/comment/add", CommentDto.class, 1);
        mDao.registerListener(this);
    }

    public void addComment(String id, String cuid, String content, long pid){
        mDao.putParams("id", id);
        mDao.putParams("cuid", cuid);
        mDao.putParams("content", content);
        mDao.putParams("pid", pid);
        mDao.setNoCache();
        mDao.asyncDoAPI();
    }

    //注册回调
    public void registCommentAddBizCallback(BaseCallbackBiz mCallback) {
        mCallbackBiz = mCallback;
    }

    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        if (null != mCallbackBiz) {
            Page page = new Page();
            // No list is read back for this call, so the DAO status fills both the data and status
            // arguments, alongside a newly created Page.
            mCallbackBiz.dataResult(mDao.getStatus(), page, mDao.getStatus());
        }
    }

    @Override
    public void onError(NetworkError error) {
        super.onError(error);
        if (null != mCallbackBiz) {
            mCallbackBiz.errerResult(error.getErrorCode(), error.getErrorMessage());
        }
    }
}
