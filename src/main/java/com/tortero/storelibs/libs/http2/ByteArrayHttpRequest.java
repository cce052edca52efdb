/*
 * Request type whose parseResponse reads the whole response body into memory as a byte array. It
 * copies the status code, then the body if an entity is present, then every header into a map, and
 * returns them in one ApiResponse. Method, URL, params and headers come from AbstractHttpRequest,
 * so this class only decides how the body is read.
 */
package com.tortero.storelibs.libs.http2;

import com.tortero.storelibs.libs.http.ApiResponse;
import com.tortero.storelibs.libs.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class ByteArrayHttpRequest extends AbstractHttpRequest<byte[]> {

	public ByteArrayHttpRequest(int method, String url,
			Map<String, Object> params, Map<String, String> headers) {
		super(method, url, params, headers);
	}

	public ByteArrayHttpRequest(String url, Map<String, Object> params,
			Map<String, String> headers) {
		super(url, params, headers);
	}

	public ByteArrayHttpRequest(String url, Map<String, Object> params) {
		super(url, params);
	}

	public ByteArrayHttpRequest(String url) {
		super(url);
	}

	@Override
	public ApiResponse<byte[]> parseResponse(HttpResponse response)
			throws Exception {
		ApiResponse<byte[]> resp = new ApiResponse<byte[]>();
		resp.setStatusCode(response.getStatusLine().getStatusCode());
		HttpEntity entity = response.getEntity();
		// A response without an entity leaves the data unset rather than an empty array.
		if (entity != null) {
			resp.setData(HttpUtils.readStream(entity.getContent()));
		}
		Header[] headers = response.getAllHeaders();
		Map<String, String> headerMap = new HashMap<String, String>();
		// Headers go into a HashMap keyed by name, so a repeated name keeps only its last value:
		// two Set-Cookie headers yield just the second; String.valueOf turns a null value into the
		// text "null".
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
