/*
 * All the work runs in one handler callback three seconds after creation. onStop cancels that
 * callback and finishes, so the kills, the stored hour and the move to AfterBS happen only if the
 * screen stays visible that long.
 */
package com.fenleno.ramboost.powersaveractivities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.R;
import com.fenleno.ramboost.reportsactivities.AfterBS;

import java.util.Date;

/**
 * Battery saver run: after a short progress it kills background processes, stores the date and
 * hour under BSAlreadEntry (read by BSMain) and opens AfterBS.
 */
public class BsOptActi extends AppCompatActivity {
    /**
     * Upper bound for each request: up to 70 running tasks and up to 70 running services are asked
     * for.
     */
    private static final int maxNuma = 70;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_optimize);
        handler.postDelayed(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Each entry's package goes to killBackgroundProcesses, which leaves foreground
                // processes alone. The same package may be passed more than once.
                for (ActivityManager.RunningTaskInfo task : manager.getRunningTasks(maxNuma))
                    manager.killBackgroundProcesses(task.baseActivity.getPackageName());
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(maxNuma))
                    manager.killBackgroundProcesses(service.service.getPackageName());
                getSharedPreferences("com.fenleno.ramboost", MODE_PRIVATE).edit()
                        .putString("BSAlreadEntry", DateFormat.format("yyyyMMddHH", new Date()).toString()).commit();
                Intent intent = new Intent(BsOptActi.this, AfterBS.class).putExtra("BStoAfterCC", "Sccess");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // As in CDMain, leaving the screen ends the run.
        handler.removeCallbacksAndMessages(null);
        // Calling finish here means any leave, including a switch to another app, ends this screen
        // instead of pausing the run.
        finish();
    }
}
