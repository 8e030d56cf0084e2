/*
 * Shows used and total size for internal storage and for the SD card, each formatted by Formatter.
 * The button opens the cleaning screen. It opens Already_CC instead when the stored CCdatelabel
 * equals the current date and hour, so one clean is offered per clock hour.
 */
package com.fenleno.ramboost.cpucooleractivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.R;
import com.fenleno.ramboost.memoryinformation.DeviceMemoryInfo;
import com.fenleno.ramboost.memoryinformation.SdcardMemory;
import com.fenleno.ramboost.reportsactivities.Already_CC;
import com.fenleno.ramboost.ui.JunkCleanActivity;

import java.util.Date;

/**
 * Storage detail: used and total internal and external storage, and the way to the junk clean.
 */
public class CCjActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storagedetail);

        showUsage(R.id.tx_internal_ccj, DeviceMemoryInfo.getUsedInternalMemorySize(),
                DeviceMemoryInfo.getTotalInternalMemorySize());
        // The SD card sizes are cast to long before formatting, and any fraction is dropped.
        showUsage(R.id.tx_external_ccj, (long) SdcardMemory.getSdcardUsedStorage(),
                (long) SdcardMemory.getTotalSdcardStorage());

        findViewById(R.id.btn_clean_ccj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A clean that already ran in this hour (see JunkCleanActivity) is not repeated.
                String cleaned = getSharedPreferences("com.fenleno.ramboost", Context.MODE_PRIVATE)
                        .getString("CCdatelabel", "");
                // Both sides use the pattern yyyyMMddHH. A clean stored at 14:05 matches until
                // 14:59 the same day and stops matching at 15:00.
                boolean thisHour = cleaned.equals(DateFormat.format("yyyyMMddHH", new Date()).toString());
                startActivity(new Intent(CCjActivity.this, thisHour ? Already_CC.class : JunkCleanActivity.class));
            }
        });
    }

    /**
     * Fills the TextView with storage_used, the used size first and the total second, both in
     * readable units.
     */
    private void showUsage(int id, long used, long total) {
        ((TextView) findViewById(id)).setText(getString(R.string.storage_used,
                Formatter.formatFileSize(this, used), Formatter.formatFileSize(this, total)));
    }
}
