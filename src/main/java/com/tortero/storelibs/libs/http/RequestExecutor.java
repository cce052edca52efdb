package com.tortero.storelibs.libs.http;

/**
 * Sends an ApiRequest and returns its parsed response.
 */
public interface RequestExecutor {

	<T> ApiResponse<T> execute(ApiRequest<T> request) throws Exception;
}
