package com.tortero.storelibs.libs.core.data;

import com.tortero.storelibs.libs.base.net.CacheLoader;
import com.tortero.storelibs.libs.core.cache.disk.DiskCache;
import com.tortero.storelibs.libs.core.cache.disk.impl.FileCache;
import com.tortero.storelibs.libs.core.cache.memory.impl.LruMemoryCache;
import com.tortero.storelibs.libs.core.config.StoreConfig;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Keeps replies in StoreConfig's memory cache and disk cache (a FileCache in dir when none is
 * set), each stored with the time it was saved; a reply older than StoreConfig's cache timeout
 * is not returned.
 */
public class DiskCacheLoader implements CacheLoader {
	private final DiskCache diskCache;
	private final LruMemoryCache memoryCache;

	public DiskCacheLoader(String dir) {
		StoreConfig config = StoreConfig.getInstance();
		DiskCache cache = config.getDiskCache();
		if (cache == null && dir != null) {
			cache = new FileCache(new File(dir));
			cache.open();
		}
		diskCache = cache;
		memoryCache = config.getMemoryCache();
	}

	@Override
	public byte[] load(String key) {
		byte[] entry = memoryCache != null ? memoryCache.get(key) : null;
		if (entry == null && diskCache != null) {
			entry = diskCache.get(key);
		}
		if (entry == null || entry.length < 8) {
			return null;
		}
		ByteBuffer buffer = ByteBuffer.wrap(entry);
		if (System.currentTimeMillis() - buffer.getLong() > StoreConfig.getInstance().getCacheTimeout()) {
			return null;
		}
		byte[] data = new byte[buffer.remaining()];
		buffer.get(data);
		return data;
	}

	@Override
	public void save(String key, byte[] data) {
		byte[] entry = ByteBuffer.allocate(8 + data.length).putLong(System.currentTimeMillis()).put(data).array();
		if (memoryCache != null) {
			memoryCache.put(key, entry);
		}
		if (diskCache != null) {
			diskCache.put(key, entry);
		}
	}
}
