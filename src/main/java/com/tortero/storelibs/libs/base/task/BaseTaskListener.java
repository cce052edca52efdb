package com.tortero.storelibs.libs.base.task;

import com.tortero.storelibs.libs.base.task.net.error.NetworkError;

/**
 * Callbacks of a request, all on the main thread: onPrepare before it is sent, onProgress while
 * a body is uploaded, then one of onComplete, onError or onCancel.
 */
public abstract class BaseTaskListener {

	public void onPrepare() {
	}

	public void onProgress(long done, long total) {
	}

	public void onComplete(TaskResult.Response response) {
	}

	public void onError(NetworkError error) {
	}

	public void onCancel() {
	}
}
