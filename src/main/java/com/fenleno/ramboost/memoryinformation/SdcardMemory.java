package com.fenleno.ramboost.memoryinformation;

import android.os.Environment;
import android.os.StatFs;

public class SdcardMemory {


    public static float getTotalSdcardStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        float blockSize = statFs.getBlockSize();
        float availBlock = statFs.getBlockCount();

        float totalMem = availBlock * blockSize;
        return totalMem;

}

    public static float getSdcardFreeStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        int blockSize = statFs.getBlockSize();
        int availBlock = statFs.getAvailableBlocks();

        int total = (int) ((float) availBlock * blockSize / 1.048E06F);
        return total;

    }


    public static float getSdcardUsedSpace() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        int blockSize = (int) statFs.getBlockSize();
        int availBlock = (int) statFs.getBlockCount();

        float total = (float) availBlock * blockSize - (float) statFs.getAvailableBlocks() * statFs.getBlockSize();
        return total;


    }



    public static float getSdcardaaaa() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        float availBlock = (float) statFs.getBlockCount() * statFs.getBlockSize();
        float t = (float) statFs.getAvailableBlocks() * statFs.getBlockSize();

        float per = (availBlock-t);

        return per;




    }




    public static float getSdcardUsedSpacepercnt() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        float availBlock = (float) statFs.getBlockCount() * statFs.getBlockSize();
        float t = (float) statFs.getAvailableBlocks() * statFs.getBlockSize();

        float per = (availBlock-t);

        float per1 = (per / availBlock)*100;
        return  per1;

    }

}
