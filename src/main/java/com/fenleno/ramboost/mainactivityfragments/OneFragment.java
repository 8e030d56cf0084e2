/*
 * Shows a dashboard of device RAM and internal storage use and opens the app's tool screens, some
 * of them behind interstitial ads. onCreateView creates both interstitial objects, binds the views
 * and makes this fragment the click listener for all of them. onStart refreshes the RAM and
 * storage readouts each time the fragment starts. For ad-backed buttons, onClick stores a screen
 * code in admobads or fbads and shows a loaded ad; otherwise it opens the screen at once. The ad
 * listeners read that code when the ad is closed, open the matching screen and request a new ad.
 */
package com.fenleno.ramboost.mainactivityfragments;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;
import com.fenleno.ramboost.Facebook_Id;
import com.fenleno.ramboost.R;
import com.fenleno.ramboost.cpucooleractivities.CCActivity;
import com.fenleno.ramboost.fulldevicescanactivities.FSActivity;
import com.fenleno.ramboost.memoryinformation.DeviceMemory;
import com.fenleno.ramboost.memoryinformation.DeviceMemoryInfo;
import com.fenleno.ramboost.newgs_cputemprature.CDMain;
import com.fenleno.ramboost.newrambooster.RBActivity;
import com.fenleno.ramboost.newrambooster.RBProActi;
import com.fenleno.ramboost.powersaveractivities.BSMain;
import com.fenleno.ramboost.reportsactivities.AlreadyBS;
import com.fenleno.ramboost.ui.JunkCleanActivity;
import com.fenleno.ramboost.util.ContextUtil;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * The fragment is its own click listener; every button and card registered in onCreateView is
 * handled by onClick.
 */
public class OneFragment extends Fragment implements View.OnClickListener {

    /**
     * Free RAM as a readable size string from Formatter.formatFileSize, refreshed on each call to
     * Raminfo.
     */
    String availMemText;


    private TextView totalramtext;
    private TextView freeramtext;
    private ShimmerTextView usedrampercentagetext;


    /**
     * progressIndicator shows internal storage use; ramprogressbar shows RAM use with max and
     * progress both in megabytes.
     */
    DonutProgress progressIndicator, ramprogressbar;

    ShimmerTextView usedSpacepercentText;
    ImageView imgbtnramboosterActi, imgbtncachecleanerActi, btnTKActi, btndeviceSecurity, powerSaverActi, btnStatusActi;
    RelativeLayout btnprogressbarboost, btnprogressbarclearcache;
    /**
     * shimmer animates the storage percentage and ramShimmer the RAM percentage; both keep running
     * until onDestroyView cancels them.
     */
    Shimmer shimmer, ramShimmer;
    LinearLayout bsaver, cooler, fullscan, linearLayout, phonebooster, powerboost;


    private TextView txtTotal, txtAvail;


    public OneFragment() {
        // Required empty public constructor
    }


    private AdView mAdView;

    /**
     * The screen to open when the AdMob interstitial closes: 1 opens RBProActi and 2 opens BSMain.
     * onClick sets it just before showing the ad, and other values open nothing.
     */
    int admobads;
    /**
     * The same role for the Facebook interstitial: 1 opens the cleaner, 2 opens FSActivity, 3 runs
     * CDCCleaned and 4 opens RBActivity.
     */
    int fbads;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;


