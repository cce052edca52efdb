/*
 * Loads a paged item list for a sale type with GET requests and passes the list to a
 * BaseCallbackBiz. startData asks for page 1 at 30 items per page. nextData sets the type again
 * and calls nextTask without giving a page number. Both share one DAO, so the results of either
 * call arrive in onComplete.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.ClassifyListDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

public class ClassifyBiz extends BaseTaskListener {

	private static final String TYPE_KEY = "type";
	private static final String PAGEGCOUNT="pagegcount";
    private BaseCallbackBiz mCallbackBiz;
    private BazaarGetDao<ClassifyListDto> mDao;    


    public ClassifyBiz(BaseCallbackBiz mCallbackBiz) {
        this.mCallbackBiz = mCallbackBiz;
        mDao = new BazaarGetDao<ClassifyListDto>(
                "http://api.shop.example/rest/items/bigsale",
                ClassifyListDto.class, 0);
        mDao.registerListener(this);
    }

    /**
     * 获取第一页数据
     * @param type    活动类型
     */
    public void  startData(int type){
        mDao.putParams(TYPE_KEY, type);
        mDao.putParams("pagecount", 30);
        mDao.putParams("pagenum", 1);
        // pagenum is fixed at 1, so each call here starts again from the first page.
        mDao.asyncDoAPI();
    }

    /**
     * 获取下一页数据
     * @param type  活动类型
     */
    public void nextData(int type){

        mDao.putParams(TYPE_KEY, type);
        mDao.putParams(PAGEGCOUNT, 30);
        mDao.nextTask(); 

    }


    @Override
    public void onComplete(TaskResult.Response reponse) {
        super.onComplete(reponse);
        // Uses getList rather than getData, so the callback receives the parsed list.
        mCallbackBiz.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
    }


    @Override
    public void onError(NetworkError networkError) {
        super.onError(networkError);
        mCallbackBiz.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
    }
}
