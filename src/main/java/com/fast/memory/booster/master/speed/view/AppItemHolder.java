/*
 * Fields are filled once when a row is inflated, and packageName is rewritten on every bind.
 */
package com.fast.memory.booster.master.speed.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

// Views of one list row and the package it shows; kept as the row's tag.
public class AppItemHolder {
	public String packageName;
	ImageView icon;
	TextView name;
	CheckBox selected;
}
