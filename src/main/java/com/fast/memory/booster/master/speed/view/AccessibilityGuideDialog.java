package com.fast.memory.booster.master.speed.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.fenleno.ramboost.R;

// Asks the user to turn on the boost accessibility service and opens its settings.
public class AccessibilityGuideDialog {
	public AccessibilityGuideDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.accessibility_guide_title)
				.setMessage(R.string.accessibility_guide_text)
				.setPositiveButton(R.string.accessibility_guide_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// MainActivity finishes this request (213) once the service connects.
						activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 213);
					}
				})
				.show();
	}
}
