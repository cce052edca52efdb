package com.tortero.storelibs.libs.core.http.response;

import com.tortero.storelibs.libs.core.data.ResponseBody;

/**
 * A reply handed to BaseNetApi.onDoInBackgroundProcess, from the network or from the cache.
 */
public class HttpResponse {
	private final ResponseBody body;

	public HttpResponse(ResponseBody body) {
		this.body = body;
	}

	public ResponseBody getBody() {
		return body;
	}
}
