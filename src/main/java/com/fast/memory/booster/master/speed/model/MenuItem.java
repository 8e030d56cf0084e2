package com.fast.memory.booster.master.speed.model;

// One row of the more menu.
public class MenuItem {
	public String key;
	public int titleRes;
	public int iconRes;
}
