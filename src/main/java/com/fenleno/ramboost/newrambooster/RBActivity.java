/*
 * Shows RAM figures and offers two boosts that ask the system to kill other packages' background
 * processes and then open the AfterRBi report. Raminfo and Raminfoother read
 * ActivityManager.MemoryInfo on each start and fill the labels and the circular bar. Power boost
 * kills over up to 80 task and service entries and starts ProgressHandler, which counts to 100 on
 * the main thread and then schedules the report 1 s later. Quick boost kills over up to 15 entries
 * and schedules the report 3 s later with no count. The report runs from a java.util.Timer kept in
 * reportTimer, which onStop cancels along with pending ticks.
 */
package com.fenleno.ramboost.newrambooster;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.R;
import com.fenleno.ramboost.ramboosterwidget.RBWidgetActivity;
import com.fenleno.ramboost.reportsactivities.AfterRBi;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RBActivity extends AppCompatActivity {
    Animation RockAnim;
    private ProgressBar ramprogressbar;
    private ActivityManager manager;
    Animation fadeAnim;
    /**
     * Entry limits passed to getRunningTasks and getRunningServices by quick boost and power
     * boost.
     */
    private static final int quickMaxNum = 15;
    private static final int maxNum = 80;
    private TextView freeramtext;
    private ShimmerTextView TxUseRamPerc;
    /**
     * Replaced by ProgressHandler in onCreate before either button is wired, so power boost always
     * sends to that handler.
     */
    private Handler handler = new Handler();
    private ProgressBar progressBar;
    private TextView txtObtainingRAM;
    Shimmer shimmer;
    LinearLayout btnrbpoweract;
    LinearLayout btnquickrb;
    LinearLayout boosterForTranslate;
    /**
     * Counts from 0 to 100 and is not reset in this class, so the count runs at most once for each
     * activity instance.
     */
    private int progressStatus = 0;
    private TextView infoLabel;
    /**
     * Holds the last scheduled report timer so that onStop can cancel it.
     */
    private Timer reportTimer;
    String availMemText;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rambooster);
        SharedPreferences shortpref = PreferenceManager.getDefaultSharedPreferences(this);
        // First run only: the flag is set right after the shortcut broadcast, so later launches
        // skip it. commit writes the flag before onCreate continues.
        boolean shortcutAdded = shortpref.getBoolean("firstshort", false);
        if (!shortcutAdded) {
            addShortcut();
            SharedPreferences.Editor editor = shortpref.edit();
            editor.putBoolean("firstshort", true);
            editor.commit();
        }

        // Must come before the listeners are wired, because power boost sends its first tick to
        // this handler.
        initProgressHandler();

        boosterForTranslate = (LinearLayout) findViewById(R.id.lyo_rockets_trans_rb);
        RockAnim = AnimationUtils.loadAnimation(this, R.anim.rock_anim);
        boosterForTranslate.bringToFront();
        // Stays hidden until a boost is clicked.
        boosterForTranslate.setVisibility(View.GONE);


        ramprogressbar = (ProgressBar) findViewById(R.id.cir_prbar_rb);
        fadeAnim = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
        addListenerOnBtnRBAct();
        adListenerBtnRBquick();
        progressBar = (ProgressBar) findViewById(R.id.vertical_progressbar);
        freeramtext = (TextView) findViewById(R.id.tx_free_rb);
        infoLabel = (TextView) findViewById(R.id.infoLabela);
        TxUseRamPerc = (ShimmerTextView) findViewById(R.id.tx_used_ramper_rb);
        shimmer = new Shimmer();
        shimmer.start(TxUseRamPerc);
        txtObtainingRAM = (TextView) findViewById(R.id.txt_obtaining_ram_rb);
        manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);


        ActivityManager memorymanag = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        memorymanag.getMemoryInfo(mi);

        availMemText = (android.text.format.Formatter.formatFileSize(getBaseContext(), mi.availMem));
        TextView freeram = (TextView) findViewById(R.id.text_free_ram_rb);

        DecimalFormat decif = new DecimalFormat("0.00 GB Free RAM");
        // The division by 1048576 runs on long values, so free memory is cut to whole MiB before
        // the cast. For example, 3,221,225,472 bytes gives 3072, shown as "3.00 GB Free RAM".
        // Raminfoother in onStart then rewrites this same view in MB.
        double freeRam = (double) (mi.availMem / 1048576);

        if (freeram != null) {
            freeram.setText(decif.format(freeRam / 1024));
        }

    }

    @SuppressLint("WrongConstant")
    private void addShortcut() {
        Intent shortcutIntent = new Intent(getApplicationContext(), RBWidgetActivity.class);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.quick_boost));
        Intent.ShortcutIconResource icons = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_rbs_shortss);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icons);
        // Sent as a broadcast to launchers that handle this action. The shortcut opens
        // RBWidgetActivity under the quick_boost name and icon.
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(intent);
    }

    private void initProgressHandler() {
        handler = new ProgressHandler();
    }

    class ProgressHandler extends Handler {

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // Each call moves the vertical bar up one step and queues the next tick 50 ms ahead,
            // so 100 ticks take about 99 × 50 ms ≈ 5 s. The label shows progress over the bar's
            // max, such as 37/100 when the max is 100.
            if (progressStatus < 100) {

                RBActivity.this.handler.sendEmptyMessageDelayed(0, 50);
                progressStatus++;
                progressBar.setProgress(progressStatus);
                infoLabel.setText(progressStatus + "/" + progressBar.getMax());
            }

            // Runs in the same call that reaches 100 and drops the tick just queued, so clearing
            // the fade that power boost started, and starting the report, each happen once.
            if (progressStatus == 100) {
                handler.removeCallbacksAndMessages(null);

                ramprogressbar.clearAnimation();
                startReport();
            }

        }

    }

    @Override
    protected void onStop() {

        super.onStop();

        // Drops pending ticks and the pending report so none runs after finish. Leaving the screen
        // always ends it.
        handler.removeCallbacksAndMessages(null);
        if (reportTimer != null) reportTimer.cancel();

        finish();
    }

    private void startReport() {
        reportTimer = new Timer();
        // The task runs on the Timer's own thread after 1000 ms, not on the main thread. The
        // cancel after finish ends that thread.
        reportTimer.schedule(new TimerTask() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {

                Intent intent = new Intent(RBActivity.this, AfterRBi.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                RBActivity.this.startActivity(intent);
                RBActivity.this.finish();
                reportTimer.cancel();
            }
        }, 1000);

    }

    private void startQuickReport() {
        reportTimer = new Timer();
        // Same as startReport, except for the 3000 ms delay, which gives the quick path's
        // animations time to play without a count.
        reportTimer.schedule(new TimerTask() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {

                Intent intent = new Intent(RBActivity.this, AfterRBi.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                RBActivity.this.startActivity(intent);
                RBActivity.this.finish();
                reportTimer.cancel();
            }
        }, 3000);

    }

    @Override
    protected void onStart() {

        super.onStart();
        // Both run on every start. Raminfoother overwrites text_free_ram_rb, which onCreate set in
        // GB, with an MB figure: 3072 MiB shows as "3072.00 MB Free RAM".
        Raminfo();
        Raminfoother();

    }

    private void Raminfoother() {

        ActivityManager memorymanag = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        memorymanag.getMemoryInfo(mi);
        availMemText = (android.text.format.Formatter.formatFileSize(getBaseContext(), mi.availMem));
        TextView totalRam = (TextView) findViewById(R.id.txt_total_ram_rb);
        TextView freeram = (TextView) findViewById(R.id.text_free_ram_rb);
        TextView useRam = (TextView) findViewById(R.id.txt_used_ram_rb);
        TextView thresholdRam = (TextView) findViewById(R.id.txt_threshold_ram_rb);


        DecimalFormat decif = new DecimalFormat("0.00 MB Free RAM");
        double freeRam = (double) (mi.availMem / 1048576);

        if (freeram != null) {
            freeram.setText(decif.format(freeRam));
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            DecimalFormat decifz = new DecimalFormat("0.00 GB Used RAM");
            // Both sizes are cut to whole MiB before subtracting: 4096 total and 1024 free give
            // 3072, shown as "3.00 GB Used RAM".
            double usedRam = (double) (mi.totalMem / 1048576) - (double) (mi.availMem / 1048576);
            if (useRam != null) {
                useRam.setText(decifz.format(usedRam / 1024));
            }

            DecimalFormat mdecif = new DecimalFormat("0.00 GB Total RAM");
            double totalRamMb = (double) (mi.totalMem / 1048576);
            if (totalRam != null) {
                totalRam.setText(mdecif.format(totalRamMb / 1024));
            }

            DecimalFormat decify = new DecimalFormat("0.00 GB");
            // threshold is the free-memory level at which the system treats memory as low. For
            // example, 216 MiB shows as "0.21 GB".
            double mthreshold = (double) (mi.threshold / 1048576);

            if (thresholdRam != null) {
                thresholdRam.setText(decify.format(mthreshold / 1024));
            }

        }

    }

    private void Raminfo() {

        ActivityManager memorymanag = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        memorymanag.getMemoryInfo(mi);
        availMemText = (android.text.format.Formatter.formatFileSize(getBaseContext(), mi.availMem));
        DecimalFormat decif = new DecimalFormat("0.00 GB Free RAM");
        double freeRam = (double) (mi.availMem / 1048576);

        if (freeramtext != null) {
            freeramtext.setText(decif.format(freeRam / 1024));
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            // The circular bar works in MiB: with 4096 total and 1024 free, its max is 4096 and
            // its progress 3072, which matches the 75 % label computed from exact bytes.
            int mtotRam = (int) (mi.totalMem / 1048576);
            int musedRam = (int) (mi.totalMem / 1048576 - mi.availMem / 1048576);
            int totPer;
            totPer = (int) ((mi.totalMem - mi.availMem) * 100L / mi.totalMem);

            if (TxUseRamPerc != null) {
                TxUseRamPerc.setText(totPer + " %");
            }

            if (ramprogressbar != null) {
                ramprogressbar.setMax(mtotRam);
                ramprogressbar.setProgress(musedRam);
            }

        }

    }

    private void addListenerOnBtnRBAct() {
        btnrbpoweract = (LinearLayout) findViewById(R.id.btn_rb_power_act);
        btnrbpoweract.setOnClickListener(new PowerBoostClickListener());
    }

    private void adListenerBtnRBquick() {
        btnquickrb = (LinearLayout) findViewById(R.id.btn_rb_quick);
        btnquickrb.setOnClickListener(new QuickBoostClickListener());
    }

    /**
     * Kills background processes for up to quickMaxNum (15) tasks and services, against maxNum (80)
     * for power boost. It then leaves after 3 s without a progress count.
     */
    class QuickBoostClickListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public void onClick(View v) {

            boosterForTranslate.setVisibility(View.VISIBLE);
            boosterForTranslate.startAnimation(RockAnim);
            ramprogressbar.startAnimation(fadeAnim);
            // Disabled only while the kill loops run on the main thread. The button is enabled
            // again and then hidden below, so a second click cannot reach it.
            v.setEnabled(false);

            // Up to 15 task and 15 service entries; each entry's package has its background
            // processes killed, and a package in both lists is passed twice.
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(quickMaxNum);
            List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(quickMaxNum);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : tasks) {
                manager.killBackgroundProcesses(runningTaskInfo.baseActivity.getPackageName());
            }
            for (ActivityManager.RunningServiceInfo service : runningServices) {
                manager.killBackgroundProcesses(service.service.getPackageName());
            }


            v.setEnabled(true);


            freeramtext.setText(getString(R.string.releasing_ram));
            TxUseRamPerc.setText(getString(R.string.hold));
            txtObtainingRAM.setText(getString(R.string.tx_obtaining));
            btnrbpoweract.setVisibility(View.INVISIBLE);
            btnquickrb.setVisibility(View.INVISIBLE);

            // The only exit on this path. ProgressHandler is not started, so the vertical bar and
            // its label stay where they are.
            startQuickReport();
        }


    }

    class PowerBoostClickListener implements View.OnClickListener {

        @SuppressLint("WrongConstant")
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public void onClick(View v) {
            // Queued before the kill loops, but the first tick is handled only after onClick
            // returns, so the count starts once the kills finish.
            handler.sendEmptyMessage(0);

            boosterForTranslate.setVisibility(View.VISIBLE);
            boosterForTranslate.startAnimation(RockAnim);
            ramprogressbar.startAnimation(fadeAnim);

            v.setEnabled(false);

            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(maxNum);
            List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(maxNum);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : tasks) {
                manager.killBackgroundProcesses(runningTaskInfo.baseActivity.getPackageName());
            }
            for (ActivityManager.RunningServiceInfo service : runningServices) {
                manager.killBackgroundProcesses(service.service.getPackageName());
            }

            v.setEnabled(true);

            freeramtext.setText(getString(R.string.releasing_ram));
            TxUseRamPerc.setText(getString(R.string.hold));
            txtObtainingRAM.setText(getString(R.string.tx_obtaining));
            // Hiding both buttons keeps a second boost from starting. This path leaves when
            // ProgressHandler reaches 100 and calls startReport.
            btnrbpoweract.setVisibility(View.INVISIBLE);
            btnquickrb.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    protected void onDestroy() {
        // The shimmer repeats without end, so it stops with the screen.
        shimmer.cancel();
        super.onDestroy();
    }
}
