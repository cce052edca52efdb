/*
 * Runs one sign-in related server call per instance: the constructor's type picks a POST DAO for
 * signing in, or a GET DAO for the sign list, sign URLs or the user's points, and makes this
 * object its listener. Callers then use the request method that matches that type, and results
 * reach the BaseCallbackBiz through onComplete or onError. For points, onComplete first stores the
 * new value on the logged-in user and broadcasts it.
 */
package com.tortero.store.presentation.model.business.sign;

import android.content.Context;
import android.text.TextUtils;

import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.network.BazaarGetDao;
import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.BaseCallbackBiz;
import com.tortero.store.presentation.model.dto.SignDto;
import com.tortero.store.presentation.model.dto.SignUrlDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.UserIntegral;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.AccountStoreManager;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

public class SignBiz extends BaseTaskListener
{
	/**
	 * Request type codes; the constructor's value decides which DAO exists and which onComplete
	 * branch runs.
	 */
	public static final int DOSIGN = 0;

	public static final int GETSIGNLIST = 1;

	public static final int SIGNURL = 2;

	public static final int USERINTEGRAL = 3;
	
	private int mType;

	private BaseCallbackBiz mCallback;

	public static final String SUERID = "userid";

	public static final String TYPE = "type";

	private BazaarGetDao mDao;
	
	private BazaarPostDao<Object> mPostDao;
	
	private Context mContext;

	/**
	 * Type must be one of the four constants; any other value leaves both DAOs null, so every
	 * request method would throw NullPointerException.
	 */
	public SignBiz(BaseCallbackBiz callback, int type,Context context)
	{
		mCallback = callback;
		mType = type;
		mContext = context;
		switch (mType)
		{
			case DOSIGN:
				mPostDao = new BazaarPostDao<Object>("http://api.store.example/rest/user/dosignin", Object.class, 1);
				break;

			case GETSIGNLIST:
				mDao = new BazaarGetDao<SignDto>("http://api.store.example/rest/user/daysignin", SignDto.class, 1);
				break;

			case SIGNURL:
				mDao = new BazaarGetDao<SignUrlDto>("http://api.store.example/rest/user/tasked", SignUrlDto.class, 0);
				break;
			case USERINTEGRAL:
				mDao = new BazaarGetDao<UserIntegral>("http://api.store.example/rest/user/getUserIntegral", UserIntegral.class, 1);
				
			default:
				break;
		}
		// DOSIGN leaves mDao null and the other types leave mPostDao null, hence both checks.
		if (mDao != null)
		{
			mDao.registerListener(this);
		}
		if(mPostDao != null){
			mPostDao.registerListener(this);
		}

	}

	/**
	 * @Title: getInfo
	 * @Description: 获取用户签到总数 及连续签到信息
	 * @param @param id 用户id
	 */
	public void getInfo(String id)
	{
		// Needs a GET type, not DOSIGN, whose mDao is null; only this overload also sends pos as
		// 1.
		mDao.putParams(SUERID, id);
		mDao.putParams("pos", 1);
		mDao.setNoCache();
		mDao.startTask();
	}

	/**
	 * @Title: getInfo
	 * @Description: 获取用户签到总数 及连续签到信息
	 */
	public void getInfo()
	{
		mDao.setNoCache();
		mDao.startTask();
	}

	/**
	 * @Title: getSignurl
	 * @Description: 根据用户id获取签到url
	 * @param @param id 用户id
	 */
	public void getSignurl(String id)
	{
		mDao.putParams(SUERID, id);
		mDao.setNoCache();
		mDao.startTask();
	}

	/**
	 * @Title: getSignurl
	 * @Description: 获取签到url
	 */
	public void getSignurl()
	{
		mDao.setNoCache();
		mDao.startTask();
	}

	/**
	 * @Title: getDaysign
	 */
	public void getDaysign()
	{
		mDao.setNoCache();
		mDao.startTask();
	}

	/**
	 * @Title: getDaysign
	 * @Description: 获取用户签到列表
	 * @param @param id 用户id
	 */
	public void getDaysign(String id)
	{
		mDao.putParams(SUERID, id);
		mDao.setNoCache();
		mDao.startTask();
	}
	
	/**
	 * Requires DOSIGN, the only type that creates mPostDao.
	 */
	public void doSign(String id)
	{
		mPostDao.putParams(SUERID, id);
		mPostDao.setNoCache();
		mPostDao.asyncDoAPI();
		
	}
	
	/**
	 * Meant for USERINTEGRAL; onComplete then updates the stored user's points.
	 */
	public void getUserIntegral(String id){
		mDao.putParams(SUERID, id);
		mDao.setNoCache();
		mDao.asyncDoAPI();
	}

	@Override
	public void onError(NetworkError error)
	{
		super.onError(error);
		mCallback.errerResult(error.getErrorCode(), error.getErrorMessage());
	}

	@Override
	public void onComplete(TaskResult.Response result)
	{
		super.onComplete(result);
		// At most one branch runs; SIGNURL forwards getList, and the others forward the single
		// parsed object.
		if (mDao != null && mType == GETSIGNLIST)
		{
			mCallback.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus());
		}
		else if(mPostDao != null && mType == DOSIGN){
			mCallback.dataResult(mPostDao.getData(), mPostDao.getPage(), mPostDao.getStatus());
		}
		else if(mDao != null && mType == SIGNURL){
			mCallback.dataResult(mDao.getList(), mDao.getPage(), mDao.getStatus());
		}
		else if(mDao != null && mType == USERINTEGRAL){
			String integral = ((UserIntegral) mDao.getData()).getIntegral();
    		User user = AccountManager.getInstance(mContext).getUser();
    		// The stored user changes only when someone is logged in and the value is non-empty;
    		// the result is forwarded either way.
    		if(user !=null && !TextUtils.isEmpty(integral)){
    			// Integer.valueOf throws NumberFormatException on non-integer text such as "12.5",
    			// ending the callback here.
    			user.setIntegral(Integer.valueOf(integral));
    			AccountStoreManager.getInstance(mContext).updateUser(user);
    			Status status = new Status();
    			status.setCode(0);
    			status.setMessage("");
    			LoginMonitor.getInstance().IssuedMonitor(user, status);
    		}
			mCallback.dataResult(mDao.getData(), mDao.getPage(), mDao.getStatus());
		}

	}

}
