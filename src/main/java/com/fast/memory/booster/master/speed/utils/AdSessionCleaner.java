package com.fast.memory.booster.master.speed.utils;

// Called when a screen that set the ads up closes; the ad stand-ins hold nothing to end.
public class AdSessionCleaner {

    public static void clear() {
    }

    public static void release() {
        clear();
    }
}
