/*
 * Shows a battery saver screen: a sticky battery broadcast, registered between onStart and onStop,
 * keeps an arc gauge and a temperature label current, while a one-off check of free memory and
 * Bluetooth labels the battery Excellent or Fast Draining. Buttons open display settings, the
 * power-usage summary, the battery detail screen or the optimizer, or go back. When the ad flag is
 * on, two interstitials are loaded; a tap records its action in admobads or fbads and shows the ad
 * if one is loaded, and the ad's close callback reads that field to run the action, so the action
 * runs either directly or after the ad.
 */
package com.fenleno.ramboost.powersaveractivities;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.fenleno.ramboost.Facebook_Id;
import com.fenleno.ramboost.R;
import com.fenleno.ramboost.batteryactivities.BatteryActivity;
import com.fenleno.ramboost.reportsactivities.AlreadyBS;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.Date;

public class BSMain extends AppCompatActivity implements View.OnClickListener {
    LinearLayout Settingdisplay;
    LinearLayout BtnBack;
    RelativeLayout BtnOptimize;
    LinearLayout btnBtryDetail;
    LinearLayout btnBtryUsage;
    ArcProgress pb;
    TextView textbatterytemprature;
    ShimmerTextView txBatteryStatus;
    /**
     * Last battery level in percent and temperature in whole degrees Celsius, written by the
     * receiver.
     */
    int level, temperature;
    Shimmer shimmer;
    /**
     * Created once with the activity so the same instance is registered in onStart and
     * unregistered in onStop.
     */
    private BroadcastReceiver mBatInfoReceiver = new BatteryInfoReceiver();
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;
    /**
     * Which action runs once an interstitial closes: for admobads 1 is display settings and 2 the
     * power-usage summary, for fbads 1 is the optimizer check and 2 the battery detail screen;
     * onClick sets them just before showing the ad.
     */
    int admobads, fbads;
    /**
     * Time of the last accepted tap, on the elapsedRealtime clock, for the one-second debounce in
     * onClick.
     */
    private long mLastClickTime = 0;
    private AdView mAdView;
    private NativeAdScrollView nativeAdScrollView;
    private NativeAdsManager manager;

    /**
     * Loads the next AdMob interstitial; called at start and after each close so a later tap can
     * show one.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgs_bs_main);
        interstitialAd = new InterstitialAd(this, Facebook_Id.FB_INTRESTITIAL_AD_PUB_ID);
        //Admob Ads Active──────────────────────────
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Facebook_Id.isActive_adMob) {
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    // Runs the action the tap recorded, then requests a fresh ad for the next tap.
                    if (admobads == 1) {
                        Opensettingsdisplay();
                        requestNewInterstitial();
                    }
                    if (admobads == 2) {
                        startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
                        requestNewInterstitial();
                    }
                    requestNewInterstitial();
                }
            });
            requestNewInterstitial();
            //Facebook Ads Active──────────────────────────
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Same pattern for fbads: 1 runs the optimizer check, 2 opens the battery
                        // detail screen.
                        if (fbads == 1) {
                            optimizeOrShowDone();
                            interstitialAd.loadAd();
                        }
                        if (fbads == 2) {
                            startActivity(new Intent(getApplicationContext(), BatteryActivity.class));
                            interstitialAd.loadAd();

                        }
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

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
                });
                interstitialAd.loadAd();
            } catch (Exception e) {
            }
            //Admob Ads Active──────────────────────────
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            //Facebook Ads Active──────────────────────────
            manager = new NativeAdsManager(this, Facebook_Id.FB_NATIVE_AD_PUB_ID, 5);
            manager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    // Do something with the ads now.
                    nativeAdScrollView = new NativeAdScrollView(BSMain.this, manager, NativeAdView.Type.HEIGHT_120);
                    LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.hscrollContainer);
                    nativeAdContainer.addView(nativeAdScrollView);
                }

                @Override
                public void onAdError(AdError adError) {
                }
            });
            manager.loadAds(NativeAd.MediaCacheFlag.ALL);
        }
        txBatteryStatus = findViewById(R.id.txt_battery_status_saver);
        shimmer = new Shimmer();
        shimmer.start(txBatteryStatus);
        // Must follow the txBatteryStatus lookup; showBatteryStatus writes its text and colour.
        showBatteryStatus();
        Settingdisplay = (LinearLayout) findViewById(R.id.btn_displaySet_bs);
        BtnBack = (LinearLayout) findViewById(R.id.btn_back_bs);
        BtnOptimize = (RelativeLayout) findViewById(R.id.btn_optimize_saver);
        btnBtryDetail = (LinearLayout) findViewById(R.id.btn_btrydetail_bs);
        btnBtryUsage = (LinearLayout) findViewById(R.id.btn_btryusage_bs);
        Settingdisplay.setOnClickListener(this);
        BtnBack.setOnClickListener(this);
        BtnOptimize.setOnClickListener(this);
        btnBtryDetail.setOnClickListener(this);
        btnBtryUsage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps less than 1000 ms after the last accepted one are dropped; taps at 5000 and 5600 ms
        // keep only the first. elapsedRealtime keeps counting in deep sleep, so the gap is real
        // elapsed time.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.btn_displaySet_bs:
                admobads = 1;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Opensettingsdisplay();
                }
                break;
            case R.id.btn_optimize_saver:
                fbads = 1;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    optimizeOrShowDone();
                }
                break;
            case R.id.btn_btrydetail_bs:
                fbads = 2;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(this, BatteryActivity.class));
                }
                break;

            case R.id.btn_btryusage_bs:
                admobads = 2;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
                }
                break;

            case R.id.btn_back_bs:
                goback();
                break;

        }
    }

    /**
     * Chooses between the optimizer and the already-done screen from the BSAlreadEntry preference:
     * a missing or empty value opens the optimizer, a value equal to the current hour as
     * yyyyMMddHH opens AlreadyBS, and any other value opens the optimizer.
     */
    private void optimizeOrShowDone() {
        //skip optimization if it already ran in the current hour──────────
        SharedPreferences pref;
        pref = getSharedPreferences("com.fenleno.ramboost", Context.MODE_PRIVATE);
        String BSAlreadEntry = pref.getString("BSAlreadEntry", "");
        if ("".equals(BSAlreadEntry)) {
            openBSopt();
        } else {
            Date dNow = new Date();
            // The date and the 24-hour hour are compared, so a value stored at 14:05 matches at
            // 14:50 the same day only.
            CharSequence currentHour = DateFormat.format("yyyyMMddHH", dNow);
            if (BSAlreadEntry.equals(currentHour.toString())) {
                openAlreadyBS();
            } else {
                openBSopt();
            }
        }
    }

