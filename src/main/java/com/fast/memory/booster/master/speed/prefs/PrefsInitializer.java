package com.fast.memory.booster.master.speed.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsInitializer {

    // Writes the first settings once: recommendations on, notification boost off, save-battery
    // prompt shown.
    public static void init(Context context) {
        SharedPreferences prefs = SettingsStore.prefs(context);
        if (!prefs.contains("recommand")) {
            prefs.edit().putInt("recommand", 1).putInt("clean_notify", 0)
                    .putBoolean("save_battery_prompt", true).commit();
        }
    }
}
