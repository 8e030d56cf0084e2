package com.fast.memory.booster.master.speed.utils.ad;

import com.facebook.ads.NativeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * The native ads loaded ahead, by placement id.
 */
public class AdManager {
	static final Map<String, AdCacheEntry> cache = new HashMap<String, AdCacheEntry>();

	public static AdCacheEntry getCacheEntry(String placementId) {
		return cache.get(placementId);
	}

	public static NativeAd getNativeAd(String placementId) {
		AdCacheEntry entry = cache.get(placementId);
		return entry == null ? null : entry.nativeAd;
	}
}
