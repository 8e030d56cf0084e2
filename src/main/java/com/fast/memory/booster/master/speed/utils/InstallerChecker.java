package com.fast.memory.booster.master.speed.utils;

import android.content.Context;

// Tells which store installed this app.
public class InstallerChecker {
	private static InstallerChecker instance;
	private final Context context;

	private InstallerChecker(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized InstallerChecker getInstance(Context context) {
		if (instance == null) {
			instance = new InstallerChecker(context);
		}
		return instance;
	}

	// The installer's package name, or "" when the app was not installed by a store.
	public String getInstallerPackage() {
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		return installer == null ? "" : installer;
	}
}