    private void openAlreadyBS() {
        startActivity(new Intent(BSMain.this, AlreadyBS.class));

    }

    private void openBSopt() {
        startActivity(new Intent(BSMain.this, BsOptActi.class));
    }

    /**
     * Runs the inherited back handling rather than the activity's own onBackPressed.
     */
    private void goback() {
        super.onBackPressed();
    }

    private void Opensettingsdisplay() {
        startActivity(new Intent(android.provider.Settings.ACTION_DISPLAY_SETTINGS));
    }

    /**
     * Rates the battery from two signals read once in onCreate: free memory and whether Bluetooth
     * is on.
     */
    private void showBatteryStatus() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        final int mb = (int) (memoryInfo.availMem / 1020000);
        // totalMem needs API 16, so older devices return here and the label keeps its layout text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        } else {
            // With free memory divided by 1,020,000 and total by 4,500,000, the test passes when
            // free memory exceeds about 22.7% of the total. Example: 4,500,000,000 bytes total
            // gives 1000; 1,530,000,000 free gives 1500, which passes.
            final int mab = (int) (memoryInfo.totalMem / 4500000);
            // a device without Bluetooth counts as Bluetooth off
            if (mb > mab && (bluetoothAdapter == null || !bluetoothAdapter.isEnabled())) {
                txBatteryStatus.setText("Excellent");
                txBatteryStatus.setTextColor(Color.GREEN);
            } else {
                txBatteryStatus.setText("Fast Draining");
                txBatteryStatus.setTextColor(Color.RED);
            }
        }
    }

    /**
     * Registers the battery receiver each time the screen becomes visible; onStop unregisters it,
     * keeping the two calls paired.
     */
    @Override
    protected void onStart() {
        Battery();
        super.onStart();
    }

    private void Battery() {

        // ACTION_BATTERY_CHANGED is sticky, so the current state may arrive while registering:
        // pb and textbatterytemprature are found before onReceive uses them.
        textbatterytemprature = (TextView) findViewById(R.id.txt_battery_temp_saver);
        pb = (ArcProgress) findViewById(R.id.progressbar_battery_saver);
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onStop() {
        unregisterReceiver(mBatInfoReceiver);
        super.onStop();
    }

    class BatteryInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // EXTRA_TEMPERATURE is in tenths of a degree and integer division truncates, so 287
            // shows as 28 °C; a missing extra reads as 0, as does a missing level.
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
            pb.setProgress(level);
            textbatterytemprature.setText("" + temperature + " \u00B0C" + " " + "temperature");

        }
    }

    @Override
    protected void onDestroy() {
        // The shimmer repeats without end, so it stops with the screen.
        shimmer.cancel();
        super.onDestroy();
    }
}
