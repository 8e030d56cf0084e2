// Stand-in for Facebook Audience Network's NativeAd: holds no ad, so it is never loaded.
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd {
    public enum MediaCacheFlag {
        ALL
    }

    /** isAdLoaded */
    public boolean b() {
        return false;
    }

    /** ad icon URL */
    public String c() {
        return null;
    }

    /** title */
    public String e() {
        return null;
    }

    /** body */
    public String f() {
        return null;
    }

    /** call to action */
    public String g() {
        return null;
    }

    // No ad images are served.
    public static void downloadAndDisplayImage(String iconUrl, ImageView view) {
    }

    public void registerViewForInteraction(View container, List<View> clickableViews) {
    }
}
