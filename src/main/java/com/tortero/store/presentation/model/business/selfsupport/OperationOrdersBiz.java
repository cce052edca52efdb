/*
 * Sends order operations (cancel, delete, finish) to one endpoint and reports their completion to
 * a BaseCallbackBiz. Each request method records a caller-supplied type in mType before posting.
 * onComplete later switches on that field, so the type passed in, not the method string, decides
 * how the result is reported. Instead of parsed data, the callback gets the DAO status twice, plus
 * a new Page whose page count carries a negative marker naming the operation.
 */
package com.tortero.store.presentation.model.business.selfsupport;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.module.network.Page;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 操作订单(取消订单...)
 */
public class OperationOrdersBiz extends BaseTaskListener {
	public static final int CANCEL_METHOD=0;
	public static final int DELETE_METHOD=1;
	public static final int FINISHED_METHOD=2;


	/**
	 * Markers written into the page count by onComplete. Type 0 yields -111, type 1 yields -110
	 * and type 2 yields -112, so the receiver can tell the operations apart.
	 */
	public static final int CANCEL_count=-111;
	public static final int DELETE_count=-110;
	public static final int FINISHED_count=-112;


    //成员
    private BaseCallbackBiz mCallback;
    private BazaarPostDao mPost;
    /**
     * Holds the type passed to the latest request call, and onComplete reads whatever value it
     * holds when it runs. It starts at 0, which the switch treats as cancel.
     */
    private int mType;


    public OperationOrdersBiz(BaseCallbackBiz callback) {
        this.mCallback = callback;
        // Parsed against Object.class because onComplete never reads the DAO's data, only its
        // status.
        this.mPost = new BazaarPostDao<>("https://api.store.example/rest/order/operation", Object.class, 1);
        this.mPost.registerListener(this);
    }

    /**
     * @param userid 用户id
     * @param method 操作方式
     * @param tid    订单id
     * @param reason 取消理由代码
     */
    public void cancelData(String userid, String method, String tid, String reason,int type) {
    	// The type is stored before posting so that it is already set when the asynchronous
    	// completion reads it.
    	mType=type;
        Map<String, String> infos = new HashMap<String, String>();
        infos.put("userid", userid);
        infos.put("method", method);
        infos.put("tid", tid);
        infos.put("reason", reason);
        mPost.putAllParams(infos);
        mPost.asyncDoAPI();
    }
    public void deleteData(String userid, String method, String tid,int type) {
    	mType=type;
        Map<String, String> infos = new HashMap<String, String>();
        infos.put("userid", userid);
        infos.put("method", method);
        infos.put("tid", tid);
        mPost.putAllParams(infos);
        mPost.asyncDoAPI();
    }
    
    public void finishedData(String userid, String method, String tid,int type) {
    	mType=type;
        Map<String, String> infos = new HashMap<String, String>();
        infos.put("userid", userid);
        infos.put("method", method);
        infos.put("tid", tid);
        mPost.putAllParams(infos);
        mPost.asyncDoAPI();
    }

    @Override
    public void onComplete(TaskResult.Response response) {
        super.onComplete(response);
        // 以页数标记操作类型回传给调用方
        switch (mType) {
			case CANCEL_METHOD:
				Page temp = new Page();
				temp.setPagecount(CANCEL_count);
				mCallback.dataResult(mPost.getStatus(),temp , mPost.getStatus());
				break;
				
			case DELETE_METHOD:
				Page temps = new Page();
				temps.setPagecount(DELETE_count);
				mCallback.dataResult(mPost.getStatus(),temps , mPost.getStatus());
				break;
				
			case FINISHED_METHOD:
				Page temp3 = new Page();
				temp3.setPagecount(FINISHED_count);
				mCallback.dataResult(mPost.getStatus(),temp3 , mPost.getStatus());
			break;
				
			// Any type value other than 0, 1 or 2 produces no success callback at all.
			default:
				break;
			}
    }

    @Override
    public void onError(NetworkError networkError) {
        super.onError(networkError);
        mCallback.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
    }
}
