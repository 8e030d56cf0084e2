// Stand-in for SpinKit's DoubleBounce: two overlaid circles growing and shrinking in turn.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class DoubleBounce extends Sprite {
    @Override
    protected void draw(Canvas canvas, Rect b, float f) {
        float r = Math.min(b.width(), b.height()) / 2f;
        float s = (float) Math.abs(Math.sin(Math.PI * f));
        paint.setAlpha(150);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r * s, paint);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r * (1 - s), paint);
    }
}
