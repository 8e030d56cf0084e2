/*
 * Robolectric tests of four tool screens: app sharing and backup, device feature listing, one-tap
 * boost and wallpaper advice. Each screen is driven through its views while shadow package,
 * activity and wallpaper managers supply the device state. Fake packages get a temporary file as
 * their APK holding only the package name's bytes, so a backed-up copy can be compared byte for
 * byte. Each test then checks what the screen started through the shadow activity, the latest
 * toast, or the files written.
 */
package com.fenleno.ramboost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenleno.ramboost.applicationsharing.AppShareMain;
import com.fenleno.ramboost.smartymode.EasyModeAActivity;
import com.fenleno.ramboost.testingofdevice.DTMain;
import com.fenleno.ramboost.wallpaperadviser.WallpaperAdviserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    /**
     * The runner builds a fresh application for each test, so packages installed by one test are
     * not seen by another.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The APK's content is the package name's bytes, which the backup test compares its copies
     * against. Each call leaves a new file in the system temp directory.
     */
    private void install(String name) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        File apk = File.createTempFile(name, ".apk");
        Files.write(apk.toPath(), name.getBytes());
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Every adapter item is cast to PackageInfo, so any other item type throws ClassCastException.
     * A missing name throws AssertionError, so calling this and dropping the result asserts that
     * the app is listed.
     */
    private int position(Adapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((PackageInfo) adapter.getItem(i)).packageName.equals(name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void appShareSharesAndBacksUpOnlyTheSelectedApps() throws Exception {
        for (String n : new String[]{"com.ex.a", "com.ex.b", "com.ex.c"}) install(n);
        AppShareMain activity = Robolectric.setupActivity(AppShareMain.class);
        ListView list = activity.findViewById(R.id.list_apps_share);
        Adapter adapter = list.getAdapter();
        position(adapter, "com.ex.c"); // all three are listed

        // Nothing selected: a toast, and nothing sent or copied.
        activity.findViewById(R.id.btn_share_apps).performClick();
        activity.findViewById(R.id.btn_backup_apps).performClick();
        assertEquals("Select at least one app", ShadowToast.getTextOfLatestToast());
        // Null shows that share started no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        File dir = activity.getExternalFilesDir("AppBackup");
        assertEquals(0, dir.list().length);

        for (String n : new String[]{"com.ex.a", "com.ex.b"}) {
            // Each row is a freshly built view clicked directly, so the selection is made by the
            // row's own click handler, not by the ListView's item click.
            adapter.getView(position(adapter, n), null, list).performClick();
        }
        activity.findViewById(R.id.btn_share_apps).performClick();
        // The started intent is a chooser wrapper; the ACTION_SEND intent itself travels inside it
        // under EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The first app is checked against the full store link; the second only by its id suffix.
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.ex.a"));
        assertTrue(text.contains("details?id=com.ex.b"));
        assertFalse(text.contains("com.ex.c"));

        activity.findViewById(R.id.btn_backup_apps).performClick();
        for (String n : new String[]{"com.ex.a", "com.ex.b"}) {
            // Each copy is named after the package plus ".apk" and must hold exactly the bytes
            // written by install.
            assertArrayEquals(n.getBytes(), Files.readAllBytes(new File(dir, n + ".apk").toPath()));
        }
        // Exactly two entries shows that com.ex.c, which was listed but not selected, was not
        // copied.
        assertEquals(2, dir.list().length);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("2 apps saved"));
    }

    @Test
    public void deviceTestListsEachFeatureAsThePackageManagerAnswers() {
        // Three features are set explicitly; any other feature stays unset and so reads as absent.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, false);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        DTMain activity = Robolectric.setupActivity(DTMain.class);
        Adapter adapter = ((ListView) activity.findViewById(R.id.list_dt)).getAdapter();
        // Fifteen rows in a fixed order: camera first, NFC seventh and fingerprint last. Each row
        // is labelled by hasSystemFeature's answer.
        assertEquals(15, adapter.getCount());
        assertEquals("Camera: Available", adapter.getItem(0));
        assertEquals("NFC: Not available", adapter.getItem(6));
        assertEquals("Fingerprint: Available", adapter.getItem(14));
    }

    @Test
    public void easyModeKillsRunningAppsAndOpensTheReport() {
        ActivityManager am = context.getSystemService(ActivityManager.class);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName("com.ex.task", "com.ex.task.Main");
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName("com.ex.service", "com.ex.service.Svc");
        // One running task and one running service give the boost something from each source to
        // kill.
        shadowOf(am).setTasks(Arrays.asList(task));
        shadowOf(am).setServices(Arrays.asList(service));
        EasyModeAActivity activity = Robolectric.setupActivity(EasyModeAActivity.class);
        activity.findViewById(R.id.btn_easy_boost).performClick();
        // The shadow remembers only the last package passed to killBackgroundProcesses, so this
        // shows the service's package was the final one killed.
        assertEquals("com.ex.service", shadowOf(am).getBackgroundPackage());
        assertEquals(MStudio_CleaningReport.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The amount freed varies, so only the toast's ending is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("of RAM freed"));
    }

    @Test
    public void wallpaperAdviceFollowsTheWallpaperKindAndButtonOpensPicker() {
        WallpaperAdviserActivity activity = Robolectric.setupActivity(WallpaperAdviserActivity.class);
        TextView advice = activity.findViewById(R.id.tx_wallpaper_advice);
        // With no WallpaperInfo set, getWallpaperInfo returns null, which stands for a static
        // wallpaper and gets the static advice.
        assertEquals(activity.getString(R.string.wallpaper_static_advice), advice.getText().toString());
        activity.findViewById(R.id.btn_wallpaper_change).performClick();
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());

        // A non-null WallpaperInfo means a live wallpaper. Shadow.newInstanceOf makes one without
        // calling its constructor, and Robolectric resets this static field between tests.
        ReflectionHelpers.setStaticField(ShadowWallpaperManager.class, "wallpaperInfo",
                Shadow.newInstanceOf(WallpaperInfo.class));
        // The advice is chosen when the screen is set up, so a new activity is built rather than
        // re-reading the old one.
        activity = Robolectric.setupActivity(WallpaperAdviserActivity.class);
        advice = activity.findViewById(R.id.tx_wallpaper_advice);
        assertEquals(activity.getString(R.string.wallpaper_live_advice), advice.getText().toString());
    }
}
