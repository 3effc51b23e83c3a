package com.fennonex.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

/**
 * Registers the device with GCM once. The registration id arrives in GCMIntentService.onRegistered,
 * which saves it through AppPreferenceManager.saveRegid.
 */
public class GoogleRegisterationService extends Service {
	private static final String TAG = "GoogleRegisterationService";
	// The sender id GCMIntentService is built with.
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String regId = GCMRegistrar.getRegistrationId(this);
		if (regId.equals("")) {
			GCMRegistrar.register(this, SENDER_ID);
		} else {
			Log.i(TAG, "Already registered: " + regId);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
