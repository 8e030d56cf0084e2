// Stand-in for the obfuscated object animator: animates a named float property of a target.
package com.b.a;

import android.animation.ObjectAnimator;

public class r extends x {
    r(ObjectAnimator animator) {
        super(animator);
    }

    /** ofFloat */
    public static r a(Object target, String property, float[] values) {
        return new r(ObjectAnimator.ofFloat(target, property, values));
    }

    /** setDuration */
    public r a(long duration) {
        b(duration);
        return this;
    }
}
