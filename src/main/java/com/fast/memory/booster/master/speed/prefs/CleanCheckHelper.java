package com.fast.memory.booster.master.speed.prefs;

import android.content.Context;

/**
 * The clean cool-down: a new clean counts only when more than 60 s have passed since the last one,
 * stored as "clean_time" in the "event_time" preferences.
 */
public class CleanCheckHelper {

	public static long getLastCleanTime(Context context) {
		return context.getSharedPreferences("event_time", Context.MODE_PRIVATE).getLong("clean_time", 0L);
	}

	public static boolean isCleanTimeEnough(Context context) {
		return System.currentTimeMillis() - getLastCleanTime(context) > 60000L;
	}

	public static boolean canClean(Context context) {
		return isCleanTimeEnough(context);
	}

	public static boolean shouldRecordClean(Context context) {
		return isCleanTimeEnough(context);
	}

	public static void recordClean(Context context) {
		context.getSharedPreferences("event_time", Context.MODE_PRIVATE).edit()
				.putLong("clean_time", System.currentTimeMillis()).commit();
	}

	public static void markCleaned(Context context) {
		recordClean(context);
	}
}
