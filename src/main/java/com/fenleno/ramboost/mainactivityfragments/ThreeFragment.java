/*
 * Shows a status screen for internal storage, RAM, battery and Wi-Fi signal, each with a
 * shimmering title, a progress bar and text, plus four buttons that open RBActivity, CCjActivity,
 * BSMain and NetworkLimitSmartActivity. onCreateView inflates the layout, sets up interstitial,
 * native and banner ads when the ad flag is on, and binds the views and click handlers. onStart
 * reads storage, RAM and Wi-Fi once and registers a battery receiver that onStop removes. A click
 * records the wanted screen in fbads or admobads and shows a loaded interstitial, whose dismiss
 * callback reads that field to open the screen; with no loaded ad the screen opens at once.
 */
package com.fenleno.ramboost.mainactivityfragments;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import com.fenleno.ramboost.cpucooleractivities.CCjActivity;
import com.fenleno.ramboost.memoryinformation.DeviceMemory;
import com.fenleno.ramboost.memoryinformation.DeviceMemoryInfo;
import com.fenleno.ramboost.newrambooster.RBActivity;
import com.fenleno.ramboost.powersaveractivities.BSMain;
import com.fenleno.ramboost.smartactivities.NetworkLimitSmartActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.DecimalFormat;

/**
 * Serves as the one click listener for all four button layouts; onClick tells them apart by view
 * id.
 */
public class ThreeFragment extends Fragment implements View.OnClickListener {

    String availMemText;
    /**
     * Latest battery level and whole-degree Celsius temperature, written by BatteryReceiver on
     * each broadcast.
     */
    int level, temperature;
    TextView txtTotal, txtAvail, txtused,
            freeramtext, totalramtext, usedramtext, textbatterypercent, textbatterytemprature;
    TextView txtwifiReceiving,txtwifiMissing;
    ShimmerTextView txtInternalStorage,txtRam,txtbattery, txtwifi;
    /**
     * One Shimmer animates all four titles; it starts in onCreateView and is cancelled in
     * onDestroyView.
     */
    Shimmer shimmer;


    private ProgressBar progressBar,ramprogressbar, batterprogbar, batteryTempprogbar,wifiprogressbar;
    private NativeAdScrollView nativeAdScrollView;
    private NativeAdsManager manager;
    private InterstitialAd interstitialAd;
    private AdView adView;

    /**
     * Fully qualified because the Facebook InterstitialAd import already holds the short name.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Which screen the next dismissed interstitial opens: fbads for the Facebook ad (1
     * CCjActivity, 2 BSMain), admobads for the AdMob ad (1 RBActivity, 2
     * NetworkLimitSmartActivity). onClick sets them before show(), so the dismiss callbacks read
     * the current choice.
     */
    int fbads, admobads;
    /**
     * Inflated root, kept so the native-ad callback can find its container after onCreateView has
     * returned.
     */
    View view;

    //Buttons Declaration
    LinearLayout CleanRB, CleanCC, optiBattery, btnWifi;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ThreeFragment() {}


