/*
 * Holds the state of one HTTP call for HttpRequestExecutor: URL, params, headers, a method code, a
 * progress listener and the Apache request object. The executor builds that request object and
 * stores it here through setHttpRequest, which is what lets cancel abort it. Subclasses supply
 * only parseResponse, which turns the response into a typed ApiResponse. The shorter constructors
 * all chain to the four-argument one with method code 1.
 */
package com.tortero.storelibs.libs.http2;

import com.tortero.storelibs.libs.http.ApiRequest;

import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;

public abstract class AbstractHttpRequest<T> implements ApiRequest<T> {
	private String url;
	private Map<String, Object> params;
	private Map<String, String> headers;
	private HttpUriRequest request;
	/**
	 * Method code read through getRetryCount and switched on by HttpRequestExecutor.execute: 1
	 * sends a GET, 2 sends a POST, and any other value makes execute throw.
	 */
	private int method;
	private ApiRequest.ProgressListener listener;
	@Override
	public HttpUriRequest getHttpRequest() {
		return request;
	}

	@Override
	public void setHttpRequest(HttpUriRequest request) {
		this.request = request;
	}

	/**
	 * Flag read and written through isMultipart and setMultipart; executePost passes it to
	 * HttpUtils.buildFormEntity when the params hold no file.
	 */
	private boolean cancelled;
	
	@Override
	public boolean isMultipart() {
		return cancelled;
	}

	@Override
	public void setMultipart(boolean cancelled) {
		this.cancelled = cancelled;
	}

	/**
	 * Method code 1 here means requests built with these constructors go out as GET.
	 */
	public AbstractHttpRequest(String url, Map<String, Object> params,
			Map<String, String> headers) {
		this(1, url, params, headers);
	}

	public AbstractHttpRequest(String url, Map<String, Object> params) {
		this(1, url, params, null);
	}

	public AbstractHttpRequest(String url) {
		this(1, url, null, null);
	}
	
	public AbstractHttpRequest(int method, String url, Map<String, Object> params,
			Map<String, String> headers) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.headers = headers;
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public Map<String, Object> getParams() {
		return this.params;
	}

	@Override
	public Map<String, String> getHeaders() {
		return this.headers;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	@Override
	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}
	
	@Override
	public int getRetryCount() {
		return method;
	}
	@Override
	public void setRetryCount(int retryCount) {
		this.method = retryCount;
	}
	/**
	 * Aborts only after the executor has built and stored the request; cancel called before
	 * execute reaches that point does nothing.
	 */
	@Override
	public void cancel() {
		if(request != null ) {
			request.abort();
		}
	}

	@Override
	public void setProgressListener(ApiRequest.ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public ApiRequest.ProgressListener getProgressListener() {
		return listener;
	}
}
