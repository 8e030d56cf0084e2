/*
 * Shows the outcome of a memory boost: the released-memory text, a native ad or a fallback banner,
 * an optional battery-saver tip and, for store installs, a rate prompt. onCreate does all setup in
 * one pass. It first picks a native ad from the primary placement or the backup cache, then fills
 * the ad's views with text from the AdData record wherever that text is non-empty. The back button
 * and system back both store an adjusted clean time and return to MainActivity, but system back
 * does nothing while AdOverlayManager reports an overlay showing. onDestroy recycles the decoded
 * icon and releases the image views and the ad session.
 */
package com.fast.memory.booster.master.speed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selreto.dcolorcleaner.MainActivity;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.fast.memory.booster.master.speed.prefs.BatteryTipStore;
import com.fast.memory.booster.master.speed.prefs.CleanCheckHelper;
import com.fast.memory.booster.master.speed.utils.AdSessionCleaner;
import com.fast.memory.booster.master.speed.utils.ActivityTracker;
import com.fast.memory.booster.master.speed.utils.BitmapUtils;
import com.fast.memory.booster.master.speed.utils.InstallerChecker;
import com.fast.memory.booster.master.speed.utils.MemoryReleaseUtils;
import com.fast.memory.booster.master.speed.utils.RateAppHelper;
import com.fast.memory.booster.master.speed.utils.ToastHelper;
import com.fast.memory.booster.master.speed.utils.ad.AdBannerHelper;
import com.fast.memory.booster.master.speed.utils.ad.AdCacheEntry;
import com.fast.memory.booster.master.speed.utils.ad.AdData;
import com.fast.memory.booster.master.speed.utils.ad.AdManager;
import com.fast.memory.booster.master.speed.utils.analytics.AdPlacementIds;
import com.fast.memory.booster.master.speed.utils.analytics.Analytics;
import com.fast.memory.booster.master.speed.utils.sdk.AppSdkInitializer;
import com.fast.memory.booster.master.speed.view.AdOverlayManager;
import com.fast.memory.booster.master.speed.view.CustomImageView;
import com.fenleno.ramboost.R;

import java.util.ArrayList;
import java.util.List;

public class BoostResultActivity extends Activity {
	/**
	 * Static, so the loaded record outlives this activity instance and is replaced on each
	 * onCreate; its iconData is cleared after decoding so the static record stops holding the
	 * bytes.
	 */
	private static AdData adData;
	private TextView memoryReleased;
	private Bitmap bitmap;
	private NativeAd nativeAd;

	/**
	 * Decoded from adData.iconData when decoding succeeds; owned by this activity and recycled in
	 * onDestroy.
	 */
	private Bitmap iconBitmap;

	private LinearLayout adChoiceContainer, adContainer;
	private FrameLayout adBannerContainer;
	private MediaView adBanner;
	private ImageView adIcon;
	private TextView adName, adDescription;
	private Button adInstallButton;
    private FrameLayout adPlaceholder; 

	private LinearLayout openBatteryTip;
	TextView openBatteryTipText; // changetext
	TextView openBatteryButton; // hidden once tapped
	private CustomImageView fiveStarBg;
	private FrameLayout fiveStarRate;
	private TextView fiveStarRateButton;
	
