/*
 * Keeps MonitorService running while a battery widget is placed. It starts the service on enable
 * and on every update, and sends the updated ids to UpdateService. It stops the service once
 * deleting leaves zero widgets, a count BatteryActivity also checks.
 */
package com.fenleno.ramboost.batteryactivities;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class BatteryWidget extends AppWidgetProvider {

	public static int getNumberOfWidgets(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, BatteryWidget.class));
		// A null id array counts as zero widgets.
		if (appWidgetIds != null) {
			return appWidgetIds.length;
		} else {
			return 0;
		}
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Intent intent = new Intent(context, MonitorService.class);
		context.startService(intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// Start monitor service.
		Intent intent = new Intent(context, MonitorService.class);
		context.startService(intent);

		// Update widgets.
		intent = new Intent(context, UpdateService.class);
		intent.setAction(UpdateService.ACTION_WIDGET_UPDATE);
		intent.putExtra(UpdateService.EXTRA_WIDGET_IDS, appWidgetIds);
		context.startService(intent);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);

		// Stop monitor service.
		if (getNumberOfWidgets(context) == 0) {
			// The count is taken after deletion, so removing the last widget gives 0 and stops the
			// service.
			Intent intent = new Intent(context, MonitorService.class);
			context.stopService(intent);
		}
	}
}
