package com.fast.memory.booster.master.speed.utils.stats;

import android.content.Context;

import com.fast.memory.booster.master.speed.utils.analytics.Analytics;

// Records a stats event, off the main thread.
public class StatsRunnable implements Runnable {
	final Context context;

	public StatsRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		Analytics.logEvent(context, "Stats");
	}
}
