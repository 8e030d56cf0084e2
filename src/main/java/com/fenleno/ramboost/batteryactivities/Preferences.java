package com.fenleno.ramboost.batteryactivities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin typed wrapper over one private SharedPreferences file named by key.
 */
public class Preferences {

	private SharedPreferences sharedPreferences;
	
	public Preferences(String key, Context context) {
		sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
	}
	
	/**
	 * Set integer preference value with key.
	 */
	public void setValue(String key, int value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		// commit() writes synchronously and blocks the calling thread until the write finishes.
		// The same applies to the other setters.
		editor.commit();
	}
	
	/**
	 * Set boolean preference value with key.
	 */
	public void setValue(String key, boolean value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * Set string preference value with key.
	 */
	public void setValue(String key, String value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Retrieve integer preference value with key.
	 */
	public int getValue(String key, int defValue) {
		// SharedPreferences throws ClassCastException if the key holds a value of another type.
		// The other getters behave the same way.
		return sharedPreferences.getInt(key, defValue);
	}
	
	/**
	 * Retrieve boolean preference value with key.
	 */
	public boolean getValue(String key, boolean defValue) {
		return sharedPreferences.getBoolean(key, defValue);
	}
	
	/**
	 * Retrieve string preference value with key.
	 */
	public String getValue(String key, String defValue) {
		return sharedPreferences.getString(key, defValue);
	}
}
