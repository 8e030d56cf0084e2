package com.fast.memory.booster.master.speed.utils.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.fenleno.ramboost.Facebook_Id;

// Shows a banner in the container, the fallback when no native ad is ready.
public class AdBannerHelper {
	public static void loadBanner(Context context, FrameLayout container, String tag) {
		AdView adView = new AdView(context, Facebook_Id.FB_BANNER_AD_PUB_ID, AdSize.BANNER_320_50);
		container.addView(adView);
		adView.loadAd();
	}
}
