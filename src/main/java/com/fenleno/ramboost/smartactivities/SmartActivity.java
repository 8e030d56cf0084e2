/*
 * Hub menu of the app's tools, with ten layout buttons that each start another activity through
 * one shared onClick, which drops taps within one second of the last accepted one. When
 * Facebook_Id.isActive_adMob is true, onCreate also loads a banner into adView and asks a native
 * ads manager for five ads, adding a horizontal scroll of them once they arrive. Targets are
 * launched without finishing this screen, so back returns here. The action bar shows a logo and an
 * up arrow that acts as back.
 */
package com.fenleno.ramboost.smartactivities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.fenleno.ramboost.Facebook_Id;
import com.fenleno.ramboost.R;
import com.fenleno.ramboost.applicationsharing.AppShareMain;
import com.fenleno.ramboost.cpucooleractivities.CCActivity;
import com.fenleno.ramboost.cpucooleractivities.CCjActivity;
import com.fenleno.ramboost.newrambooster.RBActivity;
import com.fenleno.ramboost.powersaveractivities.BSMain;
import com.fenleno.ramboost.testingofdevice.DTMain;
import com.fenleno.ramboost.ui.JunkCleanActivity;
import com.fenleno.ramboost.wallpaperadviser.WallpaperAdviserActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SmartActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout Btnds;
    LinearLayout btnlock;
    LinearLayout btnwallpaper;
    LinearLayout btnbatteryperc;
    LinearLayout btnlimit;
    LinearLayout btncc;
    LinearLayout btnbackup;
    LinearLayout btntesting;

    LinearLayout btnrb;
    LinearLayout btnps;

    private long mLastClickTime = 0;

    /**
     * Created only in onAdsLoaded, so it stays null until native ads arrive, and always when ads
     * are off.
     */
    private NativeAdScrollView nativeAdScrollView;
    private NativeAdsManager manager;


    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setLogo(R.mipmap.ic_smart_white);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);


        setContentView(R.layout.smart_activity);

        // This flag gates both the banner and the native ads; when it is false, neither is
        // requested and the ad views are left as inflated.
        if (Facebook_Id.isActive_adMob) {
            mAdView = findViewById(R.id.adView);
            AdRequest adRequests = new AdRequest.Builder().build();

            mAdView.loadAd(adRequests);

            // The last argument is the number of native ads requested for the placement id in
            // Facebook_Id.
            manager = new NativeAdsManager(this, Facebook_Id.FB_NATIVE_AD_PUB_ID, 5);


            manager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    // Runs after the load succeeds; the scroll view reads its ads from the manager
                    // and draws each one with the HEIGHT_120 template.
                    nativeAdScrollView = new NativeAdScrollView(SmartActivity.this, manager, NativeAdView.Type.HEIGHT_120);
                    LinearLayout ll = findViewById(R.id.hscrollContainer);
                    ll.addView(nativeAdScrollView);

                }

                @Override
                public void onAdError(AdError adError) {

                }
            });

            // The listener is attached before loading so it is in place when the load completes;
            // MediaCacheFlag.ALL asks for the ad media to be cached along with the ads.
            manager.loadAds(NativeAd.MediaCacheFlag.ALL);
        }


        Btnds = findViewById(R.id.btn_ly_ds_smarty);
        btnlock = findViewById(R.id.btn_ly_lock_smarty);
        btnwallpaper = findViewById(R.id.btn_ly_wallp_smarty);
        btnbatteryperc = findViewById(R.id.btn_ly_batteryperc_smarty);
        btnlimit = findViewById(R.id.btn_ly_limit_smarty);
        btncc = findViewById(R.id.btn_ly_cc_smarty);
        btnbackup = findViewById(R.id.btn_ly_backup_smarty);
        btntesting = findViewById(R.id.btn_ly_testing_smarty);

        btnrb = findViewById(R.id.btn_ly_rb_smarty);
        btnps = findViewById(R.id.btn_ly_ps_smarty);

        Btnds.setOnClickListener(this);
        btnlock.setOnClickListener(this);
        btnwallpaper.setOnClickListener(this);
        btnbatteryperc.setOnClickListener(this);
        btnlimit.setOnClickListener(this);
        btncc.setOnClickListener(this);
        btnbackup.setOnClickListener(this);
        btntesting.setOnClickListener(this);

        btnrb.setOnClickListener(this);
        btnps.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Both btn_ly_ds_smarty and btn_ly_testing_smarty lead to DTMain; btn_ly_wallp_smarty goes
        // to the cleaner chosen in openCleanActi, while btn_ly_lock_smarty opens
        // WallpaperAdviserActivity.
        switch (v.getId()) {
            case R.id.btn_ly_ds_smarty:
                startActivity(new Intent(SmartActivity.this, DTMain.class));
                break;

            case R.id.btn_ly_lock_smarty:
                startActivity(new Intent(SmartActivity.this, WallpaperAdviserActivity.class));
                break;

            case R.id.btn_ly_wallp_smarty:
                openCleanActi();
                break;


            case R.id.btn_ly_batteryperc_smarty:
                startActivity(new Intent(SmartActivity.this, BatteryUsageSmartActiviry.class));
                break;

            case R.id.btn_ly_limit_smarty:
                startActivity(new Intent(SmartActivity.this, NetworkLimitSmartActivity.class));
                break;


            case R.id.btn_ly_cc_smarty:
                startActivity(new Intent(SmartActivity.this, CCjActivity.class));
                break;

            case R.id.btn_ly_backup_smarty:
                startActivity(new Intent(SmartActivity.this, AppShareMain.class));
                break;


            case R.id.btn_ly_testing_smarty:
                startActivity(new Intent(SmartActivity.this, DTMain.class));
                break;

            case R.id.btn_ly_rb_smarty:
                startActivity(new Intent(SmartActivity.this, RBActivity.class));
                break;


            case R.id.btn_ly_ps_smarty:
                startActivity(new Intent(SmartActivity.this, BSMain.class));
                break;

        }

    }

    private void openCleanActi() {
        // Same API split as the report screen's cleaner shortcut: CCActivity before KITKAT,
        // otherwise JunkCleanActivity. Here the intent uses the application context and adds no
        // flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            startActivity(new Intent(getApplicationContext(), CCActivity.class));

        } else {

            startActivity(new Intent(getApplicationContext(), JunkCleanActivity.class));

        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
