/*
 * Lists installed apps so the user can pick packages to add to the ignore list. Tapping a row
 * toggles the package in selectedPackages and its checkbox, and the add button is enabled only
 * while the list is non-empty. Pressing add sends the selection to MainActivity's work handler,
 * merges it with the stored ignored packages into one semicolon-joined string, saves that string,
 * and opens IgnoreListActivity.
 */
package com.fast.memory.booster.master.speed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.selreto.dcolorcleaner.MainActivity;
import com.fast.memory.booster.master.speed.prefs.IgnoreListStorage;
import com.fast.memory.booster.master.speed.utils.ActivityTracker;
import com.fast.memory.booster.master.speed.utils.ToastHelper;
import com.fast.memory.booster.master.speed.utils.analytics.Analytics;
import com.fast.memory.booster.master.speed.utils.apps.InstalledAppUtils;
import com.fast.memory.booster.master.speed.view.AppItemHolder;
import com.fast.memory.booster.master.speed.view.AppListAdapter;
import com.fenleno.ramboost.R;

import java.util.ArrayList;
import java.util.List;

public class WhiteListAddAppActivity extends Activity {
	private ListView listView;
	private AppListAdapter appAdapter;
	private List installedApps;
	Button addButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whitelist_add_app);
		listView = (ListView) findViewById(R.id.allAppList);
		// The list is a field shared with the adapter, so clearing it here makes every row start
		// unchecked.
		selectedPackages.clear();
		Analytics.onEvent(this, "AddWhite_Create");
		addButton = (Button) findViewById(R.id.addToWhiteListButton);
		addButton.setEnabled(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View row,
					int position, long id) {
				CheckBox checkBox = (CheckBox) row.findViewById(R.id.appSelected);
				// Each row's tag must be an AppItemHolder, or this cast fails.
				AppItemHolder holder = (AppItemHolder) row.getTag();
				String pkg = holder.packageName;
				if(selectedPackages.contains(pkg)) {
					selectedPackages.remove(pkg);
					checkBox.setChecked(false);
				} else {
					selectedPackages.add(pkg);
					checkBox.setChecked(true);
				}
				// Keeping the button state in step with the list means an empty selection cannot
				// be submitted from a tap.
				if(selectedPackages.size() == 0) {
					addButton.setEnabled(false);
				} else {
					addButton.setEnabled(true);
				}
			}
		});
		addButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(selectedPackages.size() == 0) {
					ToastHelper.makeText(WhiteListAddAppActivity.this, R.string.please_select_apps, Toast.LENGTH_LONG).show();
				} else {
					Handler handler = MainActivity.getWorkHandler();
					// The message carries this same list object rather than a copy, with what set
					// to 1.
					handler.sendMessage(handler.obtainMessage(1, selectedPackages));
					// Each package is prefixed with ";", so the value starts with a separator.
					// With new a and old b, c, the value is ";a;b;c" and the stored string is
					// "a;b;c".
					String value = "";
					for(int i = 0; i< selectedPackages.size(); i++) {
						String pkg = selectedPackages.get(i);
						value = value + ";" + pkg;
					}
					
					// A null result means nothing is stored yet, and only the new packages are
					// saved.
					String[] oldList = IgnoreListStorage.getIgnoredPackages(WhiteListAddAppActivity.this);
					if(oldList != null) {
						for(String pkg : oldList) {
							value = value + ";" + pkg;
						}
					}
					// The substring call drops the leading separator. It is safe here because the
					// selection is non-empty, so the value is never empty.
					IgnoreListStorage.saveIgnoredPackages(WhiteListAddAppActivity.this, value.substring(1));
	            	Intent intent = new Intent(WhiteListAddAppActivity.this,IgnoreListActivity.class);
					startActivity(intent);
					finish();
				}
				
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
		installedApps = InstalledAppUtils.getInstalledApps(this);
		// The adapter receives the same selectedPackages list that the click listener changes.
		appAdapter = new AppListAdapter(this,installedApps,selectedPackages);
		listView.setAdapter(appAdapter);
	}
	
	List<String> selectedPackages = new ArrayList<String>();

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    ActivityTracker.onResume(this);
	}

	@Override
	protected void onPause() {
	    super.onPause();
        Analytics.onPause(this);
	}
}
