/*
 * Has one method only, so any pending work can be cancelled the same way.
 */
package com.fast.memory.booster.master.speed.view;

// Work left pending by the main screen; cancelled when it resumes or is destroyed.
public interface PendingTask {
	void cancel();
}
