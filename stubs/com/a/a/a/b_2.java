// Stand-in for the obfuscated popup library's activity popup: shows its text view over the activity
// for its duration, then removes it and calls the dismiss listener.
package com.a.a.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.a.a.a.a.a_2;

public class b_2 {
    public final Activity a;
    public final TextView k;
    /** animation style, one of d */
    public int b = d.a;
    /** icon position, one of e */
    public int f;
    /** duration in ms */
    public int g_3 = 2000;
    /** icon resource, 0 for none */
    public int h;
    public a_2 i;
    /** dismiss wrapper tag */
    public String j;

    public b_2(Activity activity, int type) {
        a = activity;
        k = new TextView(activity);
        k.setTextColor(Color.WHITE);
        k.setBackgroundColor(0xE0333333);
        k.setGravity(Gravity.CENTER);
        k.setPadding(32, 24, 32, 24);
        k.setCompoundDrawablePadding(16);
    }

    /** show */
    public void a() {
        final ViewGroup root = a.findViewById(android.R.id.content);
        root.addView(k, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        k.setAlpha(0f);
        if (b == d.b) {
            k.setScaleX(0.5f);
            k.setScaleY(0.5f);
        }
        k.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(250);
        k.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.removeView(k);
                if (i != null) i.b.a(k);
            }
        }, g_3);
    }
}
