/*
 * Adds a reminder event to the device calendar from values passed in the starting intent.
 * onStartCommand copies the intent extras into fields, then picks an insert path by API level.
 * Each path resolves a calendar id through getCalendar, builds a one-day event from the date
 * fields and inserts an event and a reminder. getCalendar finds the provider's base URI by probing
 * two authorities in getCalendarUriBase. It uses the first calendar listed. The newer path also
 * records the new event id in preferences, keyed by activity type.
 */
package com.fennonex.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;

import java.util.Calendar;

public class AddReminderToCalendar extends Service {

	private String eventIds = "";
	/**
	 * Date and time parts are kept as strings. Each must hold a decimal integer by the time an
	 * event is added.
	 */
	private String years = "";
	private String months = "";
	private String date = "";
	private String hours = "";
	private String minutes = "";
	private String medicineName = "";
	private String brandName = "";
	private String activity_type = "";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("Service started....");
		// A sticky restart delivers a null intent. Returning here adds no event.
		if (intent == null)
			return Service.START_STICKY;
		// Without extras, the fields keep their values from the previous start.
		if (intent.getExtras() != null) {
			years = intent.getExtras().getString("year");
			months = intent.getExtras().getString("monthId");
			date = intent.getExtras().getString("date");
			hours = intent.getExtras().getString("hour");
			minutes = intent.getExtras().getString("minute");
			medicineName = intent.getExtras().getString("medicinename");
			brandName = intent.getExtras().getString("brandname");
			activity_type = intent.getExtras().getString("activity_type");
			System.out.println("activity_type " + activity_type);
		}

