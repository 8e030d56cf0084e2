/*
 * Binds each AppInfo of the shared apps list to a grid cell, and position serves as both the item
 * id and the list index. Cells are recycled without a holder, so every bind looks its views up
 * again and rewrites all of them, including the ignored styling.
 */
package com.fast.memory.booster.master.speed.view;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fast.memory.booster.master.speed.utils.apps.AppInfo;
import com.fast.memory.booster.master.speed.utils.apps.InstalledAppUtils;
import com.fenleno.ramboost.R;

import java.util.List;

/**
 * Grid items of the running apps: icon, name and memory. An app on the ignore list shows at alpha
 * 0.3 with the ignored text, its memory text kept in appNameBack, as AppItemClickListener does.
 */
public class AppGridAdapter extends BaseAdapter {
	final Context context;
	final List apps;

	public AppGridAdapter(Context context, List apps) {
		this.context = context;
		this.apps = apps;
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
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.main_app_grid_item, parent, false);
		}
		AppInfo app = (AppInfo) apps.get(position);
		ImageView icon = (ImageView) view.findViewById(R.id.appIcon);
		TextView name = (TextView) view.findViewById(R.id.appName);
		TextView memory = (TextView) view.findViewById(R.id.appMemory);
		// app.memory is formatted as a byte size in the platform's units, and the same text goes
		// to appNameBack even when the cell shows the ignored label.
		String memoryText = Formatter.formatFileSize(context, app.memory);
		icon.setImageDrawable(app.getIcon(context));
		name.setText(app.label);
		((TextView) view.findViewById(R.id.appPackageName)).setText(app.packageName);
		((TextView) view.findViewById(R.id.appNameBack)).setText(memoryText);
		// The ignore list is read again for every cell, so a change to it shows on the next bind.
		if (InstalledAppUtils.ignoredPackages(context).contains(app.packageName)) {
			icon.setAlpha(0.3F);
			name.setTextColor(context.getResources().getColor(R.color.font_color_app_memory));
			memory.setText(R.string.activity_main_has_ignore);
		} else {
			// Both branches set alpha, colour and memory text because a recycled cell may still
			// carry the other state.
			icon.setAlpha(1.0F);
			name.setTextColor(context.getResources().getColor(R.color.font_color_app_name));
			memory.setText(memoryText);
		}
		return view;
	}
}
