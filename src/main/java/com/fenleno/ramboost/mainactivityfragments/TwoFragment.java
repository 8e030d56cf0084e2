/*
 * Shows a panel of buttons that each open a feature activity, with an interstitial ad shown first
 * when one is ready. A click stores a target code in admobads or fbads, then either shows the
 * matching interstitial or, if none is loaded, starts the activity directly. When that ad is
 * closed, its listener reads the stored code, starts the same activity and requests the next ad.
 * So the code must be set before show() is called. onCreateView also fills the layout with a
 * native ad carousel and a banner, and onDestroyView releases them.
 */
package com.fenleno.ramboost.mainactivityfragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.fenleno.ramboost.Facebook_Id;
import com.fenleno.ramboost.R;
import com.fenleno.ramboost.RamCleaner_Widgets;
import com.fenleno.ramboost.applicationsharing.AppShareMain;
import com.fenleno.ramboost.batteryactivities.BatteryActivity;
import com.fenleno.ramboost.mobileinformation.DInfoActivity;
import com.fenleno.ramboost.smartactivities.SmartActivity;
import com.fenleno.ramboost.smartymode.EasyModeAActivity;
import com.fenleno.ramboost.testingofdevice.DTMain;
import com.fenleno.ramboost.wallpaperadviser.WallpaperAdviserActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class TwoFragment extends Fragment implements View.OnClickListener {
    View view;
    LinearLayout btnEasymodeActi,BtnSmart;
    LinearLayout BtnWidgetActi,DTmain,AppShare;
    LinearLayout Btnwall,deviceInfo;
    LinearLayout BtnBatteryInfoActi;
/**
 * Target codes that the dismiss listeners read back. admobads: 1 wallpaper, 2 DTMain, 3 easy mode,
 * 4 battery. fbads: 1 app share, 2 smart, 3 device info, 4 widgets. Both start at 0, so an ad
 * closed before any click opens nothing.
 */
int admobads,fbads ;

    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd ;




    private AdView adView;
    private NativeAdsManager manager;
    private NativeAdScrollView nativeAdScrollView;

    /**
     * Time of the last accepted click, taken from elapsedRealtime, so changing the wall clock does
     * not affect the debounce.
     */
    private long mLastClickTime = 0;



    /**
     * Loads a fresh request into mInterstitialAd. It runs once at setup and again after every
     * close, so a later click can find a loaded ad. It relies on setAdUnitId having already been
     * called.
     */
    private void requestNewInterstitial()
    {


        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);

    }



    public TwoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_two, container, false);
        // Both interstitials are created on every view creation. Only interstitialAd is used
        // unconditionally later, by destroy() in onDestroyView.
        interstitialAd = new InterstitialAd(getContext(), Facebook_Id.FB_INTRESTITIAL_AD_PUB_ID);
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this.getContext());

// Everything up to the closing brace before the button lookups sits inside this flag. When it is
// false, neither interstitial gets a listener or a load, and manager and adView stay null, which
// is why onDestroyView checks them for null.
if (Facebook_Id.isActive_adMob)
{
    mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
    mInterstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {
        }



        @Override
        public void onAdClosed()
        {
            // These checks are independent, but a click sets exactly one code, so at most one
            // branch runs.
            if(admobads==1)
            {
                startActivity(new Intent(getContext(),WallpaperAdviserActivity.class));
                requestNewInterstitial();
            }


            if(admobads==2)
            {

                startActivity(new Intent(getContext(),DTMain.class));
                requestNewInterstitial();
            }


            if(admobads==3)
            {
                openEasyModeActi() ;
                requestNewInterstitial();
            }



            if(admobads==4)
            {
                openBatteryInfo();
                requestNewInterstitial();
            }

            // This runs whatever the code is, so a close with code 0 still queues the next ad.
            requestNewInterstitial();


        }
    });

