/*
 * Sends login results and logouts to account callbacks held in a static map. Each delivery runs
 * 300 ms later on a Handler bound to the calling thread. Both dispatchers copy the map when they
 * are called, so later changes to the map don't reach a pending delivery. register adds or
 * replaces a callback by key and fires an optional hook fixed by the first getInstance call.
 */
package com.tortero.store.library.util.monitor;

import android.os.Handler;

import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LoginMonitor {
	public static final int INSTALL_KEY = 0;
	public static final int UNINSTALL_KEY = 1;
	private static LoginMonitor mMonitor;

	private static Map<String, IAccountPresenterCallBack> mMonitorMap = new HashMap<String, IAccountPresenterCallBack>();

	private static RealTimeLoginCallback mRegisterCallback;

	public static Map<String, IAccountPresenterCallBack> getmMonitorMap() {
		return mMonitorMap;
	}

	/**
	 * 回调
	 * 
	 * @param user
	 * @param status
	 */
	public void IssuedMonitor(final User user, final Status status) {
		// The callbacks registered now are told 300 ms later.
		final Iterator<Map.Entry<String, IAccountPresenterCallBack>> iterator = new HashMap<String, IAccountPresenterCallBack>(mMonitorMap)
				.entrySet().iterator();
		// The no-argument Handler needs a Looper on the calling thread, so this must be called on
		// such a thread, normally the main one.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// The snapshot is taken at call time, so a callback cancelled during the 300 ms
				// still runs and one registered during it does not.
				while (iterator.hasNext()) {
					IAccountPresenterCallBack callback = iterator.next()
							.getValue();
					if (callback != null) {
						// The middle argument is always null here; only user and status come from
						// the caller.
						callback.callbackResult(user, null, status);
					}
				}
			}
		}, 300);
	}

	public void IssuedLogout() {
		// The same snapshot rule applies.
		final Iterator<Map.Entry<String, IAccountPresenterCallBack>> iterator = new HashMap<String, IAccountPresenterCallBack>(mMonitorMap)
				.entrySet().iterator();
		// Waits 300 ms, as login results do, so callbacks are told in the order the calls were
		// issued.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				while (iterator.hasNext()) {
					IAccountPresenterCallBack callback = iterator.next()
							.getValue();
					callback.logoutCallback();
				}

			}
		}, 300);

	}

	public static LoginMonitor getInstance() {
		if (mMonitor == null) {
			mMonitor = new LoginMonitor();
		}
		return mMonitor;
	}

	/**
	 * The hook is stored only when this call creates the instance.
	 */
	public static LoginMonitor getInstance(
			RealTimeLoginCallback registerCallback) {
		if (mMonitor == null) {
			mMonitor = new LoginMonitor();
			mRegisterCallback = registerCallback;
		}
		return mMonitor;
	}

	public void register(IAccountPresenterCallBack callback, String key) {
		mMonitorMap.put(key, callback);
		if (mRegisterCallback != null) {
			mRegisterCallback.registerCallback();
		}
	}

	/**
	 * A key mapped to a null callback counts as unregistered.
	 */
	public boolean isRegister(String key) {
		return mMonitorMap.get(key) != null;
	}

	public void cancelRegister(String key) {
		mMonitorMap.remove(key);
	}

	public interface RealTimeLoginCallback {
		void registerCallback();
	}
}
