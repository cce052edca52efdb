package com.alibaba.sdk.android.media.utils;

/**
 * Stand-in for the Alibaba media upload failure reason.
 */
public class FailReason {

	private final String mMessage;

	public FailReason(String message) {
		mMessage = message;
	}

	@Override
	public String toString() {
		return mMessage;
	}
}
