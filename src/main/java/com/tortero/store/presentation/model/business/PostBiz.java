/*
 * Sends a POST to an endpoint chosen by the caller and passes the outcome to a BaseCallbackBiz.
 * The constructor builds one BazaarPostDao for that endpoint, typed to ProbationDto for the
 * probation type and to Object otherwise, and registers this object as its listener. Each start or
 * post method puts its own parameter set on that shared DAO and launches it asynchronously. The
 * DAO later calls onComplete or onError here, which hand the single parsed object with page and
 * status, or the error code and message, to the callback.
 */
package com.tortero.store.presentation.model.business;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.ProbationDto;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult.Response;

public class PostBiz extends BaseTaskListener {

	private BazaarPostDao mDao;
	private int mType;
	private BaseCallbackBiz mCallback;
	public PostBiz(BaseCallbackBiz callback,String str,int type) {
		this.mType = type;
		this.mCallback = callback;
		// The reply is parsed into ProbationDto only for PROBATIONID_TYPE; any other type value
		// gets the untyped Object form, so dataResult receives a ProbationDto only in this case.
		if(type == OtherDetailActivity.PROBATIONID_TYPE) {
			mDao = new BazaarPostDao<ProbationDto>(str, ProbationDto.class, 3);
		}else {
			mDao = new BazaarPostDao<Object>(str, Object.class, 1);
		}
		
		if(mDao != null) {
			mDao.registerListener(this);
		}
	}

	/**
	 * Each start method only fills parameters and fires the one request, so the caller must pick
	 * the method whose parameters match the endpoint given to the constructor.
	 */
	public void start(String str){
		mDao.putParams("userid", str);
		mDao.asyncDoAPI();
	}
	public void startZerobuy(Long id,String str){
		mDao.putParams("userid", str);
		mDao.putParams("aid", id);
		mDao.asyncDoAPI();
	}
	public void startClassify(String str,String tbnick){
		mDao.putParams("userid", str);
		mDao.putParams("tbnick", tbnick);
		mDao.asyncDoAPI();
	}

	public void startAddOnce(String type,String id) {
		mDao.putParams("t",type);
		mDao.putParams("uid",id);
		mDao.asyncDoAPI();
	}
	
	
	public void startShare(String id,String probationid){
		mDao.putParams("uid", id);
		mDao.putParams("probationid", probationid);
		mDao.asyncDoAPI();
	}
	
	public void startfreebuyShare(String id,String userid,String token){
		mDao.putParams("logId", id);
		mDao.putParams("userid", userid);
		mDao.putParams("access_token", token);
		mDao.asyncDoAPI();
	}
	public void post(){
		mDao.asyncDoAPI();
	}

	public void postprobationId(String addressid, String uid ,String aid){
		mDao.putParams("addressid", addressid);
		mDao.putParams("uid", uid);
		mDao.putParams("aid", aid);
		mDao.asyncDoAPI();
	}
	
	@Override
	public void onError(NetworkError error) {
		super.onError(error);
		mCallback.errerResult(error.getErrorCode(),error.getErrorMessage());
	}

	@Override
	public void onComplete(Response response) {
		super.onComplete(response);
		// Forwards getData, a single result object rather than a list, together with the DAO's
		// page and status.
		mCallback.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus());
	}

}
