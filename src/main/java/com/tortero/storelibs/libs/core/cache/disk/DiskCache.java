package com.tortero.storelibs.libs.core.cache.disk;

/**
 * Byte values by key on disk; open() before use.
 */
public interface DiskCache {

	void open();

	/**
	 * The stored value, or null when there is none.
	 */
	byte[] get(String key);

	void put(String key, byte[] data);
}
