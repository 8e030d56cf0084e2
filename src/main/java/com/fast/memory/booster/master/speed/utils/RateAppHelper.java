package com.fast.memory.booster.master.speed.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

// Opens this app's store page so the user can rate it; offered only when Play installed the app.
public class RateAppHelper {
	public static void openRating(Activity activity) {
		Uri page = Uri.parse("market://details?id=" + activity.getPackageName());
		activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
	}
}
