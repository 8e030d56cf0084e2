/*
 * Application subclass holding one PackageInfo, set and read through its two accessors and null
 * until set.
 */
package com.fenleno.ramboost.applicationsharing;

import android.app.Application;
import android.content.pm.PackageInfo;

public class AppData extends Application {
    PackageInfo packageinfo;

    public void setPackageInfo(PackageInfo packageinfo) {
        this.packageinfo = packageinfo;
    }

    public PackageInfo getPackageInfo() {
        return this.packageinfo;
    }
}
