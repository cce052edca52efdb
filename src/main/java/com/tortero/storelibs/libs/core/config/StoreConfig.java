package com.tortero.storelibs.libs.core.config;

import android.content.Context;
import android.os.Environment;

import com.tortero.storelibs.libs.core.cache.disk.DiskCache;
import com.tortero.storelibs.libs.core.cache.memory.impl.LruMemoryCache;
import com.tortero.storelibs.libs.core.storage.FileUtils;

import java.io.File;

/**
 * Process-wide settings of the store: the root directory read from the Application's
 * {@link StorageRoot}, the reply caches and how long a cached reply stays valid.
 */
public class StoreConfig {
	private static StoreConfig instance;

	private Context context;
	/** Ends with a separator; null until setContext. */
	private String rootPath;
	private long cacheTimeout;
	private DiskCache diskCache;
	private LruMemoryCache memoryCache;

	private StoreConfig() {
	}

	public static synchronized StoreConfig getInstance() {
		if (instance == null) {
			instance = new StoreConfig();
		}
		return instance;
	}

	/**
	 * Keeps the application context and resolves the root directory from the @StorageRoot of the
	 * Application class (its internal files directory when there is none).
	 */
	public void setContext(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		StorageRoot root = this.context.getClass().getAnnotation(StorageRoot.class);
		String path;
		if (root == null) {
			path = this.context.getFilesDir().getPath();
		} else {
			path = root.type() == 0 && FileUtils.canUseExternalStorage(this.context) ? root.sdcardDir()
					: root.globalDir();
			path = path.replace("$sdcard", Environment.getExternalStorageDirectory().getPath())
					.replace("$global", new File(this.context.getApplicationInfo().dataDir).getParent())
					.replace("$pkgname", this.context.getPackageName());
		}
		rootPath = path.endsWith(File.separator) ? path : path + File.separator;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * How long, in milliseconds, a cached reply is used instead of asking the server.
	 */
	public void setCacheTimeout(long cacheTimeout) {
		this.cacheTimeout = cacheTimeout;
	}

	public long getCacheTimeout() {
		return cacheTimeout;
	}

	public String getCacheDirectory() {
		return rootPath == null ? null : rootPath + "cache";
	}

	public String getCacheDir() {
		return getCacheDirectory();
	}

	public String getConfigPath() {
		return rootPath == null ? null : rootPath + "config";
	}

	public String getDataPath() {
		return rootPath == null ? null : rootPath + "data" + File.separator;
	}

	public void setDiskCache(DiskCache diskCache) {
		this.diskCache = diskCache;
	}

	public DiskCache getDiskCache() {
		return diskCache;
	}

	public void setMemoryCache(LruMemoryCache memoryCache) {
		this.memoryCache = memoryCache;
	}

	public LruMemoryCache getMemoryCache() {
		return memoryCache;
	}
}
