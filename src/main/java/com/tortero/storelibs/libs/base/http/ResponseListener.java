package com.tortero.storelibs.libs.base.http;

import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

/**
 * Result of an HttpTask, on the main thread.
 */
public interface ResponseListener {

	void onResponse(String content);

	void onError(NetworkError error);
}
