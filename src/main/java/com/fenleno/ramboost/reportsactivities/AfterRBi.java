/*
 * Shows the RAM booster result. It reads the device's available memory once, prints it in
 * gigabytes with two decimals and a label in a shimmering text view, and sets a fixed prompt
 * below. The back button and the back key both call backii, which goes to MStudio_CleaningReport
 * and finishes this screen; onDestroy cancels the shimmer.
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
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.DecimalFormat;

public class AfterRBi extends AppCompatActivity {

    LinearLayout BtnBack;
    Shimmer shimmer;
    TextView TxMore;
    ShimmerTextView junk;
    String availMemText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rgs_resultoframbooster);

        TxMore = findViewById(R.id.tx_more_afterrbi);
        junk = findViewById(R.id.tx_junk_afterrbi);

        shimmer = new Shimmer();
        // The shimmer runs on the view itself, so the text that freerb sets later shimmers too.
        shimmer.start(junk);

        BtnBack = findViewById(R.id.btn_back_afterrbi);
        BtnBack.setOnClickListener(new BackClickListener());

        // Runs after junk is found because it writes into it; the memory value is read only here,
        // once per creation.
        freerb();


        TxMore.setText(getString(R.string.tx_more_to_do));
    }

    // Back Button Onclick Listener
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
        // The back key runs backii, then still reaches the default handling.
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
        ActivityManager actManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        // availMemText keeps the platform-formatted version of the same byte count.
        availMemText = Formatter.formatFileSize(getBaseContext(), memInfo.availMem);

        // Example: availMem 2,000,000,000 gives 1907 (truncated from 1907.35), then 1907 / 1024 =
        // 1.8623, shown as "1.86" plus the suffix.
        long availMemInMb = (memInfo.availMem / 1048576);
        // The label resource is part of the pattern, so the number and the label come out as one
        // string with exactly two decimals.
        DecimalFormat df = new DecimalFormat("0.00" + getString(R.string.tx_ram_free_now));
        if (junk != null) {
            junk.setText(df.format((double) availMemInMb / 1024));
        }
    }

    @Override
    protected void onDestroy() {
        // The shimmer repeats without end, so it stops with the screen.
        shimmer.cancel();
        super.onDestroy();
    }
}
