// Stand-in for the Snowfall library's SnowfallView: white flakes falling down the view while it is shown.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class SnowfallView extends View {
    /**
     * Fixed here; the library reads flake count, sizes and speeds from XML attributes.
     */
    private static final int FLAKES = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] x = new float[FLAKES], y = new float[FLAKES], speed = new float[FLAKES],
            size = new float[FLAKES];

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAlpha(200);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        for (int i = 0; i < FLAKES; i++) {
            x[i] = random.nextFloat() * w;
            y[i] = random.nextFloat() * h;
            speed[i] = 2 + random.nextFloat() * 6;
            size[i] = 2 + random.nextFloat() * 6;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < FLAKES; i++) {
            canvas.drawCircle(x[i], y[i], size[i], paint);
            y[i] += speed[i];
            if (y[i] > getHeight()) {
                y[i] = -size[i];
                x[i] = random.nextFloat() * getWidth();
            }
        }
        postInvalidateOnAnimation();
    }
}
