/*
 * Puts a content view built by the caller in a wrap-content PopupWindow. It keeps the context so
 * TipPopupDismissListener can restore the window when that context is an Activity.
 */
package com.fast.memory.booster.master.speed.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class TipPopup {
	public final Context context;
	public final PopupWindow popupWindow;

	public TipPopup(Context context, View content) {
		this.context = context;
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background lets touches outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
