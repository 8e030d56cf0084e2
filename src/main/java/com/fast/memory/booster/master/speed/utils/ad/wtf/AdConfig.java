package com.fast.memory.booster.master.speed.utils.ad.wtf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Ad SDK settings: the Facebook application id, read by init from the manifest's
 * "com.facebook.sdk.ApplicationId" meta-data (null when absent) and handed on to the SDK.
 */
public class AdConfig {
	static String sdkKey;

	public static void init(Context context) {
		try {
			Bundle meta = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			sdkKey = meta == null ? null : meta.getString("com.facebook.sdk.ApplicationId");
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	public static String getSdkKey(Context context) {
		if (sdkKey == null) {
			init(context);
		}
		return sdkKey;
	}
}
