/*
 * Plain mutable holder that ApiRequest.parseResponse and RequestExecutor.execute return; each
 * field stays at its default, 0 or null, until its setter is called.
 */
package com.tortero.storelibs.libs.http;

import java.util.Map;

/**
 * HTTP status, parsed body and headers of one response.
 */
public class ApiResponse<T> {
	private int statusCode;
	private T data;
	private Map<String, String> headers;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}
}
