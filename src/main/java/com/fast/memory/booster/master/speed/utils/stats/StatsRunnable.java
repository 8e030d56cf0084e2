package com.fast.memory.booster.master.speed.utils.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.fast.memory.booster.master.speed.utils.analytics.Analytics;

// Records the "Daily_active" event once per day the app is opened.
public class StatsRunnable implements Runnable {
    final Context context;

    public StatsRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        SharedPreferences prefs = context.getSharedPreferences("analytics", 0);
        long day = System.currentTimeMillis() / 86400000L;
        if (prefs.getLong("active_day", -1L) != day) {
            prefs.edit().putLong("active_day", day).commit();
            Analytics.logEvent(context, "Daily_active");
        }
    }
}
