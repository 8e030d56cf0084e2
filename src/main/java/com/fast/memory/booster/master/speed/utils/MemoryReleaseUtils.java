package com.fast.memory.booster.master.speed.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Memory figures in bytes, and what a boost released.
 */
public class MemoryReleaseUtils {
	// Used memory when the boost button was tapped.
	public static long memoryBeforeClean;
	// Available memory before and after a boost; an overlay boost sets the before figure at its end.
	public static long memoryBefore;
	public static long memoryAfter;

	public static ActivityManager.MemoryInfo memoryInfo(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info;
	}

	public static long getAvailableMemory(Context context) {
		return memoryInfo(context).availMem;
	}

	public static long getUsedMemory(Context context) {
		ActivityManager.MemoryInfo info = memoryInfo(context);
		return info.totalMem - info.availMem;
	}

	// A "Name:  1234 kB" line of /proc/meminfo, in bytes; 0 when it cannot be read.
	static long readMemInfo(String name) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith(name + ":")) {
						return Long.parseLong(line.replaceAll("\\D", "")) * 1024L;
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
		}
		return 0L;
	}

	public static long getTotalMemory() {
		return readMemInfo("MemTotal");
	}

	public static long getFreeMemory() {
		return readMemInfo("MemFree");
	}

	// What a quick boost released: the bytes its clean reported, never below 0.
	public static long getReleasedBytes(Context context, long reported) {
		return Math.max(0L, reported);
	}

	// The rise in available memory from memoryBefore to memoryAfter, never below 0.
	public static String getReleasedText(Context context) {
		return Formatter.formatFileSize(context, Math.max(0L, memoryAfter - memoryBefore));
	}
}
