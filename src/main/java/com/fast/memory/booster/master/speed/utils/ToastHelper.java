package com.fast.memory.booster.master.speed.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

	public static Toast makeText(Context context, int resId, int duration) {
		return Toast.makeText(context, resId, duration);
	}
}
