package com.fast.memory.booster.master.speed.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.fast.memory.booster.master.speed.utils.apps.InstalledAppUtils;

/**
 * Bound by QuickBoostActivity, which runs a CleaningTask on it.
 */
public class CleanningService extends Service {
	public CleaningCallback listener;

	@Override
	public IBinder onBind(Intent intent) {
		return new CleanBinder(this);
	}

	// Kills the running apps' background processes and reports the bytes freed to the listener.
	public static class CleaningTask extends AsyncTask<Void, Void, Long> {
		private final CleanningService service;

		public CleaningTask(CleanningService service) {
			this.service = service;
		}

		@Override
		protected Long doInBackground(Void... params) {
			return InstalledAppUtils.cleanMemory(service);
		}

		@Override
		protected void onPostExecute(Long freed) {
			if (service.listener != null) {
				service.listener.onCleaned(freed);
			}
		}
	}
}
