/*
 * Holds objects in one static HashMap shared by the whole process; get and remove return null for
 * an absent key, and put replaces any earlier value.
 */
package com.tortero.store.library.util;

import java.util.HashMap;

public class MemoryCache {

	private static HashMap<String, Object> mCache = new HashMap<String, Object>();

	public static String SRC_QIKE = "lanbalanma";
	public static String SRC_INTERNATIONAL = "QIKE_international";

	public static String SOURCE = SRC_QIKE;
    public static final String PROPERTIES_LOCALE_KEY = "change_language";

	static public Object get(String key) {
		return mCache.get(key);
	}

	static public void put(String key, Object obj) {
		mCache.put(key, obj);
	}

	static public Object remove(String key) {
		return mCache.remove(key);
	}

}
