/*
 * Restores the window alpha to 1 only when the popup's context is an Activity, since other
 * contexts have no window to dim.
 */
package com.fast.memory.booster.master.speed.view;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

// Undoes the window dimming once the tip closes.
public class TipPopupDismissListener implements PopupWindow.OnDismissListener {
	final TipPopup popup;

	public TipPopupDismissListener(TipPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		if (popup.context instanceof Activity) {
			Window window = ((Activity) popup.context).getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.alpha = 1.0F;
			// setAttributes is needed for the changed alpha to reach the window.
			window.setAttributes(attributes);
		}
	}
}
