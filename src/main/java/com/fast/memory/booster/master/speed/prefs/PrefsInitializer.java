package com.fast.memory.booster.master.speed.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsInitializer {

	// Writes the first settings once: the save-battery prompt shows until it is turned off.
	public static void init(Context context) {
		SharedPreferences prefs = SettingsStore.prefs(context);
		if (!prefs.contains("save_battery_prompt")) {
			prefs.edit().putBoolean("save_battery_prompt", true).commit();
		}
	}
}
