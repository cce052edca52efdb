package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alibaba (Taobao) SDK entry point. Init needs nothing here and reports success
 * on the main thread; getService gives the one instance of each service class (LoginService,
 * ItemService, MediaService).
 */
public class AlibabaSDK {

	private static final Map<Class<?>, Object> sServices = new HashMap<>();

	public static void asyncInit(Context context, final InitResultCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		});
	}

	public static synchronized <T> T getService(Class<T> type) {
		Object service = sServices.get(type);
		if (service == null) {
			try {
				service = type.newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException("no service " + type.getName(), e);
			}
			sServices.put(type, service);
		}
		return type.cast(service);
	}
}
