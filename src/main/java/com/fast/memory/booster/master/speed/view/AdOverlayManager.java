package com.fast.memory.booster.master.speed.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.memory.booster.master.speed.BoostResultActivity;
import com.fast.memory.booster.master.speed.prefs.CleanCheckHelper;
import com.fast.memory.booster.master.speed.services.BoostAccessibilityService;
import com.fast.memory.booster.master.speed.utils.MemoryReleaseUtils;
import com.fast.memory.booster.master.speed.utils.apps.AppInfo;
import com.fenleno.ramboost.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The full-screen overlay shown while a boost stops the apps one at a time. MainActivity fills in
 * the views and receivers; the last started overlay is kept so the static calls can reach it.
 */
public class AdOverlayManager {
	public static boolean cleaning = false;
	private static AdOverlayManager current;

	public Activity activity;
	public float progress;
	public boolean stopped;
	public List apps = new ArrayList();
	public int cleanedCount;
	public int totalCount;
	public int decimalTextSize;
	public WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	public View rootView;
	public ImageView turboBackground, turboImage, appIcon;
	public RelativeLayout mainLayout;
	public CleanView cleanView, cleanViewBackground;
	public TextView scheduleText, boostingText;
	public BroadcastReceiver phoneStateReceiver, appKilledReceiver, closeDialogsReceiver;

	public static boolean isCleaning() {
		return cleaning;
	}

	public static boolean isShowing() {
		return current != null && current.rootView != null && current.rootView.getParent() != null;
	}

	public void reset() {
		apps.clear();
		current = this;
	}

	// Shows the progress and the next app, and opens that app's info page for the service.
	void stopNextApp() {
		if (stopped) {
			return;
		}
		progress = cleanedCount / (float) totalCount;
		cleanView.setProgress(progress);
		String percent = String.format(Locale.US, "%.1f%%", progress * 100);
		SpannableString text = new SpannableString(percent);
		// The part after the decimal point is smaller.
		text.setSpan(new AbsoluteSizeSpan(decimalTextSize), percent.indexOf('.'), percent.length(), 0);
		scheduleText.setText(text);
		boostingText.setText(activity.getString(R.string.boosting_count, cleanedCount, totalCount));
		if (cleanedCount >= totalCount) {
			hide();
			// Available memory before the boost, from the used memory taken when it was tapped.
			MemoryReleaseUtils.memoryBefore = MemoryReleaseUtils.memoryInfo(activity).totalMem
					- MemoryReleaseUtils.memoryBeforeClean;
			CleanCheckHelper.recordClean(activity);
			activity.startActivity(new Intent(activity, BoostResultActivity.class));
			return;
		}
		AppInfo app = (AppInfo) apps.get(cleanedCount);
		appIcon.setImageDrawable(app.getIcon(activity));
		BoostAccessibilityService.setEventState(1);
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.packageName, null));
		activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY));
	}

	void startTurbo() {
		Animation rotation = AnimationUtils.loadAnimation(activity, R.anim.boosting_machine_rotating);
		rotation.setRepeatCount(Animation.INFINITE);
		turboImage.startAnimation(rotation);
		stopNextApp();
	}

	// Ends the boost where it is, as the close button, the home key, screen off or a call do.
	void stop() {
		stopped = true;
		hide();
	}

	// Removes the overlay and its receivers and ends the boost; safe to call more than once.
	public static void hide() {
		cleaning = false;
		BoostAccessibilityService.resetState();
		AdOverlayManager overlay = current;
		current = null;
		if (overlay == null) {
			return;
		}
		if (overlay.rootView != null && overlay.rootView.getParent() != null) {
			overlay.windowManager.removeViewImmediate(overlay.rootView);
		}
		for (BroadcastReceiver receiver : new BroadcastReceiver[]{overlay.phoneStateReceiver,
				overlay.appKilledReceiver, overlay.closeDialogsReceiver}) {
			if (receiver != null) {
				overlay.activity.getApplicationContext().unregisterReceiver(receiver);
			}
		}
	}
}
