/*
 * Reads the last battery broadcast once on create to fill the level and temperature texts. The
 * button returns to Majestic_MainActivity_Studio. If no battery intent comes back, both texts keep
 * their layout defaults.
 */
package com.fenleno.ramboost.powersaveractivities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.Majestic_MainActivity_Studio;
import com.fenleno.ramboost.R;

/**
 * Shown after AfterBS: battery level and temperature from the sticky battery intent, and a way
 * back to the main screen.
 */
public class BSResult extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_result);
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED returns the last
        // broadcast without listening, so the texts do not update while the screen stays open.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            ((TextView) findViewById(R.id.tx_level_bsresult)).setText(getString(R.string.boost_level,
                    battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)));
            // The extra is in tenths of a degree.
            ((TextView) findViewById(R.id.tx_temp_bsresult)).setText(getString(R.string.boost_temp,
                    battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10));
        }
        findViewById(R.id.btn_home_bsresult).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BSResult.this, Majestic_MainActivity_Studio.class);
                // CLEAR_TOP with NEW_TASK brings back an existing main screen and drops the
                // screens above it. Calling finish closes this one too, so the result screens do
                // not pile up.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
