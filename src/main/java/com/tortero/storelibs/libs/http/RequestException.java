package com.tortero.storelibs.libs.http;

/**
 * A request that failed in the executor: code -8001 bad HTTP status, -8002 unknown method code,
 * -8003 no response; httpStatus is -1 when there was no response.
 */
public class RequestException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int code;

	public RequestException(int code, int httpStatus) {
		super("request failed: " + code + ", http status " + httpStatus);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
