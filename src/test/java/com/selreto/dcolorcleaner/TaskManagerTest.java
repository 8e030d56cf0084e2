/*
 * Robolectric tests of the task manager screen and the ignore-list, add-app and privacy screens it
 * opens. setUp installs two fake packages and reports them, together with the app's own package,
 * as running processes. The screen loads on a worker thread, so start() waits in real time while
 * idling the main looper until the result is posted. The ignore list is kept in the "white_list"
 * preferences under "white_pacakges" as package names joined by ";", and ignored() reads it
 * directly to check what each screen stored.
 */
package com.selreto.dcolorcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.fast.memory.booster.master.speed.IgnoreListActivity;
import com.fast.memory.booster.master.speed.PrivacyActivity;
import com.fast.memory.booster.master.speed.WhiteListAddAppActivity;
import com.fast.memory.booster.master.speed.NotifyBoostResultActivity;
import com.fast.memory.booster.master.speed.prefs.CleanCheckHelper;
import com.fast.memory.booster.master.speed.prefs.SettingsStore;
import com.fast.memory.booster.master.speed.utils.apps.AppInfo;
import com.fenleno.ramboost.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {
    /**
     * Both names begin with the 12-character "com.example.", so substring(12) gives the labels
     * "one" and "two".
     */
    static final String ONE = "com.example.one", TWO = "com.example.two";
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // ONE gets pid 100 and TWO gets 101; the app's own process below gets 102.
        int pid = 100;
        for (String pkg : new String[]{ONE, TWO}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = pkg.substring(12);
            shadowOf(context.getPackageManager()).installPackage(info);
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, pid++, null));
        }
        // The app's own process is also reported as running, yet the grid is expected to list only
        // two apps, so the screen must leave its own package out.
        processes.add(new ActivityManager.RunningAppProcessInfo(context.getPackageName(), pid, null));
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    // Starts the task manager and waits for its worker thread to post the load result.
    MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls for at most 100 × 20 ms, about two seconds of real time, because looper idling
        // cannot wait for another thread. glassBall turning visible marks that the load result has
        // arrived. If it never does, the loop just ends and the later asserts fail.
        for (int i = 0; i < 100 && activity.glassBall.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Then moves the looper clock three seconds ahead so that delayed posts made after loading
        // have run.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        return activity;
    }

    String ignored() {
        // The empty string is the value when nothing has ever been ignored.
        return context.getSharedPreferences("white_list", 0).getString("white_pacakges", "");
    }

    void click(AdapterView<?> list, int position) {
        // A freshly built row is passed, and position doubles as the id; performItemClick calls
        // the item-click listener whether or not the view is attached.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void loadListsRunningAppsAndFillsGauge() throws Exception {
        MainActivity activity = start();
        GridView grid = activity.appGrid;
        // Three processes were reported, but the app's own package is not listed.
        assertEquals(2, grid.getCount());
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals("one", ((TextView) item.findViewById(R.id.appName)).getText().toString());
        assertEquals(ONE, ((TextView) item.findViewById(R.id.appPackageName)).getText().toString());
        // The size text ends in a byte unit such as KB or MB.
        assertTrue(((TextView) item.findViewById(R.id.appMemory)).getText().toString().endsWith("B"));
        assertEquals(context.getString(R.string.tm_apps_to_boost, 2), activity.appNumText.getText().toString());
        // targetPercent is computeCleanPercent truncated toward zero.
        assertEquals((int) activity.computeCleanPercent(), activity.targetPercent);
        assertEquals(String.valueOf(activity.targetPercent), activity.fractionText.getText().toString());
        assertEquals(View.VISIBLE, activity.waveView.getVisibility());
        assertTrue(activity.waterButton.isEnabled());
        assertEquals(context.getString(R.string.one_tap_boost), activity.oneTapText.getText().toString());
    }

    @Test
    public void tappedAppIsIgnoredAndRemovedInIgnoreList() throws Exception {
        MainActivity activity = start();
        GridView grid = activity.appGrid;
        // The attached row, unlike the fresh view at the top of the first test, because the test
        // checks how the click changes what is on screen.
        View item = grid.getChildAt(0);
        grid.performItemClick(item, 0, 0);
        // A delta of 0 makes the alpha match exactly.
        assertEquals(0.3F, item.findViewById(R.id.appIcon).getAlpha(), 0F);
        assertEquals(context.getString(R.string.activity_main_has_ignore),
                ((TextView) item.findViewById(R.id.appMemory)).getText().toString());
        // With a single ignored app the stored value has no ";".
        assertEquals(ONE, ignored());
        // The count of apps to boost is updated by a posted message, so the looper is idled before
        // checking it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.tm_apps_to_boost, 1), activity.appNumText.getText().toString());

        activity.findViewById(R.id.whiteList).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IgnoreListActivity.class.getName(), intent.getComponent().getClassName());
        IgnoreListActivity list = Robolectric.buildActivity(IgnoreListActivity.class, intent).setup().get();
        AdapterView<?> rows = list.findViewById(R.id.whiteList);
        assertEquals(1, rows.getCount());
        // Selecting the only row and removing it empties the stored list and closes the
        // ignore-list screen.
        click(rows, 0);
        list.findViewById(R.id.removeFromWhiteListButton).performClick();
        assertEquals("", ignored());
        assertTrue(list.isFinishing());
        // The main screen is never paused in this test, yet after idling it redraws the row at
        // full alpha and counts two apps again.
        shadowOf(Looper.getMainLooper()).idle();
        View redrawn = grid.getAdapter().getView(0, null, grid);
        assertEquals(1.0F, redrawn.findViewById(R.id.appIcon).getAlpha(), 0F);
        assertEquals(context.getString(R.string.tm_apps_to_boost, 2), activity.appNumText.getText().toString());
    }

    @Test
    public void addScreenStoresPickedAppsAndRefusesEmptyPick() throws Exception {
        start();
        WhiteListAddAppActivity add = Robolectric.buildActivity(WhiteListAddAppActivity.class).setup().get();
        // An empty pick only toasts; nothing is stored.
        add.findViewById(R.id.addToWhiteListButton).performClick();
        assertEquals(context.getString(R.string.please_select_apps), ShadowToast.getTextOfLatestToast());
        assertEquals("", ignored());

        AdapterView<?> rows = add.findViewById(R.id.allAppList);
        assertEquals(2, rows.getCount());
        click(rows, 0);
        click(rows, 1);
        add.findViewById(R.id.addToWhiteListButton).performClick();
        // The two picks are stored in list order, joined by ";".
        assertEquals(((AppInfo) rows.getItemAtPosition(0)).packageName + ";"
                + ((AppInfo) rows.getItemAtPosition(1)).packageName, ignored());
        assertEquals(IgnoreListActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
    }

    @Test
    public void moreMenuItemsAct() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.more).performClick();
        // Menu item 0 toggles the clean notification. Turning it on posts a notification whose tap
        // opens NotifyBoostResultActivity.
        click(activity.moreMenu.listView, 0);
        assertEquals(1, SettingsStore.getCleanNotifyState(context));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(NotifyBoostResultActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The recommend state's starting value is read, not assumed; item 1 flips it between 0 and
        // 1.
        int recommend = SettingsStore.getRecommendNotifyState(context);
        activity.findViewById(R.id.more).performClick();
        click(activity.moreMenu.listView, 1);
        assertEquals(1 - recommend, SettingsStore.getRecommendNotifyState(context));
        activity.findViewById(R.id.more).performClick();
        // Item 0 a second time turns the clean notification off and removes the posted
        // notification.
        click(activity.moreMenu.listView, 0);
        assertEquals(0, SettingsStore.getCleanNotifyState(context));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        activity.findViewById(R.id.more).performClick();
        click(activity.moreMenu.listView, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView web = privacy.findViewById(R.id.webview);
        assertEquals("https://policy.example/terms/privacy-policy", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void insideCoolDownShowsCleanedState() throws Exception {
        // A clean recorded just now puts the next start inside the cool-down, so the screen shows
        // the cleaned state instead of the app list.
        CleanCheckHelper.recordClean(context);
        MainActivity activity = start();
        // Message 4 comes from a thread that sleeps 400 ms of real time.
        for (int i = 0; i < 100 && !"100".equals(activity.fractionText.getText().toString()); i++) {
            Thread.sleep(20);
            // Each pass also moves the looper clock 100 ms ahead so that delayed posts run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, activity.cleanResultLayout.getVisibility());
        assertEquals(View.GONE, activity.appListContainer.getVisibility());
        assertEquals("100", activity.fractionText.getText().toString());
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity activity = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only toasts. The second comes with no time advanced in between and
        // finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(context.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
