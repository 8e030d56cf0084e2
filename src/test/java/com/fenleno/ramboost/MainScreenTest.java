/*
 * Checks the main screen and the screens it leads to, mostly by clicking a view and naming the
 * activity or action the app then started. setUp gives every test the same device: 4,096,000,000
 * bytes of internal storage with a quarter free, 4,192,000,000 bytes of RAM with 1,020,000,000
 * free, a battery at 80 % and 31.5 °C, and Wi-Fi at −60 dBm. The figures asserted on the tabs and
 * info screens all follow from those numbers. Navigation checks share one order: wait past the
 * click guard, click, then take the next started intent off the application. Launch count and
 * rate-prompt state live in preferences, so each launch within a test sees the earlier ones.
 */
package com.fenleno.ramboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Process;
import android.os.Environment;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenleno.ramboost.application.MyCrashHandler;
import com.fenleno.ramboost.applicationsharing.AppShareMain;
import com.fenleno.ramboost.batteryactivities.BatteryActivity;
import com.fenleno.ramboost.cpucooleractivities.CCjActivity;
import com.fenleno.ramboost.fulldevicescanactivities.FSActivity;
import com.fenleno.ramboost.mainactivityfragments.OneFragment;
import com.fenleno.ramboost.mainactivityfragments.ThreeFragment;
import com.fenleno.ramboost.mainactivityfragments.TwoFragment;
import com.fenleno.ramboost.mobileinformation.DInfoActivity;
import com.fenleno.ramboost.newgs_cputemprature.CDMain;
import com.fenleno.ramboost.newrambooster.RBActivity;
import com.fenleno.ramboost.newrambooster.RBProActi;
import com.fenleno.ramboost.powersaveractivities.BSMain;
import com.fenleno.ramboost.ramboosterwidget.RBWidgetActivity;
import com.fenleno.ramboost.reportsactivities.AlreadyBS;
import com.fenleno.ramboost.smartactivities.BatteryUsageSmartActiviry;
import com.fenleno.ramboost.smartactivities.NetworkLimitSmartActivity;
import com.fenleno.ramboost.smartactivities.SmartActivity;
import com.fenleno.ramboost.smartymode.EasyModeAActivity;
import com.fenleno.ramboost.testingofdevice.DTMain;
import com.fenleno.ramboost.ui.JunkCleanActivity;
import com.fenleno.ramboost.ui.MemoryCleanActivity;
import com.fenleno.ramboost.wallpaperadviser.WallpaperAdviserActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Granted before any activity starts, so screens that check it find it held.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // 4096-byte blocks: 4,096,000,000 bytes in all, a quarter of them free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 250000, 250000);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = 4192000000L;
        // These give " 3.90 GB" total (4,192,000,000 / 1024³ ≈ 3.904) and " 0.95 GB" free
        // (1,020,000,000 / 1024³ ≈ 0.950).
        mi.availMem = 1020000000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
        // Tenths of a degree: 315 is 31.5 °C, shown as 31.
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315);
        app.sendStickyBroadcast(battery);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The third tab turns this signal strength into bars.
        shadowOf(wifi).setRssi(-60);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    private static void idle() {
        // 1100 ms is just past the one-second guard and also runs anything the screens posted with
        // a shorter delay.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Implicit intents have no component, so the action names them; expected targets may be a
        // class name or an action string.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    /** Clicks each id in root (past the 1 s click guard) and checks the screen it starts. */
    private void clicks(View root, Object... idAndTarget) {
        // Arguments alternate id and target; an odd count fails with an index error on the last
        // id.
        for (int i = 0; i < idAndTarget.length; i += 2) {
            idle();
            root.findViewById((Integer) idAndTarget[i]).performClick();
            Object target = idAndTarget[i + 1];
            // A Class target is compared by its name, a String target as it stands.
            assertEquals(target instanceof Class ? ((Class<?>) target).getName() : target, next());
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Majestic_MainActivity_Studio main() {
        // setupActivity runs create, start and resume; the idle then lets posted launch work and
        // any dialog appear.
        Majestic_MainActivity_Studio activity = Robolectric.setupActivity(Majestic_MainActivity_Studio.class);
        idle();
        return activity;
    }

    private View tab(Majestic_MainActivity_Studio activity, int position, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Changing page alone does not attach the fragment; the idle lets the pager add it before
        // the search.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The pager may hold neighbouring pages too, so the fragment is found by type rather
            // than by index.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void mainScreenTabsDrawerMenuAndBack() {
        Majestic_MainActivity_Studio activity = main();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) assertTrue(tabs.getTabAt(i).getIcon() != null);

        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Ten drawer items; the first eight open the screens of the array below, in the same
        // order.
        int[] items = {R.id.nav_device_info, R.id.nav_battery_info, R.id.nav_smarty_app, R.id.nav_dt,
                R.id.nav_backup_share, R.id.nav_easy_mode, R.id.nav_wallpaper_advisor, R.id.nav_storage_detail,
                R.id.nav_share, R.id.nav_privacy_policy};
        Class<?>[] screens = {DInfoActivity.class, BatteryActivity.class, SmartActivity.class, DTMain.class,
                AppShareMain.class, EasyModeAActivity.class, WallpaperAdviserActivity.class, CCjActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(nav.getMenu().performIdentifierAction(items[i], 0));
            String started = next();
            // Index 8 (share) opens a chooser and index 9 (privacy policy) a view intent; neither
            // has a component.
            assertEquals(i < screens.length ? screens[i].getName()
                    : i == 8 ? Intent.ACTION_CHOOSER : Intent.ACTION_VIEW, started);
        }

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_email) != null);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The share item starts a chooser; the shared text sits in the wrapped intent.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.fenleno.ramboost", share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.action_invite);
        assertEquals(SmartActivity.class.getName(), next());
        shadowOf(activity).clickMenuItem(R.id.action_email);
        // The mail item also goes through a chooser; the address is the scheme-specific part of
        // the wrapped intent's data.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());

        // Back: a toast first, exit only on a second press within 2 s.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms lets the first press's two-second window lapse, so the next press only shows the
        // toast again.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // This third press falls within two seconds of the second, so the screen finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchCounterAndRatePrompt() {
        main();
        // The first launch stores 1, and below six launches no prompt shows.
        assertEquals(1, app.getSharedPreferences("Majestic_MainActivity_Studio", 0).getInt("counter", 0));
        assertNull(ShadowDialog.getLatestDialog());
        // Seeding 5 makes the next launch the sixth.
        app.getSharedPreferences("Majestic_MainActivity_Studio", 0).edit().putInt("counter", 5).commit();

        // Sixth launch: the count stops at 6 and the rate prompt shows.
        main();
        assertEquals(6, app.getSharedPreferences("Majestic_MainActivity_Studio", 0).getInt("counter", 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button opens the store page and leaves skipMessage at "NOT checked", so the
        // prompt is not suppressed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.clean.fast", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("NOT checked", app.getSharedPreferences(Majestic_MainActivity_Studio.PREFS_NAME, 0).getString("skipMessage", ""));

        // Shown again on the next launch until "Don't show again" is ticked.
        main().dontShowAgain.setChecked(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Ticking dontShowAgain before leaving stores "checked", and that value is what stops the
        // prompt.
        assertEquals("checked", app.getSharedPreferences(Majestic_MainActivity_Studio.PREFS_NAME, 0).getString("skipMessage", ""));

        // Clears the dialogs seen so far, so getLatestDialog can only report one from the next
        // launch.
        ShadowDialog.reset();
        main();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeTabFiguresAndButtons() {
        View one = tab(main(), 0, OneFragment.class);
        app.onLowMemory(); // the app keeps running
        // A low-memory callback must leave the app's own process alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(" 3.90 GB", text(one, R.id.total_ram_text));
        assertEquals(" 0.95 GB", text(one, R.id.free_ram_text));
        // Used share is (4,192,000,000 − 1,020,000,000) / 4,192,000,000 ≈ 75.7 %, shown as 75, so
        // the fraction is dropped rather than rounded.
        assertEquals("75 %", text(one, R.id.used_ram_percentage));
        // 1,000,000 blocks × 4096 = 4,096,000,000 bytes in all; free is 250,000 × 4096 =
        // 1,024,000,000, leaving 75 % used.
        assertEquals("Storage: " + Formatter.formatFileSize(app, 4096000000L), text(one, R.id.total_internal_memory));
        assertEquals("Free: " + Formatter.formatFileSize(app, 1024000000L), text(one, R.id.free_internal_space));
        assertEquals("75 %", text(one, R.id.used_memory_percentage));

        // Each pair is a button and the screen it must open; the booster buttons here lead to two
        // different classes.
        clicks(one, R.id.btn_boost_ram_prog, RBProActi.class, R.id.btn_img_ram_booster, RBProActi.class,
                R.id.btn_status_acti, RBActivity.class, R.id.btn_img_cache_cleaner, JunkCleanActivity.class,
                R.id.btn_clear_cache_prog, JunkCleanActivity.class, R.id.btn_fs_acti, FSActivity.class,
                R.id.btn_bs_acti, BSMain.class, R.id.btn_cd_fragone, CDMain.class);
        // The CPU cooler is skipped when it ran in this same hour.
        String hour = DateFormat.format("yyyyMMddHH", new Date()).toString();
        // Stores the current hour under CDdatelabel, the key this button compares against.
        app.getSharedPreferences("com.fenleno.ramboost", 0).edit().putString("CDdatelabel", hour).commit();
        clicks(one, R.id.btn_cd_fragone, AlreadyBS.class);
        // Built on its own only to read the report's message.
        View already = Robolectric.buildActivity(AlreadyBS.class).setup().get().getWindow().getDecorView();
        assertEquals("Phone already optimized this hour", text(already, R.id.textView3));
        // hour is a ten-digit yyyyMMddHH string, so the label stored is "03", which never matches
        // the current hour; the cooler opens again.
        app.getSharedPreferences("com.fenleno.ramboost", 0).edit().putString("CDdatelabel", hour.equals("03") ? "04" : "03").commit();
        clicks(one, R.id.btn_cd_fragone, CDMain.class);
    }

    @Test
    public void tabTwoAndThree() {
        Majestic_MainActivity_Studio activity = main();
        clicks(tab(activity, 1, TwoFragment.class), R.id.btn_battery_info, BatteryActivity.class,
                R.id.btn_easy_mode_acti, EasyModeAActivity.class, R.id.btn_widgets_acti, RamCleaner_Widgets.class,
                R.id.btn_smart_acti, SmartActivity.class, R.id.btn_wall_fragto, WallpaperAdviserActivity.class,
                R.id.btn_dinfo_fragto, DInfoActivity.class, R.id.btn_dt_fragto, DTMain.class,
                R.id.btn_shareapi_fragto, AppShareMain.class);

        View three = tab(activity, 2, ThreeFragment.class);
        // Used internal storage is 750,000 blocks × 4096 = 3,072,000,000 bytes.
        assertEquals("Total: " + Formatter.formatFileSize(app, 4096000000L), text(three, R.id.txt_total_interalstorage_stmain));
        assertEquals("Used: " + Formatter.formatFileSize(app, 3072000000L), text(three, R.id.txt_used_internalstorage_stmain));
        assertEquals(" 3.90 GB Total", text(three, R.id.txt_total_ram_stmain));
        // Used RAM is 3,172,000,000 / 1024³ ≈ 2.954, shown as " 2.95 GB".
        assertEquals(" 2.95 GB Used", text(three, R.id.txt_used_stmain));
        assertEquals(" 0.95 GB Free", text(three, R.id.txt_free_ram_stmain));
        assertEquals("Level: 80 %", text(three, R.id.txt_battery_percent_stmain));
        assertEquals("Temperature: 31 °C", text(three, R.id.txt_battery_temp_stmain));
        // Six levels, 0 to 5, from the platform call the screen must agree with; missing bars are
        // whatever remains of five.
        int bars = WifiManager.calculateSignalLevel(-60, 6);
        assertEquals("Signal bars: " + bars, text(three, R.id.txt_receiving_wifisig_status));
        assertEquals("Missing bars: " + (5 - bars), text(three, R.id.txt_missing_wifisig_status));
        clicks(three, R.id.btn_clean_cc_status, CCjActivity.class, R.id.btn_clean_rb_status, RBActivity.class,
                R.id.btn_opti_battery_status, BSMain.class, R.id.btn_wifi_status, NetworkLimitSmartActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720 x 1280 px panel at 320 dpi
    public void deviceInfo() {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(1184); // less a 96 px navigation bar
        Activity activity = Robolectric.setupActivity(DInfoActivity.class);
        View root = activity.findViewById(android.R.id.content);
        assertEquals("Model: " + Build.MODEL, text(root, R.id.device_name));
        assertEquals("Android version: " + Build.VERSION.RELEASE, text(root, R.id.os_version));
        // The diagonal uses the full 1280 px height: √(720² + 1280²) ≈ 1468.6 px, / 320 ≈ 4.59,
        // shown as 4.6; the 1184 px height would give about 4.33.
        assertEquals("Screen size: 4.6 inches", text(root, R.id.txt_diagonal_size_inches));
        assertEquals("Natural orientation: " + app.getString(R.string.Portrait), text(root, R.id.txt_natural_orientation));
        assertEquals("Touchscreen: " + app.getString(R.string.Finger), text(root, R.id.txt_touchscreen));
        assertEquals("Brand: " + Build.BRAND, text(root, R.id.device_brand));
        assertEquals("Manufacturer: " + Build.MANUFACTURER, text(root, R.id.text_view));
        // Same total as the home tab, 4,192,000,000 bytes as " 3.90 GB", after the label's own
        // space.
        assertEquals("RAM:  3.90 GB", text(root, R.id.total_ram_di));
        assertEquals("Storage: " + Formatter.formatFileSize(app, 4096000000L), text(root, R.id.total_storage_dinfo));
    }

    @Test
    public void smartScreens() {
        // The content view serves as the root that clicks searches for ids.
        View smart = Robolectric.setupActivity(SmartActivity.class).findViewById(android.R.id.content);
        clicks(smart, R.id.btn_ly_ds_smarty, DTMain.class, R.id.btn_ly_lock_smarty, WallpaperAdviserActivity.class,
                R.id.btn_ly_wallp_smarty, JunkCleanActivity.class, R.id.btn_ly_batteryperc_smarty, BatteryUsageSmartActiviry.class,
                R.id.btn_ly_limit_smarty, NetworkLimitSmartActivity.class, R.id.btn_ly_cc_smarty, CCjActivity.class,
                R.id.btn_ly_backup_smarty, AppShareMain.class, R.id.btn_ly_testing_smarty, DTMain.class,
                R.id.btn_ly_rb_smarty, RBActivity.class, R.id.btn_ly_ps_smarty, BSMain.class);
        View net = Robolectric.setupActivity(NetworkLimitSmartActivity.class).findViewById(android.R.id.content);
        // The data-usage button names a settings activity class explicitly, so next() gives that
        // class; the Wi-Fi button sends only an action.
        clicks(net, R.id.btn_net_limit_smart, "com.android.settings.Settings$DataUsageSummaryActivity",
                R.id.btn_wifi_set_smart, android.provider.Settings.ACTION_WIFI_SETTINGS);
        View usage = Robolectric.setupActivity(BatteryUsageSmartActiviry.class).findViewById(android.R.id.content);
        clicks(usage, R.id.btn_battery_usage_smart, Intent.ACTION_POWER_USAGE_SUMMARY,
                R.id.btn_battery_from_smart, BatteryActivity.class);
    }

    @Test
    public void widgetsScreen() {
        RamCleaner_Widgets activity = Robolectric.setupActivity(RamCleaner_Widgets.class);
        activity.findViewById(R.id.btn_booster_widget_tell).performClick();
        // The last broadcast sent is the one from this click.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.getAction());
        assertEquals("Quick boost", sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The shortcut's launch intent travels inside the broadcast.
        Intent shortcut = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(RBWidgetActivity.class.getName(), shortcut.getComponent().getClassName());
        activity.findViewById(R.id.btn_cleaner_widget_tell).performClick();
        // The second button shows a toast with its own view rather than plain text.
        assertTrue(ShadowToast.getLatestToast().getView() != null);
    }

    @Test
    public void cleaningReport() {
        MStudio_CleaningReport activity = Robolectric.setupActivity(MStudio_CleaningReport.class);
        View root = activity.findViewById(android.R.id.content);
        clicks(root, R.id.btn_apps_share_sdone, AppShareMain.class, R.id.btn_battery_saver_sdone, BSMain.class,
                R.id.btn_task_manager_sdone, MemoryCleanActivity.class, R.id.btn_booster_sdone, RBActivity.class,
                R.id.btn_device_info_sdone, DInfoActivity.class, R.id.btn_battery_info_sdone, BatteryActivity.class,
                R.id.btn_status_sdone, CCjActivity.class, R.id.btn_device_testing_sdone, DTMain.class);
        // Waits out the click guard before the one button clicks does not cover.
        idle();
        root.findViewById(R.id.btn_pranks_sd).performClick();
        // This button opens a store page by data URI rather than a screen.
        assertEquals("market://details?id=com.love.prank", shadowOf(app).getNextStartedActivity().getDataString());
        clicks(root, R.id.btn_home_sdone, Majestic_MainActivity_Studio.class);
        // Going home also closes the report.
        assertTrue(activity.isFinishing());

        activity = Robolectric.setupActivity(MStudio_CleaningReport.class);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(Majestic_MainActivity_Studio.class.getName(), back.getComponent().getClassName());
        // The flags must be exactly these two, so the main screen comes up with whatever sits
        // above it cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void crashIsRecordedThenPassedOn() throws Exception {
        // Saved so it can be restored; the default handler is process-wide and would otherwise
        // carry into later tests.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] seen = new Throwable[1];
        // Installed before init, so it is the default in place when the crash handler is set up,
        // and the crash is expected to reach it.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                seen[0] = e;
            }
        });
        MyCrashHandler.getInstance().init(app);
        RuntimeException crash = new RuntimeException("boom");
        MyCrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
        // Restored before the assertions, so a failing assertion still leaves the default handler
        // as it was.
        Thread.setDefaultUncaughtExceptionHandler(old);
        assertEquals(crash, seen[0]);
        // The crash handler also writes crash.log in the app's files folder, and the message must
        // appear in it.
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), "crash.log").toPath())).contains("boom"));
    }
}
