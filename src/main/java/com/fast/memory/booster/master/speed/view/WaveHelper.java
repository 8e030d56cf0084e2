/*
 * Holds no logic: the view, a target level, an animated flag that starts true, and the current
 * animator set.
 */
package com.fast.memory.booster.master.speed.view;

import android.animation.AnimatorSet;

// Wave gauge state that the main screen builds its wave animators from.
public class WaveHelper {
	public final WaveView waveView;
	public float waterLevelRatio;
	public boolean animated = true;
	public AnimatorSet animatorSet;

	public WaveHelper(WaveView waveView) {
		this.waveView = waveView;
	}
}
