/*
 * Extends the result callback with a hook that receives the server status on its own.
 */
package com.tortero.store.presentation.model;

import com.tortero.store.module.network.Status;

/**
 *   登录注册工具类  回调
 */
public interface IAccountBizCallBack extends BaseCallbackBiz {
	
	public void callBackStats(Status status);

}
