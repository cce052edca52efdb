/*
 * Runs one account request, chosen by the type passed to the constructor, and reports it to an
 * IAccountBizCallBack. The constructor builds only the DAO for that type: a BitmapUploadDao for
 * profile editing, a BazaarPostDao for the other four types, and none for an unknown type. The
 * caller must use the start method that matches its type. onComplete picks the DAO by the same
 * type and calls callBackStats before dataResult.
 */
package com.tortero.store.presentation.model.business;

import android.util.Log;

import com.tortero.store.module.network.BazaarPostDao;
import com.tortero.store.module.network.BitmapUploadDao;
import com.tortero.store.presentation.model.IAccountBizCallBack;
import com.tortero.store.presentation.model.dto.LoginUploadDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.UserAmendDto;
import com.tortero.storelibs.libs.base.task.net.error.NetworkError;
import com.tortero.storelibs.libs.base.task.BaseTaskListener;
import com.tortero.storelibs.libs.base.task.TaskResult;

import java.util.HashMap;
import java.util.Map;

public class LoginBiz extends BaseTaskListener {

	/**
	 * Type codes for the constructor; each one selects one endpoint and the DAO that serves it.
	 */
	public static final int LOGIN_TYPE=0; 
	public static final int MODIFY_IN_FO_TYOE=1; 
	public static final int SMS_CODE_TYPE=2; 
	public static final int BAND_MODILE_TYPE=3; 
	public static final int LOGIN_MOBILE=4; 
	
	private IAccountBizCallBack mBaseCallbackBiz; 
	/**
	 * Declared as a raw type, so it can hold a DAO of User or of Object depending on the type.
	 */
	private BazaarPostDao mPostDao; 
	
	private BitmapUploadDao<User> mBitmapDao ; 
	
	/**
	 * Fixed at construction; onComplete reads it again to know which DAO to report from.
	 */
	private int mType; 
	public LoginBiz(IAccountBizCallBack biz,int type) {
		
		this.mBaseCallbackBiz=biz; 
		this.mType=type; 
		switch (mType) {
		case LOGIN_TYPE:
			mPostDao = new BazaarPostDao<User>("http://api.shop.example/rest/user/login",
	        		User.class, 1);
			mPostDao.registerListener(this);
			break; 
			
		case MODIFY_IN_FO_TYOE:
			mBitmapDao = new BitmapUploadDao<User>(
	                "http://api.shop.example/rest/user/v2_modifyInfo", User.class, 1);
	        mBitmapDao.registerListener(this);
			break;
			
		case SMS_CODE_TYPE:
			mPostDao= new BazaarPostDao<Object>("http://api.shop.example/rest/user/smsCode",
					Object.class, 1
					); 
			
			mPostDao.registerListener(this);  
			break; 
			
		case BAND_MODILE_TYPE:
			mPostDao = new BazaarPostDao<Object>("http://api.shop.example/rest/user/bandMobile",
					Object.class, 1
					); 
			
			mPostDao.registerListener(this); 
			break;  
		case LOGIN_MOBILE:
			mPostDao = new BazaarPostDao<Object>("http://api.shop.example/rest/user/loginsms",
					Object.class, 1
					);
			mPostDao.registerListener(this);
			break;
		// An unknown type leaves both DAOs null, so any start method would then throw
		// NullPointerException.
		default:
			break;
		}
	}
	
	
	/**
	 * Needs mPostDao, so it works only for types other than MODIFY_IN_FO_TYOE; the dto is handed
	 * to putAllParams as a whole.
	 */
	public void startLogin(LoginUploadDto dto){
		mPostDao.putAllParams(dto);
		mPostDao.asyncDoAPI();
	}  
	
	/**
	 * 修改 个人信息 接口
	 * @param amendDto
	 */
	public void startModifyInfo(UserAmendDto amendDto){ 
		// Needs mBitmapDao, which is built only for MODIFY_IN_FO_TYOE; a null amendDto throws when
		// its first getter is called.
		Map<String, String> params= new HashMap<String, String>(); 
		params.put("nickname", amendDto.getNickname()); 
		params.put("gender", ""+amendDto.getGender()); 
		params.put("babySex", amendDto.getBabySex()); 
		params.put("state", amendDto.getState()); 
		params.put("babyBirthdayStr", amendDto.getBabyBirthdayStr());
		params.put("invitation",amendDto.getInvitation()); 
		params.put("picturecode",amendDto.getPicturecode()); 
		
		mBitmapDao.putAllParams(params); 
		mBitmapDao.asyncDoAPI(); 
	}  
	
	public void startSmsCode(long phoneNumber,String userid){
		// The number is a long, so it is sent as its decimal digits, e.g. 12345678901 becomes
		// "12345678901".
		mPostDao.putParams("phonenumber", String.valueOf(phoneNumber));
		mPostDao.putParams("userid", userid); 
		mPostDao.asyncDoAPI();
	}  
	
	/**
	 * 验证手机号码与验证码是否正确 接口
	 * @param phoneNumber
	 * @param verCode
	 */
	public void startBandMobile(long phoneNumber,String verCode){
		
		mPostDao.putParams("phonenumber", String.valueOf(phoneNumber)); 
		mPostDao.putParams("vercode", verCode); 
		mPostDao.asyncDoAPI();
	}
	
	public  void startLoginMobile(long phoneNumber){
		mPostDao.putParams("phonenumber", String.valueOf(phoneNumber)); 
		mPostDao.asyncDoAPI();
	}
	
	@Override
	public void onComplete(TaskResult.Response reponse) {
		super.onComplete(reponse);
		// Uses the same type test as the constructor, so the results come from the DAO that
		// actually ran.
		if(mType==MODIFY_IN_FO_TYOE){
			mBaseCallbackBiz.callBackStats(mBitmapDao.getStatus());
			mBaseCallbackBiz.dataResult(mBitmapDao.getData(), mBitmapDao.getPage(), mBitmapDao.getStatus());
		}else{ 
			mBaseCallbackBiz.callBackStats(mPostDao.getStatus()); 
			mBaseCallbackBiz.dataResult(mPostDao.getData(), mPostDao.getPage(), mPostDao.getStatus());
		}
	} 
	
	@Override
	public void onError(NetworkError networkError) {
		super.onError(networkError); 
		Log.e("ooooerror", "ooooerror");
		mBaseCallbackBiz.errerResult(networkError.getErrorCode(), networkError.getErrorMessage());
	}

	
}
