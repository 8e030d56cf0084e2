/*
 * Reads the tapped MenuItem's key, flips the matching SettingsStore state or opens a screen, then
 * dismisses the popup. The notification state and the posted notification stay in step: turning it
 * on posts the ongoing notification under NOTIFY_ID, and turning it off cancels that same id.
 */
package com.fast.memory.booster.master.speed.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.fast.memory.booster.master.speed.NotifyBoostResultActivity;
import com.fast.memory.booster.master.speed.PrivacyActivity;
import com.fast.memory.booster.master.speed.model.MenuItem;
import com.fast.memory.booster.master.speed.prefs.SettingsStore;
import com.fenleno.ramboost.R;

/**
 * "clean_notify" switches the notification boost (an ongoing notification that opens
 * NotifyBoostResultActivity), "recommand" switches the recommendation state, "privacy" opens
 * PrivacyActivity. The menu closes after each pick.
 */
public class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {
	static final int NOTIFY_ID = 1001;
	final Activity activity;
	final MorePopupMenu menu;

	public MoreMenuItemClickListener(Activity activity, MorePopupMenu menu) {
		this.activity = activity;
		this.menu = menu;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MenuItem item = (MenuItem) parent.getItemAtPosition(position);
		if ("clean_notify".equals(item.key)) {
			// Flips between 1 and 0: a stored 1 becomes 0 and any other value becomes 1, so a
			// stored 0 turns the notification on.
			int state = SettingsStore.getCleanNotifyState(activity) == 1 ? 0 : 1;
			SettingsStore.setCleanNotifyState(activity, state);
			NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			if (state == 1) {
				// The id is the same each time, so posting again replaces the shown notification
				// instead of adding one.
				manager.notify(NOTIFY_ID, buildNotification(manager));
			} else {
				manager.cancel(NOTIFY_ID);
			}
		} else if ("recommand".equals(item.key)) {
			// Same flip as above, but nothing is posted for this state here.
			SettingsStore.setRecommendNotifyState(activity, SettingsStore.getRecommendNotifyState(activity) == 1 ? 0 : 1);
		} else if ("privacy".equals(item.key)) {
			activity.startActivity(new Intent(activity, PrivacyActivity.class));
		}
		// Runs for every tap, including keys that match nothing.
		menu.popupWindow.dismiss();
	}

	private Notification buildNotification(NotificationManager manager) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On API 26 and up a notification needs a channel, and creating the existing boost
			// channel again doesn't add a second one.
			manager.createNotificationChannel(new NotificationChannel("boost",
					activity.getString(R.string.popup_menu_notify_clean), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(activity, "boost");
		} else {
			builder = new Notification.Builder(activity);
		}
		Intent intent = new Intent(activity, NotifyBoostResultActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, and FLAG_IMMUTABLE is
		// required by newer platform releases.
		PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Ongoing means swiping doesn't clear it; this class removes it only when the state is
		// flipped to 0.
		return builder.setSmallIcon(R.drawable.main_setting_icon_notify_boost_open)
				.setContentTitle(activity.getString(R.string.popup_menu_notify_clean))
				.setContentText(activity.getString(R.string.tm_notify_boost_text))
				.setContentIntent(pendingIntent)
				.setOngoing(true)
				.build();
	}
}
