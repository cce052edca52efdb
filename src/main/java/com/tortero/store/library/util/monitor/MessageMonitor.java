/*
 * Passes a notification count to every message callback held in a static, string-keyed map.
 * register adds or replaces an entry, then runs the optional hook set when the first getInstance
 * call creates the instance. Unlike the sibling monitors, it exposes no map getter or isRegister.
 */
package com.tortero.store.library.util.monitor;

import java.util.HashMap;
import java.util.Map;

public class MessageMonitor {
    private static MessageMonitor mMonitor;

    /**
     * An entry leaves by cancelRegister with its key, or by being replaced under the same key.
     */
    private static Map<String, MessageDataCallback> mMonitorMap = new HashMap<String, MessageMonitor.MessageDataCallback>();

    private static RealTimeDataCallback mRegisterCallback;


    /**
     * 回调
     *
     * @param notifyCount
     */
    public void IssuedMonitor(Object notifyCount) {
        // Walks the live map, so a callback must not register or cancel while it is being
        // notified, or the HashMap iterator throws.
        for (Map.Entry<String, MessageDataCallback> entry : mMonitorMap
                .entrySet()) {
            MessageDataCallback callback = entry.getValue();
            callback.NotifyNum(notifyCount);
        }
    }

    public static MessageMonitor getInstance() {
        if (mMonitor == null) {
            mMonitor = new MessageMonitor();
        }
        return mMonitor;
    }


    /**
     * If getInstance() ran first, this argument is ignored and no hook is stored.
     */
    public static MessageMonitor getInstance(RealTimeDataCallback registerCallback) {
        if (mMonitor == null) {
            mMonitor = new MessageMonitor();
            mRegisterCallback = registerCallback;
        }
        return mMonitor;
    }

    public void register(MessageDataCallback callback, String key) {
        mMonitorMap.put(key, callback);
        if (mRegisterCallback != null) {
            mRegisterCallback.registerCallback();
        }
    }

    public void cancelRegister(String key) {
        mMonitorMap.remove(key);
    }


    public interface MessageDataCallback {

        void NotifyNum(Object object);

        void cancelNotify();
    }


    /**
     * 注册完成回调
     */
    public interface RealTimeDataCallback {
        void registerCallback();
    }
}
