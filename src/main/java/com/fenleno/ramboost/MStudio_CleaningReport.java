/*
 * Shows a completion screen with a shimmering headline and a grid of buttons, each of which opens
 * another tool screen. onCreate binds the ten button layouts and registers this activity as their
 * one click listener. onClick ignores any tap that comes within a second of the last accepted one,
 * then switches on the view id to start the matching activity. The home button and the back key
 * both return to the main screen, clear the back stack above it and close this screen. The shimmer
 * started in onCreate is cancelled in onDestroy.
 */
package com.fenleno.ramboost;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.applicationsharing.AppShareMain;
import com.fenleno.ramboost.batteryactivities.BatteryActivity;
import com.fenleno.ramboost.cpucooleractivities.CCjActivity;
import com.fenleno.ramboost.mobileinformation.DInfoActivity;
import com.fenleno.ramboost.newrambooster.RBActivity;
import com.fenleno.ramboost.powersaveractivities.BSMain;
import com.selreto.dcolorcleaner.MainActivity;
import com.fenleno.ramboost.testingofdevice.DTMain;
import com.fenleno.ramboost.ui.MemoryCleanActivity;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class MStudio_CleaningReport extends AppCompatActivity implements View.OnClickListener {
    /**
     * These button layouts are bound in onCreate and all share this activity as their click
     * listener, so onClick tells them apart by view id.
     */
    LinearLayout btnappshare,msbtnbatterysaverapp,btntaskmanager,btnbooster,btndeviceinfo,msbtnbatteryinfoapp,msbtnhomeapp,
            btnStatus,btndevicetesting,btnpranks;
    /**
     * Time in elapsedRealtime milliseconds of the last tap that onClick accepted; the starting
     * value of 0 lets the first tap through.
     */
    private long mLastClickTime = 0;
    private Shimmer shimmer;
    ShimmerTextView tv;
    @SuppressLint("WrongConstant")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the main screen instead of the previous one: CLEAR_TOP removes the
        // activities above an existing main screen, and finish closes this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent(MStudio_CleaningReport.this, Majestic_MainActivity_Studio.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.succesfullydone);


        tv = (ShimmerTextView) findViewById(R.id.txt_succbold_sd);
        shimmer = new Shimmer();
        // The shimmer runs on tv until onDestroy cancels it.
        shimmer.start(tv);


        btnappshare = (LinearLayout) findViewById(R.id.btn_apps_share_sdone);
        msbtnbatterysaverapp = (LinearLayout) findViewById(R.id.btn_battery_saver_sdone);
        btntaskmanager = (LinearLayout) findViewById(R.id.btn_task_manager_sdone);
        btnbooster = (LinearLayout) findViewById(R.id.btn_booster_sdone);
        btndeviceinfo = (LinearLayout) findViewById(R.id.btn_device_info_sdone);
        msbtnbatteryinfoapp = (LinearLayout) findViewById(R.id.btn_battery_info_sdone);
        msbtnhomeapp = (LinearLayout) findViewById(R.id.btn_home_sdone);
        btnStatus = (LinearLayout) findViewById(R.id.btn_status_sdone);
        btndevicetesting = (LinearLayout) findViewById(R.id.btn_device_testing_sdone);
        btnpranks = (LinearLayout) findViewById(R.id.btn_pranks_sd);


        btnappshare.setOnClickListener(this);
        msbtnbatterysaverapp.setOnClickListener(this);
        btntaskmanager.setOnClickListener(this);
        btnbooster.setOnClickListener(this);
        btndeviceinfo.setOnClickListener(this);
        msbtnbatteryinfoapp.setOnClickListener(this);
        msbtnhomeapp.setOnClickListener(this);
        btnStatus.setOnClickListener(this);
        btndevicetesting.setOnClickListener(this);
        btnpranks.setOnClickListener(this);

        // On Android 7.0 (N) and later the task manager button is hidden, so its branch in onClick
        // is only reached on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            btntaskmanager.setVisibility(View.GONE);
        }


    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // elapsedRealtime counts from boot and does not change when the clock is set. With a last
        // accepted tap at 5000 ms, a tap at 5600 gives 600, which is under 1000, so it is ignored.
        // A tap at 6200 is handled and becomes the new mark.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.btn_apps_share_sdone:

                startActivity(new Intent(MStudio_CleaningReport.this, AppShareMain.class));

                break;
            case R.id.btn_battery_saver_sdone:

                startActivity(new Intent(MStudio_CleaningReport.this, BSMain.class));

                break;
            case R.id.btn_task_manager_sdone:
                // Above KITKAT this opens MemoryCleanActivity, and otherwise the imported
                // MainActivity. Because the button is hidden from N on, the first branch only runs
                // on API 20 to 23.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                {
                    startActivity(new Intent(MStudio_CleaningReport.this, MemoryCleanActivity.class));
                }else {
                    startActivity(new Intent(MStudio_CleaningReport.this, MainActivity.class));
                }
                break;
            case R.id.btn_booster_sdone:

                startActivity(new Intent(MStudio_CleaningReport.this, RBActivity.class));

                break;
            case R.id.btn_device_info_sdone:

                startActivity(new Intent(MStudio_CleaningReport.this, DInfoActivity.class));

                break;
            case R.id.btn_battery_info_sdone:

                startActivity(new Intent(MStudio_CleaningReport.this, BatteryActivity.class));

                break;
            case R.id.btn_home_sdone:

                // Same return path as the back key.
                Intent intent = new Intent(MStudio_CleaningReport.this, Majestic_MainActivity_Studio.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();


                break;
            case R.id.btn_status_sdone:

                startActivity(new Intent(MStudio_CleaningReport.this, CCjActivity.class));

                break;
            case R.id.btn_device_testing_sdone:

                startActivity(new Intent(MStudio_CleaningReport.this, DTMain.class));

                break;

            case R.id.btn_pranks_sd:

                // Opens another app's store listing rather than a screen of this app.
                openPrankApp();

                break;


        }
    }

    private void openPrankApp() {
        try {
            // The market scheme needs a store app; when no activity handles it, the same listing
            // opens as a web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.love.prank")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.love.prank")));
        }
    }

    @Override
    protected void onDestroy() {
        // The shimmer repeats without end, so it stops with the screen.
        shimmer.cancel();
        super.onDestroy();
    }
}
