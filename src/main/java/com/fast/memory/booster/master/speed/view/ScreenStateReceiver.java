/*
 * Stops the overlay on ACTION_SCREEN_OFF or on a phone state change whose state isn't idle, and
 * ignores other broadcasts.
 */
package com.fast.memory.booster.master.speed.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

// The screen turning off or a ringing or answered call stops the boost.
public class ScreenStateReceiver extends BroadcastReceiver {
	private final AdOverlayManager overlay;

	public ScreenStateReceiver(AdOverlayManager overlay, Context context) {
		this.overlay = overlay;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A ringing or off-hook call stops it, but idle, as when a call ends, does not. A missing
		// state extra also counts as not idle.
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) || (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())
				&& !TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE)))) {
			overlay.stop();
		}
	}
}
