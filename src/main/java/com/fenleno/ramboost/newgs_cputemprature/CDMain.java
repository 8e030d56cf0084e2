/*
 * Runs a cooling screen that spins a fan, shows battery temperature and RAM use, and drives two
 * Handler loops on the main thread before moving on. BoostBarHandler ticks 50 times and then swaps
 * a label to a done message. ProgressHandler ticks 50 times, then kills background processes and
 * leaves. The RBtoDS extra read at launch picks the exit: with it, startCC goes to CCActivity on
 * old systems, or to JunkCleanActivity once storage read permission is held or granted; without
 * it, startAfter saves the date and opens AfterCD. Leaving the screen, through onStop or the quit
 * button, stops both loops and finishes it.
 */
package com.fenleno.ramboost.newgs_cputemprature;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.R;
import com.fenleno.ramboost.cpucooleractivities.CCActivity;
import com.fenleno.ramboost.reportsactivities.AfterCD;
import com.fenleno.ramboost.ui.JunkCleanActivity;
import com.fenleno.ramboost.util.ContextUtil;
import com.github.ybq.android.spinkit.style.MultiplePulse;
import com.jetradarmobile.snowfall.SnowfallView;

import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class CDMain extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Cap on how many running tasks and how many running services killBackgroundApps asks for.
     */
    private static final int maxNuma = 70;
    Animation rotateAnim;
    private SnowfallView snowfallView;
    private ActivityManager manager;
    Context context = this;
    private ImageView imgfan;
    /**
     * Both Handlers are replaced by ProgressHandler and BoostBarHandler in onCreate before any
     * message is sent, so these plain instances never handle a tick.
     */
    private Handler handler = new Handler();
    private Handler handlerbb = new Handler();
    TextView TxTempe, TxUsage;
    String availMemText;
    /**
     * Non-null only when the launching intent carried RBtoDS; ProgressHandler reads it at the end
     * of the count to choose startCC over startAfter.
     */
    public String actiDStoJC;
    TextView Txpro;
    /**
     * Whole degrees Celsius from the last battery broadcast.
     */
    int temperature;
    private BroadcastReceiver mBatInfoReceiver = new BatteryReceiver();
    private static final int RC_STORAGE_PERM = 123;
    private String[] permissionArray = {android.Manifest.permission.READ_EXTERNAL_STORAGE};
    private ProgressBar progressBar;
    /**
     * Tick counters for the two loops, each stopping at 50.
     */
    private int progressStatus = 0;
    private int progressStatusbb = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_cpucooler);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        snowfallView = (SnowfallView) findViewById(R.id.snow_cd);
        snowfallView.bringToFront();

        imgfan = (ImageView) findViewById(R.id.img_fanii_cd);
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotaion_anim);
        imgfan.startAnimation(rotateAnim);

        progressBar = (ProgressBar) findViewById(R.id.spin_kit_cd);
        MultiplePulse multiplePulse = new MultiplePulse();
        progressBar.setIndeterminateDrawable(multiplePulse);
        TxUsage = (TextView) findViewById(R.id.tx_usage_cd);
        Txpro = (TextView) findViewById(R.id.tv_pro_cd);
        // Each init must come before its sendEmptyMessage, because the message goes to whatever
        // Handler object the field holds at send time.
        initBoostBarHandler();
        handlerbb.sendEmptyMessage(0);
        initProgressHandler();
        // Queued messages are handled only after onCreate returns, so both counts start once the
        // screen is built.
        handler.sendEmptyMessage(0);
        Raminfo();


        // Assigned after the first ticks are queued but before any is handled, so the end of the
        // count sees this value.
        actiDStoJC = getIntent().getStringExtra("RBtoDS");
        if (actiDStoJC != null) {
            ContextUtil.sApplicationContext = getApplicationContext();
        }
    }

    private void Raminfo() {
        ActivityManager memorymanag = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        memorymanag.getMemoryInfo(mi);

        availMemText = (android.text.format.Formatter.formatFileSize(getBaseContext(), mi.availMem));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int totPer;
            // Used share as a truncated whole percent: 4096 MiB total with 1024 MiB free gives
            // 3072 × 100 / 4096 = 75. The 100L keeps the product in long arithmetic.
            totPer = (int) ((mi.totalMem - mi.availMem) * 100L / mi.totalMem);

            if (TxUsage != null) {
                TxUsage.setText(" " + totPer + " %");
            }
        }

    }

    private void initProgressHandler() {
        handler = new ProgressHandler();
    }

    class ProgressHandler extends Handler {
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public void handleMessage(Message msg) {
            // Each call queues the next tick 100 ms ahead, so the 50 calls span about 49 × 100 ms
            // = 4.9 s.
            if (progressStatus < 50) {

                handler.sendEmptyMessageDelayed(0, 100);
                progressStatus++;
            }
            // Reached in the same call that moves the count from 49 to 50, so
            // removeCallbacksAndMessages drops the tick just queued and the end runs once.
            if (progressStatus == 50) {

                handler.removeCallbacksAndMessages(null);
                killBackgroundApps();
                if (actiDStoJC != null) {
                    startCC();
                } else {
                    startAfter();
                }


            }

        }

    }

    @SuppressLint("WrongConstant")
    private void startCC() {
        // Below KitKat the run goes to CCActivity without asking for any permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent i = new Intent(this, CCActivity.class).putExtra("DStoCC", "Sccess");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            this.finish();
        } else {
            if (EasyPermissions.hasPermissions(this, permissionArray)) {

                Intent i = new Intent(this, JunkCleanActivity.class).putExtra("DStoJC", "Sccess");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                this.finish();

            } else {
                // The answer comes back through onRequestPermissionsResult under RC_STORAGE_PERM
                // and ends in onPermissionsGranted or onPermissionsDenied.
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
                        RC_STORAGE_PERM, permissionArray);

            }
        }
    }

    private void initBoostBarHandler() {
        handlerbb = new BoostBarHandler();
    }

    class BoostBarHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Ticks every 80 ms, so the done text shows after about 49 × 80 ms = 3.9 s, before
            // ProgressHandler ends near 4.9 s.
            if (progressStatusbb < 50) {

                handlerbb.sendEmptyMessageDelayed(0, 80);
                progressStatusbb++;
            }
            if (progressStatusbb == 50) {

                handlerbb.removeCallbacksAndMessages(null);
                Txpro.setText(getString(R.string.successfully_done));

            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void killBackgroundApps() {
        manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks for up to 70 task and 70 service entries and has the system kill each entry's
        // package background processes. A package that is in both lists is passed twice.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(maxNuma);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(maxNuma);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : tasks) {
            manager.killBackgroundProcesses(runningTaskInfo.baseActivity.getPackageName());
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            manager.killBackgroundProcesses(service.service.getPackageName());
        }

    }

    @SuppressLint("WrongConstant")
    private void startAfter() {
        saveCoolDate();
        Intent intent = new Intent(this, AfterCD.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Stores the current date and hour under CDdatelabel, e.g. "2026121614" at 14:35. commit
     * writes synchronously, so the value is saved before AfterCD starts.
     */
    private void saveCoolDate() {
        CharSequence dateHour = DateFormat.format("yyyyMMddHH", new Date());
        SharedPreferences prefs = context.getSharedPreferences("com.fenleno.ramboost", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CDdatelabel", dateHour.toString());
        editor.commit();
    }

    private void Battery() {
        // TxTempe must be found before registering, because ACTION_BATTERY_CHANGED is sticky and
        // its last value reaches onReceive right after registration.
        TxTempe = (TextView) findViewById(R.id.tx_tempe_cd);
        this.registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }


    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division drops the
            // fraction, so 357 shows 35 °C. A missing extra shows 0.
            temperature = (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)) / 10;
            TxTempe.setText(" " + String.valueOf(temperature) + " \u00b0C");

        }

    }

    @Override
    protected void onStart() {

        // Registering here pairs with unregisterReceiver in onStop.
        Battery();
        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();

        // Stopping the ticks before finish means that leaving at any point skips both the kills
        // and the next screen.
        unregisterReceiver(mBatInfoReceiver);
        handler.removeCallbacksAndMessages(null);
        handlerbb.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    public void onBackPressed() {
        // One listener serves both buttons. Only the negative (quit) button acts, so continue just
        // closes the dialog and the count goes on.
        DialogInterface.OnClickListener dialogClickListener = new ExitDialogListener();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.are_you))
                .setPositiveButton(getString(R.string.continue_a), dialogClickListener)
                .setNegativeButton(getString(R.string.quit_a), dialogClickListener).show();
    }

    class ExitDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:

                    handler.removeCallbacksAndMessages(null);
                    handlerbb.removeCallbacksAndMessages(null);
                    finish();
                    break;
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Same route as the granted branch of startCC.
        Intent i = new Intent(this, JunkCleanActivity.class).putExtra("DStoJC", "Sccess");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        this.finish();

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The screen closes whether or not any permission was permanently denied.
        this.finish();
        EasyPermissions.somePermissionPermanentlyDenied(this, perms);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
    }

}