	private FrameLayout admobBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boost_result);
		Analytics.logEvent(this, "BoostResult_Create");

		// ad

		AppSdkInitializer.init(getApplicationContext());
		adContainer = (LinearLayout)findViewById(R.id.adContainer);
		adContainer.setVisibility(View.GONE);
		admobBanner = (FrameLayout)findViewById(R.id.fl_admob_banner);
		admobBanner.setVisibility(View.GONE);
		adContainer = (LinearLayout)findViewById(R.id.adContainer);
		adPlaceholder=(FrameLayout)findViewById(R.id.fl_adplaceholder);

		// Loaded before the ad check because its fields override the native ad's title, body,
		// call-to-action and icon.
		adData = AdData.load(this, "fbad_BoostResult");

		nativeAd = AdManager.getNativeAd(AdPlacementIds.getBoostResultId(getApplicationContext()));
		// Falls back to the backup placement's cached entry when the primary placement gives no ad
		// or isAdLoaded() is false. If the backup also fails the check below, the banner path is
		// taken.
		if (nativeAd == null || !nativeAd.isAdLoaded()) {
			AdCacheEntry cacheEntry = AdManager.getCacheEntry(AdPlacementIds.getBoostResultBackupId(getApplicationContext()));
			if (cacheEntry != null) {
				nativeAd = cacheEntry.nativeAd;
			}
		}

		if (nativeAd != null && nativeAd.isAdLoaded()) {
			adPlaceholder.setVisibility(View.GONE);
			adContainer.setVisibility(View.VISIBLE);
			adBannerContainer = (FrameLayout)findViewById(R.id.ad_banner_container);
			adChoiceContainer = (LinearLayout)findViewById(R.id.ad_choice_container);
			adBanner = (MediaView)findViewById(R.id.ad_banner);
			adIcon = (ImageView)findViewById(R.id.ad_icon);
			adName = (TextView)findViewById(R.id.ad_name);
			adDescription = (TextView)findViewById(R.id.ad_description);
			adInstallButton = (Button)findViewById(R.id.ad_install);

			// Without adData the container is hidden again and, unlike the no-ad path below, no
			// banner is loaded, so the screen shows no ad.
			if (adData != null) {
				adBanner.setNativeAd(nativeAd);
				// A non-empty byte array is decoded first, and a null result from decodeBitmap
				// falls back to fetching the ad's own icon; either way the bytes are dropped
				// afterwards.
				if (adData.iconData != null && adData.iconData.length != 0) {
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

				// Each text field prefers adData's value and uses the ad's own text when adData's
				// is null or empty, e.g. a title of "" shows getAdTitle().
				if (TextUtils.isEmpty(adData.title)) {
					adName.setText(nativeAd.getAdTitle());
				} else {
					adName.setText(adData.title);
				}

				if (TextUtils.isEmpty(adData.description)) {
					adDescription.setText(nativeAd.getAdBody());
				} else {
					adDescription.setText(adData.description);
				}

				if (TextUtils.isEmpty(adData.callToAction)) {
					adInstallButton.setText(nativeAd.getAdCallToAction());
				} else {
					adInstallButton.setText(adData.callToAction);
				}

				// Index 0 puts the AdChoices view ahead of any children the container already has.
				adChoiceContainer.addView(new AdChoicesView(getApplicationContext(), nativeAd, true), 0);

				// These five views become the clickable parts of the ad once registered with
				// adContainer.
				List<View> clickableViews = new ArrayList<View>();
				clickableViews.add(adIcon);
				clickableViews.add(adBannerContainer);
				clickableViews.add(adName);
				clickableViews.add(adDescription);
				clickableViews.add(adInstallButton);
				nativeAd.registerViewForInteraction(adContainer, clickableViews);
			} else {
				adContainer.setVisibility(View.GONE);
			}

		} else {
			adContainer.setVisibility(View.GONE);
			// Reached when neither the primary nor the backup placement yields a loaded ad.
			AdBannerHelper.loadBanner(getApplicationContext(), admobBanner, "r");
		}

		// open battery saver
		openBatteryTip = (LinearLayout)findViewById(R.id.open_battery_tip);
		openBatteryTipText = (TextView)findViewById(R.id.text_open_battery_tip);
		openBatteryButton = (TextView)findViewById(R.id.text_open_battery_button);
		// Row visibility follows the store's flag; when the row is shown, its button is forced
		// visible too.
		if (BatteryTipStore.shouldShowTip(getApplicationContext())) {
			openBatteryTip.setVisibility(View.VISIBLE);
			openBatteryButton.setVisibility(View.VISIBLE);
			openBatteryTipText.setText(R.string.result_screen_save_on_des); // changetext
		}
		else {
			openBatteryTip.setVisibility(View.GONE);
		}

		openBatteryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked again at tap time; after the flag is cleared the button hides itself, so
				// the switch to the summary text and the toast happen once per visible button.
				if (BatteryTipStore.shouldShowTip(getApplicationContext())) // changetext
				{
					BatteryTipStore.setShowTip(getApplicationContext(), false); // changetext
					openBatteryButton.setVisibility(View.GONE);
					openBatteryTipText.setText(R.string.result_screen_save_on_summery); // changetext
					ToastHelper.makeText(getApplicationContext(), R.string.result_screen_save_on_summery, Toast.LENGTH_SHORT).show();
				}
			}
		});

		memoryReleased = (TextView)findViewById(R.id.memory_released);
		// The after reading goes into the shared static before the text is built, so any use of
		// memoryAfter by getReleasedText sees this value.
		MemoryReleaseUtils.memoryAfter = MemoryReleaseUtils.getAvailableMemory(this);

		String text = MemoryReleaseUtils.getReleasedText(this);
		memoryReleased.setText(text);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same order as onBackPressed: the clean time is saved before leaving.
				saveCleanTime();
				returnToMainActivity();
				Analytics.logEvent(getApplicationContext(), "BoostResult_Btn_Back");
			}
		});

		// five star rate
		fiveStarBg = (CustomImageView)findViewById(R.id.five_star_bg);
		fiveStarRate = (FrameLayout)findViewById(R.id.five_star_rate);
		// only offered when the app was installed from Google Play
		if (InstallerChecker.getInstance(this).getInstallerPackage().contains("com.android.vending")) {
			fiveStarRateButton = (TextView)findViewById(R.id.five_star_rate_btn);
			fiveStarRate.setVisibility(View.VISIBLE);
			// The frame and the button both open the rating flow; only the button tap is logged.
			fiveStarRate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					RateAppHelper.openRating(BoostResultActivity.this);
				}
			});
			fiveStarRateButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					RateAppHelper.openRating(BoostResultActivity.this);
					Analytics.logEvent(getApplicationContext(), "BoostResult_Btn_FiveStar");
				}
			});
		}
		else {
			fiveStarRate.setVisibility(View.GONE);
		}
	}

	final void returnToMainActivity()
	{
		Intent intent = new Intent(BoostResultActivity.this, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and removes
		// activities above it, instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		AdOverlayManager.hide();
		try {
			// finish() sits inside the try, so it runs only when the 500 ms sleep completes.
			Thread.sleep(500);
			finish();
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the last clean was more than 47 seconds ago, stores a clean time
	 * 47 seconds before now.
	 */
	final void saveCleanTime()
	{
		long lastCleanTime = CleanCheckHelper.getLastCleanTime(BoostResultActivity.this);
		long curTime = System.currentTimeMillis();
		// Worked example: a last clean 60 s ago gives 60000 > 47000, so clean_time becomes now −
		// 50000 + 3000 = now − 47000 ms; a clean 30 s ago leaves the stored value as it is.
		if ((curTime - lastCleanTime) > 47 * 1000) {
			SharedPreferences.Editor editor = getSharedPreferences(
					"event_time", Context.MODE_PRIVATE).edit();
			editor.putLong("clean_time", curTime - 50 * 1000 + 3 * 1000);
			// commit() writes synchronously, so the value is stored before returnToMainActivity
			// starts the next screen.
			editor.commit();
		}
	}

	@Override
	protected void onDestroy() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}

		if (iconBitmap != null && !iconBitmap.isRecycled()) {
			iconBitmap.recycle();
			iconBitmap = null;
		}

		BitmapUtils.releaseImageView(adIcon);
		BitmapUtils.releaseImageView(fiveStarBg);
		AdSessionCleaner.release();
		super.onDestroy();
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
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() is not called, so system back only leaves through
		// returnToMainActivity, and the press is ignored while an overlay ad is showing.
		Boolean isAdDisplayed = AdOverlayManager.isShowing();

		if (!isAdDisplayed) {
			saveCleanTime();
			returnToMainActivity();
		}
	}

}
