package com.fennonex.manager;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * MemoryCache keeps, for the life of the instance, images (softly, so memory
 * can be freed) and json responses by their url.
 */
public class MemoryCache {
	private Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private Map<String, String> jsonCache = Collections
			.synchronizedMap(new HashMap<String, String>());

	public Bitmap get(String url) {
		SoftReference<Bitmap> ref = cache.get(url);
		return ref == null ? null : ref.get();
	}

	public void put(String url, Bitmap bitmap) {
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	public String getJsonResponse(String url) {
		return jsonCache.get(url);
	}

	public void putJsonResponse(String url, String response) {
		jsonCache.put(url, response);
	}
}
