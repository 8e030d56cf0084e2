package com.fast.memory.booster.master.speed.utils.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * An app in the lists: package, label, icon and, for running apps, the memory its processes use
 * in bytes.
 */
public class AppInfo {
	public String packageName;
	public String label;
	public long memory;
	public Drawable icon;

	// Loads the icon again once it was released.
	public Drawable getIcon(Context context) {
		if (icon == null) {
			try {
				icon = context.getPackageManager().getApplicationIcon(packageName);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return icon;
	}
}
