/*
 * Sends one object to each callback in a static, string-keyed map. register adds or replaces a
 * callback, then runs an optional hook fixed by whichever getInstance call creates the instance.
 * The instance has no state of its own, so every instance method reads the same static fields.
 */
package com.tortero.store.library.util.monitor;

import java.util.HashMap;
import java.util.Map;

public class MessageTotalMonitor {
    private static MessageTotalMonitor mMonitor;

    private static Map<String, MessageMonitorCallback> mMonitorMap = new HashMap<String, MessageTotalMonitor.MessageMonitorCallback>();

    private static RealTimeDataCallback mRegisterCallback;


    /**
     * Returns the live map, so entries a caller puts or removes through it take effect at once but
     * skip the registration hook.
     */
    public static Map<String, MessageMonitorCallback> getmMonitorMap() {
        return mMonitorMap;
    }

    /**
     * 回调
     *
     * @param object
     */
    public void IssuedMonitor(Object object) {
        for (Map.Entry<String, MessageMonitorCallback> entry : mMonitorMap
                .entrySet()) {
            MessageMonitorCallback callback = entry.getValue();
            callback.AppOperation(object);
        }
    }

    public static MessageTotalMonitor getInstance() {
        if (mMonitor == null) {
            mMonitor = new MessageTotalMonitor();
        }
        return mMonitor;
    }


    public static MessageTotalMonitor getInstance(RealTimeDataCallback registerCallback) {
        if (mMonitor == null) {
            mMonitor = new MessageTotalMonitor();
            mRegisterCallback = registerCallback;
        }
        return mMonitor;
    }

    public void register(MessageMonitorCallback callback, String key) {
        mMonitorMap.put(key, callback);
        if (mRegisterCallback != null) {
            mRegisterCallback.registerCallback();
        }
    }

    /**
     * A key registered with a null callback reads as false here.
     */
    public boolean isRegister(String key) {
        return mMonitorMap.get(key) != null;
    }

    public void cancelRegister(String key) {
        mMonitorMap.remove(key);
    }

    public interface MessageMonitorCallback {

        void AppOperation(Object object);

    }


    /**
     * 注册完成回调
     */
    public interface RealTimeDataCallback {
        void registerCallback();
    }
}
