package com.fast.memory.booster.master.speed.utils;

import android.content.Context;

import com.fast.memory.booster.master.speed.utils.stats.TimeTracker;

// On resume: starts timing the screen, for Analytics.onPause.
public class ActivityTracker {

	public static void track(Context context) {
		TimeTracker.init(context);
	}

	public static void onResume(Context context) {
		track(context);
	}

	public static void onActivityResume(Context context) {
		track(context);
	}
}
