/*
 * Posts pregnancy-week notifications from a daily alarm that reschedules itself. On each receive
 * it checks whether today is Sunday. If it is, it turns the stored date from AppPreferenceManager
 * into weeks left, reads matching titles from pregancy_details and posts one notification per row.
 * Every path ends by setting the next alarm about 24 hours ahead. onReceive must store the context
 * field first, because setAlarmManager reads it from there.
 */
package com.fennonex.manager;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;

import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.ui.reminder.NotificationReceiverActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AlarmRecieverManager extends BroadcastReceiver {
	Context context;
	int IS_SUNDAY = Calendar.SUNDAY;

	@Override
	public void onReceive(Context context, Intent arg1) {
		this.context = context;
		/* Checking if is today Sunday to send Local Notification */
		if (getDayOfWeek(new Date()) == IS_SUNDAY) {

			/* Getting Pregnancy date */
			String PregnancyDueDateString = AppPreferenceManager
					.getLMBDate(context);
			/* Calculating week user in */
			String[] getDaysWeeks = getDaysAndWeeks(PregnancyDueDateString);
			// With no usable date or an out-of-range count, notifications are skipped but the next
			// alarm is still set.
			if (getDaysWeeks == null) {
				setAlarmManager();
				return;
			}
			// Counts weeks back from 43. For example, 70 days left gives 70 / 7 = 10 weeks, so
			// rows for 'Week 33' are read.
			int weekDisShow = 43 - Integer.parseInt(getDaysWeeks[0]);
			/* Getting notifcation from DB based on current user week. */
			SQLiteAdapter sqladptr = new SQLiteAdapter(context);
			sqladptr.openToRead();
			String arr[] = { "title" };
			Cursor cursor = sqladptr.queueAll("pregancy_details", arr, "",
					" Weeks ='Week " + weekDisShow + "'");
			cursor.getCount();
			// On an empty cursor isAfterLast already returns true, so the loop posts nothing.
			cursor.moveToPosition(0);

			while (!cursor.isAfterLast()) {
				// Every call notifies with id 0, so when several rows match, each one replaces the
				// last and only the final title stays shown.
				createNotification(context, cursor.getString(0), "Week "
						+ weekDisShow);
				cursor.moveToNext();
			}
			cursor.close();
		}
		/* Alarm set for next day */
		setAlarmManager();
	}

	public void setAlarmManager() {
		Long time = new GregorianCalendar().getTimeInMillis() + 1 * 24 * 60
				* 60 * 1000;
		Intent intentAlarm = new Intent(context, AlarmRecieverManager.class);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so setting the alarm
		// again replaces the pending one instead of adding a second.
		alarmManager.set(AlarmManager.RTC_WAKEUP, time,
				PendingIntent.getBroadcast(context, 1, intentAlarm,
						PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/**
	 * Returns {weeks, days} left until the date, or null in three cases: the date cannot be
	 * parsed, it is today or past (diff stays 1 ms, giving 0 days), or it lies 302 or more days
	 * ahead. Partial days are truncated, so 70.6 days counts as 70.
	 */
	public String[] getDaysAndWeeks(String txtDate) {
		Date currentDate = new Date();
		long diff = 1;
		Date dueDate = createDateObject(txtDate);
		if (dueDate == null) {
			return null;
		}
		long millidiff = dueDate.getTime()
				- currentDate.getTime();
		if (millidiff > 0) {
			diff = Math.abs(millidiff);
		}
		long diffDays = diff / (60 * 60 * 1000 * 24);
		if (!(diffDays == 0 || diffDays >= 302)) {
			return new String[] { ((int) (diffDays / 7)) + "", diffDays + "" };
		} else {
			return null;
		}
	}

	private int getDayOfWeek(Date date) {
		Calendar c = Calendar.getInstance();
		int dayOfWeek;
		c.setTime(date);
		dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		Log.v("DAY_OF_WEEK :", "" + dayOfWeek);
		return dayOfWeek;
	}

	private void createNotification(Context context, String subject,
			String title) {
		Intent intent = new Intent(context, NotificationReceiverActivity.class);

		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
		Notification n = new Notification.Builder(context)
				.setContentTitle(title).setContentText(subject)
				.setSmallIcon(R.drawable.alert_icon).setContentIntent(pIntent)
				.setAutoCancel(true).addAction(R.drawable.alert_icon, "Call",
						pIntent)
				.addAction(R.drawable.dateupbtn, "More", pIntent)
				.addAction(R.drawable.dateupbtn, "And more", pIntent).build();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify(0, n);
	}

	/**
	 * Expects a dd/MM/yyyy string and appends a fixed time so it fits the full pattern, then
	 * formats and reparses the result. Returns null if parsing fails.
	 */
	private Date createDateObject(String str) {

		SimpleDateFormat formatter = new SimpleDateFormat(
				"dd/MM/yyyy HH:mm:ss a", Locale.ENGLISH);
		String str1 = str + " 0:00:00 AM";
		Date date = null;
		String str2 = null;
		try {
			date = formatter.parse(str1);
			str2 = formatter.format(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
			return null;
		}
		Date date1 = null;
		try {
			date1 = (Date) formatter.parseObject(str2);
		} catch (ParseException e) {
			e.printStackTrace();

		}
		return date1;

	}

}
