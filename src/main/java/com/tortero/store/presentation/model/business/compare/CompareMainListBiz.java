/*
 * Serves four comparison-list actions, with the action fixed by the type given to the constructor:
 * paged listing, deleting an item, setting a price-drop watch, and adding an item. The constructor
 * creates only the DAO that action needs: mDao for listing, mPostDao for delete or price watch,
 * and mAddDao for adding. Callers must use the matching method, because the other DAO fields stay
 * null. onComplete switches on the same mType to report the result. It tags delete and price-watch
 * replies with negative page counts so the shared callback can tell them apart from list pages.
 */
package com.tortero.store.presentation.model.business.compare;

import android.text.TextUtils;

import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.module.network.Page;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.AddCompareDto;
import com.tortero.store.presentation.model.dto.CompareMainListDto;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

public class CompareMainListBiz extends BaseTaskListener {

    private BazaarGetDao mDao;
    public BazaarPostDao<CompareMainListDto> mAddDao;
    private BazaarPostDao mPostDao;
    private BaseCallbackBiz mCallbackBiz;

    /**
     * Chosen once in the constructor. Both the DAO built there and the branch taken in onComplete
     * depend on it.
     */
    private int mType;

    /**
     * 比價列表的类型
     */
    //获取列表类型
    public static final int COMPARE_LIST = 0;
    //删除商品使用
    public static final int DELETE_COMPARE = 1;
    //删除比较完成时返回的自定义标记
    public static final int DELETE_COMPARE_count = -100;

    //设计降价关注商品
    public static final int SETLOWPRICE_KEY = 2;
    //设计降价关注商品完成时返回的自定义标记
    public static final int SETLOWPRICE_KEY_count = -101;

    //添加新的商品到比价请求数据
    public static final int PUT_COMMODITY_TYPE = 3;

    public CompareMainListBiz(BaseCallbackBiz mCallbackBiz, int type) {
        this.mCallbackBiz = mCallbackBiz;
        mType = type;
        switch (mType) {
            case COMPARE_LIST:
                mDao = new BazaarGetDao<>("http://api.store.example/rest/cart/list", CompareMainListDto.class, 0);
                mDao.registerListener(this);
                break;

            case DELETE_COMPARE:
                // DELETE_COMPARE and SETLOWPRICE_KEY share the mPostDao field, each pointing it at
                // its own endpoint with an Object result type.
                mPostDao = new BazaarPostDao<>("http://api.store.example/rest/cart/delete", Object.class, 1);
                mPostDao.registerListener(this);

                break;
            case SETLOWPRICE_KEY:
                mPostDao = new BazaarPostDao<>("http://api.store.example/rest/cart/setlowprice", Object.class, 1);
                mPostDao.registerListener(this);
                break;
            case PUT_COMMODITY_TYPE:
                mAddDao = new BazaarPostDao<>("http://api.store.example/rest/cart/add", CompareMainListDto.class, 0);
                mAddDao.registerListener(this);

            default:
                break;
        }
    }

    /**
     * 添加数据至比价列表
     *
     * @param userid
     */
    public void putData(AddCompareDto addCompareDto, String userid) {
        // The add request always asks for page 1 with 10 items. These values are written into the
        // caller's DTO, replacing whatever it held, before the DTO is handed to putAllParams.
        addCompareDto.setPagecount("10");
        addCompareDto.setPagenum("1");

        mAddDao.putAllParams(addCompareDto);

        // userid is optional. TextUtils.isEmpty treats null and an empty string alike, so either
        // one simply leaves the parameter out.
        if (!TextUtils.isEmpty(userid)) {
            mAddDao.putParams("userid", userid);
        }
        mAddDao.setNoCache();
        mAddDao.asyncDoAPI();
    }

    /**
     * 删除商品使用
     *
     * @param id
     * @param userid
     */
    public void deleteData(int id, String userid) {
        // The numeric id is sent as its decimal string, so an id of 42 goes out as "42".
        mPostDao.putParams("id", String.valueOf(id));
        if (!TextUtils.isEmpty(userid)) {
            mPostDao.putParams("userid", userid);
        }
        mPostDao.setNoCache();
        mPostDao.asyncDoAPI();
    }

    /**
     * 关注降价商品使用
     *
     * @param id
     * @param userid
     * @param tag
     * @param type
     */
    public void setlowprice(int id, String userid, String tag, int type) {
        mPostDao.putParams("id", String.valueOf(id));
        if (!TextUtils.isEmpty(userid)) {
            mPostDao.putParams("userid", userid);
        }
        mPostDao.putParams("price", tag);
        mPostDao.putParams("type", type);
        mPostDao.setNoCache();
        mPostDao.asyncDoAPI();
    }

    /**
     * 请求数据
     *
     * @param userid
     */
    public void startData(String userid) {
        if (!TextUtils.isEmpty(userid)) {
            mDao.putParams("userid", userid);
        }
        // The listing pages by 20, not the 30 used by the comment and collect lists.
        mDao.putParams("pagecount", 20);
        mDao.setNoCache();
        mDao.startTask();
    }

    /**
     * 请求更多数据
     *
     * @param userid
     */
    public void nextData(String userid) {
        if (!TextUtils.isEmpty(userid)) {
            mDao.putParams("userid", userid);
        }
        mDao.putParams("pagecount", 20);
        mDao.setNoCache();
        mDao.nextTask();
    }


    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        Page page = null;
        switch (mType) {
            case COMPARE_LIST:
                mCallbackBiz.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
                break;

            case DELETE_COMPARE:
                page = new Page();
                // The delete reply reads no list, so its status is passed as both data and status.
                // A Page with pagecount -100 marks which action finished.
                page.setPagecount(DELETE_COMPARE_count);
                mCallbackBiz.dataResult(mPostDao.getStatus(), page, mPostDao.getStatus());
                break;
            case SETLOWPRICE_KEY:
                page = new Page();
                page.setPagecount(SETLOWPRICE_KEY_count);
                mCallbackBiz.dataResult(mPostDao.getStatus(), page, mPostDao.getStatus());
                break;
            case PUT_COMMODITY_TYPE:
                mCallbackBiz.dataResult(mAddDao.getList(), mAddDao.getPage(), mAddDao.getStatus());

            default:
                break;
        }
    }

    @Override
    public void onError(NetworkError error) {
        super.onError(error);
        mCallbackBiz.errerResult(error.getErrorCode(), error.getErrorMessage());
    }

}
