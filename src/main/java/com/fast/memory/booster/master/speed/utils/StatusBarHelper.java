package com.fast.memory.booster.master.speed.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

// Lets the screen's own background show through the status bar.
public class StatusBarHelper {
	public static void apply(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
