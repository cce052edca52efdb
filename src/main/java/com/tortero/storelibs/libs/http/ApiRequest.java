package com.tortero.storelibs.libs.http;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * A request run by a RequestExecutor. getRetryCount holds the method code: 1 = GET, 2 = POST.
 */
public interface ApiRequest<T> {

	HttpUriRequest getHttpRequest();

	void setHttpRequest(HttpUriRequest request);

	boolean isMultipart();

	void setMultipart(boolean multipart);

	String getUrl();

	void setUrl(String url);

	Map<String, Object> getParams();

	void setParams(Map<String, Object> params);

	Map<String, String> getHeaders();

	void setHeaders(Map<String, String> headers);

	int getRetryCount();

	void setRetryCount(int retryCount);

	void cancel();

	void setProgressListener(ProgressListener listener);

	ProgressListener getProgressListener();

	ApiResponse<T> parseResponse(HttpResponse response) throws Exception;

	/**
	 * Upload progress of a request body, in bytes.
	 */
	interface ProgressListener {
		void onProgress(long done, long total);
	}
}
