/*
 * Empty PackageInfo subclass that adds no members.
 */
package com.fast.memory.booster.master.speed.utils.ad.wtf.appinfo;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;

@SuppressLint("ParcelCreator")
public class WtfPackageInfo extends PackageInfo {
}
