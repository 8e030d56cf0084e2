/*
 * Row views are looked up once and kept in an AppItemHolder tag, and each bind rewrites the
 * holder's package, icon, name and check state. selectedPackages is the caller's list, so the
 * check boxes follow it on the next bind.
 */
package com.fast.memory.booster.master.speed.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fast.memory.booster.master.speed.utils.apps.AppInfo;
import com.fenleno.ramboost.R;

import java.util.List;

// Rows of apps with a check box that shows whether the app's package is in selectedPackages.
public class AppListAdapter extends BaseAdapter {
	final Context context;
	final List apps;
	final List selectedPackages;

	public AppListAdapter(Context context, List apps, List selectedPackages) {
		this.context = context;
		this.apps = apps;
		this.selectedPackages = selectedPackages;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AppItemHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.app_list_row, parent, false);
			holder = new AppItemHolder();
			holder.icon = (ImageView) view.findViewById(R.id.appIcon);
			holder.name = (TextView) view.findViewById(R.id.appName);
			holder.selected = (CheckBox) view.findViewById(R.id.appSelected);
			// The tag lets a recycled row skip the findViewById calls.
			view.setTag(holder);
		} else {
			holder = (AppItemHolder) view.getTag();
		}
		AppInfo app = (AppInfo) apps.get(position);
		// The holder's package changes with the row, so code reading the tag gets the app now
		// shown, not the one first bound there.
		holder.packageName = app.packageName;
		holder.icon.setImageDrawable(app.getIcon(context));
		holder.name.setText(app.label);
		// Check state comes from the list each time and is not stored in the row, so an app whose
		// package is absent shows unchecked.
		holder.selected.setChecked(selectedPackages.contains(app.packageName));
		return view;
	}
}
