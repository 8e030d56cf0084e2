/*
 * Refreshes MainActivity's app grid when a message reports ignore-list changes for apps it shows.
 * A message other than 1 or 2, or one that arrives before the grid exists, is dropped. Otherwise
 * msg.obj must be a List of package names, which is checked against each AppInfo in
 * activity.appList.
 */
package com.selreto.dcolorcleaner;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.fast.memory.booster.master.speed.utils.apps.AppInfo;

import java.util.List;

/**
 * Ignore-list changes made on other screens: message 1 carries the packages WhiteListAddAppActivity
 * adds, message 2 those IgnoreListActivity removes. If the grid shows one of them, its items are
 * redrawn from the stored list.
 */
final class WorkHandler extends Handler {
    final MainActivity activity;

    WorkHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if ((msg.what != 1 && msg.what != 2) || activity.appGrid == null) {
            return;
        }
        List packages = (List) msg.obj;
        for (Object app : activity.appList) {
            if (packages.contains(((AppInfo) app).packageName)) {
                ((BaseAdapter) activity.appGrid.getAdapter()).notifyDataSetChanged();
                // Passes 6 for an add and 5 for a removal on to MainActivity.mainHandler.
                // Returning at the first match means a message refreshes the grid at most once.
                MainActivity.mainHandler.sendEmptyMessage(msg.what == 1 ? 6 : 5);
                return;
            }
        }
    }
}
