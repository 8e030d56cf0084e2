/*
 * Builds one text row per hardware feature. Each row pairs the name at the same index in
 * R.array.dt_feature_names with PackageManager's answer for that feature. The rows go into a plain
 * list. The two arrays are matched only by position.
 */
package com.fenleno.ramboost.testingofdevice;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Device test: lists each hardware feature as available or not.
 */
public class DTMain extends AppCompatActivity {
    // Same order as the names in R.array.dt_feature_names.
    private static final String[] FEATURES = {PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_FLASH,
            PackageManager.FEATURE_CAMERA_FRONT, PackageManager.FEATURE_BLUETOOTH, PackageManager.FEATURE_WIFI,
            PackageManager.FEATURE_LOCATION_GPS, PackageManager.FEATURE_NFC, PackageManager.FEATURE_TELEPHONY,
            PackageManager.FEATURE_MICROPHONE, PackageManager.FEATURE_SENSOR_ACCELEROMETER,
            PackageManager.FEATURE_SENSOR_GYROSCOPE, PackageManager.FEATURE_SENSOR_COMPASS,
            PackageManager.FEATURE_SENSOR_PROXIMITY, PackageManager.FEATURE_SENSOR_LIGHT,
            PackageManager.FEATURE_FINGERPRINT};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtmain);
        String[] names = getResources().getStringArray(R.array.dt_feature_names);
        PackageManager pm = getPackageManager();
        List<String> rows = new ArrayList<>();
        // The loop runs over FEATURES, so the names array needs at least as many entries. A
        // shorter one throws ArrayIndexOutOfBoundsException, and extra names in a longer one are
        // not shown.
        for (int i = 0; i < FEATURES.length; i++) {
            // dt_row takes the feature name first and the available or not-available text second.
            rows.add(getString(R.string.dt_row, names[i],
                    getString(pm.hasSystemFeature(FEATURES[i]) ? R.string.dt_available : R.string.dt_not_available)));
        }
        ListView list = (ListView) findViewById(R.id.list_dt);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
