package com.tortero.storelibs.libs.core.cache.memory.impl;

import android.util.LruCache;

/**
 * Byte values by key in memory, dropping the least recently used once their total size passes
 * maxBytes.
 */
public class LruMemoryCache extends LruCache<String, byte[]> {

	public LruMemoryCache(int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(String key, byte[] value) {
		return value.length;
	}
}
