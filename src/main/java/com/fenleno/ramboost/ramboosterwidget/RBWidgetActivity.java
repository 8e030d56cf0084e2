/*
 * Has no layout. onCreate kills processes, opens RBWidAfter and finishes, so this screen is never
 * drawn.
 */
package com.fenleno.ramboost.ramboosterwidget;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.reportsactivities.RBWidAfter;

/**
 * Target of the "Quick boost" home-screen shortcut: kills background processes as RBActivity's
 * quick boost does, then shows RBWidAfter.
 */
public class RBWidgetActivity extends AppCompatActivity {
    /**
     * At most 15 running tasks and 15 running services are asked for.
     */
    private static final int quickMaxNum = 15;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo task : manager.getRunningTasks(quickMaxNum))
            manager.killBackgroundProcesses(task.baseActivity.getPackageName());
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(quickMaxNum))
            manager.killBackgroundProcesses(service.service.getPackageName());
        Intent intent = new Intent(this, RBWidAfter.class);
        // NEW_TASK allows the start from a shortcut launch. CLEAR_TOP drops any screens above an
        // existing RBWidAfter.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
