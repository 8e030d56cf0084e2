/*
 * Robolectric tests for the RAM booster, boost pro, cooler, battery saver and home-screen shortcut
 * flows, each followed from the first screen to its report. setUp fakes one foreign running task,
 * com.other.app, which every boost must kill. It also sets 1e9 of 4e9 bytes free and a sticky
 * battery state at level 80 and 315 tenths of a degree. Delays on the paused main looper are
 * advanced with idle, while screens started from Timer threads are awaited with real sleeps.
 * Started screens are read from the application's queue in order, so each assert consumes one.
 */
package com.fenleno.ramboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.lzyzsd.circleprogress.ArcProgress;

import com.fenleno.ramboost.newgs_cputemprature.CDMain;
import com.fenleno.ramboost.newrambooster.RBActivity;
import com.fenleno.ramboost.newrambooster.RBProActi;
import com.fenleno.ramboost.powersaveractivities.BSMain;
import com.fenleno.ramboost.powersaveractivities.BSResult;
import com.fenleno.ramboost.powersaveractivities.BsOptActi;
import com.fenleno.ramboost.ramboosterwidget.RBWidgetActivity;
import com.fenleno.ramboost.reportsactivities.AfterBS;
import com.fenleno.ramboost.reportsactivities.AfterCD;
import com.fenleno.ramboost.reportsactivities.AfterRBPro;
import com.fenleno.ramboost.reportsactivities.AfterRBi;
import com.fenleno.ramboost.reportsactivities.AlreadyBS;
import com.fenleno.ramboost.reportsactivities.RBWidAfter;
import com.fenleno.ramboost.testingofdevice.DTMain;
import com.fenleno.ramboost.ui.JunkCleanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BoostFlowsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityManager am;

    @Before
    public void setUp() {
        am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The base activity of the only running task; boosts are checked by this package being
        // passed to killBackgroundProcesses.
        task.baseActivity = new ComponentName("com.other.app", "A");
        shadowOf(am).setTasks(Collections.singletonList(task));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;
        // 1e9 bytes is 1e9 / 1073741824 ≈ 0.93 GiB, the figure the reports show.
        memory.availMem = 1_000_000_000L;
        shadowOf(am).setMemoryInfo(memory);
        sendBattery(); // a device has a battery state before any screen opens
        idle(1000); // clicks within 1 s of boot are dropped by the debounce
    }

    private void sendBattery() {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(context, c));
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for a screen started from a Timer thread. */
    private Intent awaitNext(Class<?> expected) throws InterruptedException {
        Intent intent = null;
        // Up to 60 polls 100 ms apart, about 6 s of real time. If nothing starts, intent stays
        // null and the test fails on it.
        for (int i = 0; i < 60 && intent == null; i++) {
            Thread.sleep(100);
            intent = next();
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Intent assertNext(Class<?> expected) {
        Intent intent = next();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String hour() {
        // An hour-resolution stamp in yyyyMMddHH form, so a stored stamp can be compared with the
        // current hour.
        return DateFormat.format("yyyyMMddHH", new Date()).toString();
    }

    private List<Intent> shortcuts() {
        List<Intent> sent = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Keeps only the launcher install-shortcut broadcasts out of everything sent.
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) sent.add(i);
        }
        return sent;
    }

    /** Scrolls the view into the window, checks that it shows there whole, at least 48 dp high, and taps it. */
    static void tapInWindow(View view) {
        // Asks the parents to scroll the whole view on screen at once, without animation.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // at[1] is the view's top in window pixels. The view must lie between the window's top and
        // bottom and be at least 48 dp tall, with dp converted to pixels by the display density.
        assertTrue(view.isShown() && at[1] >= 0 && at[1] + view.getHeight() <= view.getRootView().getHeight()
                && view.getHeight() >= 48 * view.getResources().getDisplayMetrics().density);
        view.performClick();
    }

    /**
     * Opens an already-done screen once per button: the buttons show when the spinner has turned;
     * the two home buttons go back, the others open the cleaning report, the RAM booster and the
     * device test.
     */
    static void alreadyDone(Class<? extends Activity> c, Intent intent, int... homeHomeMoreBoostTest) {
        // Entries match the button ids by index; the two nulls are the home buttons, which must
        // finish the screen and start nothing.
        Class<?>[] targets = {null, null, MStudio_CleaningReport.class, RBActivity.class, DTMain.class};
        for (int i = 0; i < targets.length; i++) {
            // A fresh screen for each button, since a home tap finishes it.
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            idle(1100); // past the spinner's turn and the click guard
            tapInWindow(a.findViewById(homeHomeMoreBoostTest[i]));
            Intent next = shadowOf(a).getNextStartedActivity();
            if (targets[i] == null) assertTrue(a.isFinishing() && next == null);
            else assertEquals(targets[i].getName(), next.getComponent().getClassName());
        }
    }

    private String pref(String key) {
        // Reads the app's preferences file. A missing key gives an empty string, so an hour that
        // was never written fails the comparison.
        return context.getSharedPreferences("com.fenleno.ramboost", 0).getString(key, "");
    }

    @Test
    public void powerBoostKillsCountsToHundredAndReportsOnce() throws Exception {
        RBActivity rb = start(RBActivity.class);
        // The first launch sends one install-shortcut broadcast.
        assertEquals(1, shortcuts().size());
        tapInWindow(rb.findViewById(R.id.btn_rb_power_act));
        assertEquals("com.other.app", shadowOf(am).getBackgroundPackage());
        assertEquals(context.getString(R.string.releasing_ram), text(rb, R.id.tx_free_rb));
        // After 6 s of looper time the counter has reached 100/100.
        idle(6000);
        assertEquals("100/100", text(rb, R.id.infoLabela));
        awaitNext(AfterRBi.class);
        // The report is started from a Timer thread; a further 1.5 s of real waiting checks that
        // no second report follows.
        Thread.sleep(1500);
        assertNull(next()); // the counter leaves the screen once

        start(RBActivity.class); // the shortcut broadcast goes out on the first launch only
        assertEquals(1, shortcuts().size());

        AfterRBi after = start(AfterRBi.class);
        assertEquals("0.93" + context.getString(R.string.tx_ram_free_now), text(after, R.id.tx_junk_afterrbi)); // 1e9 B in GiB
        after.findViewById(R.id.btn_back_afterrbi).performClick();
        assertNext(MStudio_CleaningReport.class);
    }

    @Test
    public void quickBoostOpensResultAfterThreeSeconds() throws Exception {
        RBActivity rb = start(RBActivity.class);
        tapInWindow(rb.findViewById(R.id.btn_rb_quick));
        assertEquals("com.other.app", shadowOf(am).getBackgroundPackage());
        awaitNext(AfterRBi.class);
        AfterRBi after = start(AfterRBi.class);
        // The back key on the report also leads to the cleaning report.
        after.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNext(MStudio_CleaningReport.class);
    }

    @Test
    public void boostProEndsInResultOrInCoolerWhenChained() throws Exception {
        RBProActi pro = start(RBProActi.class);
        // 7 s of looper time is enough for all stages to finish and show the done text.
        idle(7000);
        assertEquals(context.getString(R.string.successfully_done), text(pro, R.id.tx_rb_pro));
        assertEquals("com.other.app", shadowOf(am).getBackgroundPackage());
        awaitNext(AfterRBPro.class);
        AfterRBPro after = start(AfterRBPro.class);
        assertEquals("0.93" + context.getString(R.string.tx_ram_free_now), text(after, R.id.tx_junk_afterrbpro));
        after.findViewById(R.id.btn_back_afterrbpro).performClick();
        assertNext(MStudio_CleaningReport.class);

        // With the fromfstoRB extra, the finished boost goes on to the cooler instead of the
        // report, passing RBtoDS as Sccess.
        start(RBProActi.class, new Intent(context, RBProActi.class).putExtra("fromfstoRB", "x"));
        idle(7000);
        assertEquals("Sccess", awaitNext(CDMain.class).getStringExtra("RBtoDS"));
    }

    @Test
    public void boostProQuitStopsTheStages() throws Exception {
        RBProActi pro = start(RBProActi.class);
        pro.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(pro.isFinishing());
        // Running past the stages' full time, then waiting for Timer threads, must start no
        // report.
        idle(7000);
        Thread.sleep(1500);
        assertNull(next());
    }

    @Test
    public void coolerShowsTemperatureStoresHourAndOpensResult() {
        CDMain cd = start(CDMain.class);
        assertEquals(" 31 \u00b0C", text(cd, R.id.tx_tempe_cd));
        // 5.1 s, just past the cooler's run, opens the report and stores the current hour.
        idle(5100);
        assertNext(AfterCD.class);
        assertEquals(hour(), pref("CDdatelabel"));
        assertTrue(cd.isFinishing());
    }

    @Test
    public void chainedCoolerGoesToJunkCleanOnlyWithStoragePermission() {
        Intent chained = new Intent(context, CDMain.class).putExtra("RBtoDS", "Sccess");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start(CDMain.class, chained);
        idle(5100);
        // With storage permission granted, the chained cooler passes DStoJC as Sccess to the junk
        // cleaner.
        assertEquals("Sccess", assertNext(JunkCleanActivity.class).getStringExtra("DStoJC"));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CDMain cd = start(CDMain.class, chained);
        idle(5100);
        // Without the permission it asks for it with request code 123 instead of opening the junk
        // cleaner.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        assertEquals(123, shadowOf(cd).getLastRequestedPermission().requestCode);
        // Denying the request finishes the screen with nothing else started.
        cd.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(cd.isFinishing());
        assertNull(next());
    }

    @Test
    public void batterySaverOptimizesOncePerHour() {
        BSMain bs = start(BSMain.class);
        // The arc shows the sticky battery level, 80.
        assertEquals(80, ((ArcProgress) bs.findViewById(R.id.progressbar_battery_saver)).getProgress());
        assertEquals("31 \u00B0C temperature", text(bs, R.id.txt_battery_temp_saver));
        bs.findViewById(R.id.btn_optimize_saver).performClick();
        assertNext(BsOptActi.class);

        BsOptActi opt = start(BsOptActi.class);
        idle(3000);
        Intent afterIntent = assertNext(AfterBS.class);
        // The stored hour stamp now blocks another optimisation within this hour.
        assertEquals(hour(), pref("BSAlreadEntry"));
        assertEquals("com.other.app", shadowOf(am).getBackgroundPackage());
        assertTrue(opt.isFinishing());

        AfterBS after = start(AfterBS.class, afterIntent);
        assertEquals(context.getString(R.string.successfully_done), text(after, R.id.tx_junk_afterbs));
        after.findViewById(R.id.btn_back_afterbs).performClick();
        assertNext(BSResult.class);

        BSResult result = start(BSResult.class);
        assertEquals("Battery level: 80 %", text(result, R.id.tx_level_bsresult));
        assertEquals("Temperature: 31 \u00B0C", text(result, R.id.tx_temp_bsresult));
        result.findViewById(R.id.btn_home_bsresult).performClick();
        assertNext(Majestic_MainActivity_Studio.class);

        // Waits past the 1 s click guard before tapping again.
        idle(1000);
        bs.findViewById(R.id.btn_optimize_saver).performClick();
        // In the same hour, optimising again opens AlreadyBS, and alreadyDone taps each of its
        // five buttons.
        alreadyDone(AlreadyBS.class, assertNext(AlreadyBS.class), R.id.btn_home_alreadybs, R.id.btn_homebig_alreadybs,
                R.id.btn_more_alreadybs, R.id.btn_pboost_alreadybs, R.id.btn_dt_alreadybs);
    }

    @Test
    public void shortcutBoostsAndOffersTheOtherTools() {
        start(RBActivity.class);
        // The shortcut's target is the EXTRA_SHORTCUT_INTENT carried by the first install
        // broadcast.
        Intent shortcut = shortcuts().get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        RBWidgetActivity widget = start(RBWidgetActivity.class, shortcut);
        assertEquals("com.other.app", shadowOf(am).getBackgroundPackage());
        assertNext(RBWidAfter.class);
        assertTrue(widget.isFinishing());

        // Buttons and the screens they open, matched by index; each tap also finishes RBWidAfter.
        int[] buttons = {R.id.btn_power_rbwidg, R.id.btn_cc_rbwidg, R.id.btn_bs_rbwidg, R.id.btn_cd_rbwidg};
        Class<?>[] targets = {RBActivity.class, JunkCleanActivity.class, BsOptActi.class, CDMain.class};
        for (int i = 0; i < buttons.length; i++) {
            RBWidAfter after = start(RBWidAfter.class);
            after.findViewById(buttons[i]).performClick();
            assertNext(targets[i]);
            assertTrue(after.isFinishing());
        }
        RBWidAfter after = start(RBWidAfter.class);
        assertEquals("0.93" + context.getString(R.string.tx_ram_free_now), text(after, R.id.tx_ram_rbwidg));
        // Finish closes the screen and starts nothing.
        after.findViewById(R.id.btn_finish_rbwidg).performClick();
        assertTrue(after.isFinishing());
        assertNull(next());
    }
}
