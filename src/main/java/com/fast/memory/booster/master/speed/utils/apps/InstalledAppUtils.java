package com.fast.memory.booster.master.speed.utils.apps;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.fast.memory.booster.master.speed.prefs.IgnoreListStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstalledAppUtils {
	// Memory of the apps the last listAllTasks found, in bytes.
	static long tasksMemory;

	static AppInfo load(PackageManager pm, String packageName) {
		try {
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			AppInfo app = new AppInfo();
			app.packageName = packageName;
			app.label = info.loadLabel(pm).toString();
			app.icon = info.loadIcon(pm);
			return app;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static List<String> ignoredPackages(Context context) {
		String[] packages = IgnoreListStorage.getIgnoredPackages(context);
		return packages == null ? new ArrayList<String>() : Arrays.asList(packages);
	}

	/**
	 * The running apps other than this one, ignored ones included, each with the summed memory
	 * (PSS) of its processes. Processes of no installed package are skipped.
	 */
	public static List<AppInfo> listAllTasks(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		List<AppInfo> apps = new ArrayList<AppInfo>();
		Map<String, AppInfo> byPackage = new HashMap<String, AppInfo>();
		long total = 0;
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// "com.app:remote" runs for the package "com.app".
				String packageName = process.processName.split(":")[0];
				if (packageName.equals(context.getPackageName())) {
					continue;
				}
				AppInfo app = byPackage.get(packageName);
				if (app == null) {
					app = load(pm, packageName);
					if (app == null) {
						continue;
					}
					byPackage.put(packageName, app);
					apps.add(app);
				}
				Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(new int[]{process.pid});
				if (memory != null && memory.length > 0) {
					long bytes = memory[0].getTotalPss() * 1024L;
					app.memory += bytes;
					total += bytes;
				}
			}
		}
		tasksMemory = total;
		return apps;
	}

	public static long getTasksMemory() {
		return tasksMemory;
	}

	// Kills the background processes of the running apps not on the ignore list; returns their memory.
	public static long cleanMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<String> ignored = ignoredPackages(context);
		long freed = 0;
		for (AppInfo app : listAllTasks(context)) {
			if (!ignored.contains(app.packageName)) {
				am.killBackgroundProcesses(app.packageName);
				freed += app.memory;
			}
		}
		return freed;
	}

	// The installed apps on the ignore list.
	public static List<AppInfo> getWhiteListApps(Context context) {
		PackageManager pm = context.getPackageManager();
		List<AppInfo> apps = new ArrayList<AppInfo>();
		for (String packageName : ignoredPackages(context)) {
			AppInfo app = load(pm, packageName);
			if (app != null) {
				apps.add(app);
			}
		}
		return apps;
	}

	// The user-installed apps, other than this one, that are not on the ignore list yet.
	public static List<AppInfo> getInstalledApps(Context context) {
		PackageManager pm = context.getPackageManager();
		List<String> ignored = ignoredPackages(context);
		List<AppInfo> apps = new ArrayList<AppInfo>();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())
					&& !ignored.contains(info.packageName)) {
				AppInfo app = load(pm, info.packageName);
				if (app != null) {
					apps.add(app);
				}
			}
		}
		return apps;
	}
}
