package com.tortero.storelibs.libs.base.net;

/**
 * Stores raw replies by request key.
 */
public interface CacheLoader {

	/**
	 * The stored reply, or null when there is none or it has expired.
	 */
	byte[] load(String key);

	void save(String key, byte[] data);
}
