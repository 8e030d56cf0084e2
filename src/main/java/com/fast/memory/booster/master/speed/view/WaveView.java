/*
 * Each setter stores one value and invalidates, and onDraw rebuilds the whole shape from the
 * stored values on every frame. The gradient is made in onSizeChanged, so nothing draws before the
 * view has a size, or while showWave is false.
 */
package com.fast.memory.booster.master.speed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water gauge: a sine surface at waterLevelRatio (0..1 of the height) with a height of
 * amplitudeRatio, shifted by waveShiftRatio (one length per 1), filled from the front to the behind
 * colour and clipped to a circle when the shape is CIRCLE.
 */
public class WaveView extends View {
	public Paint borderPaint;
	public Shader waveShader;
	public int frontWaveColor = 0xFF51B355;
	public int behindWaveColor = 0x6451B355;
	private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private boolean showWave;
	private float amplitudeRatio;
	private float waterLevelRatio;
	private float waveShiftRatio;
	private ShapeType shapeType;

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShapeType(ShapeType shapeType) {
		this.shapeType = shapeType;
		invalidate();
	}

	public void setShowWave(boolean showWave) {
		this.showWave = showWave;
		invalidate();
	}

	public float getAmplitudeRatio() {
		return amplitudeRatio;
	}

	public void setAmplitudeRatio(float amplitudeRatio) {
		this.amplitudeRatio = amplitudeRatio;
		invalidate();
	}

	public void setWaterLevelRatio(float waterLevelRatio) {
		this.waterLevelRatio = waterLevelRatio;
		invalidate();
	}

	public void setWaveShiftRatio(float waveShiftRatio) {
		this.waveShiftRatio = waveShiftRatio;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Dropping the old gradient makes updateWaveShader build one for the new height.
		waveShader = null;
		updateWaveShader();
	}

	// Makes the fill from the current colours unless one is kept.
	public void updateWaveShader() {
		// A kept shader wins, so new colours take effect only after waveShader is first set to
		// null.
		if (waveShader == null) {
			waveShader = new LinearGradient(0, 0, 0, getHeight(), frontWaveColor, behindWaveColor, Shader.TileMode.CLAMP);
			wavePaint.setShader(waveShader);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The width check also keeps x / width from dividing by zero.
		if (!showWave || waveShader == null || width == 0) {
			return;
		}
		// For example, a 200 by 180 view gives a radius of 89.
		float radius = Math.min(width, height) / 2F - 1;
		if (shapeType == ShapeType.CIRCLE) {
			path.reset();
			path.addCircle(width / 2F, height / 2F, radius, Path.Direction.CW);
			canvas.save();
			// The clip takes the circle at this call, so the path can be reset and reused for the
			// wave.
			canvas.clipPath(path);
		}
		path.reset();
		path.moveTo(0, height);
		// With height 200, level 0.5 and amplitude 0.05 the surface sits at y = 100 plus or minus
		// 10, and a shift of 0.25 moves it a quarter wave. A point is placed every 2 pixels.
		for (int x = 0; x <= width; x += 2) {
			path.lineTo(x, (float) (height * (1 - waterLevelRatio)
					+ height * amplitudeRatio * Math.sin(2 * Math.PI * (x / (float) width + waveShiftRatio))));
		}
		// Closing along the bottom corners fills everything under the surface.
		path.lineTo(width, height);
		path.close();
		canvas.drawPath(path, wavePaint);
		if (shapeType == ShapeType.CIRCLE) {
			// Restoring first lets the border draw unclipped on top of the wave.
			canvas.restore();
			canvas.drawCircle(width / 2F, height / 2F, radius, borderPaint);
		}
	}
}
