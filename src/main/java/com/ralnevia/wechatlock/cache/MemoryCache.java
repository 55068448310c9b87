package com.ralnevia.wechatlock.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Entries live in one static map, and every constructor call replaces it with an empty one. get
 * and put need one construction first.
 */
public final class MemoryCache {

	private static Map entries;

	/**
	 * Both timestamps are taken once, when the class is first loaded.
	 */
	public static long loadTime = System.currentTimeMillis();
	public static long startTime = System.currentTimeMillis();

	public MemoryCache() {
		entries = new HashMap();
	}

	/**
	 * A null key returns null.
	 */
	public static Object get(String key) {

		Object value = null;
		if (key != null) {

			value = entries.get(key);

			return value;

		} else {
			new IllegalArgumentException(
					"null pointer value for key via get(String key)");
		}

		return value;

	}

	/**
	 * A null key or a null value leaves the map unchanged.
	 */
	public static void put(String key, Object value) {
		if ((key != null) && (value != null)) {

			entries.put(key, value);

		} else {
			new IllegalArgumentException(
					"null pointer value for key or value via put(String key, Object value)");
		}
	}


}
