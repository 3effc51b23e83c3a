/*
 * Shows a daily tip notification at a stored time. On boot it starts NotificationService, and on
 * each once-a-minute time tick it compares the stored notification time with the clock. Once that
 * time is reached, it chooses the quote id for today, loads the quote text from the local database
 * and posts the notification. It then moves the stored time forward and re-registers for time
 * ticks. The fields carry state between these steps, so getQuoteWithID must run before
 * generateNotification.
 */
package com.fennonex.reciever;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.constants.IdbConstants;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Utils;
import com.fennonex.ui.TipsOftheDay.TipsOftheDay;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NotificationRecieverForTips extends BroadcastReceiver implements
		IdbConstants {
	/**
	 * Set at the start of each onReceive call, before any helper runs. The helpers and the
	 * self-registration in generateNotification all use it.
	 */
	private Context context;
	/**
	 * Filled by getQuoteWithID and read by generateNotification. If no quote row is found, it
	 * keeps the text from an earlier call.
	 */
	private String notificationText;
	private Cursor quoteCursor;

	@Override
	public void onReceive(Context ctx, Intent intent) {

		this.context = ctx;

		// A boot broadcast starts NotificationService. A time tick, which arrives once a minute,
		// checks whether the stored notification time has been reached.
		if (intent.getAction().compareTo(Intent.ACTION_BOOT_COMPLETED) == 0) {
			System.out.println("DemoReceiver.onReceive(ACTION_BOOT_COMPLETED)");
			context.startService(new Intent(context, NotificationService.class));
		} else if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
			System.out.println("Came in Notification Time ");
			compareNotificationTime();
		}

		// Time Tick = 60 seconds

	}

	private void compareNotificationTime() {
		Calendar mCalendar = Calendar.getInstance();
		String currentTime = Utils
				.formatDateForNotification(System.currentTimeMillis());

		System.out.println("Times" + currentTime + "ntime"
				+ AppPreferenceManager.getNotificationTime(context));

		// Must match the format the notification time is stored in. A parse failure leaves
		// datenotification null, and then nothing is shown on this tick.
		DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		Date datenotification = null;
		try {

			datenotification = formatter.parse(AppPreferenceManager
					.getNotificationTime(context));

			Date dateCurrent = formatter.parse(currentTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		System.out.println("ERROR" + datenotification);
		// Nothing is done while NotificationReciever.isActive is set.
		if (!NotificationReciever.isActive) {

			if (datenotification != null) {
				// Fires once the stored time is now or past. For example, a stored 08:00 checked
				// at 08:03 gives a negative difference.
				if ((datenotification.getTime() - System.currentTimeMillis()) <= 0) {

					System.out.println("Time match "
							+ AppPreferenceManager.getNotificationTime(context));

					// If the saved time is today, the current quote id is reused. Otherwise id 7
					// becomes 8 and the current time is saved, so later ticks that day keep id 8.
					if (Utils.dateComparisonToday(AppPreferenceManager
							.getSavedTime(context)))

						getQuoteWithID();
					else {

						int quoteid = AppPreferenceManager
								.getQuoteId(context);

						quoteid = quoteid + 1;

						AppPreferenceManager.saveQuoteId(quoteid, context);

						AppPreferenceManager.saveSystemTime(
								Utils.getCurrentTime(), context);
						getQuoteWithID();
					}

					generateNotification(context);

				} else {
					System.out.println("Time Mismatch ");

				}

			}
		}
	}

	public void getQuoteWithID() {

		System.out.println("Quote id--"
				+ AppPreferenceManager.getQuoteId(context));

		SQLiteAdapter sqladptr = new SQLiteAdapter(context);

		sqladptr.openToRead();
		String columns[] = new String[] { "*" };

		// Column 1 of the first matching row is the quote text. An id with no row falls back to
		// quotesid 101, e.g. id 57 with no row shows quote 101.
		quoteCursor = sqladptr.queueAll("quotes", columns, "",
				"quotesid=" + AppPreferenceManager.getQuoteId(context));
		if (quoteCursor != null) {
			System.out.println("cursor count" + quoteCursor.getCount());
			if (quoteCursor.moveToFirst()) {
				notificationText = quoteCursor.getString(1);
			} else {
				quoteCursor.close();
				quoteCursor = sqladptr.queueAll("quotes", columns, "",
						"quotesid=101");
				if (quoteCursor.moveToFirst()) {
					notificationText = quoteCursor.getString(1);
				}
			}
			quoteCursor.close();
		}

	}

	@SuppressWarnings("deprecation")
	private void generateNotification(Context ctx) {

		// With notifications off nothing is posted, but the next notification time is still
		// advanced below.
		if (AppPreferenceManager.IsNotificationOn(context)) {
			String title = ctx.getResources().getString(R.string.app_name);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					ctx).setAutoCancel(true).setContentText(notificationText)
					.setContentTitle(title).setDefaults(Notification.DEFAULT_ALL)
							.setSmallIcon(R.drawable.appicon);

			// Tapping the notification opens TipsOftheDay with its parent activities on the back
			// stack.
			Intent resultIntent = new Intent(ctx, TipsOftheDay.class);

			TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
			// Adds the back stack for the Intent (but not the Intent itself)
			stackBuilder.addParentStack(TipsOftheDay.class);

			stackBuilder.addNextIntent(resultIntent);

			PendingIntent resultPendingIntent = stackBuilder
					.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);

			NotificationManager mNotificationManager = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// The notification id is fixed at 1, so a new tip replaces one still on screen.
			mNotificationManager.notify(1, mBuilder.build());

		}
		// The stored time is passed through Utils.addDatedd_mm_yyyy with 1 and saved, so the next
		// ticks see a future time and do not repeat the tip.
		String currentTime = Utils.addDatedd_mm_yyyy(AppPreferenceManager
				.getNotificationTime(context), 1);
		AppPreferenceManager.saveNotificationTime(currentTime, context);
		// Time ticks reach only receivers registered in code, so the receiver registers itself
		// with the current context to keep getting them.
		context.registerReceiver(this,
				new IntentFilter(Intent.ACTION_TIME_TICK));
	}

}
