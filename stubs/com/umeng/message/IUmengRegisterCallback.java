package com.umeng.message;

/**
 * Stand-in for the Umeng push registration callback: told the device token once the push
 * stand-in has registered.
 */
public interface IUmengRegisterCallback {

	void onRegistered(String registrationId);
}
