package com.fast.memory.booster.master.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.format.Formatter;

import androidx.test.core.app.ApplicationProvider;

import com.fast.memory.booster.master.speed.prefs.CleanCheckHelper;
import com.fast.memory.booster.master.speed.prefs.IgnoreListStorage;
import com.fast.memory.booster.master.speed.utils.MemoryReleaseUtils;
import com.fast.memory.booster.master.speed.utils.apps.AppInfo;
import com.fast.memory.booster.master.speed.utils.apps.InstalledAppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskDataTest {
    final Context context = ApplicationProvider.getApplicationContext();
    final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    static List<String> packages(List<AppInfo> apps) {
        List<String> names = new ArrayList<String>();
        for (AppInfo app : apps) {
            names.add(app.packageName);
        }
        return names;
    }

    @Test
    public void cleanCoolDownLastsSixtySeconds() {
        assertTrue(CleanCheckHelper.isCleanTimeEnough(context));
        CleanCheckHelper.markCleaned(context);
        assertFalse(CleanCheckHelper.canClean(context));
        assertFalse(CleanCheckHelper.shouldRecordClean(context));
        // BoostResultActivity moves the clean time back; 61 s ago is out of the cool-down.
        context.getSharedPreferences("event_time", 0).edit()
                .putLong("clean_time", System.currentTimeMillis() - 61000L).commit();
        assertTrue(CleanCheckHelper.isCleanTimeEnough(context));
    }

    @Test
    public void ignoreListIsOneJoinedStringAndRemovesEveryCopy() {
        assertNull(IgnoreListStorage.getIgnoredPackages(context));
        IgnoreListStorage.saveIgnoredPackages(context, "a.b;c.d;a.b;e.f");
        IgnoreListStorage.removePackage(context, "a.b");
        assertEquals("c.d;e.f", context.getSharedPreferences("white_list", 0).getString("white_pacakges", null));
        assertEquals(Arrays.asList("c.d", "e.f"), Arrays.asList(IgnoreListStorage.getIgnoredPackages(context)));
        IgnoreListStorage.removePackage(context, "c.d");
        IgnoreListStorage.removePackage(context, "e.f");
        assertNull(IgnoreListStorage.getIgnoredPackages(context));
    }

    @Test
    public void tasksAreOtherInstalledRunningAppsAndCleanSparesIgnoredOnes() {
        install("com.one");
        install("com.two");
        install("com.idle");
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null),
                new ActivityManager.RunningAppProcessInfo("com.one", 2, null),
                new ActivityManager.RunningAppProcessInfo("com.one:remote", 3, null),
                new ActivityManager.RunningAppProcessInfo("com.two", 4, null),
                new ActivityManager.RunningAppProcessInfo("system", 5, null)));
        IgnoreListStorage.savePackages(context, "com.two");

        assertEquals(Arrays.asList("com.one", "com.two"), packages(InstalledAppUtils.listAllTasks(context)));
        InstalledAppUtils.cleanMemory(context);
        assertEquals("com.one", shadowOf(am).getBackgroundPackage());

        assertEquals(Arrays.asList("com.two"), packages(InstalledAppUtils.getWhiteListApps(context)));
        List<String> installed = packages(InstalledAppUtils.getInstalledApps(context));
        assertTrue(installed.containsAll(Arrays.asList("com.one", "com.idle")));
        assertFalse(installed.contains("com.two") || installed.contains(context.getPackageName()));
    }

    @Test
    public void releasedTextComparesAvailableMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4000L << 20;
        info.availMem = 1500L << 20;
        shadowOf(am).setMemoryInfo(info);
        // A boost tap's used-memory figure is not read by a later notification boost.
        MemoryReleaseUtils.memoryBeforeClean = 100L << 20;
        MemoryReleaseUtils.memoryAfter = MemoryReleaseUtils.getAvailableMemory(context);
        MemoryReleaseUtils.memoryBefore = 1000L << 20;
        assertEquals(Formatter.formatFileSize(context, 500L << 20), MemoryReleaseUtils.getReleasedText(context));
        MemoryReleaseUtils.memoryBefore = 1600L << 20;
        assertEquals(Formatter.formatFileSize(context, 0L), MemoryReleaseUtils.getReleasedText(context));
    }
}
