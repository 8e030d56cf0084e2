package com.fast.memory.booster.master.speed.services;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.content.res.Resources;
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
	static final String SETTINGS = "com.android.settings";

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
		if (eventState == 0 || !SETTINGS.equals(String.valueOf(event.getPackageName()))) {
			return;
		}
		AccessibilityNodeInfo root = getRootInActiveWindow();
		if (root == null) {
			return;
		}
		if (eventState == 1) {
			List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(forceStopLabel());
			if (!nodes.isEmpty()) {
				// A disabled button means the app is already stopped.
				if (nodes.get(0).isEnabled() && nodes.get(0).performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
					eventState = 2;
				} else {
					appKilled();
				}
			}
		} else {
			List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId("android:id/button1");
			if (!nodes.isEmpty() && nodes.get(0).performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
				appKilled();
			}
		}
	}

	// The app-info page's button text, in the Settings app's own language.
	private String forceStopLabel() {
		try {
			Resources res = getPackageManager().getResourcesForApplication(SETTINGS);
			return res.getString(res.getIdentifier("force_stop", "string", SETTINGS));
		} catch (Exception e) {
			return "Force stop";
		}
	}

	// Idle until the overlay opens the next app's page.
	private void appKilled() {
		eventState = 0;
		performGlobalAction(GLOBAL_ACTION_BACK);
		sendBroadcast(new Intent("com.example.booster.appkilled").setPackage(getPackageName()));
	}

	@Override
	public void onInterrupt() {
	}
}
