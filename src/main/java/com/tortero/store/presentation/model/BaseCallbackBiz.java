package com.tortero.store.presentation.model;

import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;

public interface BaseCallbackBiz {

	/**
	 * 执行接口回调
	 * @param res 执行结果
	 * @param pages 分页信息
	 * @param status 服务器返回的status
	 */
	void dataResult(Object res,Page pages,Status status);
	
	void errerResult(int code,String msg);
}
