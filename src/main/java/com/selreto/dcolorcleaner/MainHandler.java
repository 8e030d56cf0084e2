/*
 * Runs on the Looper of the thread that creates it and moves the main screen through its steps by
 * message number. It reaches straight into MainActivity's fields and methods, so it must be built
 * with that activity and used only while its views exist. Step 1 builds the grid and the boost
 * count; steps 5 and 6 only refresh the count.
 */
package com.selreto.dcolorcleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fast.memory.booster.master.speed.utils.apps.AppInfo;
import com.fast.memory.booster.master.speed.utils.apps.InstalledAppUtils;
import com.fenleno.ramboost.R;

import java.util.List;

/**
 * Main screen steps: 1 the app list is loaded, 2 nothing to boost (or inside the clean cool-down),
 * 3 and 4 the cleaned state after the load animation, 5 and 6 an app left or joined the ignore
 * list.
 */
final class MainHandler extends Handler {
    /**
     * The activity is held strongly for the handler's whole life, including the one-second post
     * from step 1.
     */
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.initAppGrid();
                activity.oneTapText.setText(R.string.one_tap_boost);
                // The count is set before the load animation, so it is ready when the grid
                // appears.
                showAppNum();
                activity.rocketImage.clearAnimation();
                activity.rocketImage.setVisibility(View.GONE);
                activity.fractionText.setVisibility(View.VISIBLE);
                // false marks the loaded path; step 2 passes true for the nothing-to-boost path.
                activity.playLoadFinishedAnimation(false);
                // The grid has children only after its layout pass.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Posted on this same handler, so it runs on the activity's thread one
                        // second later, even if another step arrived in between.
                        activity.showWhiteListTip();
                    }
                }, 1000L);
                break;
            case 2:
                activity.playLoadFinishedAnimation(true);
                break;
            case 3:
                activity.appListContainer.setVisibility(View.GONE);
                activity.cleanResultLayout.setVisibility(View.VISIBLE);
                activity.rocketImage.setVisibility(View.GONE);
                break;
            case 4:
                activity.oneTapText.setText(R.string.one_tap_boost);
                activity.fractionText.setVisibility(View.VISIBLE);
                activity.waveView.setVisibility(View.VISIBLE);
                activity.progressView.setVisibility(View.VISIBLE);
                // targetPercent is set to its final value before the 0-to-100 animation starts.
                activity.targetPercent = 100;
                activity.animatePercent(0, 100, 1000, 0);
                break;
            case 5:
            case 6:
                showAppNum();
                // Message numbers not listed fall through the switch and do nothing.
                break;
        }
    }

    // Shows how many listed apps are not on the ignore list.
    private void showAppNum() {
        // contains compares each packageName with equals, so the ignore list must hold
        // package-name strings. For example, 12 listed apps with 3 packages ignored shows 9.
        List ignoredList = InstalledAppUtils.ignoredPackages(activity);
        int count = 0;
        for (Object app : activity.appList) {
            if (!ignoredList.contains(((AppInfo) app).packageName)) {
                count++;
            }
        }
        activity.appNumText.setText(activity.getString(R.string.tm_apps_to_boost, count));
    }
}