    /**
     * Loads the next AdMob interstitial so a later click can show it; this runs once at setup and
     * again after each close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private com.facebook.ads.InterstitialAd interstitialAd;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private NativeAdScrollView nativeAdScrollView;

    private NativeAdsManager manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // With attachToRoot set to false, inflate returns the layout alone, and the fragment
        // manager adds it to container.
        View view = inflater.inflate(R.layout.fragment_one, container, false);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Stores the application context in a static field for other code to read. The
            // application context outlives this activity, so holding it statically does not keep
            // the activity alive.
            ContextUtil.sApplicationContext = getActivity().getApplicationContext();
        }

        //load admob interstitial

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());

        //load facebook interstitial

        interstitialAd = new com.facebook.ads.InterstitialAd(getContext(), Facebook_Id.FB_INTRESTITIAL_AD_PUB_ID);


        // Banner and interstitial loading only happen when this flag is on. When it is off, the
        // two interstitial objects above are still created, but no listener is set and no load is
        // requested.
        if (Facebook_Id.isActive_adMob) {


            mAdView = (AdView) view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
            // Only the close event matters here: it uses admobads to open the screen that the last
            // ad-backed click asked for.
            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {

                    // admobads keeps the code from the most recent ad click, so the chosen screen
                    // opens only after the user closes the ad.
                    if (admobads == 1) {

                        startActivity(new Intent(getContext(), RBProActi.class));
                        requestNewInterstitial();
                    }
                    if (admobads == 2) {

                        openBSActi();
                        requestNewInterstitial();
                    }

                    requestNewInterstitial();
                }


            });


            // The first AdMob load is requested after the listener is set, so the close handler is
            // in place before any ad can be shown.
            requestNewInterstitial();


            // Any exception while setting up or loading the Facebook interstitial is swallowed, so
            // the rest of the view is still built and returned.
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Load a new interstitial when the old one gets dismissed
                        if (fbads == 1) {

                            // Code 1 comes from the cache cleaner image button.
                            openCleanActi();

                            interstitialAd.loadAd();
                        }

                        // Code 2 comes from btn_fs_acti.
                        if (fbads == 2) {
                            startActivity(new Intent(getContext(), FSActivity.class));

                            interstitialAd.loadAd();
                        }


                        // Code 3 runs the same hour-based choice as a direct click on
                        // btn_cd_fragone.
                        if (fbads == 3) {
                            CDCCleaned();
                            interstitialAd.loadAd();
                        }
                        // Code 4 comes from btn_status_acti.
                        if (fbads == 4) {

                            startActivity(new Intent(getContext(), RBActivity.class));

                            interstitialAd.loadAd();
                        }


                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }
                });
                // The load follows setListener, so the dismissal handler is attached before this
                // ad can be displayed.
                interstitialAd.loadAd();
            } catch (Exception e) {

            }
        }


        usedSpacepercentText = (ShimmerTextView) view.findViewById(R.id.used_memory_percentage);

        // Starting the shimmer here begins the text animation as soon as the view exists.
        shimmer = new Shimmer();
        shimmer.start(usedSpacepercentText);

        progressIndicator = (DonutProgress) view.findViewById(R.id.progressBar);
        freeramtext = (TextView) view.findViewById(R.id.free_ram_text);

        usedrampercentagetext = (ShimmerTextView) view.findViewById(R.id.used_ram_percentage);

        ramShimmer = new Shimmer();
        ramShimmer.start(usedrampercentagetext);


        linearLayout = (LinearLayout) view.findViewById(R.id.dsd);
        phonebooster = (LinearLayout) view.findViewById(R.id.linihi);
        fullscan = (LinearLayout) view.findViewById(R.id.dsrerd);
        cooler = (LinearLayout) view.findViewById(R.id.dsedsdrf5645d);
        bsaver = (LinearLayout) view.findViewById(R.id.dserfd);
        powerboost = (LinearLayout) view.findViewById(R.id.dserf14d13);

        ramprogressbar = (DonutProgress) view.findViewById(R.id.progressbar_ram);
        txtTotal = (TextView) view.findViewById(R.id.total_internal_memory);
        txtAvail = (TextView) view.findViewById(R.id.free_internal_space);
        totalramtext = (TextView) view.findViewById(R.id.total_ram_text);

        imgbtnramboosterActi = (ImageView) view.findViewById(R.id.btn_img_ram_booster);
        imgbtncachecleanerActi = (ImageView) view.findViewById(R.id.btn_img_cache_cleaner);
        btnTKActi = (ImageView) view.findViewById(R.id.btn_fs_acti);
        btndeviceSecurity = (ImageView) view.findViewById(R.id.btn_cd_fragone);
        powerSaverActi = (ImageView) view.findViewById(R.id.btn_bs_acti);
        btnStatusActi = (ImageView) view.findViewById(R.id.btn_status_acti);
        btnprogressbarboost = (RelativeLayout) view.findViewById(R.id.btn_boost_ram_prog);
        btnprogressbarclearcache = (RelativeLayout) view.findViewById(R.id.btn_clear_cache_prog);

        // All views share one listener, so onClick tells them apart by view id.
        imgbtnramboosterActi.setOnClickListener(this);
        imgbtncachecleanerActi.setOnClickListener(this);
        btnTKActi.setOnClickListener(this);
        btndeviceSecurity.setOnClickListener(this);
        powerSaverActi.setOnClickListener(this);
        btnStatusActi.setOnClickListener(this);
        btnprogressbarboost.setOnClickListener(this);
        btnprogressbarclearcache.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
        phonebooster.setOnClickListener(this);
        fullscan.setOnClickListener(this);
        cooler.setOnClickListener(this);
        bsaver.setOnClickListener(this);
        powerboost.setOnClickListener(this);


        return view;
    }

    /**
     * Elapsed realtime of the last accepted click, used to drop clicks that come less than a
     * second apart.
     */
    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {

        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            // For example, a click at 5,000 ms followed by one at 5,600 ms is dropped. A click at
            // 6,000 ms passes, because 1,000 is not below the threshold.
            return;
        }
        // Only accepted clicks move the mark, so a burst of taps is measured from the last click
        // that went through.
        mLastClickTime = SystemClock.elapsedRealtime();

