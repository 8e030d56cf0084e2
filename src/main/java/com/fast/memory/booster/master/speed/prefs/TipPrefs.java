package com.fast.memory.booster.master.speed.prefs;

import android.content.Context;

public class TipPrefs {

	public static void markWhiteListTipShown(Context context) {
		context.getSharedPreferences("app_tips", Context.MODE_PRIVATE).edit().putBoolean("white_list_tip", true).commit();
	}
}
