// Stand-in for SpinKit's MultiplePulse: three rings growing and fading, one after another.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class MultiplePulse extends Sprite {
    @Override
    protected void draw(Canvas canvas, Rect b, float f) {
        float r = Math.min(b.width(), b.height()) / 2f;
        for (int i = 0; i < 3; i++) {
            float p = (f + i / 3f) % 1f;
            paint.setAlpha((int) (255 * (1 - p)));
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r * p, paint);
        }
    }
}
