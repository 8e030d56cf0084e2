/*
 * Fills a device-information screen with the model, Android version, screen diagonal, natural
 * orientation and touchscreen type from the Screen helper, plus brand and manufacturer from Build.
 * Total storage and total RAM are written in onStart, so they are refreshed each time the activity
 * becomes visible. When Facebook_Id.isActive_adMob is set, a banner ad and a native-ad scroll view
 * are also loaded. setContentView must run before any findViewById, and mScreen and the two memory
 * TextViews must be set in onCreate before showDeviceInfo and onStart read them.
 */
package com.fenleno.ramboost.mobileinformation;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.fenleno.ramboost.Facebook_Id;
import com.fenleno.ramboost.R;
import com.fenleno.ramboost.memoryinformation.DeviceMemoryInfo;

import java.text.DecimalFormat;

public class DInfoActivity extends AppCompatActivity {
	private static final String TAG = "DeviceInfoActi";
	private static final int RC_CAMERA_PERM = 124;
	/**
	 * screen and device details helper
	 */
	Screen mScreen;
	/**
	 * Facebook banner ad
	 */
	private AdView adView;
	private NativeAdsManager manager;
	private NativeAdScrollView nativeAdScrollView;
	String availMemText;
	private TextView totalramtext, totalStorage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The up arrow enabled here is handled by onSupportNavigateUp, which acts like the back
		// key.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.mobileinformation);
		// With the flag off, adView, manager and nativeAdScrollView stay null and the ad
		// containers stay empty.
		if (Facebook_Id.isActive_adMob) {
			RelativeLayout adContainer = (RelativeLayout)findViewById(R.id.adViewContainer);
			/**
			 * Instantiate an AdView view
			 */
			adView = new AdView(this, Facebook_Id.FB_BANNER_AD_PUB_ID, AdSize.BANNER_320_50);
			adContainer.addView(adView);

			/**
			 * Load the adView.
			 */
			adView.loadAd();
			/**
			 * Facebook native ads shown in a horizontal scroll view
			 */
			manager = new NativeAdsManager(this, Facebook_Id.FB_NATIVE_AD_PUB_ID, 5);
			manager.setListener(new NativeAdsManager.Listener() {
				@Override
				public void onAdsLoaded() {
					// The scroll view can only be built after the manager has ads, so the
					// native-ad container stays empty until this callback runs.
					nativeAdScrollView = new NativeAdScrollView(
							DInfoActivity.this, manager, NativeAdView.Type.HEIGHT_120);

					LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.hscrollContainer);
					nativeAdContainer.addView(nativeAdScrollView);
				}

				@Override
				public void onAdError(AdError adError) {

				}
			});
			manager.loadAds(NativeAd.MediaCacheFlag.ALL);
		}
		// Created before showDeviceInfo, which reads every screen value from mScreen.
		mScreen = new Screen(this);
		showDeviceInfo();
		// These fields must be set here because onStart runs after onCreate, and showStorage and
		// showRam write to them.
		totalramtext = (TextView)findViewById(R.id.total_ram_di);
		totalStorage = (TextView)findViewById(R.id.total_storage_dinfo);
		TextView txtProduct = (TextView) findViewById(R.id.text_view);
		TextView txtManufacturer = (TextView) findViewById(R.id.device_brand);
		txtManufacturer.setText(getString(R.string.brand) + " " + Build.BRAND);
		txtProduct.setText(getString(R.string.manufacturer)+" " +getManufacturer());
	}

	public void showDeviceInfo() {

		TextView deviceName = (TextView) findViewById(R.id.device_name);
		String deviceLabel = getString(R.string.device_label);
		deviceName.setText(deviceLabel + " " + mScreen.deviceModel());

		TextView osVersion = (TextView) findViewById(R.id.os_version);
		String osLabel = getString(R.string.os_version_label);
		osVersion.setText(osLabel + " " + mScreen.androidVersion());

		TextView txtDiagonalSizeInInches = (TextView) findViewById(R.id.txt_diagonal_size_inches);
		String screenClassLabel = getString(R.string.screen_class_label);
		String inches = getString(R.string.inches);
		txtDiagonalSizeInInches.setText(screenClassLabel + " " + mScreen.diagonalSizeInches() + inches);

		TextView txtNaturalOrientation = (TextView) findViewById(R.id.txt_natural_orientation);
		String naturalOrientation = getString(R.string.natural_orientation_label);
		txtNaturalOrientation.setText(naturalOrientation + " " + mScreen.defaultOrientationText(this));

		TextView txtTouchscreen = (TextView) findViewById(R.id.txt_touchscreen);
		String touchScreen = getString(R.string.touchscreen_label);
		txtTouchscreen.setText(touchScreen + " " + mScreen.touchScreenText(this));

	}


	private String getManufacturer() {
		return Build.MANUFACTURER;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Storage is written before RAM. Both are re-read on every start, not cached from
		// onCreate.
		showStorage();
		showRam();
	}
	private void showStorage()
	{
		long totalBytes = DeviceMemoryInfo.getTotalInternalMemorySize();
		// formatFileSize turns the byte count into a short text with a unit suffix.
		totalStorage.setText(getString(R.string.heart_txt_storage)+" "+ Formatter.formatFileSize(this,totalBytes));
	}
	private void showRam()
	{
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		availMemText = Formatter.formatFileSize(this, mi.availMem);
		// totalMem is read only on Jelly Bean or newer. On older versions the RAM TextView keeps
		// whatever text the layout gives it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			DecimalFormat twoPlaces = new DecimalFormat(" 0.00 GB");
			// totalMem is a long, so this division is integer division and drops the remainder
			// before the double is formed. For example, 4,000,000,000 / 1048576 gives 3814, and
			// 3814 / 1024.0 gives about 3.725, shown as " 3.72 GB".
			double tMem = mi.totalMem / 1048576;
			// If the layout has no total_ram_di view, the RAM line is skipped instead of failing.
			if (totalramtext != null) {
				totalramtext.setText( getString(R.string.txt_ram)+" "+ twoPlaces.format(tMem / 1024.0));
			}
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Finishes the screen the same way the back key does, and returning true marks the up
		// navigation as handled.
		super.onBackPressed();
		return true;
	}
}
