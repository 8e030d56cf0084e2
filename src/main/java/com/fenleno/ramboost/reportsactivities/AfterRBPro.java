/*
 * Shows the result after a strong RAM boost. It reads the device's available memory and prints it
 * in gigabytes with two decimals plus a fixed label. The back button and the back key both call
 * backii, which returns to MStudio_CleaningReport and finishes this screen.
 */
package com.fenleno.ramboost.reportsactivities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.MStudio_CleaningReport;
import com.fenleno.ramboost.R;

import java.text.DecimalFormat;

public class AfterRBPro extends AppCompatActivity {

    LinearLayout BtnBack;
    TextView TxMore;
    TextView junk;
    /**
     * Gets the platform Formatter's size text for the same byte count that freerb converts.
     */
    String availMemText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.resultpowerfullram);

        TxMore = findViewById(R.id.tx_more_afterrbpro);
        junk = findViewById(R.id.tx_junk_afterrbpro);

        BtnBack = findViewById(R.id.btn_back_afterrbpro);
        BtnBack.setOnClickListener(new BackClickListener());

        // Must come after junk is looked up, since freerb writes the memory figure into it.
        freerb();

        TxMore.setText(getString(R.string.tx_more_to_do));
    }

    // back Button Onclick Listener
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            backii();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backii();
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("WrongConstant")
    private void backii() {
        Intent intent = new Intent(this, MStudio_CleaningReport.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void freerb() {
        // getMemoryInfo fills the MemoryInfo object in place. availMem is in bytes and reflects
        // the moment of the call, so the figure is not refreshed later.
        ActivityManager actManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        availMemText = Formatter.formatFileSize(getBaseContext(), memInfo.availMem);

        // Long division truncates before the double division below. Example: availMem
        // 1,048,576,000 gives 1000, then 1000 / 1024 = 0.9766, shown as "0.98" plus the suffix.
        long availMemInMb = (memInfo.availMem / 1048576);
        // The label string is appended to the number pattern, so one format call yields both the
        // number and the text; two fraction digits are always printed, so 2.0 becomes "2.00".
        DecimalFormat df = new DecimalFormat("0.00" + getString(R.string.tx_ram_free_now));
        if (junk != null) {
            junk.setText(df.format((double) availMemInMb / 1024));
        }
    }
}
