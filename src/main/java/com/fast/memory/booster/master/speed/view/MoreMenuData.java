/*
 * Holds static fields only, so one copy exists per process, and whoever rebuilds them overwrites
 * what earlier callers see.
 */
package com.fast.memory.booster.master.speed.view;

import android.content.Context;

import com.fast.memory.booster.master.speed.model.MenuItem;

import java.util.List;

// The more menu's items, rebuilt by the main screen on every tap of its more button.
public class MoreMenuData {
	public static Context context;
	public static MenuItem cleanNotifyItem;
	public static MenuItem recommendItem;
	public static MenuItem privacyItem;
	public static List items;
}
