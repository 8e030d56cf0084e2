/*
 * On create it walks each readable cache folder once to size it, keeps those folders in cacheDirs
 * and lists the non-empty totals per package. The clean tap walks the same folders again, this
 * time deleting. It stores the removed size in jnkString and the hour in CCdatelabel. It then
 * moves to AfterFS when reached from the full scan, otherwise to AfterCC. The reported size comes
 * from the second walk, so it can differ from the listed total.
 */
package com.fenleno.ramboost.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fenleno.ramboost.R;
import com.fenleno.ramboost.reportsactivities.AfterCC;
import com.fenleno.ramboost.reportsactivities.AfterFS;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the cache folders it may read with their sizes and empties them on the clean tap.
 */
public class JunkCleanActivity extends AppCompatActivity {

    /** Size of the last clean, shown by AfterCC. */
    public static String jnkString;

    /**
     * Filled only by addDir during onCreate, and clean walks exactly these folders. A folder is
     * kept even when it was empty.
     */
    private final List<File> cacheDirs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junkclean);

        // Size per package; the app's own cache dirs count under its own name.
        Map<String, Long> found = new LinkedHashMap<>();
        addDir(found, getPackageName(), getCacheDir());
        addDir(found, getPackageName(), getExternalCacheDir());
        // Without the read permission, only the app's own internal and external caches are
        // counted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            File[] apps = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
            if (apps != null) {
                for (File app : apps) {
                    // The app's own folder is skipped here because getExternalCacheDir already
                    // added its cache folder, and counting it again would double its size.
                    if (!app.getName().equals(getPackageName())) {
                        addDir(found, app.getName(), new File(app, "cache"));
                    }
                }
            }
        }

        long total = 0;
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : found.entrySet()) {
            // Packages with zero bytes get no row and add nothing to the total.
            if (e.getValue() > 0) {
                rows.add(e.getKey() + "  " + Formatter.formatFileSize(this, e.getValue()));
                total += e.getValue();
            }
        }
        ((ListView) findViewById(R.id.list_jc)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        TextView txTotal = findViewById(R.id.tx_total_jc);
        // For example, entries of 2,000,000 and 500,000 bytes give a total of 2,500,000 for
        // junk_found. When nothing was found, the no_junk_found text is shown instead.
        txTotal.setText(total == 0 ? getString(R.string.no_junk_found)
                : getString(R.string.junk_found, Formatter.formatFileSize(this, total)));

        findViewById(R.id.btn_clean_jc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clean();
            }
        });
    }

    /**
     * Missing or non-folder paths are ignored and not kept for cleaning. Sizes under the same name
     * add up, so the two own cache folders sum into one entry.
     */
    private void addDir(Map<String, Long> found, String name, File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        cacheDirs.add(dir);
        Long before = found.get(name);
        found.put(name, (before == null ? 0 : before) + sweep(dir, false));
    }

    /** Size of everything under dir; with delete, the size of what was removed (dir itself stays). */
    private static long sweep(File dir, boolean delete) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Subfolders are measured by recursion first, so when deleting, their contents are
                // removed before the subfolder itself is tried.
                long length = f.isDirectory() ? sweep(f, delete) : f.length();
                // Size counts when only measuring, when the delete succeeded, or for a folder
                // whose delete failed, since its removed contents came from the recursion. For
                // example, a folder with a deleted 300-byte file and an undeletable 100-byte file
                // adds 300.
                if (!delete || f.delete() || f.isDirectory()) {
                    size += length;
                }
            }
        }
        // A folder whose listFiles returns null, such as an unreadable one, counts as 0.
        return size;
    }

    @SuppressLint("WrongConstant")
    private void clean() {
        long cleaned = 0;
        for (File dir : cacheDirs) {
            // Each kept folder is swept on its own, and the folders themselves stay in place.
            cleaned += sweep(dir, true);
        }
        jnkString = Formatter.formatFileSize(this, cleaned);

        // The date and hour of this clean, compared by CCjActivity as CDMain's CDdatelabel is.
        getSharedPreferences("com.fenleno.ramboost", Context.MODE_PRIVATE).edit()
                .putString("CCdatelabel", DateFormat.format("yyyyMMddHH", new Date()).toString()).commit();

        // Either extra marks the full-scan path; only its presence is checked, not its value.
        boolean fullScan = getIntent().getStringExtra("DStoJC") != null || getIntent().getStringExtra("DStoCC") != null;
        Intent i = new Intent(this, fullScan ? AfterFS.class : AfterCC.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
