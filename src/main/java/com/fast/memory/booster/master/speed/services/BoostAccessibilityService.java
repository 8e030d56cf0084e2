package com.fast.memory.booster.master.speed.services;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * While a boost runs, presses the force-stop button on the app-info page that the overlay opened,
 * then the confirmation, and reports the app as killed.
 */
public class BoostAccessibilityService extends AccessibilityService {
    public static boolean serviceConnected = false;
    // 0 idle, 1 waiting for an app-info page, 2 waiting for the force-stop confirmation.
    static int eventState = 0;
    // Force-stop button ids of the Settings app-info page across Android versions.
    static final String[] FORCE_STOP_IDS = {"com.android.settings:id/force_stop_button",
            "com.android.settings:id/right_button", "com.android.settings:id/button3"};

    public static void resetState() {
        eventState = 0;
    }

    public static void setEventState(int state) {
        eventState = state;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        serviceConnected = true;
        sendBroadcast(new Intent(getPackageName() + ".openaccessibility").setPackage(getPackageName()));
    }

    @Override
    public boolean onUnbind(Intent intent) {
        serviceConnected = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (eventState == 0 || !"com.android.settings".equals(String.valueOf(event.getPackageName()))) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        if (eventState == 1) {
            for (String id : FORCE_STOP_IDS) {
                List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId(id);
                if (!nodes.isEmpty()) {
                    // A disabled button means the app is already stopped.
                    if (nodes.get(0).isEnabled() && nodes.get(0).performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                        eventState = 2;
                    } else {
                        appKilled();
                    }
                    return;
                }
            }
        } else {
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId("android:id/button1");
            if (!nodes.isEmpty() && nodes.get(0).performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                appKilled();
            }
        }
    }

    private void appKilled() {
        eventState = 1;
        performGlobalAction(GLOBAL_ACTION_BACK);
        sendBroadcast(new Intent("com.example.booster.appkilled").setPackage(getPackageName()));
    }

    @Override
    public void onInterrupt() {
    }
}
