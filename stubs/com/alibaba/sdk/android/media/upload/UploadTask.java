package com.alibaba.sdk.android.media.upload;

/**
 * Stand-in for the Alibaba media upload task; its result holds the stored file's URL once the
 * upload completed.
 */
public class UploadTask {

	private final Result mResult = new Result();

	public Result getResult() {
		return mResult;
	}

	public static class Result {

		public String url;
	}
}
