package com.umeng.update;

/**
 * Stand-in for the Umeng update check answer.
 */
public class UpdateResponse {

	public boolean hasUpdate;

	UpdateResponse(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}
}
