package com.fast.memory.booster.master.speed.utils.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Texts and icon stored for a native ad placement; empty fields fall back to the ad's own.
 */
public class AdData {
	public byte[] iconData;
	public String title;
	public String description;
	public String callToAction;

	// Reads the values stored under key in the "ad_data" preferences.
	public static AdData load(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("ad_data", Context.MODE_PRIVATE);
		AdData data = new AdData();
		data.title = prefs.getString(key + "_title", null);
		data.description = prefs.getString(key + "_description", null);
		data.callToAction = prefs.getString(key + "_call_to_action", null);
		String icon = prefs.getString(key + "_icon", null);
		if (icon != null) {
			data.iconData = Base64.decode(icon, Base64.DEFAULT);
		}
		return data;
	}
}
