/*
 * Battery screen reached from the smart menu, with two buttons sharing one click handler. One
 * button opens the system battery usage summary through ACTION_POWER_USAGE_SUMMARY, and the other
 * opens the app's own BatteryActivity. Taps less than one second after the last accepted one are
 * ignored.
 */
package com.fenleno.ramboost.smartactivities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.R;
import com.fenleno.ramboost.batteryactivities.BatteryActivity;

public class BatteryUsageSmartActiviry extends AppCompatActivity implements View.OnClickListener {



    ImageView btnbattery;
    Button btnbatteryusage;

    /**
     * Shared debounce mark for both buttons, in elapsedRealtime milliseconds.
     */
    private long mLastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.batteryinformation);

        btnbatteryusage = (Button) findViewById(R.id.btn_battery_usage_smart);
        btnbattery = (ImageView) findViewById(R.id.btn_battery_from_smart);

        btnbatteryusage.setOnClickListener(this);
        btnbattery.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();


        switch (v.getId()) {


            case R.id.btn_battery_usage_smart:
                // An implicit intent, so the system resolves the battery usage screen; this
                // activity is not finished and stays beneath it.
                startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
                break;

            case R.id.btn_battery_from_smart:
                Intent intent_battery = new Intent(BatteryUsageSmartActiviry.this, BatteryActivity.class);
                startActivity(intent_battery);
                break;
        }


    }



}
