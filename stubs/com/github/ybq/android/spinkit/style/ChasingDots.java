// Stand-in for SpinKit's ChasingDots: two dots circling the centre on opposite sides.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class ChasingDots extends Sprite {
    @Override
    protected void draw(Canvas canvas, Rect b, float f) {
        float r = Math.min(b.width(), b.height()) / 2f;
        canvas.save();
        canvas.rotate(360 * f, b.exactCenterX(), b.exactCenterY());
        // Dots keep one size here; SpinKit's also swell and shrink as they turn.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY() - r * 0.7f, r * 0.3f, paint);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY() + r * 0.7f, r * 0.3f, paint);
        canvas.restore();
    }
}
