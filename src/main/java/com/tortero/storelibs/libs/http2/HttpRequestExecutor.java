/*
 * Single shared executor that turns an ApiRequest into an Apache HttpClient call. execute chooses
 * GET or POST from the request's getRetryCount code, and the builder method creates the HttpGet or
 * HttpPost and stores it on the request so cancel can abort it. sendRequest adds the request's
 * headers and sends through one lazily created DefaultHttpClient kept in a static field. Any
 * status outside 200 to 399 becomes a RequestException; otherwise the request's own parseResponse
 * builds the result.
 */
package com.tortero.storelibs.libs.http2;

import android.text.TextUtils;

import com.tortero.storelibs.libs.core.log.LibraryTag;
import com.tortero.storelibs.libs.core.log.Logger;
import com.tortero.storelibs.libs.http.ApiRequest;
import com.tortero.storelibs.libs.http.ApiResponse;
import com.tortero.storelibs.libs.http.HttpUtils;
import com.tortero.storelibs.libs.http.RequestException;
import com.tortero.storelibs.libs.http.RequestExecutor;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

@LibraryTag(tag = "Qike_tag")
public class HttpRequestExecutor implements RequestExecutor {
	public static final String IMG_CODE_KEY = "imgcode";

	private HttpRequestExecutor() {
		
	}
	
	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public synchronized static HttpRequestExecutor getInstance() {
		if(instance == null) {
			instance = new HttpRequestExecutor();
		}
		return instance;
	}
	
	private static HttpRequestExecutor instance;

	@Override
	public <T> ApiResponse<T> execute(ApiRequest<T> request) throws Exception {
		HttpResponse res = null;
		// 1 = GET, 2 = POST
		switch (request.getRetryCount()) {
		case 1:
			res = executeGet(request);
			break;
		case 2:
			res = executePost(request);
			break;
		// An unknown method code fails before any network work with RequestException(-8002, -1).
		default:
			throw new RequestException(-8002, -1);
		}
		if (res == null) {
			throw new RequestException(-8003, -1);
		}
		int code = res.getStatusLine().getStatusCode();
		// Redirect codes are accepted: 302 goes on to parseResponse, while 404 or 500 throws -8001
		// carrying the real status.
		if (code < 200 || code >= 400) {
			if (res.getEntity() != null) res.getEntity().consumeContent(); // frees the connection
			throw new RequestException(-8001,
					res.getStatusLine().getStatusCode());
		}
		return request.parseResponse(res);
	}

    /** maintain the shared client object. */
    private static DefaultHttpClient sharedClient = null;
    
	private <T> HttpResponse executePost(ApiRequest<T> request) throws Exception {
		HttpPost post = new HttpPost(  request.getUrl());
		Map<String, Object> params = request.getParams();
		Map<String, String> headers = request.getHeaders();
		HttpEntity body = null;
		// A file among the params selects a multipart body, which receives the progress listener;
		// otherwise a form body is built using the request's isMultipart flag.
		if (HttpUtils.containsFile(params)) {
			body = HttpUtils.buildMultipartEntity(params, request.getProgressListener());
		} else {
			body = HttpUtils.buildFormEntity(params,request.isMultipart());
		}
		// Stored before sending so that cancel can abort while the call is in progress.
		request.setHttpRequest(post);
		post.setEntity(body);
		
		// When an imgcode value is present, the body built above is discarded and replaced by the
		// gzipped UTF-8 bytes of that value's string, and the extra header is set.
		if(params.get(IMG_CODE_KEY) != null) {
			String base64 = params.get(IMG_CODE_KEY).toString();
			ByteArrayEntity byteArrayEntity = new ByteArrayEntity(HttpUtils.gzipBytes(base64.getBytes("UTF-8")));
			request.setHttpRequest(post);
			post.setHeader("first", "demo header..");
			post.setEntity(byteArrayEntity);
		}
		return sendRequest(post, headers);
	}

	private <T> HttpResponse executeGet(ApiRequest<T> request) throws Exception {
		String paramString = HttpUtils.buildQueryString(request.getParams());
		String url = request.getUrl();
		HttpGet get;
		// An empty query string leaves the URL unchanged; otherwise url + "?" + query is
		// requested.
		if (!TextUtils.isEmpty(paramString)) {
			url += "?" + paramString;
		}
		get = new HttpGet(url);
		request.setHttpRequest(get);
		// 输出接口链接
		Logger.get(this).log("url:" + String.valueOf(get.getURI()));
		HttpResponse result = sendRequest(get, request.getHeaders());
		return result;

	}

	private HttpResponse sendRequest(HttpUriRequest get,
			Map<String, String> headers) throws IOException {
		HttpResponse response ;
		// Every request reuses the one client made by HttpUtils.createHttpClient(3, 30000).
		sharedClient = getSharedClient();
		if (headers != null) {
			Iterator<String> keys = headers.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				// addHeader appends rather than replaces, so a header set earlier on the request,
				// such as "first" on POST, stays alongside these.
				get.addHeader(key, headers.get(key));
			}
		}
		response = sharedClient.execute(get);
		return response;
	}

	/**
	 * Static and synchronized, so concurrent first calls create only one client.
	 */
	private static synchronized DefaultHttpClient getSharedClient() {
		if (sharedClient == null) {
			sharedClient = HttpUtils.createHttpClient(3, 30000);
		}
		return sharedClient;
	}
}
