package com.fenleno.ramboost.applicationsharing;

import android.content.pm.PackageInfo;

import java.util.List;

public class APackageDetail {
    //存放app的资料
    List<PackageInfo> packagelist;
    /**
     * Parallel to packagelist: entry i marks package i.
     */
    List<Boolean> selected;

    public APackageDetail(List<PackageInfo> list, List<Boolean> select) {
        this.packagelist = list;
        this.selected = select;
    }

    public void setBackground(int postion, Boolean statu) {
        // postion must be in 0..size-1; List.set throws otherwise and never grows the list.
        this.selected.set(postion, statu);
    }

    public Boolean getBackground(int postion) {
        return selected.get(postion);
    }

}
