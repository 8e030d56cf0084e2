// Stand-in for SpinKit's FoldingCube: a square of four cubes that fill in one after another.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class FoldingCube extends Sprite {
    @Override
    protected void draw(Canvas canvas, Rect b, float f) {
        float h = Math.min(b.width(), b.height()) / 2f;
        float x = b.exactCenterX(), y = b.exactCenterY();
        canvas.save();
        canvas.rotate(45, x, y);
        // Cubes just appear, with no fold, and all vanish at once when the cycle restarts, unlike
        // SpinKit's, which fold out again.
        int shown = (int) (f * 5); // 0..4 cubes, clockwise
        float[][] corners = {{-h, -h}, {0, -h}, {0, 0}, {-h, 0}};
        for (int i = 0; i < shown; i++) {
            canvas.drawRect(x + corners[i][0] * 0.7f, y + corners[i][1] * 0.7f,
                    x + (corners[i][0] + h) * 0.7f - 2, y + (corners[i][1] + h) * 0.7f - 2, paint);
        }
        canvas.restore();
    }
}
