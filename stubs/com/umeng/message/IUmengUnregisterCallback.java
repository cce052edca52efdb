package com.umeng.message;

/**
 * Stand-in for the Umeng push unregistration callback (type only: the app declares one but never
 * hands it to the push agent).
 */
public interface IUmengUnregisterCallback {

	void onUnregistered(String registrationId);
}
