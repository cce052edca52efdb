package com.alibaba.sdk.android.media.upload;

import com.alibaba.sdk.android.media.utils.FailReason;

/**
 * Stand-in for the Alibaba media upload listener.
 */
public interface UploadListener {

	void onUploading(UploadTask task);

	void onUploadComplete(UploadTask task);

	void onUploadFailed(UploadTask task, FailReason reason);

	void onUploadCancelled(UploadTask task);
}
