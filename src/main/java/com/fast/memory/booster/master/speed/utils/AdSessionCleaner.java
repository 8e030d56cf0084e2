package com.fast.memory.booster.master.speed.utils;

import com.fast.memory.booster.master.speed.utils.sdk.AppSdkInitializer;

// Ends the ad session when a screen that set it up closes: the next one sets the SDK up again.
public class AdSessionCleaner {

    public static void clear() {
        AppSdkInitializer.initialized = false;
    }

    public static void release() {
        clear();
    }
}
