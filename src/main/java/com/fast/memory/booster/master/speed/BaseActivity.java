package com.fast.memory.booster.master.speed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenleno.ramboost.R;

/**
 * Lock-screen page shown while charging: the battery level and charging state; a tap closes it.
 */
public class BaseActivity extends Activity {
	TextView levelText;
	TextView stateText;

	private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			levelText.setText(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale + "%");
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			stateText.setText(status == BatteryManager.BATTERY_STATUS_FULL ? R.string.lock_charged
					: intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? R.string.batteryStatusCharging : R.string.batteryStatusNotCharging);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.activity_charging_lock);
		levelText = (TextView) findViewById(R.id.battery_level);
		stateText = (TextView) findViewById(R.id.charging_state);
		findViewById(R.id.lock_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}
}
