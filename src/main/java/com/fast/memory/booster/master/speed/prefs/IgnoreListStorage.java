package com.fast.memory.booster.master.speed.prefs;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The ignore list: one ';'-joined string of package names under "white_pacakges" in the
 * "white_list" preferences.
 */
public class IgnoreListStorage {

	public static void savePackages(Context context, String packages) {
		context.getSharedPreferences("white_list", Context.MODE_PRIVATE).edit().putString("white_pacakges", packages).commit();
	}

	public static void saveIgnoredPackages(Context context, String packages) {
		savePackages(context, packages);
	}

	public static void saveWhiteList(Context context, String packages) {
		savePackages(context, packages);
	}

	// null when the list is empty.
	public static String[] getIgnoredPackages(Context context) {
		String packages = context.getSharedPreferences("white_list", Context.MODE_PRIVATE).getString("white_pacakges", "");
		return "".equals(packages) ? null : packages.split(";");
	}

	// Drops every entry equal to packageName.
	public static void removePackage(Context context, String packageName) {
		String[] packages = getIgnoredPackages(context);
		if (packages == null) {
			return;
		}
		List<String> kept = new ArrayList<String>();
		for (String p : packages) {
			if (!p.equals(packageName)) {
				kept.add(p);
			}
		}
		savePackages(context, TextUtils.join(";", kept));
	}
}
