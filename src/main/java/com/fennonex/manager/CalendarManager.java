/*
 * Puts events into the device calendar in two ways. The static addCalendarEvent builds an
 * ACTION_EDIT intent so the calendar app opens a prefilled editor, with times parsed from
 * "yyyy-MM-dd HH:mm:ss" strings. The instance addCalendarEvent inserts a row directly through the
 * ContentResolver, dated a number of months after a dd/MM/yyyy date, using the Calendar-based
 * helpers addMonth and addDatys. getDate stands apart and returns tomorrow as an eight-digit
 * yyyyMMdd string.
 */
package com.fennonex.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract.Events;
import android.util.Log;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarManager {

	/**
	 * Used only by the instance insert path; the static method takes its own context.
	 */
	Context context;

	public CalendarManager(Context context) {
		this.context = context;
	}

	/**
	 * Opens the system calendar editor prefilled, so the user confirms the event. Dates use the
	 * "yyyy-MM-dd HH:mm:ss" format.
	 */
	public static void addCalendarEvent(Context context, String title,
			String descripton, String startdate, String enddate) {

		Intent calIntent = new Intent(Intent.ACTION_EDIT);
		calIntent.setType("vnd.android.cursor.item/event");
		calIntent.putExtra("title", title);
		calIntent.putExtra("description", descripton);
		calIntent.putExtra("eventStatus", 1);
		calIntent.putExtra("visibility", 0);
		calIntent.putExtra("transparency", 0);
		calIntent.putExtra("hasAlarm", 1);

		// Only startdate is tested for empty and only enddate for "null", so either may still
		// convert to 0. For example, a startdate of "null" gives a beginTime of 0, the epoch.
		if (!(startdate.trim().equalsIgnoreCase(""))
				&& !(enddate.trim().equalsIgnoreCase("null"))) {
			calIntent.putExtra("beginTime", getTimeStamphere(startdate));
			calIntent.putExtra("endTime", getTimeStamphere(enddate));
		} else {
			calIntent.putExtra("beginTime", System.currentTimeMillis());
			calIntent.putExtra("endTime", System.currentTimeMillis());
		}
		// NEW_TASK lets startActivity work from a context that is not an activity.
		calIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		System.out.println("sttt" + getTimeStamphere(startdate));
		context.startActivity(calIntent);

	}

	/**
	 * Returns epoch millis for the string, or 0 when it is empty, "null" or fails to parse; parse
	 * errors are swallowed.
	 */
	private static long getTimeStamphere(String inputDate) {

		java.util.Date date = new java.util.Date();

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		long date1 = 0;
		java.util.Date date2;
		try {

			if (!(inputDate.trim().equalsIgnoreCase("null"))
					&& !(inputDate.trim().equalsIgnoreCase(""))) {
				date2 = formatter.parse(inputDate);
				date1 = date2.getTime();
			}

		} catch (ParseException e) {
		}

		return date1;

	}

	/**
	 * Appends a fixed morning time to the dd/MM/yyyy string; returns null when parsing fails.
	 */
	private Date createDateObject(String str) {
		System.out.println("Pregdate" + str);
		SimpleDateFormat formatter = new SimpleDateFormat(
				"dd/MM/yyyy HH:mm:ss a", Locale.ENGLISH);
		String str1 = str + " 9:00:00 AM";
		Date date = null;
		String str2 = null;
		try {
			date = formatter.parse(str1);
			str2 = formatter.format(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		Date date1 = null;
		try {
			date1 = (Date) formatter.parseObject(str2);
		} catch (ParseException e) {
			e.printStackTrace();

		}
		return date1;

	}

	/**
	 * Calendar.add clamps the day, so adding one month to day 31 lands on the last day of a
	 * shorter month. Negative counts go backwards.
	 */
	public Date addMonth(Date date, int month) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MONTH, month);
		Date result = cal.getTime();
		return result;
	}

	public Date addDatys(Date date, int day) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DATE, day);
		Date d = c.getTime();
		return d;
	}

	public void addCalendar(View view) {

		// date time
		String date = "07/02/2014";
		int month = 16;
		// title
		String title = "Sample ";
		// description
		String description = "Discription test";
		// The event lands sixteen months after the sample date and goes through the direct insert
		// path.
		addCalendarEvent(date, month, title, description);
	}

	public void addCalendarEvent(String DOB, int monthCount, String title,
			String description) {

		Date DOBDate = createDateObject(DOB);

		Date reminderDate = addMonth(DOBDate, monthCount);
		// after current date

		if (reminderDate.before(addDatys(new Date(), -1))) {
			Log.v("LOG", "LOG555 Date Before");
		} else {
			Log.v("LOG", "LOG555 Date After");
			// calendar event
			ContentResolver cr = context.getContentResolver();
			ContentValues values = new ContentValues();

			// DTSTART takes the reminder's absolute epoch millis.
			values.put(Events.DTSTART, reminderDate.getTime());
			values.put(Events.TITLE, title);
			values.put(Events.DESCRIPTION, description);
			values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
			// Writes to the calendar whose row id is 1, whichever calendars the device holds.
			values.put(Events.CALENDAR_ID, 1);
			values.put(Events.DURATION, "+P1H");
			values.put(Events.HAS_ALARM, 1);
			cr.insert(Events.CONTENT_URI, values);

		}
	}

	public String getDate() {
		SimpleDateFormat yyyymmdd = new SimpleDateFormat("yyyyMMdd");
		Calendar dt = Calendar.getInstance(); // Creates the instance
		Date date = new Date(); // Creates the date
		dt.setTime(date); // Sets the date to the instance
		dt.add(Calendar.DATE, 1); // Adds 1 day
		String dtUntill = yyyymmdd.format(dt.getTime());
		return dtUntill;
	}

}
