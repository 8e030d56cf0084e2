package com.fast.memory.booster.master.speed.services;

import android.os.Binder;

public class CleanBinder extends Binder {
	public final CleanningService service;

	public CleanBinder(CleanningService service) {
		this.service = service;
	}
}
