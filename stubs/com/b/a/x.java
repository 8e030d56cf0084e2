// Stand-in for the obfuscated value animator: its fields and calls hand on to android.animation.ValueAnimator.
package com.b.a;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class x {
    final ValueAnimator animator;
    /** start delay in ms */
    public long g;
    /** repeat count */
    public int h;
    public Interpolator i;
    /** update listeners */
    public ArrayList<z> j;

    x(ValueAnimator animator) {
        this.animator = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                if (j != null) {
                    for (z listener : new ArrayList<>(j)) listener.a(x.this);
                }
            }
        });
    }

    /** ofInt */
    public static x b(int[] values) {
        return new x(ValueAnimator.ofInt(values));
    }

    /** setDuration */
    public x b(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** getAnimatedValue */
    public Object g() {
        return animator.getAnimatedValue();
    }

    /** start */
    public void a() {
        animator.setStartDelay(g);
        animator.setRepeatCount(h);
        if (i != null) animator.setInterpolator(i);
        animator.start();
    }

    /** cancel */
    public void c() {
        animator.cancel();
    }
}