		// API level 14 and up takes the path that sets an alarm and time zone. Older devices take
		// the simpler insert.
		if (Build.VERSION.SDK_INT >= 14)
			addEventICS();
		else
			addEventToCalendar();
		return Service.START_STICKY;
	}

	@SuppressLint("NewApi")
	private void addEventICS() {

		// Events go into the first calendar the provider lists. With no calendar, getCalendar has
		// already shown the failure toast.
		String calendarId = getCalendar();
		if (calendarId == null)
			return;
		long calID = Long.parseLong(calendarId);
		int year = Integer.parseInt(years);
		int month = Integer.parseInt(months);
		int day = Integer.parseInt(date);
		int hour = Integer.parseInt(hours);
		int minute = Integer.parseInt(minutes);

		Calendar beginTime = Calendar.getInstance();
		// Calendar.set takes a 0-based month, so monthId "0" means January. Seconds and
		// milliseconds stay as they were at getInstance.
		beginTime.set(year, month, day, hour, minute);
		long startMillis = beginTime.getTimeInMillis();
		Calendar endTime = Calendar.getInstance();
		// The event spans one day. Calendar rolls day + 1 over, so day 31 of month 0 ends on 1
		// February.
		endTime.set(year, month, day + 1, hour, minute);
		long endMillis = endTime.getTimeInMillis();

		ContentResolver cr = getContentResolver();
		ContentValues values = new ContentValues();
		values.put(Events.DTSTART, startMillis);
		values.put(Events.DTEND, endMillis);
		values.put(Events.TITLE, medicineName);
		values.put(Events.DESCRIPTION, brandName);
		values.put(Events.CALENDAR_ID, calID);
		values.put(Events.HAS_ALARM, 1);
		// The time zone ID is the device default taken from a fresh Calendar.
		values.put(Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone()
				.getID());
		Uri uri = cr.insert(Events.CONTENT_URI, values);
		// The insert returns the new row's URI. Its last path segment is the event id, which the
		// reminder row links to.
		long eventID = Long.parseLong(uri.getLastPathSegment());

		ContentResolver contentResolver = getContentResolver();
		ContentValues valuesReminder = new ContentValues();
		// Adds an alert 5 minutes before the event starts.
		valuesReminder.put(Reminders.MINUTES, 5);
		valuesReminder.put(Reminders.EVENT_ID, eventID);
		valuesReminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
		Uri uriReminder = contentResolver.insert(Reminders.CONTENT_URI,
				valuesReminder);
		// Ids are kept as a comma-joined string per activity type. For example, stored "12" plus
		// new id 42 becomes "12,42". Other activity types record nothing.
		if (activity_type.equals("medication")) {
			AppPreferenceManager.saveMedicationCalendarEventId(getBaseContext(),
					AppPreferenceManager.getMedicationCalendarEventId(getBaseContext())+","+eventID);
			System.out.println("event id " + AppPreferenceManager.getMedicationCalendarEventId(getBaseContext()));

		} else if (activity_type.equals("appointment")) {
			AppPreferenceManager.saveAppointmentCalendarEventId(getBaseContext(),
					AppPreferenceManager.getAppointmentCalendarEventId(getBaseContext())+","+eventID);
			System.out.println("event id " + AppPreferenceManager.getAppointmentCalendarEventId(getBaseContext()));

		}
		// The toast reports success or failure based only on whether the reminder insert returned
		// a URI.
		if (uriReminder != null) {
			System.out.println("Event URI 111 " + uri);
			Toast.makeText(
					getBaseContext(),
					getResources().getString(R.string.add_cal_success),
					Toast.LENGTH_LONG).show();
		} else
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.add_cal_fail),
					Toast.LENGTH_LONG).show();

	}

	/**
	 * Inserts the same event as addEventICS, but without the alarm and time zone columns, and does
	 * not record the event id.
	 */
	private void addEventToCalendar() {
		String calendarId = getCalendar();
		if (calendarId == null)
			return;
		long calID = Long.parseLong(calendarId);
		int year = Integer.parseInt(years);
		int month = Integer.parseInt(months);
		int day = Integer.parseInt(date);
		int hour = Integer.parseInt(hours);
		int minute = Integer.parseInt(minutes);
		Calendar beginTime = Calendar.getInstance();
		beginTime.set(year, month, day, hour, minute);
		long startMillis = beginTime.getTimeInMillis();
		Calendar endTime = Calendar.getInstance();
		endTime.set(year, month, day + 1, hour, minute);
		long endMillis = endTime.getTimeInMillis();

		ContentResolver cr = getContentResolver();
		ContentValues values = new ContentValues();
		values.put(Events.DTSTART, startMillis);
		values.put(Events.DTEND, endMillis);
		values.put(Events.TITLE, medicineName);
		values.put(Events.DESCRIPTION, brandName);
		values.put(Events.CALENDAR_ID, calID);
		Uri uri = cr.insert(Events.CONTENT_URI, values);
		long eventID = Long.parseLong(uri.getLastPathSegment());

		// For Simple reminder of event
		ContentResolver cr1 = getContentResolver();
		ContentValues reminder_values = new ContentValues();
		reminder_values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
		reminder_values.put(Reminders.MINUTES, 5);// 5 minutes before the
													// event start

		cr.insert(Reminders.CONTENT_URI, reminder_values);

		if (values != null) {
			System.out.println("Event URI 111 " + uri);
			Toast.makeText(
					getBaseContext(),
					getResources().getString(R.string.add_cal_success),
					Toast.LENGTH_LONG).show();
		} else
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.add_cal_fail),
					Toast.LENGTH_LONG).show();

	}

	/**
	 * Returns the id of the first calendar row, or null after a failure toast when the query
	 * returns no rows.
	 */
	private String getCalendar() {
		/** Collecting Calendars */
		String[][] calndrArray = null;

		Cursor managedCursor = null;
		String[] projection = new String[] { "_id", "calendar_displayName" };
		Uri calendars = null;

		calendars = getCalendarUri("calendars");

		managedCursor = getBaseContext().getContentResolver().query(calendars,
				projection, null, null, null);
		if (managedCursor.moveToFirst()) {
			calndrArray = new String[managedCursor.getCount()][managedCursor
					.getCount() + 1];
			String calName = "";
			String calID = "";
			int i = 0;
			int j = 0;
			int nameCol = managedCursor.getColumnIndex(projection[1]);
			int idCol = managedCursor.getColumnIndex(projection[0]);
			do {
				calName = managedCursor.getString(nameCol);
				calID = managedCursor.getString(idCol);

				// On the first row both i and j are 0, so its name lands at [0][0] and its id at
				// [0][1].
				calndrArray[i][j] = calName;

				calndrArray[i][j + 1] = calID;
				i++;
				j++;
			} while (managedCursor.moveToNext());
		}
		managedCursor.close();

		if (calndrArray == null) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.add_cal_fail),
					Toast.LENGTH_LONG).show();
			return null;
		}
		// This is the id of the first calendar the provider returned.
		return calndrArray[0][1];
	}

	/** Collecting URIs for Calendars **/
	private Uri getCalendarUri(String path) {
		return Uri.parse(getCalendarUriBase() + "/" + path);
	}

	private String getCalendarUriBase() {
		String calendarUriBase = null;
		Uri calendars = null;
		Cursor managedCursor = null;
		try {
			calendars = Uri.parse("content://calendar/calendars");
			managedCursor = getBaseContext().getContentResolver().query(
					calendars, null, null, null, null);
		} catch (Exception e) {
			System.out.println("getCalendarUriBase Exception " + e.toString());
		}
		if (managedCursor != null) {
			calendarUriBase = "content://calendar/";
			managedCursor.close();
		} else {
			try {
				calendars = Uri.parse("content://com.android.calendar/calendars");
				managedCursor = getBaseContext().getContentResolver().query(
						calendars, null, null, null, null);
			} catch (Exception e) {
				System.out.println("getCalendarUriBase Exception 1 "
						+ e.toString());
			}
			if (managedCursor != null) {
				calendarUriBase = "content://com.android.calendar/";
				managedCursor.close();
			}

		}
		return calendarUriBase;
	}
}
