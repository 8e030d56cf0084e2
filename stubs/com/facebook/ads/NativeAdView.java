// Stand-in for Facebook Audience Network's NativeAdView: only its layout types.
package com.facebook.ads;

public class NativeAdView {
    public enum Type {
        HEIGHT_120
    }
}
