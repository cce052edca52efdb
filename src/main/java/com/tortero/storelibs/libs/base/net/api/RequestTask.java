/*
 * Decodes the reply as UTF-8 and parses it with fastjson into mClass, recording failures in the
 * run's mResult, which BaseNetApi sets before calling onDoInBackgroundProcess.
 */
package com.tortero.storelibs.libs.base.net.api;

import com.alibaba.fastjson.JSON;
import com.tortero.storelibs.libs.core.http.response.HttpResponse;

import java.util.HashMap;

/**
 * A request whose whole reply is parsed into one T, read with getResult() once it completed.
 */
public class RequestTask<T> extends BaseNetApi {
	private final Class<T> mClass;
	private T mResultData;

	public RequestTask(String url, Class<T> clazz) {
		super(url);
		mClass = clazz;
	}

	@Override
	public void onDoInBackgroundProcess(HttpResponse response, HashMap headers) {
		if (isServerDataError(headers)) {
			return;
		}
		try {
			content = decodeResponse(response.getBody().data);
		} catch (Throwable e) {
			mResult.setErrorCode(ERROR_DECODE);
			return;
		}
		// A null body or a JSON null gives ERROR_PARSE. A parse exception propagates, and
		// BaseNetApi's process records ERROR_PARSE too.
		mResultData = content == null ? null : JSON.parseObject(content, mClass);
		if (mResultData == null) {
			mResult.setErrorCode(ERROR_PARSE);
		}
	}

	public T getResult() {
		return mResultData;
	}
}
