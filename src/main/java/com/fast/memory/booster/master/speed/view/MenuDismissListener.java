/*
 * Sets the activity window's alpha back to 1, fully opaque. The setAttributes call is needed,
 * since changing the returned attributes alone doesn't update the window.
 */
package com.fast.memory.booster.master.speed.view;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

// Undoes the window dimming once the more menu closes.
public class MenuDismissListener implements PopupWindow.OnDismissListener {
	final Activity activity;

	public MenuDismissListener(MorePopupMenu menu, Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		Window window = activity.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.alpha = 1.0F;
		window.setAttributes(attributes);
	}
}
