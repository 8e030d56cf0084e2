/*
 * Stops the overlay first, then starts the activity's own class with clear-top and single-top
 * flags. Activities above it are finished, and an existing instance on top gets the intent instead
 * of a new copy.
 */
package com.fast.memory.booster.master.speed.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

// The overlay's close button stops the boost and returns to the screen that started it.
public class ClosePopupClickListener implements View.OnClickListener {
	private final AdOverlayManager overlay;
	private final Activity activity;

	public ClosePopupClickListener(AdOverlayManager overlay, Activity activity) {
		this.overlay = overlay;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		overlay.stop();
		activity.startActivity(new Intent(activity, activity.getClass())
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}
}
