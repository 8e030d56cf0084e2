/*
 * Registers a receiver in onCreate and removes it in onDestroy. Each battery broadcast is saved to
 * the default preferences first, then UpdateService is started with the update action and the ids
 * of every BatteryWidget instance. onBind returns null, so the service can be started but not
 * bound.
 */
package com.fenleno.ramboost.batteryactivities;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * While running, saves every battery reading to the default preferences and updates the battery
 * widgets with it.
 */
public class MonitorService extends Service {

	private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each reading overwrites the previous saved one.
			new BatteryInfo(intent).save(PreferenceManager.getDefaultSharedPreferences(context));

			Intent update = new Intent(context, UpdateService.class);
			update.setAction(UpdateService.ACTION_WIDGET_UPDATE);
			update.putExtra(UpdateService.EXTRA_WIDGET_IDS, AppWidgetManager.getInstance(context)
					.getAppWidgetIds(new ComponentName(context, BatteryWidget.class)));
			context.startService(update);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Battery changes are a sticky broadcast, so registering delivers the current reading
		// right away.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
