package com.fast.memory.booster.master.speed.utils.analytics;

import android.content.Context;

// Native ad placement ids of the result screens, each with a backup.
public class AdPlacementIds {
	public static String getBoostResultId(Context context) {
		return "boost_result";
	}

	public static String getBoostResultBackupId(Context context) {
		return "boost_result_backup";
	}

	public static String getNotifyBoostId(Context context) {
		return "notify_boost";
	}

	public static String getNotifyBoostBackupId(Context context) {
		return "notify_boost_backup";
	}
}
