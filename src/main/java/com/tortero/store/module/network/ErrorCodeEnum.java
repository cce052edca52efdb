package com.tortero.store.module.network;

import com.tortero.storelibs.libs.base.net.api.BaseNetApi;

/**
 * Error codes the network layer reports through onError.
 */
public enum ErrorCodeEnum {
	/** No network connection, the request was not sent. */
	NO_NETWORK(BaseNetApi.ERROR_NO_NETWORK),
	/** The reply body could not be decoded. */
	DECODE_FAILED(BaseNetApi.ERROR_DECODE),
	/** The reply is empty or not the expected JSON. */
	PARSE_FAILED(BaseNetApi.ERROR_PARSE);

	private final int errorCode;

	ErrorCodeEnum(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
