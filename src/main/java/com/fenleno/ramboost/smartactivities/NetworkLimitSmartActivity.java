/*
 * Screen with a shimmering title and two buttons that send the user to system settings: one to the
 * mobile data usage page and one to Wi-Fi settings. The shimmer starts in onCreate and is
 * cancelled in onDestroy. The action bar's up arrow goes back the same way as the back button, and
 * taps are limited to one per second.
 */
package com.fenleno.ramboost.smartactivities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class NetworkLimitSmartActivity extends AppCompatActivity implements View.OnClickListener {
    ShimmerTextView textView;
    private Shimmer shimmer;

    Button setLimit;
    Button setWifi;


    /**
     * Last accepted tap time in elapsedRealtime milliseconds, shared by both buttons.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the up arrow that onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.networklimit);

        textView = (ShimmerTextView) findViewById(R.id.tsdddd114);

        shimmer = new Shimmer();
        shimmer.start(textView);

        setLimit = (Button) findViewById(R.id.btn_net_limit_smart);
        setWifi = (Button) findViewById(R.id.btn_wifi_set_smart);

        setLimit.setOnClickListener(this);
        setWifi.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.btn_net_limit_smart:
                OpensettingsMobileData();
                break;

            case R.id.btn_wifi_set_smart:
                Opensettingswifi();
                break;
        }
    }

    private void Opensettingswifi() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @SuppressLint("WrongConstant")
    private void OpensettingsMobileData() {
        Intent datausage = new Intent(Intent.ACTION_MAIN);
        // The Settings app's data usage activity is named directly, so the intent opens that one
        // screen instead of asking the system to resolve an action.
        datausage.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
        datausage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(datausage);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like back; returning true reports the navigation as handled.
        onBackPressed();
        return  true;
    }

    @Override
    protected void onDestroy() {
        // The shimmer repeats without end, so it stops with the screen.
        shimmer.cancel();
        super.onDestroy();
    }
}
