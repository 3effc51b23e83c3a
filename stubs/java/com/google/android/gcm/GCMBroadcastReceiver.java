// Stand-in for gcm.jar (com.google.android.gcm.GCMBroadcastReceiver): not the library; only the members this app calls.
package com.google.android.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands every RECEIVE and REGISTRATION broadcast to the app's <package>.GCMIntentService.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, getDefaultIntentServiceClassName(context));
		context.startService(intent);
		setResult(Activity.RESULT_OK, null, null);
	}

	static String getDefaultIntentServiceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}
}
