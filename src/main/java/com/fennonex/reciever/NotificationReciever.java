/*
 * Posts pregnancy-week, vaccination and daily quote notifications from a broadcast receiver that
 * compares stored due times against the clock on each minute tick. onReceive starts
 * NotificationService after boot and, on a tick, runs compareTimeNotification, which checks the
 * pregnancy, vaccination and quote schedules in that order, reading texts from SQLite tables
 * through SQLiteAdapter and due times from AppPreferenceManager. Each generateNotification
 * overload posts and then writes the next due time back to preferences, which is what moves a
 * schedule forward. Instance fields carry state from the checks into generateNotification, and the
 * static isActive flag keeps the quote out of a tick where a pregnancy or vaccination check
 * already acted.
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
import android.util.Log;

import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.constants.IdbConstants;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Utils;
import com.fennonex.ui.TipsOftheDay.TipsOftheDay;
import com.fennonex.ui.common.SplashScreen;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NotificationReciever extends BroadcastReceiver implements IdbConstants {
	/**
	 * Set at the start of each onReceive and used by every helper below, so none of them may run
	 * before onReceive has run on this instance.
	 */
	Context context;
	/**
	 * Filled by getQuoteWithID and read by generateNotification(Context); when no quote row is
	 * found it keeps its earlier value, which is null for a fresh instance.
	 */
	private String notificationText;
	private Cursor quoteCursor;
	int IS_SUNDAY = 0;
	/**
	 * Cleared at the start of each check and set only when a vaccination row matched; it decides
	 * which schedule generateNotification(Context, String, String) advances.
	 */
	boolean isFromvaccination = false;
	/**
	 * Id of the vaccination row after the one just shown (row id + 1), used to look up the week of
	 * the next vaccination.
	 */
	int vaccineid = -1;
	/**
	 * True moves the schedule to its next due time, false clears it to an empty string, which
	 * turns that check off. It is not reset per tick, so it keeps its last value until a branch
	 * sets it.
	 */
	boolean isNeedNotification = true;
	/**
	 * Static, so shared by every instance; set when the pregnancy time came due or a vaccination
	 * row matched in this tick, and it then blocks the daily quote.
	 */
	static boolean isActive = false;

	public NotificationReciever() {
	}

	// Handles boot and time tick broadcasts

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		System.out.println("reciever");

		// On boot the receiver only starts NotificationService; no notification check runs until a
		// time-tick broadcast arrives, which happens about once per minute.
		if (intent.getAction().compareTo(
				"android.intent.action.BOOT_COMPLETED") == 0) {
			Intent servIntent = new Intent(context, NotificationService.class);
			context.startService(servIntent);

		} else if (intent.getAction().compareTo("android.intent.action.TIME_TICK") == 0) {
			System.out.println("came in notification for pregnancy "
					+ AppPreferenceManager.getPregnancyNotification(context)
					+ "or va"
					+ AppPreferenceManager.getVaccinationNotification(context));

			compareTimeNotification();
			
		}
	}

	
	@SuppressWarnings("deprecation")
	private void compareTimeNotification() {
		
		// Cleared first so a result from an earlier tick cannot block this tick's quote;
		// isFromvaccination is cleared for the same reason before the vaccination check may set
		// it.
		isActive = false;
		isFromvaccination = false;
		Date ndate1 = null;
		Date gtime = null;
		System.out.println("notedate"+AppPreferenceManager.getPregnancyNotification(context)+AppPreferenceManager.getPregnancyDueDate(context)
		+ "or va"
				+ AppPreferenceManager.getVaccinationNotification(context));
		// An empty stored pregnancy time turns this check off; generateNotification empties it
		// once no further week should be shown.
		if (!AppPreferenceManager.getPregnancyNotification(context).equalsIgnoreCase("")) {

			String cTime = Utils
					.formatDateForNotification(System.currentTimeMillis());


			SimpleDateFormat formatter;
			// The stored time must match this pattern; if parsing fails ndate1 stays null and the
			// check is skipped for this tick. The vaccination and quote checks use the same
			// pattern.
			formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			Date date;
			try {
				ndate1 = formatter.parse(AppPreferenceManager
						.getPregnancyNotification(context));
				date = formatter.parse(cTime);
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
			// Milliseconds until the due time, computed only for the log line below.
			long dd = ndate1 != null ? ndate1.getTime() - System.currentTimeMillis() : 0;
			System.out.println("calcp" + dd);

			// Due once the stored time is now or earlier, so a time missed while the device was
			// off still fires on the first tick after it.
			if (ndate1 != null && ndate1.getTime() - System.currentTimeMillis() <= 0) {

				String PregnancyDueDateString = AppPreferenceManager
						.getLMBDate(context);
				// getDaysAndWeeks gives the whole weeks and days from now until the stored date,
				// or null when that date is not ahead or is 302 or more days away.
				String[] getDaysWeeks = getDaysAndWeeks(PregnancyDueDateString);
				isActive = true;
				// The shown week is 40 minus the remaining weeks minus 1: with 70 days left
				// getDaysAndWeeks gives 10 weeks, so week 29. The default 40 survives only when
				// getDaysWeeks is null.
				int weekDisShow = 40;
				if (getDaysWeeks != null) {
					weekDisShow = (40 - Integer
							.parseInt(getDaysWeeks[0])) - 1;
				}

				// Week 40 clears the schedule after this notification; any other week keeps the
				// weekly schedule running.
				if (weekDisShow == 40) {
					isNeedNotification = false;
					
				}
				else
				{
					isNeedNotification = true;
				}

				System.out.println("weeks" + weekDisShow);

				SQLiteAdapter sqladptr = new SQLiteAdapter(context);
				sqladptr.openToRead();
				String[] columns = { "Descrption" };
				// Looks up the text for that week in pregancy_details, whose Weeks column is
				// matched against values in the form 'Week N'.
				Cursor cursor = sqladptr.queueAll(
						"pregancy_details", columns, "",
						" Weeks ='Week " + weekDisShow + "'");
				cursor.getCount();
				cursor.moveToPosition(0);
				System.out.println("countp" + cursor.getCount());
				// If no row matches, nothing is posted and the stored time is not moved on, so the
				// same due check repeats on every tick.
				if (cursor.getCount() > 0) {

					generateNotification(
							context,
							cursor.getString(0),
							context.getResources().getString(R.string.week)
									+ " " + weekDisShow);
				}
				cursor.close();
				sqladptr.close();
				
			}
		}
		//Notification for VACCINATION
		if (!AppPreferenceManager.getVaccinationNotification(context)
				.equalsIgnoreCase("")) {

			String cTime = Utils
					.formatDateForNotification(System.currentTimeMillis());

			System.out.println("vTimes" + cTime + "vtime"
					+ AppPreferenceManager.getVaccinationNotification(context));

			
			// Reset so a pregnancy time parsed above is not taken for the vaccination time if this
			// parse fails.
			ndate1 = null;
			SimpleDateFormat formatter;
			formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			Date date;
			try {
				ndate1 = formatter.parse(AppPreferenceManager
						.getVaccinationNotification(context));
				date = formatter.parse(cTime);
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
			long dd = ndate1 != null ? ndate1.getTime() - System.currentTimeMillis() : 0;
			System.out.println("calcv" + dd);

			if (ndate1 != null
					&& ndate1.getTime() - System.currentTimeMillis() <= 0) {
				
				// The vaccination schedule is measured from the stored birth date, which
				// getDaysAndWeekss expects in dd/MM/yyyy form, in the past and under 6570 days
				// old; the week count comes first in the returned array.
				String PregnancyDueDateString = AppPreferenceManager
						.getbirthdate(context);
				
				String[] getDaysWeeks = getDaysAndWeekss(PregnancyDueDateString);
				System.out.println("vac" + PregnancyDueDateString + "length"
						+ getDaysWeeks.length);
				
				// The current week of age, rounded up: 10 days after birth gives 2, 14 days gives
				// 2, under one day gives 1.
				int weekDisShow = Integer.parseInt(getDaysWeeks[0]);
				System.out.println("vac" + PregnancyDueDateString + "weeks"
						+ weekDisShow);

				SQLiteAdapter sqladptr = new SQLiteAdapter(context);
				sqladptr.openToRead();
				String[] columns = { "description", "id", "week" };
				// Finds the vaccination listed for exactly that week; a week with no row posts
				// nothing and leaves the due time unchanged, so the check repeats on later ticks.
				Cursor cursor = sqladptr.queueAllV("tbl_vaccination",
						columns, "", "week=?", String.valueOf(weekDisShow));
				cursor.getCount();
				System.out.println("count" + cursor.getCount());
				if (cursor.getCount() > 0) {
					isActive = true;
					cursor.moveToPosition(0);
					// The row with id 15 ends the schedule: its notification is still posted, but
					// generateNotification then clears the stored vaccination time.
					if (Integer.parseInt(cursor.getString(1)) == 15)
					{	System.out.println("need");
					isNeedNotification = false;
					}

					else
						{
						isNeedNotification = true;
						System.out.println("noneed");
						}

					weekDisShow = Integer.parseInt(cursor.getString(2));
					// The next vaccination is the row whose id is one higher: after showing row 4,
					// generateNotification reads the week of row 5.
					vaccineid = Integer.parseInt(cursor.getString(1)) + 1;
					isFromvaccination = true;
					
					generateNotification(context, cursor.getString(0),
							context.getResources().getString(R.string.week)
									+ " " +weekDisShow);
					System.out.println("vacc" + vaccineid + "w" + weekDisShow);
				}
				sqladptr.close();
				cursor.close();
				
			}
		}
		//Notification for Daily Quotes
		
		if (!AppPreferenceManager.getNotificationTime(context)
				.equalsIgnoreCase("")) {
			Calendar ci = Calendar.getInstance();

			// Current Time
			String cTime = Utils
					.formatDateForNotification(System.currentTimeMillis());

			System.out.println("Times" + cTime + "ntime"
					+ AppPreferenceManager.getNotificationTime(context));

			DateFormat formatter;
			formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			Date date1 = null;
			
			try {
				gtime = formatter.parse(AppPreferenceManager
						.getNotificationTime(context));
				date1 = formatter.parse(cTime);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			System.out.println("ERROR" + gtime);

			// Skipped in any tick where isActive was set above, so a quote never shares a tick
			// with a pregnancy or vaccination notification; the quote time stays due and fires on
			// a later tick.
			if (!isActive && gtime != null) {
				// Compare the time is not later than the current time
				if (gtime.getTime() - System.currentTimeMillis() <= 0) {
					System.out.println("Time match "
							+ AppPreferenceManager.getNotificationTime(context));
					// The quote id moves on only when Utils.dateComparisonToday reports the saved
					// time is not today; then the current time is saved, so later due ticks on the
					// same day show the same quote.
					if (!Utils.dateComparisonToday(AppPreferenceManager
							.getSavedTime(context))) {
						int currentQuoteID = AppPreferenceManager
								.getQuoteId(context) + 1;
						AppPreferenceManager.saveQuoteId(currentQuoteID,
								context);

						AppPreferenceManager.saveSystemTime(
								Utils.getCurrentTime(), context);
						getQuoteWithID();
					} else {
						getQuoteWithID();
					}
					// Posts the quote and moves the due time forward, so it stops matching until
					// the next time is reached.
					generateNotification(context);
				} else {
					System.out.println("Time Mismatch ");
				}
			}

		}
	
	}

	
	// This method is used to get Quote with ID
	public void getQuoteWithID() {
		System.out.println("Quote id--"
				+ AppPreferenceManager.getQuoteId((context)));
		SQLiteAdapter sqladptr = new SQLiteAdapter(context);
		sqladptr.openToRead();
		String[] columns = { "*" };
		// Reads the row whose quotesid equals the stored quote id and uses column 1 as the text;
		// the id is an int from preferences joined straight into the condition.
		quoteCursor = sqladptr.queueAll("quotes", columns, "",
				"quotesid="
						+ AppPreferenceManager.getQuoteId(context));

		// Check whether cursor is not null
		if (quoteCursor != null) {
			System.out.println("cursor count" + quoteCursor.getCount());
			// Check quote for  the id is present
			if (quoteCursor.moveToFirst()) {
				notificationText = quoteCursor.getString(1);

			} else {
				// When no row has that id, the row with quotesid 101 is used instead; if that is
				// missing too, notificationText keeps its earlier value.
				quoteCursor.close();
				quoteCursor = sqladptr.queueAll("quotes", columns,
						"", "quotesid=101");
				if (quoteCursor.moveToFirst()) {
					notificationText = quoteCursor.getString(1);

				}
			}
			quoteCursor.close();
		}
		sqladptr.close();
	}

	
	// Generate Notification
	 
	private void generateNotification(Context ctx) {
		// The preference only stops the post; the next due time is still written below, so turning
		// notifications off does not leave the quote time overdue.
		if (AppPreferenceManager.IsNotificationOn(context)) {
			String title = ctx.getResources().getString(R.string.app_name);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					ctx)
					.setAutoCancel(true)
					.setContentText(notificationText)
					.setContentTitle(title)
					.setDefaults(Notification.DEFAULT_ALL)
					.setSmallIcon(R.drawable.appicon);

			// Tapping opens TipsOftheDay with its declared parent activities beneath it in the
			// back stack; FLAG_ONE_SHOT lets the pending intent be used once.
			Intent resultIntent = new Intent(ctx, TipsOftheDay.class);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
			stackBuilder.addParentStack(TipsOftheDay.class);
			stackBuilder.addNextIntent(resultIntent);
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
					0, PendingIntent.FLAG_ONE_SHOT);
			mBuilder.setContentIntent(resultPendingIntent);
			NotificationManager mNotificationManager = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// Id 1 is shared with the pregnancy and vaccination notification, so a new post
			// replaces whichever of them is still shown.
			mNotificationManager.notify(1, mBuilder.build());
		}
		// The next time is built from the stored time, not from now, with an offset of 1; after
		// several missed days each tick moves it one step, so catch-up quotes fire on consecutive
		// ticks until it passes the clock.
		String nextNotificationtime = Utils.addDatedd_mm_yyyy(
				AppPreferenceManager.getNotificationTime(context), 1);
		AppPreferenceManager.saveNotificationTime(nextNotificationtime, context);
		// ACTION_TIME_TICK is delivered only to receivers registered in code. This receiver is
		// registered again rather than a new one, which the system does not add a second time.
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		context.registerReceiver(this, filter);
	}

	/**
	 * Returns {whole weeks, days} from now until txtDate, as strings. A date already passed turns
	 * the difference into 1 ms, which rounds to 0 days and gives null; 302 or more days also gives
	 * null. With 70 days left it returns {"10", "70"}.
	 */
	public String[] getDaysAndWeeks(String txtDate) {
		String[] dateWeeks = null;
		Date lib_date = createDateObject(txtDate); // CREATE Date object from
													// date string.
		Date current_date = new Date();
		Long isDue = lib_date.getTime() - current_date.getTime();
		Long diffPregDays = 1L;
		if (isDue > 0) {
			diffPregDays = isDue;
		}
		// Integer division drops any part day, so 6 days 23 hours counts as 6.
		diffPregDays = diffPregDays / 1000 / 60 / 60 / 24;
		if (diffPregDays != 0 && diffPregDays < 302) {

			int fetus_weekcount = (int) (diffPregDays / 7);
			String[] dateWeek = { "" + fetus_weekcount,
					"" + diffPregDays };
			dateWeeks = dateWeek;

		}
		return dateWeeks;
	}
	
	// Get Days and weeks for vaccination
	public String[] getDaysAndWeekss(String txtDate) {

		// Counts whole days since txtDate, rounds up to weeks with a minimum of 1, and returns
		// {weeks, days} as strings, or null when the date is not in the past or is 6570 or more
		// days old.
		Date current_date = new Date();

		System.out.println("Date" + txtDate);
		
		String[] dateWeeks = null;

		if (Utils.getCurrentDate().equals(Utils.getTimeStampMMDDYYYY(txtDate))) {
			
		}
		Date lib_date = createDateObject(txtDate); // CREATE Date object from
													// date string.
		
		Long isDue = current_date.getTime() - lib_date.getTime();
		System.out.println("Date" + txtDate + "milldif" + isDue);
		if (isDue > 0) {
			Long diffPregDays = isDue;
			diffPregDays = Math.abs(isDue);
			
			diffPregDays = diffPregDays / 1000 / 60 / 60 / 24;
			System.out.println("diffDays" + diffPregDays);
			if (diffPregDays >= 0 && diffPregDays < 6570) {

				// Writes the date back as the stored birth date each time a valid age is found.
				AppPreferenceManager.setbirthdate(context, txtDate);
				int fetus_weekcount = (int) (diffPregDays / 7);
				System.out.println("numberofweeks mode" + (diffPregDays % 7));
				// Partial weeks round up: 15 days is 2 weeks plus 1 day, giving week 3.
				if ((diffPregDays % 7) > 0) {
				
					fetus_weekcount=fetus_weekcount + 1;
				}
				
				// Less than a full day after birth still counts as week 1.
				if (fetus_weekcount==0)
				{
					fetus_weekcount=fetus_weekcount + 1;
				}
				System.out.println("numberofweeks" + fetus_weekcount);
				String[] dateWeek = { "" + fetus_weekcount,
						"" + diffPregDays };
				dateWeeks = dateWeek;

			}
			
		}
			
	
		return dateWeeks;
	}




	/**
	 * This method is returns the corresponding day number of a date
	 * 
	 */
	private int getDayOfWeek(Date date) {
		// Calendar numbers days from SUNDAY as 1 to SATURDAY as 7, so the result is always 1 to 7.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		Log.v("DAY_OF_WEEK :", dayOfWeek + "");
		return dayOfWeek;
	}
	
	// Generate Notification for VACCINATION and Pregnancy
	@SuppressWarnings("deprecation")
	private void generateNotification(Context ctx, String notificationText,
			String title) {
		// As with the quote, only the post depends on this setting; the schedule below still
		// advances or clears.
		if (AppPreferenceManager.IsNotificationOn(context)) {

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					ctx)
					.setAutoCancel(true)
					.setContentText(notificationText)
					.setContentTitle(title)
					.setDefaults(Notification.DEFAULT_ALL)
					.setSmallIcon(R.drawable.appicon);
			// Tapping opens SplashScreen; FLAG_UPDATE_CURRENT reuses and updates an existing
			// matching pending intent instead of creating a new one.
			Intent resultIntent = new Intent(ctx, SplashScreen.class);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
			stackBuilder.addParentStack(SplashScreen.class);
			stackBuilder.addNextIntent(resultIntent);
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
					0, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);
			NotificationManager mNotificationManager = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);

			mNotificationManager.notify(1, mBuilder.build());
		}
		
		

		// For vaccination, the next due time is 08:00 on the birth date offset by week * 7, where
		// week comes from the row with id vaccineid: a week of 6 passes 42. If no such row exists,
		// week stays -1 and the offset is -7.
		if (isFromvaccination) {
			SQLiteAdapter sqladptr = new SQLiteAdapter(context);
			sqladptr.openToRead();
			String[] columns = { "week" };
			Cursor cursor = sqladptr
					.queueAllV("tbl_vaccination", columns, "", "id=?",
							String.valueOf(vaccineid));
			cursor.getCount();
			cursor.moveToPosition(0);
			int week = -1;
			if (cursor.getCount() > 0) {
				week = Integer.parseInt(cursor.getString(0));
				System.out.println("count" + cursor.getCount() + "week"
						+ vaccineid);
			}
			sqladptr.close();
			cursor.close();

			// After row 15 the time is set to an empty string, which turns the vaccination check
			// off.
			if (isNeedNotification) {

				String nxtdate = Utils.addDatedd_mm_yyyy(
						AppPreferenceManager.getbirthdate(context)
								+ " 08:00", week * 7);

				
				AppPreferenceManager.setVaccinationNotification(context, nxtdate);
				System.out.println("ddate"
						+ AppPreferenceManager.getVaccinationNotification(context)
						+ week
						+ AppPreferenceManager.getbirthdate(context));
			} else
				AppPreferenceManager.setVaccinationNotification(context, "");
		} else {
			// Pregnancy notifications step the stored time by 7, giving a weekly schedule; week 40
			// clears it instead.
			if (isNeedNotification) {
				String nxtdate = Utils.addDatedd_mm_yyyy(
						AppPreferenceManager.getPregnancyNotification(context), 7);
				
				AppPreferenceManager.setPregnancyNotification(context, nxtdate);
			} else
				AppPreferenceManager.setPregnancyNotification(context, "");
		}

	}

	/* Create Date Object for the string */
	private Date createDateObject(String txtDate) {
		System.out.println("Pregdate" + txtDate);

		// Expects txtDate in dd/MM/yyyy form with no time part, because a midnight time with an AM
		// marker is appended before parsing in the English locale.
		String dateString = null;
		SimpleDateFormat formatter = new SimpleDateFormat(
				"dd/MM/yyyy HH:mm:ss a", Locale.ENGLISH);
		try {

			dateString = formatter.format(formatter.parse(txtDate
					+ " 0:00:00 AM"));

		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		Date d = null;
		try {
			// Parses the re-formatted string a second time, giving midnight of that day in the
			// device's default time zone.
			d = (Date) formatter.parseObject(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

}
