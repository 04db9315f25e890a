package uk.co.zenrevan.wordsolver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started while the app is in the background so that the process, and with it the loaded
 * dictionary, is kept alive.
 */
public class AnagramService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
