package com.fast.memory.booster.master.speed.utils.sdk;

import android.content.Context;

import com.fast.memory.booster.master.speed.utils.ad.wtf.AdConfig;

// Sets the Facebook SDK up once per process, also for screens opened without the main screen.
public class AppSdkInitializer {
    public static boolean initialized;

    public static void init(Context context) {
        if (!initialized) {
            initialized = true;
            com.facebook.r.a(AdConfig.getSdkKey(context));
        }
    }
}
