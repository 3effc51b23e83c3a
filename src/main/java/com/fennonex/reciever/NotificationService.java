package com.fennonex.reciever;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps the local daily notifications going: ACTION_TIME_TICK is delivered
 * only to receivers registered in code, so this service registers
 * NotificationReciever for it (the pregnancy, vaccination and daily quote
 * notices) and stays running. Started on boot by NotificationReciever and
 * NotificationRecieverForTips.
 */
public class NotificationService extends Service {
	private NotificationReciever notificationReciever;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationReciever = new NotificationReciever();
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		registerReceiver(notificationReciever, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(notificationReciever);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
