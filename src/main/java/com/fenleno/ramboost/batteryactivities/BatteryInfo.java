/*
 * Both constructors read the same eight keys, the BatteryManager extra names, and save writes them
 * back under those keys, so a reading saved and read again comes out unchanged. Missing values
 * fall back to unknown status and health, scale 100, zero for the other numbers and an empty
 * technology. Getters return the raw values, so a caller wanting a fraction divides level by
 * scale, for example 45 of 100.
 */
package com.fenleno.ramboost.batteryactivities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;

/**
 * One battery reading, from an ACTION_BATTERY_CHANGED intent or as last saved in preferences
 * (under the intent's extra names).
 */
public class BatteryInfo {
	private final int status, plugged, temperature, health, level, scale, voltage;
	private final String technology;

	public BatteryInfo(Intent intent) {
		status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
		level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		// Scale defaults to 100 rather than 0, so dividing level by it can't hit zero when the
		// extra is missing.
		scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
		String tech = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
		// A missing technology becomes an empty string, so getTechnology never returns null for a
		// reading built from an intent.
		technology = tech == null ? "" : tech;
	}

	public BatteryInfo(SharedPreferences prefs) {
		status = prefs.getInt(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		plugged = prefs.getInt(BatteryManager.EXTRA_PLUGGED, 0);
		temperature = prefs.getInt(BatteryManager.EXTRA_TEMPERATURE, 0);
		health = prefs.getInt(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
		level = prefs.getInt(BatteryManager.EXTRA_LEVEL, 0);
		scale = prefs.getInt(BatteryManager.EXTRA_SCALE, 100);
		voltage = prefs.getInt(BatteryManager.EXTRA_VOLTAGE, 0);
		technology = prefs.getString(BatteryManager.EXTRA_TECHNOLOGY, "");
	}

	public void save(SharedPreferences prefs) {
		// apply writes in the background, and reads of the same prefs object see the values at
		// once.
		prefs.edit()
				.putInt(BatteryManager.EXTRA_STATUS, status)
				.putInt(BatteryManager.EXTRA_PLUGGED, plugged)
				.putInt(BatteryManager.EXTRA_TEMPERATURE, temperature)
				.putInt(BatteryManager.EXTRA_HEALTH, health)
				.putInt(BatteryManager.EXTRA_LEVEL, level)
				.putInt(BatteryManager.EXTRA_SCALE, scale)
				.putInt(BatteryManager.EXTRA_VOLTAGE, voltage)
				.putString(BatteryManager.EXTRA_TECHNOLOGY, technology)
				.apply();
	}

	public int getStatus() {
		return status;
	}

	public int getPlugged() {
		return plugged;
	}

	public int getTemperature() {
		return temperature;
	}

	public int getHealth() {
		return health;
	}

	public int getLevel() {
		return level;
	}

	public int getScale() {
		return scale;
	}

	public int getVoltage() {
		return voltage;
	}

	public String getTechnology() {
		return technology;
	}
}