    /**
     * A single receiver instance, so the object registered in onStart is the same one onStop
     * unregisters.
     */
    private BroadcastReceiver mBatInfoReceiver = new BatteryReceiver();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_three, container, false);

        //Fb Ads
        interstitialAd = new InterstitialAd(getContext(), Facebook_Id.FB_INTRESTITIAL_AD_PUB_ID);
        //Admob
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());


  /*Admob Interstitial ads
        ----------------------*/
        if(Facebook_Id.isActive_adMob){
            // All ad setup in this block, for both ad libraries, runs only when
            // Facebook_Id.isActive_adMob is true; the two interstitial objects above are created
            // either way, so the fields are never null in onClick.
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                // Runs after the user closes the AdMob ad; admobads, set by onClick just before
                // show(), picks the screen to open, and a new ad is requested so a later click can
                // show one.
                @Override
                public void onAdClosed() {
                    // Code to be executed when the interstitial ad is closed.
                    if(admobads == 1){

                        startActivity(new Intent(getActivity(), RBActivity.class));
                        requestNewInterstitial();

                    }
                    if(admobads == 2){

                        startActivity(new Intent(getActivity(), NetworkLimitSmartActivity.class));
                        requestNewInterstitial();

                    }

                    requestNewInterstitial();
                }
            });

            requestNewInterstitial();

        /*
        Facebook Interstitial Ads
        --------------------------*/
            try{
                // Listener setup and the first load share a try block with an empty catch, so an
                // exception here skips only the Facebook interstitial while the native and banner
                // ads below still load.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback

                    }

                    // Runs after the Facebook ad is closed; fbads, set by onClick before show(),
                    // picks CCjActivity or BSMain, and loadAd fetches another ad for the next
                    // click.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        if(fbads == 1) {

                            startActivity(new Intent(getActivity(), CCjActivity.class));
                            interstitialAd.loadAd();

                        }
                        if(fbads == 2){
                            startActivity(new Intent(getActivity(), BSMain.class));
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
                });



                // Request an ad
                interstitialAd.loadAd();
            }catch (Exception e){}

            /*
            Facebook Native Ads
            --------------------------*/
            manager = new NativeAdsManager(getContext(), Facebook_Id.FB_NATIVE_AD_PUB_ID, 5);
            manager.setListener(new NativeAdsManager.Listener() {
                // The scroll view is built from the manager only in this callback, after its ads
                // have loaded, and is added to the hscrollContainer layout found through the saved
                // root view.
                @Override
                public void onAdsLoaded() {
                    nativeAdScrollView = new NativeAdScrollView(getContext(), manager, NativeAdView.Type.HEIGHT_120);
                    LinearLayout nativeAdContainer = (LinearLayout) view.findViewById(R.id.hscrollContainer);
                    nativeAdContainer.addView(nativeAdScrollView);
                }

                @Override
                public void onAdError(AdError adError) {

                }
            });

            // Starts the request for up to five native ads, asking for all ad media to be cached;
            // results arrive in the listener above.
            manager.loadAds(NativeAd.MediaCacheFlag.ALL);

            /*
            Facebook Banner Ads
            -----------------------*/
            RelativeLayout adContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
            // A 320x50 banner is placed in its container before loadAd, so it appears in place
            // once loaded.
            adView = new AdView(getContext(), Facebook_Id.FB_BANNER_AD_PUB_ID, AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        }
        // Views are looked up after the ad block so they are bound whether or not ads are on; the
        // update methods called from onStart and the battery receiver write to these fields.
        progressBar =(ProgressBar)view.findViewById(R.id.probar_strg_stmain);
        ramprogressbar =(ProgressBar)view.findViewById(R.id.probar_ram_stmain);
        batterprogbar =(ProgressBar)view.findViewById(R.id.probar_btry_stmain);
        batteryTempprogbar =(ProgressBar)view.findViewById(R.id.probar_temp_stmain);
        wifiprogressbar = (ProgressBar)view.findViewById(R.id.probar_wifi_stmain);

        txtTotal = (TextView) view.findViewById(R.id.txt_total_interalstorage_stmain);
        txtAvail = (TextView) view.findViewById(R.id.txt_free_internalstorage_stmain);
        txtused = (TextView) view.findViewById(R.id.txt_used_internalstorage_stmain);

        freeramtext = (TextView)view.findViewById(R.id.txt_free_ram_stmain);
        totalramtext = (TextView)view.findViewById(R.id.txt_total_ram_stmain);
        usedramtext = (TextView)view.findViewById(R.id.txt_used_stmain);

        textbatterypercent = (TextView)view.findViewById(R.id.txt_battery_percent_stmain);
        textbatterytemprature= (TextView)view.findViewById(R.id.txt_battery_temp_stmain);

        txtwifiReceiving = (TextView)view.findViewById(R.id.txt_receiving_wifisig_status);
        txtwifiMissing = (TextView)view.findViewById(R.id.txt_missing_wifisig_status);

        //ShimmerText
        txtInternalStorage = (ShimmerTextView)view.findViewById(R.id.txt_internalstorage_shimmer_stmain);
        txtRam = (ShimmerTextView)view.findViewById(R.id.txt_ram_shimmer_stmain);
        txtbattery = (ShimmerTextView)view.findViewById(R.id.txt_battery_shimmer_stmain);
        txtwifi = (ShimmerTextView)view.findViewById(R.id.txt_wifi_shimmer_stmain);

        // Titles start shimmering as soon as the view is built.
        shimmer = new Shimmer();

        shimmer.start(txtInternalStorage);
        shimmer.start(txtRam);
        shimmer.start(txtbattery);
        shimmer.start(txtwifi);


        /*
        Button Linear Layouts
        -------------------*/

        CleanCC = (LinearLayout)view.findViewById(R.id.btn_clean_cc_status);
        CleanRB = (LinearLayout)view.findViewById(R.id.btn_clean_rb_status);
        optiBattery = (LinearLayout)view.findViewById(R.id.btn_opti_battery_status);

        btnWifi = (LinearLayout)view.findViewById(R.id.btn_wifi_status);


        /*
        OnClick Listener-------------------------*/

        CleanCC.setOnClickListener(this);
        CleanRB.setOnClickListener(this);
        optiBattery.setOnClickListener(this);
        btnWifi.setOnClickListener(this);

        return view;
    }
    private long mLastClickTime = 0;

    @Override
    public void onClick(View view) {

        // Ignore clicks that come within one second of the previous one
        if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();


        // Each case sets its flag first, because the dismiss callback of the ad shown next reads
        // it; the flag stays set when no ad is loaded.
        switch (view.getId()){


            case R.id.btn_clean_rb_status:

                 admobads =1;

                // isLoaded gates the ad; when none is ready RBActivity opens directly with no ad.
                if(mInterstitialAd.isLoaded()){

                    mInterstitialAd.show();

                }else{

                    startActivity(new Intent(getActivity(), RBActivity.class));
                }

                break;

            case R.id.btn_clean_cc_status:
                 fbads =1;
                // The null check guards the Facebook ad; fbads 1 makes onInterstitialDismissed
                // open CCjActivity.
                if(interstitialAd!=null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }else{

                    startActivity(new Intent(getActivity(), CCjActivity.class));
                }
                break;
            case R.id.btn_opti_battery_status:

                // fbads 2 makes onInterstitialDismissed open BSMain instead.
                fbads = 2;

                if(interstitialAd!=null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }else{

                    startActivity(new Intent(getActivity(), BSMain.class));
                }

                break;
            case R.id.btn_wifi_status:

                // admobads 2 makes onAdClosed open NetworkLimitSmartActivity.
                admobads = 2;
                if(mInterstitialAd.isLoaded()){

                    mInterstitialAd.show();

                }else{

                    startActivity(new Intent(getActivity(), NetworkLimitSmartActivity.class));
                }

                break;
        }
    }
    /*
    Intrestitial Ads Code
    -----------------------*/
    //New AdRequest

    private void requestNewInterstitial() {
        // Builds a request with one test device entry and loads it into the AdMob interstitial;
        // called on setup and again from onAdClosed.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onStart() {
        // Storage, RAM and Wi-Fi are read once per start; only the battery views keep changing,
        // through the receiver Battery() registers, until onStop.
        updateInternalMemoryInfo();
        updateRAMInfo();
        Battery();
        UpdateWifiInfo();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart; unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay balanced.
        getActivity().unregisterReceiver(mBatInfoReceiver);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The shimmer repeats without end, so it stops with the view.
        shimmer.cancel();
        super.onDestroyView();
    }

    /*
   Update Space information
    ----------------------*/
    private void updateInternalMemoryInfo() {

        // Text comes from DeviceMemoryInfo, turned by Formatter.formatFileSize into a readable
        // size with units, while the bar below uses DeviceMemory values.
        String totalSpace = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getTotalInternalMemorySize());
        String freeSpace = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getAvailableInternalMemorySize());
        String usedSpace = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getUsedInternalMemorySize());

        txtTotal.setText(getString(R.string.tx_trotal) + " " + totalSpace);
        txtAvail.setText(getString(R.string.tx_free) + " " + freeSpace);
        txtused.setText(getString(R.string.tx_used) + ": " + usedSpace);

        // Max and progress come from the same class, so the bar shows used over total; each long
        // is cast to int first.
        int intTotalSpace = (int) DeviceMemory.getInternalStorageSpace();
        int intUsedSpace = (int) DeviceMemory.getInternalUsedSpace();


        if (progressBar != null) {
            progressBar.setMax((intTotalSpace));
            progressBar.setProgress(intUsedSpace);
        }

    }

     /*
   Update Ram information
    ----------------------*/
    private void updateRAMInfo() {
        // Fills a MemoryInfo snapshot from the activity manager; availMem and totalMem below all
        // come from this one read.
        ActivityManager activityManager = (ActivityManager) getActivity().getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        availMemText = Formatter.formatFileSize(getActivity().getBaseContext(), mi.availMem);


        // MemoryInfo.totalMem exists only from API 16 (JELLY_BEAN), so total and used RAM are
        // shown only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            DecimalFormat toGigasec = new DecimalFormat(" 0.00 GB Total");
            // The division runs on longs, so the value is cut to whole mebibytes before it becomes
            // a double; totalMem 3,000,000,000 gives 2861, and 2861 / 1024 formats as " 2.79 GB
            // Total".
            double totalMegs = mi.totalMem / 1048576;

            DecimalFormat toGigasec1 = new DecimalFormat(" 0.00 GB Used");
            double usedMegs = (mi.totalMem / 1048576) - (mi.availMem / 1048576);

            if (totalramtext != null) {
                totalramtext.setText(toGigasec.format(totalMegs / 1024));
            }
            if (usedramtext != null) {
                usedramtext.setText(toGigasec1.format(usedMegs / 1024));
            }

            // Total and used share one unit, so the bar shows their ratio. For example, totalMem
            // 4,194,304,000 gives 4000, availMem 1,048,576,000 gives 1000, and the bar shows 3000
            // of 4000.
            int totalRAM = (int) (mi.totalMem / 1048576);
            int usedRAM = (int) ((mi.totalMem / 1048576) - (mi.availMem / 1048576));

            if (ramprogressbar != null) {
                ramprogressbar.setMax(totalRAM);
                ramprogressbar.setProgress(usedRAM);
            }

        } else {

            // Older versions get only this notice; the free-RAM text below is still set.
            Toast.makeText(getActivity(), "You have an old version of Andoid that's why total RAM is not showing", Toast.LENGTH_SHORT).show();
        }

        //Available megabytes

        double megavail = (mi.availMem / 1048576);
        // availMem exists on all versions, so free RAM is always shown with the same
        // whole-mebibyte then /1024 steps; availMem 1,048,576,000 gives 1000 and " 0.98 GB Free".
        DecimalFormat toGigavail = new DecimalFormat(" 0.00 GB Free");

        if (freeramtext != null) {
            freeramtext.setText(toGigavail.format(megavail / 1024));
        }


    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery
     * state at once and later changes keep arriving until onStop unregisters.
     */
    private void Battery() {

        getActivity().registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


    }

    /**
     * Inner, non-static class, so it writes the fragment's fields and views directly.
     */
    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            level = intent.getIntExtra("level", 0);
            // The temperature extra is in tenths of a degree Celsius; integer division drops the
            // tenth, so 312 becomes 31. A missing extra reads as 0.
            temperature = intent.getIntExtra("temperature", 0) / 10;

            // The level is set on the bar as is; only the temperature bar gets a max here.
            batterprogbar.setProgress(level);


            if (batteryTempprogbar !=null){
                // With max 50, any temperature of 50 °C or more fills the bar; 31 shows as 31 of
                // 50.
                batteryTempprogbar.setMax(50);
                batteryTempprogbar.setProgress(temperature);
            }

            textbatterypercent.setText(getString(R.string.textLevel)+ " "+ level +" %");
            textbatterytemprature.setText(getString(R.string.textTemperature)+ " "+temperature+" °C");

        }

    }

    private void UpdateWifiInfo() {


        // Reads the current connection through the application context's WifiManager; the local
        // level below hides the battery field of the same name, so the battery value is untouched.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();

        int rssi = wifiinfo.getRssi();
        // With 6 levels the result is 0 to 5, so a full signal fills this bar and nothing is
        // missing. For example, an RSSI of -60 gives level 4 and missing 1, and an invalid RSSI
        // such as -127 gives level 0 and missing 5.
        int level = WifiManager.calculateSignalLevel(rssi, 6);
        int missingLevel= 5 - level;
        if (wifiprogressbar !=null){
            wifiprogressbar.setMax(5);
            wifiprogressbar.setProgress(level);
        }
        if(txtwifiReceiving !=null){
            txtwifiReceiving.setText(getString(R.string.txt_receiving_wifisig) + " "+ level);
        }
        if(txtwifiMissing !=null){
            txtwifiMissing.setText(getString(R.string.txt_missing_wifisig)+" "+missingLevel);
        }


    }
}
