/*
 * Runs a memory clean on a background thread while a 4000 ms rotation plays, then swaps the
 * spinner views for the released-memory text and records the clean when CleanCheckHelper allows
 * it. Alongside this, onCreate shows a native ad from the primary or backup placement, filling its
 * text from AdData where those fields are non-blank, or hides that layout and loads a banner
 * instead. The static animationDone is cleared at the end of onCreate and set again when the
 * animation ends or the activity pauses. Touches outside child views are consumed, and the screen
 * closes through onCloseBtn.
 */
package com.fast.memory.booster.master.speed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.fast.memory.booster.master.speed.prefs.CleanCheckHelper;
import com.fast.memory.booster.master.speed.utils.ActivityTracker;
import com.fast.memory.booster.master.speed.utils.BitmapUtils;
import com.fast.memory.booster.master.speed.utils.MemoryReleaseUtils;
import com.fast.memory.booster.master.speed.utils.StatusBarHelper;
import com.fast.memory.booster.master.speed.utils.ad.AdBannerHelper;
import com.fast.memory.booster.master.speed.utils.ad.AdCacheEntry;
import com.fast.memory.booster.master.speed.utils.ad.AdData;
import com.fast.memory.booster.master.speed.utils.ad.AdManager;
import com.fast.memory.booster.master.speed.utils.apps.InstalledAppUtils;
import com.fast.memory.booster.master.speed.utils.analytics.AdPlacementIds;
import com.fast.memory.booster.master.speed.utils.analytics.Analytics;
import com.fast.memory.booster.master.speed.utils.sdk.AppSdkInitializer;
import com.fenleno.ramboost.R;

import java.util.ArrayList;
import java.util.List;

public class NotifyBoostResultActivity extends Activity {
	private LinearLayout adChoiceContainer, adLayout;
	private FrameLayout adBannerContainer;
	private MediaView adBanner;
	private NativeAd nativeAd;
	private ImageView adIcon;
	private TextView adName, adDescription;
	private Button adInstallButton;

	private Bitmap iconBitmap;
	private Bitmap bitmap;
	
