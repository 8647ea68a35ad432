package com.talretix.lord.notifications;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.IBinder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

/**
 * A started, unbound service that runs updateValues() on every start command.
 */
public abstract class AbstractService extends android.app.Service {

	NotificationManager mNotifyManager;

	@Override
	public void onCreate() {
		super.onCreate();
		mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The alarm may start the service in a process where the game never ran; the save is
		// then read from the same local dir that the game writes.
		if (Gdx.files == null) {
			Gdx.files = new DefaultAndroidFiles(getAssets(), this, false);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		updateValues();
		// The alarm starts the service again; a killed pass is not restarted.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	abstract void updateValues();
}
