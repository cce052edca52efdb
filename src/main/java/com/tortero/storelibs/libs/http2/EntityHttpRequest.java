/*
 * Request type whose parseResponse hands back the response entity itself instead of reading it.
 * The status code and a name-to-value map of headers go into the same ApiResponse. Because the
 * body stays unread, the caller that receives the data is the one that reads its content stream.
 */
package com.tortero.storelibs.libs.http2;

import com.tortero.storelibs.libs.http.ApiResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class EntityHttpRequest extends AbstractHttpRequest<HttpEntity> {

	public EntityHttpRequest(int method, String url,
			Map<String, Object> params, Map<String, String> headers) {
		super(method, url, params, headers);
	}

	public EntityHttpRequest(String url, Map<String, Object> params,
			Map<String, String> headers) {
		super(url, params, headers);
	}

	public EntityHttpRequest(String url, Map<String, Object> params) {
		super(url, params);
	}

	public EntityHttpRequest(String url) {
		super(url);
	}

	@Override
	public ApiResponse<HttpEntity> parseResponse(HttpResponse response)
			throws IOException {
		ApiResponse<HttpEntity> resp = new ApiResponse<HttpEntity>();
		// The entity is stored as is, with its content stream unread; it may be null when the
		// response has no body.
		resp.setData(response.getEntity());
		resp.setStatusCode(response.getStatusLine().getStatusCode());
		Header[] headers = response.getAllHeaders();
		Map<String, String> headerMap = new HashMap<String, String>();
		// As in ByteArrayHttpRequest, a repeated header name keeps only its last value in the map.
		if (headers != null) {
			for (Header header : headers) {
				headerMap.put(header.getName(),
						String.valueOf(header.getValue()));
			}
		}
		resp.setHeaders(headerMap);
		return resp;
	}
}
