/*
 * Shows the free RAM left after a boost and offers shortcuts to other tools. onCreate inflates the
 * layout, wires all five buttons to the shared onClick, and fills the free-RAM text through
 * freerb, which reads ActivityManager memory info and prints it in gigabytes. onClick ignores taps
 * that come within one second of the last accepted one. It then either just finishes, or starts
 * another screen with NEW_TASK and CLEAR_TOP and finishes this one, so the report does not stay on
 * the back stack. The cleaner shortcut picks its target by API level in OpenCleanActi.
 */
package com.fenleno.ramboost.reportsactivities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.R;
import com.fenleno.ramboost.cpucooleractivities.CCActivity;
import com.fenleno.ramboost.newgs_cputemprature.CDMain;
import com.fenleno.ramboost.newrambooster.RBActivity;
import com.fenleno.ramboost.powersaveractivities.BsOptActi;
import com.fenleno.ramboost.ui.JunkCleanActivity;
import com.fenleno.ramboost.util.ContextUtil;

import java.text.DecimalFormat;

public class RBWidAfter extends AppCompatActivity implements View.OnClickListener {


    LinearLayout btnfinish;
    ImageView btnpower;
    ImageView btncc;
    ImageView btnbs;
    ImageView btncd;

    String availMemText;
    TextView txFree;


    /**
     * Time of the last accepted tap from SystemClock.elapsedRealtime, shared by every button; the
     * starting value of 0 lets the first tap through once the device has been up for more than a
     * second.
     */
    private long mLastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rb_widg_after);

        btnfinish = (LinearLayout) findViewById(R.id.btn_finish_rbwidg);
        btnpower = (ImageView) findViewById(R.id.btn_power_rbwidg);
        btncc = (ImageView) findViewById(R.id.btn_cc_rbwidg);
        btnbs = (ImageView) findViewById(R.id.btn_bs_rbwidg);
        btncd = (ImageView) findViewById(R.id.btn_cd_rbwidg);

        btnfinish.setOnClickListener(this);
        btnpower.setOnClickListener(this);
        btncc.setOnClickListener(this);
        btnbs.setOnClickListener(this);
        btncd.setOnClickListener(this);

        txFree = (TextView) findViewById(R.id.tx_ram_rbwidg);
        // freerb needs txFree to be looked up first; if it ran before that lookup, its null check
        // would skip setting the text.
        freerb();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The application context goes into this static field only on KITKAT and later; on
            // older releases the field is left as it was.
            ContextUtil.sApplicationContext = getApplicationContext();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {

        // Debounce example: with the last tap at 5000 ms, a tap at 5600 ms (600 < 1000) is
        // dropped, while one at 6100 ms is handled and becomes the new mark.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {

            case R.id.btn_power_rbwidg:
                Intent intent = new Intent(RBWidAfter.this, RBActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                RBWidAfter.this.finish();
                break;

            // The only button that closes the report without opening another screen.
            case R.id.btn_finish_rbwidg:
                RBWidAfter.this.finish();
                break;

            case R.id.btn_cc_rbwidg:
                OpenCleanActi();
                break;

            case R.id.btn_bs_rbwidg:
                Intent intentbs = new Intent(RBWidAfter.this, BsOptActi.class);
                intentbs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentbs);
                RBWidAfter.this.finish();
                break;

            case R.id.btn_cd_rbwidg:
                Intent intentcd = new Intent(RBWidAfter.this, CDMain.class);
                intentcd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentcd);
                RBWidAfter.this.finish();
                break;
        }

    }

    @SuppressLint("WrongConstant")
    private void OpenCleanActi() {
        // KITKAT is the same bound as the check in onCreate. Older releases get CCActivity and
        // newer ones get JunkCleanActivity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intentcc = new Intent(RBWidAfter.this, CCActivity.class);
            intentcc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentcc);
            RBWidAfter.this.finish();
        } else {
            Intent intentcc = new Intent(RBWidAfter.this, JunkCleanActivity.class);
            intentcc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentcc);
            RBWidAfter.this.finish();
        }
    }

    private void freerb() {
        // availMem is the memory the system reports as available, in bytes; Formatter turns it
        // into a localized size string kept in availMemText.
        ActivityManager actManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        availMemText = Formatter.formatFileSize(getBaseContext(), memInfo.availMem);

        // This is long division, so the remainder is lost. For example, availMem
        // 2,097,152,000 gives 2000 here.
        double memInMb = memInfo.availMem / 1048576;
        double memInGb;
        // The pattern gives at least one integer digit and exactly two decimals, with the string
        // resource appended after the number as a suffix.
        DecimalFormat df = new DecimalFormat("0.00" + getString(R.string.tx_ram_free_now));

        if (txFree != null) {

            // Continuing the example, 2000 / 1024 ≈ 1.953, which is shown as "1.95" followed by the
            // suffix.
            memInGb = memInMb / 1024;
            txFree.setText(df.format(memInGb));

        }

}

}
