/*
 * On create it hides the header and bottom bar, loads the running apps on a background thread with
 * InstalledAppUtils.listAllTasks and posts the result back through the handler. showApps fills the
 * list, swaps the progress views for the header and bar, and counts up the total memory in use.
 * onClickClear kills each listed package, empties the list and counts up the summed memory as
 * freed. ButterKnife binds the view fields in onCreate, and onDestroy releases them.
 */
package com.fenleno.ramboost.ui;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fast.memory.booster.master.speed.utils.apps.AppInfo;
import com.fast.memory.booster.master.speed.utils.apps.InstalledAppUtils;
import com.fenleno.ramboost.R;
import com.github.premnirmal.textcounter.CounterView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Lists the running apps with their memory and, on clear, kills their background processes.
 */
public class MemoryCleanActivity extends AppCompatActivity {

    /**
     * These fields are package-private and non-final so ButterKnife can assign them. They are null
     * before bind and after unbind.
     */
    View mBottomLinear;
    View mHeader;
    ListView mList;
    View mProgressBar;
    TextView mProgressBarText;
    TextView mSuffix;
    CounterView mTextCounter;

    private Unbinder unbinder;
    private final Handler handler = new Handler();
    /**
     * Only ever replaced as a whole on the main thread. The worker builds its own list and hands
     * it over through the handler.
     */
    private List<AppInfo> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memoryclean);
        unbinder = ButterKnife.bind(this);
        mHeader.setVisibility(View.GONE);
        mBottomLinear.setVisibility(View.GONE);

        // Reading every process's memory is slow, so the listing runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AppInfo> found = InstalledAppUtils.listAllTasks(getApplicationContext());
                // A post made after onDestroy is not caught by removeCallbacksAndMessages, and the
                // null check in showApps covers that case.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showApps(found);
                    }
                });
            }
        }).start();
    }

    private void showApps(List<AppInfo> found) {
        if (mList == null) {
            return; // the screen was closed while listing
        }
        apps = found;
        long total = 0;
        List<String> rows = new ArrayList<>();
        for (AppInfo app : found) {
            rows.add(app.label + "  " + Formatter.formatFileSize(this, app.memory));
            // The total adds up each listed app's memory as its row shows it.
            total += app.memory;
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        mProgressBar.setVisibility(View.GONE);
        mProgressBarText.setVisibility(View.GONE);
        mHeader.setVisibility(View.VISIBLE);
        mBottomLinear.setVisibility(View.VISIBLE);
        count(total, R.string.mc_in_use);
    }

    // Counts up to the given bytes, shown in MB as Formatter shows the rows: 1,000,000 bytes from
    // Android O on, 1,048,576 before.
    private void count(long bytes, int suffix) {
        // For example, 250,000,000 bytes count up to 250 on O and later, and to about 238.4
        // before.
        float mb = bytes / (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 1000000f : 1048576f);
        mTextCounter.setStartValue(0);
        mTextCounter.setEndValue(mb);
        // About 50 steps of 20 ms, so roughly one second; 250 MB steps by 5. The floor of 1 makes
        // totals under 50 MB step by 1.
        mTextCounter.setIncrement(Math.max(1, mb / 50));
        mTextCounter.setTimeInterval(20);
        mTextCounter.start();
        // suffix is a string resource id that says whether the number is memory in use or memory
        // freed.
        mSuffix.setText(suffix);
    }

    void onClickClear() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        long freed = 0;
        // freed sums the memory read at listing time rather than a new measurement.
        for (AppInfo app : apps) {
            am.killBackgroundProcesses(app.packageName);
            freed += app.memory;
        }
        // The list is emptied, so a second tap kills nothing and counts 0.
        apps = new ArrayList<>();
        mList.setAdapter(null);
        mBottomLinear.setVisibility(View.GONE);
        count(freed, R.string.mc_freed);
    }

    @Override
    protected void onDestroy() {
        // Queued posts are dropped before the views are unbound.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        super.onDestroy();
    }
}
