/*
 * Wraps the given items in an inline adapter on a PopupListView and puts that list in a
 * wrap-content PopupWindow. The adapter reads the items list on each call, so it shows the
 * caller's list as it stands when rows are bound. Other classes reach popupWindow to dismiss it
 * and to listen for its closing.
 */
package com.fast.memory.booster.master.speed.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fast.memory.booster.master.speed.model.MenuItem;
import com.fenleno.ramboost.R;

import java.util.List;

// The more menu: a list of MenuItem rows (icon and title) in a popup.
public class MorePopupMenu {
	public final PopupListView listView;
	public final PopupWindow popupWindow;

	public MorePopupMenu(final Activity activity, final List items) {
		listView = new PopupListView(activity);
		listView.setBackgroundResource(R.drawable.tm_popup_bg);
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// Rows are recycled, so icon and title are set on every bind.
				if (view == null) {
					view = LayoutInflater.from(activity).inflate(R.layout.more_menu_row, parent, false);
				}
				MenuItem item = (MenuItem) items.get(position);
				((ImageView) view.findViewById(R.id.menuIcon)).setImageResource(item.iconRes);
				((TextView) view.findViewById(R.id.menuTitle)).setText(item.titleRes);
				return view;
			}
		});
		popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The drawable is transparent, so only the list's own tm_popup_bg shows.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
