/*
 * Handles C2DM broadcasts: for the RECEIVE action it reads the "payload" extra and raises a
 * status-bar notification that opens C2DMActivity with that payload. onReceive stores its Context
 * in a field before calling showNotification, which needs it for the system service and both
 * intents. Other actions are only logged.
 */
package com.fennonex.accounts.c2dmreciever;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fennonex.R;
import com.fennonex.ui.c2dm.C2DMActivity;

public class C2DMMessageReceiver extends BroadcastReceiver {
	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		String action = intent.getAction();

		Log.w("C2DM", "Message Receiver called");
		// The constant comes first, so a null action simply falls through without an exception.
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			Log.w("C2DM", "Received message");

			final String payload = intent.getStringExtra("payload");

			Log.w("C2DM", "dmControl: payload = " + payload);

			showNotification("Q & R push notification", payload);
		}
	}
	
	private void showNotification(String notificationTitle, String notificationMessage) {
		
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.appicon, "A New Message!", System.currentTimeMillis());
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		final Intent i = new Intent(context, C2DMActivity.class);
		i.putExtra("C2DMMsg", notificationMessage);
		
		// FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request code
		// 0, so the activity receives the newest payload.
		final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		
		notification.setLatestEventInfo(context, notificationTitle, notificationMessage, contentIntent);
		// The fixed id 10001 makes each new message replace the previous notification rather than
		// adding another.
		notificationManager.notify(10001, notification);
	}
}
