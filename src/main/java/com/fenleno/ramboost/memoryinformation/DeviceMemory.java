/*
 * Converts DeviceMemoryInfo's byte counts by one fixed divisor and gives the used share as a
 * percent.
 */
package com.fenleno.ramboost.memoryinformation;

/**
 * Internal storage (the data partition); total and used are in MB so they can share one progress bar.
 */
public class DeviceMemory {

    public static float getInternalStorageSpace() {
        return DeviceMemoryInfo.getTotalInternalMemorySize() / 1.048E06F;
    }

    public static float getInternalUsedSpace() {
        return DeviceMemoryInfo.getUsedInternalMemorySize() / 1.048E06F;
    }

    public static float getInternalUsedSpacepercnt() {
        // The cast comes before the division, so the fraction is kept: 12 of 32 gives 37.5. With a
        // zero total, used is also zero and the float division yields NaN instead of throwing.
        return (float) DeviceMemoryInfo.getUsedInternalMemorySize() / DeviceMemoryInfo.getTotalInternalMemorySize() * 100;
    }
}
