/*
 * Robolectric tests for the ignore list kept in shared preferences and for the app lists
 * InstalledAppUtils builds from the package manager and the running processes. Each test installs
 * or stores only what it checks, using the fake package and activity managers.
 */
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

import androidx.test.core.app.ApplicationProvider;

import com.fast.memory.booster.master.speed.prefs.IgnoreListStorage;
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

    /**
     * Registers a bare package with the fake package manager, with no label set.
     */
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
    public void ignoreListIsOneJoinedStringAndRemovesEveryCopy() {
        // With nothing saved yet the result is null, not an empty array.
        assertNull(IgnoreListStorage.getIgnoredPackages(context));
        // Stored as one string split on ';', with a.b in it twice.
        IgnoreListStorage.saveIgnoredPackages(context, "a.b;c.d;a.b;e.f");
        IgnoreListStorage.removePackage(context, "a.b");
        // Removing a.b drops both copies and rewrites the joined string under white_pacakges in
        // the white_list file.
        assertEquals("c.d;e.f", context.getSharedPreferences("white_list", 0).getString("white_pacakges", null));
        assertEquals(Arrays.asList("c.d", "e.f"), Arrays.asList(IgnoreListStorage.getIgnoredPackages(context)));
        IgnoreListStorage.removePackage(context, "c.d");
        IgnoreListStorage.removePackage(context, "e.f");
        // Once the last entries are removed the result is null again, as if nothing had been
        // saved.
        assertNull(IgnoreListStorage.getIgnoredPackages(context));
    }

    @Test
    public void tasksAreOtherInstalledRunningAppsAndCleanSparesIgnoredOnes() {
        install("com.one");
        install("com.two");
        install("com.idle");
        // The processes are this app's own, com.one plus a second com.one process with a :remote
        // suffix, com.two, and a system process that no installed package matches. com.idle is
        // installed but not running.
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null),
                new ActivityManager.RunningAppProcessInfo("com.one", 2, null),
                new ActivityManager.RunningAppProcessInfo("com.one:remote", 3, null),
                new ActivityManager.RunningAppProcessInfo("com.two", 4, null),
                new ActivityManager.RunningAppProcessInfo("system", 5, null)));
        IgnoreListStorage.savePackages(context, "com.two");

        // Each running installed app appears once, in process order. This app, system and the
        // extra com.one process add nothing, and the ignored com.two still counts as a task.
        assertEquals(Arrays.asList("com.one", "com.two"), packages(InstalledAppUtils.listAllTasks(context)));
        InstalledAppUtils.cleanMemory(context);
        // The shadow keeps the last package passed to killBackgroundProcesses, which must be
        // com.one.
        assertEquals("com.one", shadowOf(am).getBackgroundPackage());

        assertEquals(Arrays.asList("com.two"), packages(InstalledAppUtils.getWhiteListApps(context)));
        List<String> installed = packages(InstalledAppUtils.getInstalledApps(context));
        assertTrue(installed.containsAll(Arrays.asList("com.one", "com.idle")));
        // The installed list leaves out ignored apps and this app itself, but keeps com.idle even
        // though it is not running.
        assertFalse(installed.contains("com.two") || installed.contains(context.getPackageName()));
    }
}
