/*
 * Subclass of ApplicationInfo whose loadLabel ignores the PackageManager and returns the label
 * field, which is null until something sets it.
 */
package com.fast.memory.booster.master.speed.utils.ad.wtf.appinfo;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

@SuppressLint("ParcelCreator")
public class WtfApplicationInfo extends ApplicationInfo {

	String label;

	@Override
	public CharSequence loadLabel(PackageManager pm) {
		return label;
	}
}
