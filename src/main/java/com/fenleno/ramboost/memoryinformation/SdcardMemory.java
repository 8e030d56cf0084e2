/*
 * Static helpers that measure the external storage directory with StatFs. Each call builds a new
 * StatFs, so each result is an independent snapshot. Sizes come from block counts multiplied by
 * block size in float arithmetic, so they are approximate for large volumes.
 */
package com.fenleno.ramboost.memoryinformation;

import android.os.Environment;
import android.os.StatFs;

public class SdcardMemory {


    /**
     * Returns the byte total as a float. Example: 1,000,000 blocks of 4096 bytes gives 4.096e9.
     */
    public static float getTotalSdcardStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        float blockSize = statFs.getBlockSize();
        float blockCount = statFs.getBlockCount();

        float totalMem = blockCount * blockSize;
        return totalMem;

}

    public static float getSdcardFreeStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        int blockSize = statFs.getBlockSize();
        int availBlock = statFs.getAvailableBlocks();

        // The product is computed in float, divided by 1.048E06F and truncated to an int before
        // being widened back to float. Example: 500,000 × 4096 = 2.048e9, divided by 1.048e6 gives
        // 1954.2, which becomes 1954.
        int freeMb = (int) ((float) availBlock * blockSize / 1.048E06F);
        return freeMb;

    }


    public static float getSdcardUsedSpace() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        int blockSize = statFs.getBlockSize();
        int blockCount = statFs.getBlockCount();

        // Casting the first operand makes each multiplication run in float, so the product does
        // not overflow int.
        float used = (float) blockCount * blockSize - (float) statFs.getAvailableBlocks() * statFs.getBlockSize();
        return used;


    }



    public static float getSdcardUsedStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        float total = (float) statFs.getBlockCount() * statFs.getBlockSize();
        float available = (float) statFs.getAvailableBlocks() * statFs.getBlockSize();

        float used = (total-available);

        return used;




    }




    public static float getSdcardUsedSpacepercnt() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        float total = (float) statFs.getBlockCount() * statFs.getBlockSize();
        float available = (float) statFs.getAvailableBlocks() * statFs.getBlockSize();

        float used = (total-available);

        // Example: a total of 4e9 with 1e9 available gives 75. A total of 0 gives 0/0, which is
        // NaN in float arithmetic.
        float percent = (used / total)*100;
        return  percent;

    }

}
