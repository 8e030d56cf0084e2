/*
 * Shows the device battery's status, plug source, temperature, health, level, scale, voltage,
 * technology and presence, and refreshes them from battery-change broadcasts. onCreate wires the
 * three buttons, loads native and banner ads when the ad flag is set, fills the text from shared
 * preferences and starts MonitorService. onDestroy stops that service only if no BatteryWidget is
 * placed. Two receivers listen for the same battery action over different lifecycle spans. One
 * runs from resume to pause and rewrites every reading through updateView. The other runs from
 * start to stop and sets only the presence flag. The get helpers turn each BatteryInfo field into
 * its display string.
 */
package com.fenleno.ramboost.batteryactivities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.fenleno.ramboost.Facebook_Id;
import com.fenleno.ramboost.Majestic_MainActivity_Studio;
import com.fenleno.ramboost.R;
import com.fenleno.ramboost.powersaveractivities.BSMain;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class BatteryActivity extends Activity {

	/**
	 * Its shimmer animation is started in onCreate and cancelled in onDestroy.
	 */
	private ShimmerTextView batteryview;
	private Shimmer shimmer;
	/**
	 * Refreshes all readings; registered only between onResume and onPause.
	 */
	private final BroadcastReceiver broadcastReceiver = new BatteryChangedReceiver();
	/**
	 * Updates only the presence view and the static present flag; registered between onStart and
	 * onStop.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BatteryInfoReceiver();

	private TextView mStatusView;
	private TextView mPlugView;
	private TextView mTemperatureView;
	private TextView mHealthView;
	private TextView mPresentView;
	private TextView mLevelView;
	private TextView mScaleView;
	private TextView mVoltageView;
	private TextView mTechnologyView;


	ImageButton btnwidgetbig;
	ImageButton btnsaverB;

	private AdView mAdView;
	LinearLayout homebutton;

	private NativeAdsManager manager;
	private NativeAdScrollView nativeAdScrollView;
	private InterstitialAd interstitialAd;

	/**
	 * Static, so the last presence value is shared by every instance of this activity rather than
	 * kept per screen.
	 */
	static boolean present = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.batteryactivities);

		View mainLayout = findViewById(R.id.main_layout_batteryactivity);
		mainLayout.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.trans_main_layout));

		addListenerOnBtnWidgetbig();
		addListenerOnBtnSaverFRomBatteryMenu();
		addListenerOnBtnHome();

		interstitialAd = new InterstitialAd(this,Facebook_Id.FB_INTRESTITIAL_AD_PUB_ID);
		
		// Both ad kinds load only when this flag is set; otherwise the scroll container stays
		// empty and the banner gets no request.
		if(Facebook_Id.isActive_adMob){
			// Load the Native Ad Unit
			manager = new NativeAdsManager(this,
					Facebook_Id.FB_NATIVE_AD_PUB_ID,
					5);
			// Asks for five native ads; once they load, a horizontal strip of 120-high ad views is
			// appended to hscrollContainer. Load errors are ignored, leaving the container empty.
			manager.setListener(new NativeAdsManager.Listener() {
				@Override
				public void onAdsLoaded() {
					nativeAdScrollView = new NativeAdScrollView(BatteryActivity.this,
							manager,NativeAdView.Type.HEIGHT_120);
					LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.hscrollContainer);
					nativeAdContainer.addView(nativeAdScrollView);
				}
				@Override
				public void onAdError(AdError adError) {
				}
			});

			// Asks the SDK to precache all ad media before reporting the ads as loaded.
			manager.loadAds(NativeAd.MediaCacheFlag.ALL);

			// Load the AdMob banner
			mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}

		// These lookups must come before updateView below, which writes into every one of them
		// except the presence view.
		mStatusView = (TextView)findViewById(R.id.state);
		mPlugView = (TextView)findViewById(R.id.plug);
		mLevelView = (TextView)findViewById(R.id.level);
		mScaleView = (TextView)findViewById(R.id.scale);
		mVoltageView = (TextView)findViewById(R.id.voltage);
		mTemperatureView = (TextView)findViewById(R.id.temperature);
		mTechnologyView = (TextView)findViewById(R.id.technology);
		mHealthView = (TextView)findViewById(R.id.health);
		mPresentView = (TextView)findViewById(R.id.present);

		batteryview = (ShimmerTextView)findViewById(R.id.textView30);
		shimmer = new Shimmer();
		shimmer.start(batteryview);

		// Setup the text.
		BatteryInfo batteryInfo = new BatteryInfo(PreferenceManager.getDefaultSharedPreferences(this));
		// Builds a reading from the default shared preferences, so the fields have text before the
		// first battery broadcast arrives.
		updateView(batteryInfo);

		// Start the service.
		Intent intent = new Intent(this, MonitorService.class);
		// Started on every create; onDestroy stops it only when no BatteryWidget is placed.
		startService(intent);
	}

	@Override
	public void onStart() {
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery intent at
		// once and the presence view fills without waiting for a change.
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(mBatInfoReceiver, filter);
		super.onStart();
	}

	@Override
	public void onStop() {
		// Must stay paired with the registration in onStart; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(mBatInfoReceiver);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// The sticky battery intent arrives right after this registration and replaces the
		// preference-based text with live values.
		registerReceiver(broadcastReceiver, iFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onDestroy() {
		shimmer.cancel();
		super.onDestroy();

		// The widget also relies on MonitorService, so it is left running while at least one
		// BatteryWidget exists; BatteryWidget.onDeleted applies the same zero-count rule.
		if (BatteryWidget.getNumberOfWidgets(this) == 0) {
			// Stop the service if there is no widget.
			Intent intent = new Intent(this, MonitorService.class);
			stopService(intent);
		}
	}

	/**
	 * Synchronized on the activity, so overlapping calls write their eight fields one whole
	 * reading at a time.
	 */
	private synchronized void updateView(BatteryInfo batteryInfo) {

		mStatusView.setText(getStatus(batteryInfo));
		mPlugView.setText(getPlug(batteryInfo));
		mTemperatureView.setText(getTemperature(batteryInfo));
		mHealthView.setText(getHealth(batteryInfo));
		mLevelView.setText(getLevel(batteryInfo));
		mScaleView.setText(getScale(batteryInfo));
		mVoltageView.setText(getVoltage(batteryInfo));
		mTechnologyView.setText(getTechnology(batteryInfo));
	}

	class BatteryChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Other actions are ignored; a fresh BatteryInfo is built from the broadcast intent
			// itself.
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				BatteryInfo batteryInfo = new BatteryInfo(intent);
				updateView(batteryInfo);
			}
		}
	}
	public void addListenerOnBtnWidgetbig() {
		btnwidgetbig = (ImageButton) findViewById(R.id.widget_btn_big);
		btnwidgetbig.setOnClickListener(new WidgetBigClickListener());
	}

	public void addListenerOnBtnSaverFRomBatteryMenu() {

		btnsaverB = (ImageButton) findViewById(R.id.battery_saver_btn_from_battery_info);
		btnsaverB.setOnClickListener(new BatterySaverClickListener());
	}

	public void addListenerOnBtnHome() {
		final Context context = this;
		homebutton = (LinearLayout) findViewById(R.id.btn_home_batteryinfo);
		homebutton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongConstant")
			public void onClick(View v) {
				Intent i = new Intent(context,Majestic_MainActivity_Studio.class);
				// Clears activities above the main screen and finishes this one, so Back from the
				// main screen does not return here.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();
			}
		});

	}


	class BatterySaverClickListener implements View.OnClickListener {

		@SuppressLint("WrongConstant")
		@Override
		public void onClick(View v) {

			Intent intent = new Intent(BatteryActivity.this, BSMain.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// Finishing drops the battery screen from the back stack once the saver screen opens.
			finish();
		}

	}

	class WidgetBigClickListener implements View.OnClickListener {

		@SuppressLint("WrongConstant")
		@Override
		public void onClick(View v) {
			// Acts only for the big widget button, even if this listener is attached to other
			// views.
			if (v == btnwidgetbig) {
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.custom_toast_for_widget,
						(ViewGroup) findViewById(R.id.custom_toast_layout_widget));
				// A toast given its own view shows the inflated layout for the long duration,
				// centred horizontally.
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
			}
		}
	}

	private String getStatus(BatteryInfo batteryInfo) {
		String statusString;
		// Unknown and any unlisted status code both fall through to the shared Unknown string.
		switch (batteryInfo.getStatus()) {
		case BatteryManager.BATTERY_STATUS_CHARGING:
			statusString = getString(R.string.batteryStatusCharging);
			break;
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
			statusString = getString(R.string.batteryStatusDischarging);
			break;
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			statusString = getString(R.string.batteryStatusNotCharging);
			break;
		case BatteryManager.BATTERY_STATUS_FULL:
			statusString = getString(R.string.batteryStatusFull);
			break;
		case BatteryManager.BATTERY_STATUS_UNKNOWN:
		default:
			statusString = getString(R.string.Unknown);
			break;
		}

		return statusString;
	}

	private String getPlug(BatteryInfo batteryInfo) {
		String plugString;
		switch (batteryInfo.getPlugged()) {
		// Only AC and USB are named; any other value, such as wireless, shows as not plugged.
		case BatteryManager.BATTERY_PLUGGED_AC:
			plugString = getString(R.string.batteryPlugAC);
			break;
		case BatteryManager.BATTERY_PLUGGED_USB:
			plugString = getString(R.string.batteryPlugUSB);
			break;
		default:
			plugString = getString(R.string.batteryPlugNone);
			break;
		}
		return plugString;
	}

	private String getTemperature(BatteryInfo batteryInfo) {
		// Casting before dividing keeps the decimal: a raw 254 gives 25.4, where integer division
		// would give 25.
		float temperature = (float) batteryInfo.getTemperature() / 10;
		String temperatureString = temperature + "° C";
		return temperatureString;
	}

	private String getHealth(BatteryInfo batteryInfo) {
		String healthString;
		// Any health code not listed here, as well as Unknown, shows the shared Unknown string.
		switch (batteryInfo.getHealth()) {
		case BatteryManager.BATTERY_HEALTH_GOOD:
			healthString = getString(R.string.batteryHealthGood);
			break;
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			healthString = getString(R.string.batteryHealthOverheat);
			break;
		case BatteryManager.BATTERY_HEALTH_DEAD:
			healthString = getString(R.string.batteryHealthDead);
			break;
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			healthString = getString(R.string.batteryHealthOverVoltage);
			break;
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			healthString = getString(R.string.batteryHealthUnspecifiedFailure);
			break;
		case BatteryManager.BATTERY_HEALTH_UNKNOWN:
		default:
			healthString = getString(R.string.Unknown);
			break;
		}
		return healthString;
	}

	private String getLevel(BatteryInfo batteryInfo) {
		// Shows the raw level with a percent sign, for example 87 becomes 87%; the scale is shown
		// on its own by getScale.
		String levelString = batteryInfo.getLevel() + "%";
		return levelString;
	}

	private String getScale(BatteryInfo batteryInfo) {
		String scaleString = String.valueOf(batteryInfo.getScale());
		return scaleString;
	}

	private String getVoltage(BatteryInfo batteryInfo) {
		// For example 4200 becomes 4200mV.
		String voltageString = batteryInfo.getVoltage() + "mV";
		return voltageString;
	}

	private String getTechnology(BatteryInfo batteryInfo) {
		return batteryInfo.getTechnology();
	}

	class BatteryInfoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			// getBoolean returns false when the extra is missing, so an intent without
			// EXTRA_PRESENT reads as no battery.
			present = extras.getBoolean(BatteryManager.EXTRA_PRESENT);
			// Shows the flag as the literal text true or false.
			mPresentView.setText("" + present);
		}
	}
}
