/*
 * Each call builds a new StatFs on the data directory, so the values are read fresh every time.
 */
package com.fenleno.ramboost.memoryinformation;

import android.os.Environment;
import android.os.StatFs;

/**
 * Internal storage (the data partition) in bytes.
 */
public class DeviceMemoryInfo {

    public static long getTotalInternalMemorySize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // The long cast comes first, so block count times block size is multiplied in long and
        // does not overflow int on large partitions.
        return (long) statFs.getBlockCount() * statFs.getBlockSize();
    }

    public static long getAvailableInternalMemorySize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }

    public static long getUsedInternalMemorySize() {
        // Available counts only blocks open to apps, so used also includes reserved blocks. The
        // two reads are separate queries.
        return getTotalInternalMemorySize() - getAvailableInternalMemorySize();
    }
}
