/*
 * The boost reads available RAM, kills the background processes of up to 15 running tasks and 15
 * running services, and reads available RAM again. It toasts the difference, then opens
 * MStudio_CleaningReport and closes.
 */
package com.fenleno.ramboost.smartymode;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.MStudio_CleaningReport;
import com.fenleno.ramboost.R;

/**
 * Easy mode: one button that boosts at once, shows the RAM freed and opens the cleaning report.
 */
public class EasyModeAActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easymode);
        findViewById(R.id.btn_easy_boost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boost();
            }
        });
    }

    private void boost() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        // This snapshot is taken before the kills. The freed amount is only how much availMem rose
        // between the two reads.
        manager.getMemoryInfo(before);
        // The same kills as RBActivity's quick boost: up to 15 tasks and services.
        for (ActivityManager.RunningTaskInfo task : manager.getRunningTasks(15)) {
            manager.killBackgroundProcesses(task.baseActivity.getPackageName());
        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(15)) {
            manager.killBackgroundProcesses(service.service.getPackageName());
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(after);
        // Other activity can change memory in between, so the difference may be negative, and
        // Math.max clamps it to 0. For example, 1,200,000,000 before and 1,350,000,000 after gives
        // 150,000,000 bytes, shown as 150 MB on Android O and later.
        String freed = Formatter.formatFileSize(this, Math.max(0, after.availMem - before.availMem));
        Toast.makeText(this, getString(R.string.easy_ram_freed, freed), Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, MStudio_CleaningReport.class));
        // Calling finish removes easy mode from the back stack, so Back from the report does not
        // return here.
        finish();
    }
}
