/*
 * Reports device model, Android release, screen diagonal, natural orientation and touchscreen type
 * as display strings. The wrapped Activity supplies the window manager for the display queries.
 * Text lookups use the Context passed in.
 */
package com.fenleno.ramboost.mobileinformation;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.fenleno.ramboost.R;

import java.util.Locale;

/**
 * Device and screen details shown by DInfoActivity.
 */
public class Screen {
	private final Activity mActivity;

	public Screen(Activity activity) {
		mActivity = activity;
	}

	public String deviceModel() {
		return Build.MODEL;
	}

	public String androidVersion() {
		return Build.VERSION.RELEASE;
	}

	public String diagonalSizeInches() {
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		// Pixels divided by dots per inch give each side in inches, and Pythagoras gives the
		// diagonal. For example, 1080 and 2340 pixels at 400 dpi give 2.7 and 5.85 inches, and
		// sqrt(41.51) prints as 6.4. Locale.US keeps the decimal separator a dot.
		double width = metrics.widthPixels / metrics.xdpi;
		double height = metrics.heightPixels / metrics.ydpi;
		return String.format(Locale.US, "%.1f", Math.sqrt(width * width + height * height));
	}

	/**
	 * The orientation the device has at rotation 0: the current one, or the other one when the
	 * display is turned by 90 or 270 degrees.
	 */
	public String defaultOrientationText(Context context) {
		boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
		boolean turned = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
		// Landscape at ROTATION_90 gives true != true, which is false, so the result is Portrait.
		// Portrait at ROTATION_0 gives false != false, so also Portrait.
		return context.getString(landscape != turned ? R.string.Landscape : R.string.Portrait);
	}

	public String touchScreenText(Context context) {
		// Any other touchscreen value, such as undefined, falls to Unknown.
		switch (context.getResources().getConfiguration().touchscreen) {
			case Configuration.TOUCHSCREEN_FINGER:
				return context.getString(R.string.Finger);
			case Configuration.TOUCHSCREEN_STYLUS:
				return context.getString(R.string.Stylus);
			case Configuration.TOUCHSCREEN_NOTOUCH:
				return context.getString(R.string.None);
			default:
				return context.getString(R.string.Unknown);
		}
	}
}
