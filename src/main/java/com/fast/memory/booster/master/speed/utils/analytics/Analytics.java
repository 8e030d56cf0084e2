package com.fast.memory.booster.master.speed.utils.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.fast.memory.booster.master.speed.utils.stats.TimeTracker;

/**
 * Records events locally, as a count per event name in the "analytics" preferences; nothing is sent.
 */
public class Analytics {

	// Nothing to set up: events go to the preferences.
	public static void init(Context context) {
	}

	public static void logEvent(Context context, String event) {
		SharedPreferences prefs = context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
		prefs.edit().putInt(event, prefs.getInt(event, 0) + 1).apply();
	}

	public static void onEvent(Context context, String event) {
		logEvent(context, event);
	}

	public static void onPause(Context context) {
		TimeTracker.addUseTime(context);
	}

	public static void onActivityPause(Context context) {
		onPause(context);
	}
}
