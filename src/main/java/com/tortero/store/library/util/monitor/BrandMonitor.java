/*
 * Keeps string-keyed callbacks in a static map and hands one object to each of them when
 * IssuedMonitor runs. register adds a callback or replaces the one under the same key, then runs
 * an optional hook that the first getInstance call fixes. All state is static, so every instance
 * method reads the same map.
 */
package com.tortero.store.library.util.monitor;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 品牌Monitor
 *
 */
public class BrandMonitor {

	private static BrandMonitor mMonitor;

	private static Map<String, BrandMonitorCallback> mMonitorMap = new HashMap<String, BrandMonitorCallback>();
	
	 private static RealTimeDataCallback mRegisterCallback;


	public static Map<String, BrandMonitorCallback> getmMonitorMap() {
		return mMonitorMap;
	}

	/**
	 * 回调
	 * 
	 * @param object
	 */
	public void IssuedMonitor(Object object) {
		// Walks the live map, so a callback must not register or cancel while it is being called,
		// or the HashMap iterator throws.
		for (Map.Entry<String, BrandMonitorCallback> entry : mMonitorMap
				.entrySet()) {
			BrandMonitorCallback callback = entry.getValue();
			callback.AppOperation(object);
		}
	}

	public static BrandMonitor getInstance() {
		if (mMonitor == null) {
			mMonitor = new BrandMonitor();
		}
		return mMonitor;
	}
	
	
	/**
	 * The hook is kept only when this call creates the instance; if either overload ran first, the
	 * argument is dropped.
	 */
	public static BrandMonitor getInstance(RealTimeDataCallback registerCallback){
		if(mMonitor==null){
			mMonitor = new BrandMonitor();
			mRegisterCallback = registerCallback ;
		}
		return mMonitor;
	}

	public void register(BrandMonitorCallback callback, String key) {
		mMonitorMap.put(key, callback);
		if(mRegisterCallback!=null){
			mRegisterCallback.registerCallback();
		}
	}
	
	public boolean isRegister(String key){
		return mMonitorMap.get(key) != null ;
	}
	
	public void cancelRegister(String key){
		mMonitorMap.remove(key);
	}

	public interface BrandMonitorCallback {

		void AppOperation(Object object);

	}
	
	
	/**
	 * 
	 * 注册完成回调
	 *
	 */
	public interface RealTimeDataCallback{
		void registerCallback();
	}

}