	/**
	 * Static, shared by all instances; false from the end of onCreate until the animation ends or
	 * onPause runs.
	 */
	static boolean animationDone = true;
	/**
	 * Unlike the booster result screen, each use here checks adData for null itself, so a missing
	 * record still shows the ad with its own text.
	 */
	private AdData adData;
	private FrameLayout admobBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_boost_result);
		StatusBarHelper.apply(this);
		Analytics.logEvent(this, "NofifyBoost_Create");

		AppSdkInitializer.init(getApplicationContext());
		adLayout = (LinearLayout)findViewById(R.id.ad_layout);
		admobBanner = (FrameLayout)findViewById(R.id.fl_admob_banner);
		adLayout.setVisibility(View.GONE);
		admobBanner.setVisibility(View.GONE);
		adLayout.setVisibility(View.VISIBLE);
		// Loaded before startCleanAnimation, which launches the clean thread and the animation
		// right away.
		adData = AdData.load(this, "fbad_NotifyBoost");
		startCleanAnimation();
		// ad

		adLayout = (LinearLayout)findViewById(R.id.ad_layout);

		nativeAd = AdManager.getNativeAd(AdPlacementIds.getNotifyBoostId(getApplicationContext()));

		// A backup cache entry replaces a primary ad that is missing or not loaded.
		if (nativeAd == null || !nativeAd.isAdLoaded()) {
			AdCacheEntry cacheEntry = AdManager.getCacheEntry(AdPlacementIds.getNotifyBoostBackupId(getApplicationContext()));
			if (cacheEntry != null) {
				nativeAd = cacheEntry.nativeAd;
			}
		}

		if (nativeAd != null && nativeAd.isAdLoaded()) {
			adBannerContainer = (FrameLayout)findViewById(R.id.ad_banner_container);
			adChoiceContainer = (LinearLayout)findViewById(R.id.ad_choice_container);
			adBanner = (MediaView)findViewById(R.id.ad_banner);
			adIcon = (ImageView)findViewById(R.id.ad_icon);
			adName = (TextView)findViewById(R.id.ad_name);
			adDescription = (TextView)findViewById(R.id.ad_description);
			adInstallButton = (Button)findViewById(R.id.ad_install);

			adBanner.setNativeAd(nativeAd);
			// Cached icon bytes win when they decode; a null decode or no bytes fetch the ad's
			// icon, and the bytes are cleared after use.
			if (adData != null && adData.iconData != null && adData.iconData.length != 0) {
				iconBitmap = BitmapUtils.decodeBitmap(adData.iconData);
				if (iconBitmap == null) {
					NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
				} else {
					adIcon.setImageBitmap(iconBitmap);
				}
				adData.iconData = null;
			} else {
				NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
			}

			// adData's text is used unless it is null or blank after trim(), so "  " falls back to
			// getAdTitle(); the same rule holds for description and call-to-action.
			if (adData != null && adData.title != null && !"".equals(adData.title.trim())) {
				adName.setText(adData.title);
			} else {
				adName.setText(nativeAd.getAdTitle());
			}

			if (adData != null && adData.description != null && !"".equals(adData.description.trim())) {
				adDescription.setText(adData.description);
			} else {
				adDescription.setText(nativeAd.getAdBody());
			}

			if (adData != null && adData.callToAction != null && !"".equals(adData.callToAction.trim())) {
				adInstallButton.setText(adData.callToAction);
			} else {
				adInstallButton.setText(nativeAd.getAdCallToAction());
			}

			// At index 0 the AdChoices view comes first in its container.
			adChoiceContainer.addView(new AdChoicesView(getApplicationContext(), nativeAd, true), 0);

			List<View> clickableViews = new ArrayList<View>();
			clickableViews.add(adIcon);
			clickableViews.add(adBannerContainer);
			clickableViews.add(adName);
			clickableViews.add(adDescription);
			clickableViews.add(adInstallButton);

			nativeAd.registerViewForInteraction(adLayout, clickableViews);

		} else {
			adLayout.setVisibility(View.GONE);

			// The banner container is made visible before loading, since onCreate hid it earlier.
			admobBanner.setVisibility(View.VISIBLE);
			AdBannerHelper.loadBanner(getApplicationContext(), admobBanner, "pr");
		}
		// Set after the animation has started; onAnimationEnd runs later on the main thread, so
		// its true overwrites this false.
		animationDone = false;
	}

	private void startCleanAnimation() {		
		new Thread(new Runnable() {

			@Override
			public void run() {
		        // Runs off the main thread: the before and after readings bracket cleanMemory in
		        // the shared MemoryReleaseUtils statics.
		        MemoryReleaseUtils.memoryBefore = MemoryReleaseUtils.getAvailableMemory(NotifyBoostResultActivity.this);
				InstalledAppUtils.cleanMemory(NotifyBoostResultActivity.this);
		        
		        MemoryReleaseUtils.memoryAfter = MemoryReleaseUtils.getAvailableMemory(NotifyBoostResultActivity.this);				
			}
		}).start();
		final ImageView cleanIconBg = (ImageView) findViewById(R.id.cleanIconBg);
		final ImageView cleanIconCircle = (ImageView) findViewById(R.id.cleanIconCircle);
		final ImageView cleanFinishedIcon = (ImageView)findViewById(R.id.cleanFinishedIcon);
		final TextView inCleaningText = (TextView) findViewById(R.id.in_cleaning);
		final LinearLayout cleanFinishedTextLayout = (LinearLayout) findViewById(R.id.clean_finished_text);
		final TextView memoryReleasedText = (TextView) findViewById(R.id.memory_released);

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.boosting_machine_rotating);
		// Duration is fixed in code at 4000 ms, and the interpolator speeds up at the start and
		// slows down at the end.
		animation.setDuration(4000);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				cleanIconBg.setVisibility(View.GONE);
				cleanIconCircle.setVisibility(View.GONE);
				inCleaningText.setVisibility(View.GONE);

				// The released text is built when the animation ends, 4000 ms after the start, not
				// when the clean thread finishes.
				String memoryReleasedString = MemoryReleaseUtils.getReleasedText(NotifyBoostResultActivity.this);
				memoryReleasedText.setText(memoryReleasedString);

				cleanFinishedTextLayout.setVisibility(View.VISIBLE);
				cleanFinishedIcon.setVisibility(View.VISIBLE);

				animationDone = true;
				if (CleanCheckHelper.shouldRecordClean(getApplicationContext())) {
					CleanCheckHelper.recordClean(getApplicationContext());
				}
			}
		});
		cleanIconCircle.startAnimation(animation);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true marks every touch that reaches the activity as handled.
		return true;
	}

	/**
	 * Public, void and taking a View: the signature that android:onClick in a layout needs.
	 */
	public void onCloseBtn(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// super.onDestroy() runs first here, then the decoded icon is recycled and a collection is
		// requested with System.gc().
		super.onDestroy();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		if (iconBitmap != null && !iconBitmap.isRecycled()) {
			iconBitmap.recycle();
			iconBitmap = null;
		}
		BitmapUtils.releaseImageView(adIcon);

		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();

		ActivityTracker.onActivityResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Analytics.onActivityPause(this);
		// Pausing marks the animation as done even if it has not ended.
		animationDone = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
