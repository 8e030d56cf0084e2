// Stand-in for Facebook Audience Network's NativeAd: holds no ad, so it is never loaded.
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd {
    public enum MediaCacheFlag {
        ALL
    }

    public static class Image {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public Image getAdIcon() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    // No ad images are served.
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    /**
     * Registers nothing, so no click or impression is reported, unlike the SDK.
     */
    public void registerViewForInteraction(View container, List<View> clickableViews) {
    }
}
