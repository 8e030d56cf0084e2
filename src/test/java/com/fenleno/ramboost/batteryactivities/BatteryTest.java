/*
 * Robolectric tests of the battery widget and battery screen. MonitorService turns
 * ACTION_BATTERY_CHANGED broadcasts into values saved in default shared preferences, keyed by the
 * BatteryManager extra names, and asks UpdateService to redraw placed widgets. BatteryActivity
 * first shows the saved values, then live ones once it is in the foreground. Started and stopped
 * services are read in order from the shadow application's queues, so each getNextStartedService
 * call consumes one entry, and the tests read them in the order they were started.
 */
package com.fenleno.ramboost.batteryactivities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.fenleno.ramboost.Majestic_MainActivity_Studio;
import com.fenleno.ramboost.R;
import com.fenleno.ramboost.powersaveractivities.BSMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Scale is fixed at 100, so level is a percentage. Voltage is in millivolts, and temperature
     * is in tenths of a degree, so 312 shows as "31.2° C". For plugged, 1 is BATTERY_PLUGGED_AC
     * and 2 is BATTERY_PLUGGED_USB.
     */
    private static Intent battery(int status, int plugged, int level, int health) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_HEALTH, health);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
        intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        intent.putExtra(BatteryManager.EXTRA_PRESENT, true);
        return intent;
    }

    private static String text(BatteryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void widgetShowsLevelSavedByMonitorService() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's onUpdate for the new id, which queues the service
        // starts checked next.
        int id = widgets.createWidget(BatteryWidget.class, R.layout.battery_widget);
        // BatteryWidget.onUpdate starts the monitor and asks UpdateService to draw this widget.
        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Skips any other queued starts until the redraw request. If the queue runs out first,
        // getNextStartedService gives null and getAction throws.
        Intent update;
        do update = shadowOf(app).getNextStartedService();
        while (!UpdateService.ACTION_WIDGET_UPDATE.equals(update.getAction()));
        assertArrayEquals(new int[]{id}, update.getIntArrayExtra(UpdateService.EXTRA_WIDGET_IDS));

        // Only onCreate runs. The service must exist before the broadcast so that it receives the
        // reading.
        Robolectric.buildService(MonitorService.class).create();
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, 2, 55, BatteryManager.BATTERY_HEALTH_GOOD));
        // Broadcast delivery is posted to the main looper and runs only when it is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(55, PreferenceManager.getDefaultSharedPreferences(app).getInt(BatteryManager.EXTRA_LEVEL, 0));
        update = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.ACTION_WIDGET_UPDATE, update.getAction());
        assertArrayEquals(new int[]{id}, update.getIntArrayExtra(UpdateService.EXTRA_WIDGET_IDS));

        // startCommand(0, 1) runs onStartCommand with the redraw request. getViewFor then returns
        // the widget's view with the RemoteViews applied.
        Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
        assertEquals("55%", ((TextView) widgets.getViewFor(id).findViewById(R.id.battery_widget_level)).getText().toString());
    }

    @Test
    public void batteryScreenShowsSavedThenLiveReading() {
        // commit writes synchronously, so the values are stored before the activity's onCreate
        // reads them. The keys are the ones MonitorService saves under.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putInt(BatteryManager.EXTRA_PLUGGED, 2).putInt(BatteryManager.EXTRA_LEVEL, 55)
                .putInt(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putInt(BatteryManager.EXTRA_VOLTAGE, 4100).putInt(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putString(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion").commit();
        // Only create runs, so every field below comes from the saved preferences, not from a
        // broadcast.
        ActivityController<BatteryActivity> controller = Robolectric.buildActivity(BatteryActivity.class).create();
        BatteryActivity activity = controller.get();
        assertEquals("Charging", text(activity, R.id.state));
        assertEquals("USB", text(activity, R.id.plug));
        assertEquals("55%", text(activity, R.id.level));
        assertEquals("100", text(activity, R.id.scale));
        assertEquals("4100mV", text(activity, R.id.voltage));
        assertEquals("31.2° C", text(activity, R.id.temperature));
        assertEquals("Li-ion", text(activity, R.id.technology));
        assertEquals("Good", text(activity, R.id.health));
        // Creating the screen starts the monitor.
        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Sent while the screen is only created. Its values appear only after start, resume and a
        // looper idle, so the screen takes the live reading as it comes to the foreground.
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_FULL, 1, 100, BatteryManager.BATTERY_HEALTH_OVERHEAT));
        controller.start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("Full", text(activity, R.id.state));
        assertEquals("AC charger", text(activity, R.id.plug));
        assertEquals("100%", text(activity, R.id.level));
        assertEquals("Overheat", text(activity, R.id.health));
        // Only the broadcast carries EXTRA_PRESENT; the saved values set up above have no such
        // key.
        assertEquals("true", text(activity, R.id.present));

        activity.findViewById(R.id.widget_btn_big).performClick();
        // A toast with a custom view, which is why its text is not read.
        assertTrue(ShadowToast.getLatestToast().getView() != null);
        activity.findViewById(R.id.battery_saver_btn_from_battery_info).performClick();
        assertEquals(BSMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_home_batteryinfo).performClick();
        assertEquals(Majestic_MainActivity_Studio.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Going home also finishes the battery screen.
        assertTrue(activity.isFinishing());

        // With no widget placed, leaving the screen stops the monitor.
        controller.pause().stop().destroy();
        // No widget was placed in this test, so destroying the screen stops MonitorService.
        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
