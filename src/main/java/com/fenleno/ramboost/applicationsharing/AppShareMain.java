/*
 * Reads all installed packages once in onCreate and keeps one selection flag per package in
 * APackageDetail, matched by index. Each row is a bare CheckBox that writes its flag back. The
 * share and backup buttons both collect the checked packages through selectedApps, which stops
 * them with a toast when nothing is checked.
 */
package com.fenleno.ramboost.applicationsharing;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps with a check box each; shares the store links of the checked ones or
 * copies their APK files to external storage.
 */
public class AppShareMain extends AppCompatActivity {
    APackageDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appsharemain);
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        // Adds one false per package in the same order, so index i names the same app in both
        // lists.
        List<Boolean> selected = new ArrayList<>();
        for (PackageInfo p : packages) {
            selected.add(false);
        }
        detail = new APackageDetail(packages, selected);

        ListView list = (ListView) findViewById(R.id.list_apps_share);
        list.setAdapter(new ArrayAdapter<PackageInfo>(this, 0, packages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The row view is the CheckBox itself, and a recycled box is relabelled and
                // rechecked.
                CheckBox box = convertView == null ? new CheckBox(getContext()) : (CheckBox) convertView;
                // Clearing the old listener first keeps setChecked below from writing this row's
                // state into the index the box showed before.
                box.setOnCheckedChangeListener(null);
                box.setText(getItem(position).applicationInfo.loadLabel(getPackageManager()));
                box.setChecked(detail.isSelected(position));
                // The new listener holds this position, so later taps update the right flag.
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton b, boolean checked) {
                        detail.setSelected(position, checked);
                    }
                });
                return box;
            }
        });
        findViewById(R.id.btn_share_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        findViewById(R.id.btn_backup_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backup();
            }
        });
    }

    private List<PackageInfo> selectedApps() {
        List<PackageInfo> apps = new ArrayList<>();
        for (int i = 0; i < detail.packagelist.size(); i++) {
            if (detail.isSelected(i)) {
                apps.add(detail.packagelist.get(i));
            }
        }
        // The toast lives here, so callers only need to return on an empty list.
        if (apps.isEmpty()) {
            Toast.makeText(this, R.string.select_apps_first, Toast.LENGTH_SHORT).show();
        }
        return apps;
    }

    private void share() {
        List<PackageInfo> apps = selectedApps();
        if (apps.isEmpty()) {
            return;
        }
        StringBuilder links = new StringBuilder();
        for (PackageInfo p : apps) {
            // Builds one store link per line from the package name.
            links.append("https://play.google.com/store/apps/details?id=").append(p.packageName).append('\n');
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, links.toString());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    private void backup() {
        List<PackageInfo> apps = selectedApps();
        if (apps.isEmpty()) {
            return;
        }
        // This is the app's own external folder, with the name as its subfolder.
        File dir = getExternalFilesDir("AppBackup");
        int saved = 0;
        for (PackageInfo p : apps) {
            try {
                InputStream in = new FileInputStream(p.applicationInfo.sourceDir);
                try {
                    // Files are named by package, so a second backup of the same app overwrites
                    // the first.
                    OutputStream out = new FileOutputStream(new File(dir, p.packageName + ".apk"));
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        // read returns -1 at the end, which ends the copy.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                        // An app is counted only when the copy loop finished without an exception.
                        saved++;
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // One failed app is logged and the loop moves on, so with three selected and one
                // unreadable the toast reports 2.
                e.printStackTrace();
            }
        }
        Toast.makeText(this, getString(R.string.apps_saved, saved, dir.getPath()), Toast.LENGTH_LONG).show();
    }
}
