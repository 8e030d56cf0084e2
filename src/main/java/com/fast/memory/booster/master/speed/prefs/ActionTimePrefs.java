package com.fast.memory.booster.master.speed.prefs;

import android.content.Context;

public class ActionTimePrefs {

	public static void recordFirstLaunch(Context context) {
		context.getSharedPreferences("action_time", Context.MODE_PRIVATE).edit()
				.putLong("first_launch_time", System.currentTimeMillis()).commit();
	}
}
