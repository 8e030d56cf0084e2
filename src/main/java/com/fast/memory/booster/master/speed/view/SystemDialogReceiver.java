/*
 * Reads the broadcast's reason extra. Only homekey stops the overlay; any other reason, or a
 * missing extra, leaves it running.
 */
package com.fast.memory.booster.master.speed.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// The home key stops the boost.
public class SystemDialogReceiver extends BroadcastReceiver {
	private final AdOverlayManager overlay;

	public SystemDialogReceiver(AdOverlayManager overlay, Context context) {
		this.overlay = overlay;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("homekey".equals(intent.getStringExtra("reason"))) {
			overlay.stop();
		}
	}
}
