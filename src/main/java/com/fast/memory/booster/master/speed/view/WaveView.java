package com.fast.memory.booster.master.speed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water gauge. Two sine waves are drawn once into a bitmap shader; the shader matrix then scales
 * them by amplitudeRatio, shifts them by waveShiftRatio and lifts them to waterLevelRatio (0..1).
 */
public class WaveView extends View {
    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05F;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5F;

    public Paint borderPaint;
    public BitmapShader waveShader;
    public int behindWaveColor = Color.argb(100, 81, 179, 85);
    public int frontWaveColor = Color.rgb(81, 179, 85);
    private final Paint viewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private boolean showWave;
    private float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    private float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    private float waveShiftRatio;
    private ShapeType shapeType = ShapeType.CIRCLE;

    public WaveView(Context context) {
        super(context);
    }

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
        waveShader = null;
        updateWaveShader();
    }

    // Builds the shader from the current colours unless one is cached; needs a laid-out size.
    public void updateWaveShader() {
        int width = getWidth();
        int height = getHeight();
        if (waveShader != null || width == 0 || height == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStrokeWidth(2);
        float[] waveY = new float[width + 1];
        wavePaint.setColor(behindWaveColor);
        for (int x = 0; x <= width; x++) {
            waveY[x] = (float) (height * DEFAULT_WATER_LEVEL_RATIO
                    + height * DEFAULT_AMPLITUDE_RATIO * Math.sin(2 * Math.PI * x / width));
            canvas.drawLine(x, waveY[x], x, height + 1, wavePaint);
        }
        // The front wave is the same curve a quarter length further on.
        wavePaint.setColor(frontWaveColor);
        for (int x = 0; x <= width; x++) {
            canvas.drawLine(x, waveY[(x + width / 4) % (width + 1)], x, height + 1, wavePaint);
        }
        waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        viewPaint.setShader(waveShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showWave || waveShader == null) {
            viewPaint.setShader(null);
            return;
        }
        viewPaint.setShader(waveShader);
        int width = getWidth();
        int height = getHeight();
        shaderMatrix.setScale(1, amplitudeRatio / DEFAULT_AMPLITUDE_RATIO, 0, height * DEFAULT_WATER_LEVEL_RATIO);
        shaderMatrix.postTranslate(waveShiftRatio * width, (DEFAULT_WATER_LEVEL_RATIO - waterLevelRatio) * height);
        waveShader.setLocalMatrix(shaderMatrix);
        if (shapeType == ShapeType.CIRCLE) {
            float radius = Math.min(width, height) / 2F - 1;
            canvas.drawCircle(width / 2F, height / 2F, radius, viewPaint);
            if (borderPaint != null) {
                canvas.drawCircle(width / 2F, height / 2F, radius, borderPaint);
            }
        } else {
            canvas.drawRect(0, 0, width, height, viewPaint);
            if (borderPaint != null) {
                canvas.drawRect(0, 0, width - 1, height - 1, borderPaint);
            }
        }
    }
}
