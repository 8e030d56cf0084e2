package com.fast.memory.booster.master.speed.prefs;

import android.content.Context;

// The result screen's battery tip is the save-battery prompt of SettingsStore.
public class BatteryTipStore {

	public static boolean shouldShowTip(Context context) {
		return SettingsStore.isSaveBatteryPromptEnabled(context);
	}

	public static void setShowTip(Context context, boolean show) {
		SettingsStore.setSaveBatteryPromptEnabled(context, show);
	}
}
