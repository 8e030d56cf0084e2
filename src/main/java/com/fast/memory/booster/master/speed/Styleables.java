package com.fast.memory.booster.master.speed;

import com.fenleno.ramboost.R;

// Attribute sets that the custom views read; customImageView index 0 is stretchHeight.
public final class Styleables {
	public static final int[] customImageView = R.styleable.customImageView;
}
