package com.fast.memory.booster.master.speed.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * User settings in the "settings" preferences: the notification boost ("clean_notify") and
 * recommendation ("recommand") states, 1 on and 0 off, and whether the save-battery prompt shows.
 * All start off; PrefsInitializer turns the prompt on at first launch.
 */
public class SettingsStore {

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static int getCleanNotifyState(Context context) {
		return prefs(context).getInt("clean_notify", 0);
	}

	public static void setCleanNotifyState(Context context, int state) {
		prefs(context).edit().putInt("clean_notify", state).commit();
	}

	public static int getRecommendNotifyState(Context context) {
		return prefs(context).getInt("recommand", 0);
	}

	public static void setRecommendNotifyState(Context context, int state) {
		prefs(context).edit().putInt("recommand", state).commit();
	}

	public static boolean isSaveBatteryPromptEnabled(Context context) {
		return prefs(context).getBoolean("save_battery_prompt", false);
	}

	public static void setSaveBatteryPromptEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean("save_battery_prompt", enabled).commit();
	}
}
