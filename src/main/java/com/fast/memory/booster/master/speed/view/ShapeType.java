/*
 * Has only CIRCLE, for which WaveView clips and borders its wave.
 */
package com.fast.memory.booster.master.speed.view;

public enum ShapeType {
	CIRCLE
}
