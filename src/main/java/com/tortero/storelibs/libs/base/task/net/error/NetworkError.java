/*
 * Immutable code and message of a failed request, built by HttpTask and BaseNetApi and handed to
 * the listeners' onError.
 */
package com.tortero.storelibs.libs.base.task.net.error;

import java.io.Serializable;

/**
 * Why a request failed: the error code and a message.
 */
public class NetworkError implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int errorCode;
	private final String errorMessage;

	public NetworkError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
