/*
 * Contract for locating an app's cache, config and data directories and for clearing them; each
 * directory getter takes an app name for building the path.
 */
package com.tortero.storelibs.libs.core.storage;

import android.content.Context;

import java.io.File;

/**
 * 存储路径提供者
 */
public interface PathProvider {

    /**
     * 获取缓存数据的根目录
     */
    File getRootDir(Context ctx, String appName);


    /**
     * 获取配置文件根目录
     */
    File getConfigDir(String appName);
    
    boolean clearAppCache(Context ctx);

    /**
     * 获取数据存放根目录
     */
    File getDataDir(String appName);

    boolean clearDataDir(Context ctx);

    File ensureDir(String path);

    boolean clearAll(Context ctx);
}
