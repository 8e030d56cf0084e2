package com.fast.memory.booster.master.speed.utils.stats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Time spent on the screens: init marks a screen's start (ActivityTracker calls it on resume) and
 * addUseTime, on pause, adds the time since to "use_time" (ms) in the "analytics" preferences.
 */
public class TimeTracker {
	static long startTime;

	public static void init(Context context) {
		startTime = System.currentTimeMillis();
	}

	public static void addUseTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
		prefs.edit().putLong("use_time", prefs.getLong("use_time", 0L) + System.currentTimeMillis() - startTime).apply();
	}
}
