/*
 * Each broadcast raises cleanedCount before stopNextApp runs, so that call already counts the app
 * just stopped. The intent's content is never read.
 */
package com.fast.memory.booster.master.speed.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Each app the service stopped advances the overlay to the next one.
public class AppKilledReceiver extends BroadcastReceiver {
	private final AdOverlayManager overlay;

	public AppKilledReceiver(AdOverlayManager overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		overlay.cleanedCount++;
		overlay.stopNextApp();
	}
}