requestNewInterstitial();

    // Any exception while setting up interstitialAd is swallowed, so the native and banner setup
    // below still runs.
    try {

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // The stored code is not cleared, so a later close from this ad reopens the same
                // screen until another Facebook-gated button overwrites it.
                if(fbads==1)
                {

                    startActivity(new Intent(getContext(), AppShareMain.class));


                    interstitialAd.loadAd();
                }

                if(fbads==2)
                {
                    openSmartActi();
                    interstitialAd.loadAd();
                }
                if(fbads==3)
                {

                    startActivity(new Intent(getContext(),DInfoActivity.class));


                    interstitialAd.loadAd();

                }

                if(fbads==4)
                {
                    openWidgetActivity() ;

                    interstitialAd.loadAd();
                }


                interstitialAd.loadAd();
            }
        });

        interstitialAd.loadAd();

    }catch (Exception e){

    }


    // Requests up to 5 native ads from one manager.
    manager = new NativeAdsManager(getContext(), Facebook_Id.FB_NATIVE_AD_PUB_ID, 5);


    manager.setListener(new NativeAdsManager.Listener() {
        @Override
        public void onAdsLoaded() {
            // Built only after the ads arrive, because the scroll view draws its pages from the
            // loaded manager. The container is looked up through the view field, which must still
            // be this fragment's layout.
            nativeAdScrollView = new NativeAdScrollView(getContext(), manager, NativeAdView.Type.HEIGHT_120);

            LinearLayout nativeAdContainer = (LinearLayout) view.findViewById(R.id.hscrollContainer);

            nativeAdContainer.addView(nativeAdScrollView);
        }

        @Override
        public void onAdError(AdError adError) {

        }
    });
    manager.loadAds(NativeAd.MediaCacheFlag.ALL);



    // The banner goes into adViewContainer and loads immediately. onDestroyView destroys it.
    RelativeLayout adContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);


    adView = new AdView(getContext(), Facebook_Id.FB_BANNER_AD_PUB_ID, AdSize.BANNER_320_50);

    // Add the ad view to your activity layout
    adContainer.addView(adView);

    // Request an ad
    adView.loadAd();

}




        BtnBatteryInfoActi = (LinearLayout) view.findViewById(R.id.btn_battery_info);
        btnEasymodeActi = (LinearLayout) view.findViewById(R.id.btn_easy_mode_acti);
        BtnWidgetActi = (LinearLayout) view.findViewById(R.id.btn_widgets_acti);
        BtnSmart = (LinearLayout) view.findViewById(R.id.btn_smart_acti);
        Btnwall = (LinearLayout) view.findViewById(R.id.btn_wall_fragto);
        deviceInfo = (LinearLayout) view.findViewById(R.id.btn_dinfo_fragto);
        DTmain = (LinearLayout) view.findViewById(R.id.btn_dt_fragto);
        AppShare = (LinearLayout) view.findViewById(R.id.btn_shareapi_fragto);






        // All eight buttons share this fragment's onClick, which tells them apart by view id.
        BtnBatteryInfoActi.setOnClickListener(this);
        btnEasymodeActi.setOnClickListener(this);
        BtnWidgetActi.setOnClickListener(this);
        BtnSmart.setOnClickListener(this);
        Btnwall.setOnClickListener(this);
        deviceInfo.setOnClickListener(this);
        DTmain.setOnClickListener(this);
        AppShare.setOnClickListener(this);





        return view;
    }

    @Override
    public void onClick(View v) {

        // Preventing multiple clicks, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        FragmentActivity act = getActivity();

        switch (v.getId()) {



            case R.id.btn_battery_info:
            // The code is stored before the loaded check. onAdClosed needs it to pick the screen
            // once the ad is dismissed.
            admobads = 4 ;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else

                {
                    openBatteryInfo();
                }
                break;


            case R.id.btn_wall_fragto:

                admobads = 1 ;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(act, WallpaperAdviserActivity.class));
                }

                break;



            case R.id.btn_widgets_acti:
                fbads = 4 ;
                    // Unlike the mInterstitialAd branches, these Facebook branches also check for
                    // null before use.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }else {


                        openWidgetActivity();

                    }
                break;





            case R.id.btn_dinfo_fragto:

                fbads = 3 ;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }else
{
    Intent i = new Intent(act, DInfoActivity.class);
    startActivity(i);
}


                break;



            case R.id.btn_dt_fragto:

                admobads = 2 ;

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    startActivity(new Intent(act,DTMain.class));
                }
                break;


            case R.id.btn_easy_mode_acti:

                admobads = 3 ;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    openEasyModeActi();
                }
                break;



            case R.id.btn_smart_acti:

                fbads = 2 ;

                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                else
                {
                    openSmartActi();
                }
                break;





            case R.id.btn_shareapi_fragto:
                fbads = 1 ;

                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }else {

                    startActivity(new Intent(act, AppShareMain.class));

                }
                break;



            default:
                break;
        }
    }
    /**
     * Uses getActivity() as the Intent context, while the ad listeners pass getContext().
     */
    private void openEasyModeActi() {
        Intent i = new Intent(getActivity(), EasyModeAActivity.class);
        startActivity(i);
    }

    private void openWidgetActivity() {
        Intent i = new Intent(getActivity(), RamCleaner_Widgets.class);
        startActivity(i);
    }

    private void openBatteryInfo() {
        Intent i = new Intent(getActivity(), BatteryActivity.class);
        startActivity(i);
    }

    private void openSmartActi() {
        Intent i = new Intent(getActivity(), SmartActivity.class);
        startActivity(i);
    }

    @Override
    public void onDestroyView() {
        // The ads belong to this view, so native ads that load after it is gone are not added.
        if (adView != null) adView.destroy();
        // Runs without a null check. interstitialAd is always assigned in onCreateView, even when
        // the ad flag is off.
        interstitialAd.destroy();
        if (manager != null) manager.setListener(null);
        super.onDestroyView();
    }




}
