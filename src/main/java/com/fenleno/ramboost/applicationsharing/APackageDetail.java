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

    public void setSelected(int position, Boolean checked) {
        // position must be in 0..size-1; List.set throws otherwise and never grows the list.
        this.selected.set(position, checked);
    }

    public Boolean isSelected(int position) {
        return selected.get(position);
    }

}
