package com.fast.memory.booster.master.speed.services;

public interface CleaningCallback {
	void onCleaned(long memory);
}
