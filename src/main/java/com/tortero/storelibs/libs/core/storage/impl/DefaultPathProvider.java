/*
 * Resolves storage directories, taking the config and data base paths from StoreConfig and the
 * cache root from the Context. It creates directories on demand and wipes their contents through
 * FileUtils.deleteRecursively, which keeps the directory structure. A single lazily created
 * instance is shared through getInstance.
 */
package com.tortero.storelibs.libs.core.storage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.tortero.storelibs.libs.core.config.StoreConfig;
import com.tortero.storelibs.libs.core.storage.FileUtils;
import com.tortero.storelibs.libs.core.storage.PathProvider;

import java.io.File;

public class DefaultPathProvider implements PathProvider {

    private DefaultPathProvider() {
    }

    private static DefaultPathProvider mProvider;


    public static DefaultPathProvider getInstance() {
        if (mProvider == null) {
            mProvider = new DefaultPathProvider();
        }
        return mProvider;
    }

    @Override
    public File getConfigDir(String appName) {
        String configDir = StoreConfig.getInstance().getConfigPath();
        File file = null;
        // Returns null when no config path is set; an empty appName leaves the base path
        // unchanged.
        if (!TextUtils.isEmpty(configDir)) {
            if (!TextUtils.isEmpty(appName)) {
                configDir = configDir + File.separator + appName;
            }
            file = FileUtils.ensureDir(configDir);

        }
        return file;
    }

    @Override
    public File getRootDir(Context ctx, String appName) {
        // appName is unused; the cache directory is created if needed, and its parent, the app's
        // private directory, is returned.
        File rootDir = ctx.getCacheDir();
        FileUtils.ensureDir(rootDir.getPath());
        rootDir = rootDir.getParentFile();
        return rootDir;
    }

    @Override
    public File getDataDir(String appName) {
        String dataDir = StoreConfig.getInstance().getDataPath();
        File file = null;
        if (!TextUtils.isEmpty(dataDir)) {
            // appName is joined without a separator, so a data path of /sdcard/store/ and news
            // give /sdcard/store/news.
            file = ensureDir(dataDir + appName);
        }
        return file;
    }

    @Override
    public File ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    @Override
    public boolean clearAppCache(Context ctx) {
        // Clears files under the app's private directory, which covers its cache and its other
        // subfolders.
        return FileUtils.deleteRecursively(ctx.getCacheDir().getParentFile());
    }

    @Override
    public boolean clearDataDir(Context ctx) {
        String dataDir = StoreConfig.getInstance().getDataPath();
        File file = new File(dataDir);
        if (file.exists()) {
            FileUtils.deleteRecursively(file);
        }
        return true;
    }

    @Override
    public boolean clearAll(Context ctx) {
        // clearDataDir returns true on every path, so the && never skips clearAppCache.
        return clearDataDir(ctx) && clearAppCache(ctx);
    }

    public boolean clearRootDir(Context ctx, String appName) {
        return FileUtils.deleteRecursively(getRootDir(ctx, appName));
    }

    public boolean clearSubDir(String appName) {
        return FileUtils.deleteRecursively(getDataDir(appName));
    }
}
