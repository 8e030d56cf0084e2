/*
 * Robolectric tests for the boost flows: the accessibility-driven boost that opens each running
 * app's settings page under an overlay, the quick boost from a launcher icon, the notification
 * boost and the charging lock screen. setUp fakes two installed, running apps with 1 GiB free of 4
 * GiB. The helpers loadedMain, connectService and startBoost are meant to run in that order,
 * because startBoost expects a fresh boost and consumes the started-activity queue it checks. Time
 * moves by idling the paused main looper, with short real sleeps where work finishes on other
 * threads.
 */
package com.fast.memory.booster.master.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fast.memory.booster.master.speed.services.BoostAccessibilityService;
import com.fast.memory.booster.master.speed.services.CleanBinder;
import com.fast.memory.booster.master.speed.services.CleanningService;
import com.fast.memory.booster.master.speed.services.LockScreenService;
import com.fast.memory.booster.master.speed.view.AdOverlayManager;
import com.fenleno.ramboost.R;
import com.selreto.dcolorcleaner.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BoostingTest {
    /**
     * Each package name is also its process name, so every fake process matches one installed
     * package; boosts visit them in this order.
     */
    static final String[] APPS = {"com.app.one", "com.app.two"};
    Application app;
    ActivityManager am;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (int i = 0; i < APPS.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = APPS[i];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = APPS[i];
            info.applicationInfo.nonLocalizedLabel = "App " + i;
            shadowOf(app.getPackageManager()).installPackage(info);
            // Pids 100 and 101. The process name equals the package name, which
            // KillingActivityManager relies on to find the process to end.
            processes.add(new ActivityManager.RunningAppProcessInfo(APPS[i], 100 + i, null));
        }
        shadowOf(am).setProcesses(processes);
        // 4 GiB total and 1 GiB free is the baseline that results measure released memory against;
        // for example, 1536 MiB free later gives 512 MiB released.
        setMemory(4L << 30, 1L << 30);
    }

    @After
    public void tearDown() {
        AdOverlayManager.hide();
        // The flag is static and would otherwise carry into the next test, which expects the guide
        // dialog of a disconnected service.
        BoostAccessibilityService.serviceConnected = false;
    }

    void setMemory(long total, long avail) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = avail;
        shadowOf(am).setMemoryInfo(info);
    }

    void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    // The task manager with its apps loaded.
    MainActivity loadedMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.appList);
        // Polls up to 50 times, each a 100 ms real sleep plus 100 ms of looper time, until the
        // grid and its adapter exist. The sleep lets work on other threads finish before the
        // looper runs what they posted.
        for (int i = 0; i < 50 && (grid == null || grid.getAdapter() == null); i++) {
            Thread.sleep(100);
            idle(100);
            grid = main.findViewById(R.id.appList);
        }
        // Drains remaining delayed main-thread work, then clears started activities so later
        // checks see only what the test itself triggers.
        idle(3000);
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    // Enables the service and lets it connect, which starts the boost.
    void connectService() throws Exception {
        // Marks this package's BoostAccessibilityService as enabled in the secure settings,
        // written in package/class form.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + BoostAccessibilityService.class.getCanonicalName());
        BoostAccessibilityService service = Robolectric.setupService(BoostAccessibilityService.class);
        // onServiceConnected is protected, so it is reached by reflection; invoke still dispatches
        // to BoostAccessibilityService's override.
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Connecting must end with the package's openaccessibility broadcast as the last one sent.
        assertEquals(app.getPackageName() + ".openaccessibility", sent.get(sent.size() - 1).getAction());
        idle(2000);
    }

    // Starts the boost and waits for the overlay's first app page.
    View startBoost() throws Exception {
        connectService();
        assertTrue(AdOverlayManager.isCleaning());
        assertTrue(AdOverlayManager.isShowing());
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = wm.getViews();
        assertInfoPageOf(APPS[0]);
        // The started-activity queue is read first in, first out: the first app's details page
        // must come before MainActivity is started. Anything after that is cleared.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(app).clearNextStartedActivities();
        // The overlay is the window added most recently.
        return views.get(views.size() - 1);
    }

    void assertInfoPageOf(String packageName) {
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        // The details page is addressed by a package: URI naming that app.
        assertEquals("package:" + packageName, page.getDataString());
    }

    @Test
    public void boostWithServiceOffGuidesThenStopsEachAppAndShowsResult() throws Exception {
        MainActivity main = loadedMain();
        main.findViewById(R.id.water_button).performClick();
        // With the service off, the tap only opens a guide dialog and no boost starts.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(AdOverlayManager.isCleaning());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        View overlay = startBoost();
        TextView count = overlay.findViewById(R.id.boosertingText);
        // The counter starts at 0 of the two running apps.
        assertEquals("Stopping apps 0/2", count.getText().toString());
        // Each appkilled broadcast, limited to this package, moves on to the next app. One of two
        // gives 50.0% and opens APPS[1]'s page.
        app.sendBroadcast(new Intent("com.example.booster.appkilled").setPackage(app.getPackageName()));
        idle(100);
        assertInfoPageOf(APPS[1]);
        assertEquals("Stopping apps 1/2", count.getText().toString());
        assertEquals("50.0%", ((TextView) overlay.findViewById(R.id.boostering_schedule)).getText().toString());

        // 1536 MiB is now free, 512 MiB more than at setUp. The second kill ends the boost, hides
        // the overlay, stores clean_time and opens the result screen.
        setMemory(4L << 30, 1536L << 20);
        app.sendBroadcast(new Intent("com.example.booster.appkilled").setPackage(app.getPackageName()));
        idle(100);
        assertFalse(AdOverlayManager.isShowing());
        assertFalse(AdOverlayManager.isCleaning());
        assertTrue(app.getSharedPreferences("event_time", 0).getLong("clean_time", 0) > 0);
        Intent resultIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BoostResultActivity.class.getName(), resultIntent.getComponent().getClassName());

        BoostResultActivity result = Robolectric.buildActivity(BoostResultActivity.class, resultIntent).setup().get();
        // Released memory is 1536 MiB − 1024 MiB = 512 MiB.
        assertEquals(Formatter.formatFileSize(app, 512L << 20),
                ((TextView) result.findViewById(R.id.memory_released)).getText().toString());
        // With less memory free than before the boost, it shows nothing released.
        setMemory(4L << 30, 512L << 20);
        // The same result intent is reused, so the screen reads memory afresh when it is created
        // rather than taking it from the intent.
        result = Robolectric.buildActivity(BoostResultActivity.class, resultIntent).setup().get();
        // 512 MiB − 1024 MiB is below zero, and 0 bytes is shown.
        assertEquals(Formatter.formatFileSize(app, 0),
                ((TextView) result.findViewById(R.id.memory_released)).getText().toString());
        // Back reopens MainActivity and finishes the result screen.
        result.findViewById(R.id.back).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void closeButtonHomeKeyAndScreenOffStopTheBoost() throws Exception {
        loadedMain();
        // null stands for tapping the overlay's close button; the other two are the home-key
        // dialog close and screen off.
        Intent[] stops = {null, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"),
                new Intent(Intent.ACTION_SCREEN_OFF)};
        for (Intent stop : stops) {
            // The previous round's overlay is hidden first, since startBoost asserts that a fresh
            // boost begins.
            AdOverlayManager.hide();
            View overlay = startBoost();
            if (stop == null) {
                overlay.findViewById(R.id.closePopup).performClick();
                assertEquals(MainActivity.class.getName(),
                        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            } else {
                app.sendBroadcast(stop);
                idle(100);
            }
            assertFalse(AdOverlayManager.isShowing());
            assertFalse(AdOverlayManager.isCleaning());
            // After the boost has stopped, a late appkilled broadcast must start nothing, so the
            // stopped boost no longer advances.
            app.sendBroadcast(new Intent("com.example.booster.appkilled").setPackage(app.getPackageName()));
            idle(100);
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        // A notification boost after a stopped boost shows only what it released itself.
        setMemory(4L << 30, 1536L << 20);
        // Memory stays at 1536 MiB here, because the default shadow frees nothing on a kill. So 0
        // is expected rather than 512 MiB against setUp's 1 GiB. The real sleep and the 5 s of
        // looper time let the cleaning finish and show.
        NotifyBoostResultActivity notify = Robolectric.buildActivity(NotifyBoostResultActivity.class).setup().get();
        Thread.sleep(300);
        idle(5000);
        assertEquals(Formatter.formatFileSize(app, 0),
                ((TextView) notify.findViewById(R.id.memory_released)).getText().toString());
        // A home-less dialog close (e.g. recent apps) does not stop it.
        AdOverlayManager.hide();
        startBoost();
        // A dialog close whose reason is recentapps must leave the boost running.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idle(100);
        assertTrue(AdOverlayManager.isCleaning());
    }

    QuickBoostActivity quickBoost() {
        CleanningService service = Robolectric.setupService(CleanningService.class);
        // bindService to CleanningService is answered with a CleanBinder around the service built
        // just above, so QuickBoostActivity talks to a real instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CleanningService.class), new CleanBinder(service));
        Intent intent = new Intent(app, QuickBoostActivity.class);
        // A 96×96 icon bounds rectangle at (100, 200); the last check in the quick-boost test
        // shows the activity closes at once without these bounds.
        intent.setSourceBounds(new Rect(100, 200, 196, 296));
        return Robolectric.buildActivity(QuickBoostActivity.class, intent).setup().get();
    }

    String popupText(QuickBoostActivity activity) throws Exception {
        // Waits up to 50 rounds of 50 ms real sleep plus 200 ms of looper time for the popup field
        // to be set. If it never is, the dereference below fails the test.
        for (int i = 0; i < 50 && activity.popup == null; i++) {
            Thread.sleep(50);
            idle(200);
        }
        return activity.popup.getText().toString();
    }

    @Test
    public void quickBoostCleansShowsPopupAndFinishesOnDismiss() throws Exception {
        QuickBoostActivity activity = quickBoost();
        String text = popupText(activity);
        // A fresh clean reports Freed with no parenthesised part.
        assertTrue(text, text.startsWith("Freed ") && !text.contains("("));
        assertTrue(app.getSharedPreferences("event_time", 0).getLong("clean_time", 0) > 0);
        assertFalse(activity.isFinishing());
        // The popup stays up until 3 s of looper time pass, then the activity finishes.
        idle(3000);
        assertTrue(activity.isFinishing());

        // Inside the cool-down nothing is cleaned.
        assertEquals("Memory is already clean", popupText(quickBoost()));

        // Past the 60 s cool-down it cleans again.
        long last = app.getSharedPreferences("event_time", 0).getLong("clean_time", 0);
        // Moves the last clean 61 s into the past, just beyond the 60 s cool-down.
        app.getSharedPreferences("event_time", 0).edit().putLong("clean_time", last - 61000L).commit();
        assertTrue(popupText(quickBoost()).startsWith("Freed "));

        // Without the icon's bounds it closes at once.
        assertTrue(Robolectric.buildActivity(QuickBoostActivity.class).setup().get().isFinishing());
    }

    // As on a device, killing a running app ends its process and frees its memory (100 MB each).
    @Implements(ActivityManager.class)
    public static class KillingActivityManager extends ShadowActivityManager {
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            // The lock makes reading, filtering and writing one step, so two kills at once cannot
            // both start from the same list and lose an update.
            synchronized (KillingActivityManager.class) {
                List<ActivityManager.RunningAppProcessInfo> running = getRunningAppProcesses(), alive = new ArrayList<>();
                // A null list iterates the empty alive list and changes nothing.
                for (ActivityManager.RunningAppProcessInfo process : running == null ? alive : running) {
                    // Matches whole process names only, so a process named with a colon suffix
                    // would survive.
                    if (!process.processName.equals(packageName)) alive.add(process);
                }
                // Only when a process was actually removed does memory change: 100 MiB more is
                // free and the shorter list is stored. Killing the same package twice therefore
                // frees memory once.
                if (running != null && alive.size() < running.size()) {
                    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                    getMemoryInfo(info);
                    info.availMem += 100L << 20;
                    setMemoryInfo(info);
                    setProcesses(alive);
                }
            }
        }
    }

    @Test
    @Config(shadows = KillingActivityManager.class)
    public void notifyBoostShowsReleasedMemory() throws Exception {
        NotifyBoostResultActivity activity = null;
        long recorded = 0;
        // Ten rounds, each calling setUp again to restore both processes and 1 GiB free, since the
        // previous round ended them.
        for (int i = 0; i < 10; i++) {
            setUp();
            activity = Robolectric.buildActivity(NotifyBoostResultActivity.class).setup().get();
            Thread.sleep(300);
            idle(5000);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_finished_text).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.in_cleaning).getVisibility());
            // Two apps killed at 100 MiB each gives 200 MiB released.
            assertEquals(Formatter.formatFileSize(app, 200L << 20),
                    ((TextView) activity.findViewById(R.id.memory_released)).getText().toString());
            // Only the first round's clean_time is kept for the comparison below.
            if (i == 0) recorded = app.getSharedPreferences("event_time", 0).getLong("clean_time", 0);
        }
        assertTrue(recorded > 0);
        // Inside the cool-down the later ones do not record their clean.
        assertEquals(recorded, app.getSharedPreferences("event_time", 0).getLong("clean_time", 0));
        // With no native ad the banner takes its place.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        // A single child in the banner container shows the banner was added.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fl_admob_banner)).getChildCount());
    }

    // As on a device that does not allow the overlay's window type.
    @Implements(className = "android.view.WindowManagerImpl", isInAndroidSdk = false)
    public static class RefusingWindowManager extends ShadowWindowManagerImpl {
        /**
         * Static so the test can switch it while Robolectric creates the shadow; a test that sets
         * it clears it again.
         */
        static boolean refuse;

        @Override
        @Implementation
        public void addView(View view, ViewGroup.LayoutParams params) {
            // && checks refuse first, so the cast to WindowManager.LayoutParams only runs while
            // refusal is on. Other window types always pass through.
            if (refuse && ((WindowManager.LayoutParams) params).type == WindowManager.LayoutParams.TYPE_TOAST) {
                throw new WindowManager.BadTokenException("permission denied for window type 2005");
            }
            super.addView(view, params);
        }
    }

    @Test
    @Config(shadows = RefusingWindowManager.class)
    public void refusedOverlayEndsTheBoostSoTheNextTapStarts() throws Exception {
        MainActivity main = loadedMain();
        RefusingWindowManager.refuse = true;
        connectService();
        // A refused overlay must leave no boost running and the button enabled, so the next tap is
        // not ignored.
        assertFalse(AdOverlayManager.isCleaning());
        assertTrue(main.findViewById(R.id.water_button).isEnabled());
        RefusingWindowManager.refuse = false; // the overlay is allowed now
        main.findViewById(R.id.water_button).performClick();
        assertTrue(AdOverlayManager.isShowing());
    }

    @Test
    public void screenOnWhileChargingShowsLockScreen() {
        Robolectric.setupService(LockScreenService.class);
        // The battery is at 40 of 100 and unplugged, so the screen-on broadcast must start
        // nothing.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Sent sticky so it stays as the current battery state after delivery.
        app.sendStickyBroadcast(battery);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // putExtra changes the same intent, so level 40 and scale 100 carry over, now with AC
        // plugged in and charging.
        app.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargingLockActivityA.class.getName(), lock.getComponent().getClassName());

        ChargingLockActivityA activity = Robolectric.buildActivity(ChargingLockActivityA.class, lock).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // 40 of a scale of 100 is shown as 40%.
        assertEquals("40%", ((TextView) activity.findViewById(R.id.battery_level)).getText().toString());
        assertEquals("Charging", ((TextView) activity.findViewById(R.id.charging_state)).getText().toString());
        activity.findViewById(R.id.lock_root).performClick();
        assertTrue(activity.isFinishing());
    }
}
