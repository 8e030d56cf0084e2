/*
 * Lists the apps currently in the white list and lets the user tick several for removal. Row taps
 * toggle package names in selectedPackages, which the adapter also receives, and the remove button
 * is enabled only while that list is non-empty. Removal posts the selection to MainActivity's work
 * handler, prunes the local list, saves the remaining package names as one semicolon-joined string
 * through IgnoreListStorage, then closes the screen. A separate button opens
 * WhiteListAddAppActivity and closes this one.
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
import com.fast.memory.booster.master.speed.utils.apps.AppInfo;
import com.fast.memory.booster.master.speed.utils.apps.InstalledAppUtils;
import com.fast.memory.booster.master.speed.utils.analytics.Analytics;
import com.fast.memory.booster.master.speed.view.AppItemHolder;
import com.fast.memory.booster.master.speed.view.AppListAdapter;
import com.fenleno.ramboost.R;

import java.util.ArrayList;
import java.util.List;

public class IgnoreListActivity extends Activity {

	private ListView whiteListView;
	/**
	 * Filled in onCreate from InstalledAppUtils; matching entries are removed from it on removal
	 * so the adapter and the saved string match.
	 */
	List whiteListApps;
	AppListAdapter adapter;

	/**
	 * The same instance is given to AppListAdapter and sent in the removal message; neither one
	 * gets a copy.
	 */
	public List selectedPackages; // package names
	Button removeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ignore_list);

		selectedPackages = new ArrayList<String>();
		selectedPackages.clear();
		Analytics.logEvent(this, "WhiteList_Create");

		removeButton = (Button)findViewById(R.id.removeFromWhiteListButton);
		removeButton.setEnabled(false);
		whiteListView = (ListView)findViewById(R.id.whiteList);

		whiteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CheckBox checkBox = (CheckBox)view.findViewById(R.id.appSelected);
				// Each row's tag must be an AppItemHolder, since any other tag fails the cast; its
				// packageName is the key toggled in selectedPackages.
				AppItemHolder holder = ((AppItemHolder)view.getTag());
				String selectedPackageId = holder.packageName;

				if (IgnoreListActivity.this.selectedPackages.contains(selectedPackageId)) {
					IgnoreListActivity.this.selectedPackages.remove(selectedPackageId);
					checkBox.setChecked(false);
				}
				else {
					IgnoreListActivity.this.selectedPackages.add(selectedPackageId);
					checkBox.setChecked(true);
				}

				// Enabled exactly while at least one package is selected, e.g. selecting and then
				// deselecting one app disables it again.
				if (IgnoreListActivity.this.selectedPackages.size() == 0) {
					removeButton.setEnabled(false);
				}
				else {
					removeButton.setEnabled(true);
				}
			}
		});

		removeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guarded again even though the button starts disabled and is enabled only with a
				// selection.
				if (IgnoreListActivity.this.selectedPackages.size() == 0) {
					ToastHelper.makeText(IgnoreListActivity.this, R.string.please_select_apps, Toast.LENGTH_LONG).show();

				}
				else {
					Handler workHandler = MainActivity.getWorkHandler();
					// The message has what 2 and the selection list as obj; what MainActivity's
					// work handler does with it is decided there.
					workHandler.sendMessage(workHandler.obtainMessage(2, selectedPackages));

					for (int i = 0; i < selectedPackages.size(); i++) {
						String packageName = (String)selectedPackages.get(i);
						for (int j = 0; j < whiteListApps.size(); j++) {
							AppInfo app = (AppInfo)whiteListApps.get(j);
							if (app.packageName.equals(packageName)) {
								whiteListApps.remove(j);
							}
						}
					}

					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

					// Each package is prefixed with ';' and the first character is then dropped:
					// remaining a.b and c.d give ";a.b;c.d" and then "a.b;c.d", while an empty
					// list saves "".
					String whiteApps = "";
					for (int i = 0; i < whiteListApps.size(); i++) {
						AppInfo app = (AppInfo)whiteListApps.get(i);
						whiteApps += ";" + app.packageName;
					}

					if (!"".equals(whiteApps)) {
						whiteApps = whiteApps.substring(1);
					}
					IgnoreListStorage.saveWhiteList(IgnoreListActivity.this, whiteApps);
					IgnoreListActivity.this.finish();
				}
			}
		});

		findViewById(R.id.toAddWhiteList).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IgnoreListActivity.this, WhiteListAddAppActivity.class);
				startActivity(intent);
				finish();
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Loaded after the listeners are set; they only run on user input, after onCreate returns.
		whiteListApps = InstalledAppUtils.getWhiteListApps(this);

		adapter = new AppListAdapter(this, whiteListApps, selectedPackages);
		whiteListView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onActivityResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Analytics.onActivityPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
