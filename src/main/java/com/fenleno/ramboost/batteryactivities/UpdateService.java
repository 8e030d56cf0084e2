/*
 * Fills each requested home-screen widget with the battery level that BatteryInfo reads from the
 * default shared preferences, then stops the service. A caller starts it with ACTION_WIDGET_UPDATE
 * and the widget ids in EXTRA_WIDGET_IDS. Any other start only ends the service.
 */
package com.fenleno.ramboost.batteryactivities;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.fenleno.ramboost.R;

/**
 * Shows the saved battery level on each BatteryWidget named in the update request.
 */
public class UpdateService extends Service {
	public static final String ACTION_WIDGET_UPDATE = "com.techsoul.mcleanfaster.Battery.action.WIDGET_UPDATE";
	public static final String EXTRA_WIDGET_IDS = "com.techsoul.mcleanfaster.Battery.extra.WIDGET_IDS";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_WIDGET_UPDATE.equals(intent.getAction())) {
			int[] appWidgetIds = intent.getIntArrayExtra(EXTRA_WIDGET_IDS);
			// One BatteryInfo is built per request and shared by the loop, so every widget in the
			// request shows the same level.
			BatteryInfo batteryInfo = new BatteryInfo(PreferenceManager.getDefaultSharedPreferences(this));
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
			for (int appWidgetId : appWidgetIds) {
				// Each widget gets a fresh RemoteViews, and updateAppWidget replaces that widget's
				// views with it.
				RemoteViews views = new RemoteViews(getPackageName(), R.layout.battery_widget);
				views.setTextViewText(R.id.battery_widget_level, batteryInfo.getLevel() + "%");
				appWidgetManager.updateAppWidget(appWidgetId, views);
			}
		}
		// stopSelf(startId) stops only if this was the latest start, so a newer queued request is
		// not cut off. START_NOT_STICKY keeps the system from restarting the service without an
		// intent.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
