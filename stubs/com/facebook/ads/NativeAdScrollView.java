// Stand-in for Facebook Audience Network's NativeAdScrollView: an empty view (no ads to scroll).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdScrollView extends View {
    /**
     * Shows nothing; the SDK's view scrolls the manager's ads.
     */
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