        FragmentActivity context = getActivity();
        // Each ad-backed case first stores its screen code and then shows the interstitial if one
        // is loaded, leaving navigation to the close callback. If no ad is ready, it opens the
        // screen directly.
        switch (v.getId()) {

            // The RAM progress card opens RBProActi without any ad.
            case R.id.btn_boost_ram_prog:
                startActivity(new Intent(context, RBProActi.class));
                break;

            case R.id.btn_img_ram_booster:

                // Code 1 tells onAdClosed to open RBProActi after the ad. Without a loaded ad, the
                // same screen opens at once.
                admobads = 1;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(context, RBProActi.class));
                    break;
                }

                break;

            case R.id.btn_status_acti:
                fbads = 4;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // Ad not ready
                    startActivity(new Intent(context, RBActivity.class));
                    break;
                }

                break;


            case R.id.btn_img_cache_cleaner:
                fbads = 1;

                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();

                } else {
                    // Ad not ready
                    openCleanActi();
                    break;
                }

                break;

            // The cache progress card opens the cleaner without any ad.
            case R.id.btn_clear_cache_prog:
                openCleanActi();
                break;

            case R.id.btn_fs_acti:
                fbads = 2;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {

                    startActivity(new Intent(context, FSActivity.class));
                    break;
                }
                break;

            case R.id.btn_cd_fragone:
                fbads = 3;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();

                } else {

                    CDCCleaned();
                    break;
                }

                break;

            case R.id.btn_bs_acti:
                admobads = 2;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    openBSActi();
                    break;
                }

                break;
        }
    }

    /**
     * The date and hour are compared. A stored "2026121614" matches at 14:xx that day only. A
     * missing or empty label always opens CDMain.
     */
    private void CDCCleaned() {

        // The stored label is compared as a plain string. It matches only if it was written with
        // the same yyyyMMddHH pattern and has no extra characters.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.fenleno.ramboost", Context.MODE_PRIVATE);
        String timeactual = sharedPreferences.getString("CDdatelabel", "");
        if ("".equals(timeactual)) {
            openCD();
        } else if (timeactual.equals((DateFormat.format("yyyyMMddHH", new Date()).toString()))) {
            // A match in the same hour opens AlreadyBS instead of CDMain.
            launchccleaned();
        } else {
            openCD();
        }
    }

    private void launchccleaned() {
        startActivity(new Intent(getActivity(), AlreadyBS.class));
    }

    private void openCD() {
        startActivity(new Intent(getActivity(), CDMain.class));
    }


    private void openCleanActi() {
        // Below KitKat, CCActivity opens; KitKat and later get JunkCleanActivity. This is the same
        // version gate used for ContextUtil in onCreateView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            startActivity(new Intent(getActivity(), CCActivity.class));
        } else {
            startActivity(new Intent(getActivity(), JunkCleanActivity.class));
        }
    }


    private void openBSActi() {
        startActivity(new Intent(getActivity(), BSMain.class));
    }


    @Override
    public void onStart() {
        // Refreshing in onStart rather than in onCreateView updates the numbers each time the
        // fragment becomes visible again.
        Raminfo();
        InternalStorageInfo();
        super.onStart();
    }


    @SuppressLint("WrongConstant")
    private void Raminfo() {

        // getMemoryInfo fills memInfo in place; availMem is then used for both the size string and
        // the free RAM label below.
        ActivityManager actManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        long availableBytes = memInfo.availMem;
        availMemText = Formatter.formatFileSize(getActivity(), availableBytes);
        // totalMem exists only from API 16, so on older versions only the free RAM label below is
        // filled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            DecimalFormat twoPlaces = new DecimalFormat(" 0.00 GB");


            // Integer division happens first, for example 4,192,000,000 / 1048576 = 3997, then
            // 3997 / 1024.0 gives " 3.90 GB".
            long totalMemorySize = memInfo.totalMem / 1048576;
            if (totalramtext != null) totalramtext.setText(twoPlaces.format(totalMemorySize / 1024.0));


            // Megabytes keep the progress values within int range; a byte count would overflow int
            // for any RAM size above about 2 GB.
            int totalRamMegs = (int) (memInfo.totalMem / 1048576);
            // For example, totalMem 4,192,000,000 and availMem 1,020,000,000 give totalRamMegs 3997
            // and usedRamMegs 3997 - 972 = 3025.
            int usedRamMegs = (int) ((memInfo.totalMem / 1048576) - (memInfo.availMem / 1048576));


            // Max and progress share megabyte units, so the donut fill is the used fraction: 3025
            // of 3997 in the example above.
            if (ramprogressbar != null) {
                ramprogressbar.setMax(totalRamMegs);
                ramprogressbar.setProgress(usedRamMegs);
            }
            // The used percentage. Multiplying before dividing keeps integer precision, for example
            // (4e9 - 1e9) * 100 / 4e9 = 75.
            int percentUsed = (int) (((memInfo.totalMem - memInfo.availMem) * 100) / memInfo.totalMem);
            // percentUsed is computed from bytes, while the donut uses whole megabytes, so the two
            // can differ slightly through rounding.
            if (usedrampercentagetext != null)
                usedrampercentagetext.setText(percentUsed + " %");
        } else {

            // The toast appears on every onStart on devices below API 16.
            Toast.makeText(getActivity(), "You have an old version of Andoid that's why total RAM is not showing", Toast.LENGTH_SHORT).show();
        }

        // Integer division drops the remainder before the GB conversion, for example 1,530,000,000
        // / 1048576 = 1459, and 1459 / 1024.0 gives " 1.42 GB".
        long freeRam = memInfo.availMem / 1048576;

        DecimalFormat twoPlaces1 = new DecimalFormat(" 0.00 GB");

        // This label is set on every API level, because availMem needs no version check.
        if (freeramtext != null) freeramtext.setText(twoPlaces1.format(freeRam / 1024.0));
    }


    private void InternalStorageInfo() {

        Context mContext = getActivity();

        // Formatter.formatFileSize treats these values as byte counts and picks a unit such as KB,
        // MB or GB for the display.
        String totalSize = Formatter.formatFileSize(mContext, DeviceMemoryInfo.
                getTotalInternalMemorySize());
        String availableSize = Formatter.formatFileSize(mContext, DeviceMemoryInfo.
                getAvailableInternalMemorySize());

        // Each label is a localized prefix string, a space, and the formatted size.
        txtTotal.setText(getString(R.string.heart_txt_storage) + " " + totalSize);
        txtAvail.setText(getString(R.string.tx_free) + " " + availableSize);


        // The int casts drop any fractional part of the DeviceMemory values.
        int usedSpacePercent = (int) DeviceMemory.getInternalUsedSpacepercnt();

        int maxProgress = (int) DeviceMemory.getInternalStorageSpace();
        int progress = (int) DeviceMemory.getInternalUsedSpace();

        if (usedSpacepercentText != null) usedSpacepercentText.setText(usedSpacePercent + " %");

        // Max is the total internal space and progress is the used space, so the fill shows the
        // used share of storage.
        if (progressIndicator != null) {
            progressIndicator.setMax(maxProgress);
            progressIndicator.setProgress(progress);
        }
    }

    @Override
    public void onDestroyView() {
        // The shimmers repeat without end and the ad holds its listener; both belong to this view.
        shimmer.cancel();
        ramShimmer.cancel();
        // interstitialAd is created unconditionally in onCreateView, so it is non-null here even
        // when ads are turned off.
        interstitialAd.destroy();
        // super is called last, so the cleanup runs while the fragment's view still exists.
        super.onDestroyView();
    }
}
