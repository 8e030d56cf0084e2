// Stand-in for Google Mobile Ads' AdListener: ad lifecycle callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * The SDK keeps this code on AdRequest, not here.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
