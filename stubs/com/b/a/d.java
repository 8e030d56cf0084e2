// Stand-in for the obfuscated animator set: plays its animators together.
package com.b.a;

import java.util.ArrayList;
import java.util.List;

public class d {
    private final List<x> animators = new ArrayList<>();

    /** playTogether */
    public void a(List<x> list) {
        animators.addAll(list);
    }

    /** start */
    public void a() {
        for (x animator : animators) animator.a();
    }

    /** cancel */
    public void c() {
        for (x animator : animators) animator.c();
    }
}
