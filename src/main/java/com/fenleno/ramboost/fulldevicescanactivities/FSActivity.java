/*
 * Takes a one-time snapshot of RAM use, internal storage use and battery temperature, and shows
 * them. Three seconds later it hands over to RBProActi with the fromfstoRB extra and closes. The
 * pending hand-over is held only by the handler.
 */
package com.fenleno.ramboost.fulldevicescanactivities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.R;
import com.fenleno.ramboost.memoryinformation.DeviceMemoryInfo;
import com.fenleno.ramboost.newrambooster.RBProActi;

/**
 * Full device scan: shows RAM use, storage use and battery temperature, then after 3 s starts the
 * chain RBProActi, CDMain, junk clean, AfterFS.
 */
public class FSActivity extends AppCompatActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devicescan);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(mi);
        // RAM use is a whole percent rounded down, and the multiply by 100L happens in long before
        // dividing. For example, 4,000,000,000 total with 1,000,000,000 free gives 3,000,000,000 *
        // 100 / 4,000,000,000 = 75. A zero total shows 0 instead of dividing by zero.
        int ram = mi.totalMem == 0 ? 0 : (int) ((mi.totalMem - mi.availMem) * 100L / mi.totalMem);
        long total = DeviceMemoryInfo.getTotalInternalMemorySize();
        int storage = total == 0 ? 0 : (int) (DeviceMemoryInfo.getUsedInternalMemorySize() * 100L / total);
        // The battery intent is sticky, so a null receiver reads its last value.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_TEMPERATURE is in tenths of a degree, so 315 becomes 31 by integer division.
        // Without a battery intent, 0 is shown.
        int temperature = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;

        ((TextView) findViewById(R.id.tx_ram_fs)).setText(getString(R.string.fs_ram, ram));
        ((TextView) findViewById(R.id.tx_storage_fs)).setText(getString(R.string.fs_storage, storage));
        ((TextView) findViewById(R.id.tx_temp_fs)).setText(getString(R.string.fs_temp, temperature));

        handler.postDelayed(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                Intent intent = new Intent(FSActivity.this, RBProActi.class).putExtra("fromfstoRB", "Sccess");
                // CLEAR_TOP removes any screens above an existing RBProActi in the task before it
                // is shown.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the scan early does not start the chain.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
