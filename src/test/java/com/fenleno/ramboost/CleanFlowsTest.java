/*
 * Drives the app's cleaning screens under Robolectric. Each test first seeds a fake device state:
 * files under external storage, StatFs figures, memory info, a sticky battery broadcast or running
 * processes. It then builds the activity and reads its views. tap returns the activity a click
 * started, so a test can follow a chain of screens by building the next activity from that intent.
 * The hour label under CCdatelabel in the com.fenleno.ramboost preferences links the junk clean to
 * the storage screen: a clean writes the current hour, and the storage screen compares against it.
 */
package com.fenleno.ramboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenleno.ramboost.cpucooleractivities.CCjActivity;
import com.fenleno.ramboost.fulldevicescanactivities.FSActivity;
import com.fenleno.ramboost.newrambooster.RBProActi;
import com.fenleno.ramboost.reportsactivities.AfterCC;
import com.fenleno.ramboost.reportsactivities.AfterFS;
import com.fenleno.ramboost.reportsactivities.Already_CC;
import com.fenleno.ramboost.ui.JunkCleanActivity;
import com.fenleno.ramboost.ui.MemoryCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CleanFlowsTest {
    /**
     * The application Robolectric creates for each test; its preferences, permissions and
     * started-activity queue are what the assertions read.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Root of other apps' data; the junk tests put files under "<package>/cache" here.
     */
    final File data = new File(Environment.getExternalStorageDirectory(), "Android/data");

    /**
     * Creates missing parent folders first, then writes the given count of zero bytes, so the
     * file's length equals bytes; returns the same File for use inside array initialisers.
     */
    static File write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Taps the view and returns the screen it opened.
    static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Null when the click started nothing, so callers that dereference the result expect a
        // screen to open.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Same pattern as the stored label, so it matches only a label written within the same clock
     * hour.
     */
    String hour() {
        return DateFormat.format("yyyyMMddHH", new Date()).toString();
    }

    @Test
    public void junkCleanListsDeletesAndReportsTheCleanedSize() throws Exception {
        // Without read permission the screen leaves other apps' folders alone, as the second test
        // shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Sizes add up to 100 + 200 + 300 + 390 + 10 = 1000 bytes, the total the header must show;
        // the app's own cache and external cache count alongside other apps' cache folders.
        File[] junk = {write(new File(data, "com.one/cache/a"), 100), write(new File(data, "com.one/cache/sub/b"), 200),
                write(new File(data, "com.two/cache/c"), 300), write(new File(app.getCacheDir(), "d"), 390),
                write(new File(app.getExternalCacheDir(), "e"), 10)};
        // Lies under files rather than cache, so it must survive the clean.
        File kept = write(new File(data, "com.one/files/keep"), 50);

        JunkCleanActivity jc = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        String size = Formatter.formatFileSize(app, 1000);
        assertEquals(app.getString(R.string.junk_found, size), text(jc, R.id.tx_total_jc));
        // Five junk files give three rows, so rows are not one per file.
        assertEquals(3, ((ListView) jc.findViewById(R.id.list_jc)).getAdapter().getCount());

        // One click both deletes and starts the report, so the deletion checks follow it.
        Intent next = tap(jc, R.id.btn_clean_jc);
        for (File f : junk) {
            assertFalse(f.exists());
        }
        // Only the contents of a cache folder go; the folder itself stays.
        assertTrue(kept.exists() && new File(data, "com.one/cache").isDirectory());
        assertEquals(AfterCC.class.getName(), next.getComponent().getClassName());
        // The hour written here is what the storage screen later reads to decide whether to offer
        // the clean again.
        assertEquals(hour(), app.getSharedPreferences("com.fenleno.ramboost", 0).getString("CCdatelabel", ""));

        AfterCC after = Robolectric.buildActivity(AfterCC.class, next).setup().get();
        // The report built from the started intent shows the same 1000-byte figure followed by the
        // junk_cleaned text.
        assertEquals(size + " " + app.getString(R.string.junk_cleaned), text(after, R.id.tx_junk_aftercc));
    }

    @Test
    public void withoutJunkOrStoragePermissionItSaysSoAndTheScanChainEndsOnAfterFS() throws Exception {
        // No storage permission: other apps' caches are not read, nor deleted.
        File other = write(new File(data, "com.one/cache/a"), 100);
        // The DStoJC extra marks arrival from the scan chain, which sends the clean button to
        // AfterFS instead of AfterCC.
        Intent start = new Intent(app, JunkCleanActivity.class).putExtra("DStoJC", "Sccess");
        JunkCleanActivity jc = Robolectric.buildActivity(JunkCleanActivity.class, start).setup().get();
        assertEquals(app.getString(R.string.no_junk_found), text(jc, R.id.tx_total_jc));
        assertEquals(0, ((ListView) jc.findViewById(R.id.list_jc)).getAdapter().getCount());

        assertEquals(AfterFS.class.getName(), tap(jc, R.id.btn_clean_jc).getComponent().getClassName());
        assertTrue(other.exists());
        // The static jnkString holds the formatted size of the last clean, here zero bytes.
        assertEquals(Formatter.formatFileSize(app, 0), JunkCleanActivity.jnkString);
    }

    @Test
    public void storageDetailShowsFiguresAndOpensTheCleanOncePerHour() {
        // Arguments are path, block count, free blocks and available blocks; at 4096 bytes a
        // block, internal storage has 750 of 1000 blocks in use.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        // External: 2000 − 1500 = 500 blocks used, shown against 2000 blocks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 1500, 1500);
        CCjActivity ccj = Robolectric.buildActivity(CCjActivity.class).setup().get();
        assertEquals(app.getString(R.string.storage_used, Formatter.formatFileSize(app, 750 * 4096L),
                Formatter.formatFileSize(app, 1000 * 4096L)), text(ccj, R.id.tx_internal_ccj));
        assertEquals(app.getString(R.string.storage_used, Formatter.formatFileSize(app, 500 * 4096L),
                Formatter.formatFileSize(app, 2000 * 4096L)), text(ccj, R.id.tx_external_ccj));

        // A clean from this hour on another day does not count.
        app.getSharedPreferences("com.fenleno.ramboost", 0).edit().putString("CCdatelabel",
                DateFormat.format("yyyyMMddHH", new Date(System.currentTimeMillis() - 86400000L)).toString()).commit();
        // The stored label is from another day, so the clean screen opens.
        Intent next = tap(ccj, R.id.btn_clean_ccj);
        assertEquals(JunkCleanActivity.class.getName(), next.getComponent().getClassName());
        JunkCleanActivity jc = Robolectric.buildActivity(JunkCleanActivity.class, next).setup().get();
        tap(jc, R.id.btn_clean_jc);

        // The clean above wrote this hour, so the second tap opens the already-done report
        // instead.
        next = tap(ccj, R.id.btn_clean_ccj);
        assertEquals(Already_CC.class.getName(), next.getComponent().getClassName());
        BoostFlowsTest.alreadyDone(Already_CC.class, next, R.id.btn_home_alreadycc, R.id.btn_homebig_alreadycc,
                R.id.btn_more_alreadycc, R.id.btn_pboost_alreadycc, R.id.btn_dt_alreadycc);
    }

    @Test
    public void fullScanShowsItsItemsThenStartsTheBoostChain() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Used memory is (4000 − 1000) / 4000 = 75 %, the figure the RAM line must show.
        mi.totalMem = 4000;
        mi.availMem = 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        // Temperature is in tenths of a degree; 312 shows as 31, so the fraction is dropped.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));

        FSActivity fs = Robolectric.buildActivity(FSActivity.class).setup().get();
        assertEquals(app.getString(R.string.fs_ram, 75), text(fs, R.id.tx_ram_fs));
        assertEquals(app.getString(R.string.fs_temp, 31), text(fs, R.id.tx_temp_fs));
        assertNull(shadowOf(fs).getNextStartedActivity());

        // Three seconds of looper time run the delayed step that hands over to the booster.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(fs).getNextStartedActivity();
        assertEquals(RBProActi.class.getName(), next.getComponent().getClassName());
        assertEquals("Sccess", next.getStringExtra("fromfstoRB"));
        // The scan closes itself after handing over, so back does not return to it.
        assertTrue(fs.isFinishing());
    }

    /** Gives each process pid x 10 MiB of memory (PSS); Robolectric's own shadow gives none. */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Only pids[0] is read and one entry returned whatever the array length, so the figure
            // fits a call with one pid; pid 2 gives 20480 KiB, that is 20,971,520 bytes.
            info.dalvikPss = pids[0] * 10240;
            return new Debug.MemoryInfo[]{info};
        }
    }

    @Test
    @Config(shadows = ProcessMemory.class)
    public void memoryCleanListsRunningAppsWithTheirTotalAndKillsThem() throws Exception {
        for (String p : new String[]{"com.one", "com.two"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = p;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Through the shadow above, pid 2 gives 20 MiB and pid 3 gives 30 MiB.
        shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo("com.one", 2, null),
                new ActivityManager.RunningAppProcessInfo("com.two", 3, null)));

        MemoryCleanActivity mc = Robolectric.buildActivity(MemoryCleanActivity.class).setup().get();
        ListView list = mc.findViewById(R.id.memory_clean_list);
        // The adapter arrives only after work posted back to the main thread, so the test polls up
        // to 100 times, sleeping 20 ms and idling the looper each time.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.mc_in_use), text(mc, R.id.memory_clean_suffix));
        float rows = 0; // "com.one  20.97 MB", "com.two  31.46 MB"
        for (int i = 0; i < 2; i++) {
            // The regex keeps the text between the two spaces and " MB", so the rows add to 20.97
            // + 31.46 = 52.43.
            rows += Float.parseFloat(((String) list.getAdapter().getItem(i)).replaceAll(".*  (.*) MB", "$1"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // After two seconds of looper time the counter shows the whole part, (int) 52.43 = 52.
        assertEquals(String.valueOf((int) rows), text(mc, R.id.memory_clean_counter));

        mc.findViewById(R.id.memory_clean_clear).performClick();
        // The shadow keeps only the last package passed to killBackgroundProcesses, here the
        // second row, com.two.
        assertEquals("com.two", shadowOf(am).getBackgroundPackage());
        assertNull(list.getAdapter());
        assertEquals(app.getString(R.string.mc_freed), text(mc, R.id.memory_clean_suffix));
    }
}
