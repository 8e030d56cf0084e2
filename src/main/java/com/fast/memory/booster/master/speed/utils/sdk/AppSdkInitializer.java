package com.fast.memory.booster.master.speed.utils.sdk;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.fast.memory.booster.master.speed.utils.ad.wtf.AdConfig;

// Sets the Facebook SDK up, also for screens opened without the main screen.
public class AppSdkInitializer {
	public static void init(Context context) {
		FacebookSdk.setApplicationId(AdConfig.getSdkKey(context));
	}
}
