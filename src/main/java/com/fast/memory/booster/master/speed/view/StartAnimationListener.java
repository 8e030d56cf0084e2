/*
 * Only the end callback acts, so startTurbo waits until the start animation has fully finished.
 * Start and repeat are ignored.
 */
package com.fast.memory.booster.master.speed.view;

import android.view.animation.Animation;

// When the overlay's start animation ends, the turbo spins and the first app is stopped.
public class StartAnimationListener implements Animation.AnimationListener {
	private final AdOverlayManager overlay;

	public StartAnimationListener(AdOverlayManager overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		overlay.startTurbo();
	}
}
