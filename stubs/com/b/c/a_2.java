// Stand-in for the obfuscated view-property helper: reads and sets a view's alpha.
package com.b.c;

import android.view.View;

public final class a_2 {
    public static float a(View view) {
        return view.getAlpha();
    }

    public static void a(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
