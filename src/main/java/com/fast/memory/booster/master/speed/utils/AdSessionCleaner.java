package com.fast.memory.booster.master.speed.utils;

// Called when a screen that set the ads up closes; there is nothing to release.
public class AdSessionCleaner {

	public static void clear() {
	}

	public static void release() {
		clear();
	}
}
