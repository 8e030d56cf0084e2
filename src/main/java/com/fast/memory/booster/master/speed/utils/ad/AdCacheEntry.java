package com.fast.memory.booster.master.speed.utils.ad;

import com.facebook.ads.NativeAd;

public class AdCacheEntry {
	public NativeAd nativeAd;
}
