package com.fast.memory.booster.master.speed.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class BitmapUtils {
	// null when the bytes are not an image.
	public static Bitmap decodeBitmap(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	// Lets go of the view's image so it can be collected.
	public static void releaseImageView(ImageView view) {
		if (view != null) {
			view.setImageDrawable(null);
		}
	}
}
