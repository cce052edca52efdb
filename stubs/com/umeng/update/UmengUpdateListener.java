package com.umeng.update;

/**
 * Stand-in for the Umeng update listener: told the result of an update check.
 * status: 0 = update found, 1 = no update, 3 = check failed (no server answer).
 */
public interface UmengUpdateListener {

	void onUpdateReturned(int status, UpdateResponse result);
}
