package com.fenleno.ramboost;

/**
 * Ad switch and placement ids are mutable static fields, so any code can reassign them at runtime
 * for the whole process.
 */
public class Facebook_Id {
    /*****************************Facebook Id****************************************/
    public static boolean isActive_adMob=true;
    //Get This Ids From Your Facebook Manager
    //Placement Id For Intrestitial should be created using : IMG_16_9_APP_INSTALL
    public static String FB_INTRESTITIAL_AD_PUB_ID="IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    //Placement Id For Native should be created using : IMG_16_9_APP_INSTALL
    public static String FB_NATIVE_AD_PUB_ID="IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    //Placement Id For Banner should be created using : IMG_16_9_APP_INSTALL
    public static String FB_BANNER_AD_PUB_ID="IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
}
