/*
 * Drives the pregnancy journey. `openJourney` walks from the dashboard through the schedule list's
 * first row to PregnancyJourneyList, and `enterLmp` picks an LMP date in the profile dialog and
 * confirms it. The tests check the due date and current week, the 40-week list with its stored
 * ticks, refusal of an LMP 400 days back, the Arabic week download, and the weekly notices from
 * AlarmRecieverManager and NotificationService. weeklyNotices changes the default time zone, so
 * the after-method puts back the zone captured when the test instance was created.
 */
package com.fennonex.a6;

import static com.fennonex.SharedSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.manager.AlarmRecieverManager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Utils;
import com.fennonex.reciever.NotificationService;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.SplashScreen;
import com.fennonex.ui.reminder.NotificationReceiverActivity;
import com.fennonex.ui.reminder.PregnancyJourneyList;
import com.fennonex.ui.reminder.Pregnancyfollowupdetails;
import com.fennonex.ui.reminder.ReminderDetailList;
import com.fennonex.ui.vaccination.ScheduleList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J26: pregnancy journey (ScheduleList -> PregnancyJourneyList) and its weekly notices. */
public class J26PregnancyTest extends AppTestBase {
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Captured when the test instance is created, before any test changes the default, so
	 * restoreZone can reset it.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Home -> Schedule -> Pregnancy follow-up: the journey screen, its tables downloaded. */
	private PregnancyJourneyList openJourney() {
		DashBoardSecond home = launch(DashBoardSecond.class);
		home.findViewById(R.id.imgSchedule).performClick();
		ScheduleList schedule = launch(ScheduleList.class, nextStarted(home));
		ListView rows = (ListView) schedule.findViewById(R.id.lstnotifications);
		// Calls the ListView's own performItemClick with the first child view, position 0 and id
		// 0; the asserted component then shows this row leads to the journey.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent pregnancy = nextStarted(schedule);
		assertEquals(PregnancyJourneyList.class.getName(), pregnancy.getComponent().getClassName());
		return launch(PregnancyJourneyList.class, pregnancy);
	}

	/** Picks the LMP daysAgo days back in the profile form and presses OK; returns the form. */
	private static Dialog enterLmp(int daysAgo) {
		// The LMP form must be the latest dialog when this runs; its date field opens a second
		// dialog holding the date picker.
		Dialog form = ShadowDialog.getLatestDialog();
		form.findViewById(R.id.lmp_date).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// Today minus daysAgo days, e.g. 70 days back, whose year, month and day are set on the
		// picker.
		Calendar lmp = Calendar.getInstance();
		lmp.add(Calendar.DATE, -daysAgo);
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(lmp.get(Calendar.YEAR),
				lmp.get(Calendar.MONTH), lmp.get(Calendar.DAY_OF_MONTH));
		picker.findViewById(R.id.buttonSet).performClick();
		// btnset submits the form, and idle lets the work it queued finish before the caller
		// inspects the screen.
		form.findViewById(R.id.btnset).performClick();
		idle();
		return form;
	}

	@Test
	public void journeyShowsWeeksTicksAndDetails() throws Exception {
		PregnancyJourneyList journey = openJourney();
		enterLmp(70);

		// Expected due date is LMP plus 7 days plus 9 months; with an LMP 70 days back that is 63
		// days ago moved 9 months on, shown as dd/MM/yyyy.
		Calendar due = Calendar.getInstance();
		due.add(Calendar.DATE, -70 + 7);
		due.add(Calendar.MONTH, 9);
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(due.getTime()), text(journey, R.id.textDate1));
		int week = Integer.parseInt(text(journey, R.id.textViewWeek));
		ListView weeks = (ListView) journey.findViewById(R.id.gridView1);
		assertEquals(40, weeks.getCount());
		// the current week's row is the one ticked
		CheckBox current = (CheckBox) weeks.getChildAt(week - 1 - weeks.getFirstVisiblePosition())
				.findViewById(R.id.checkBoxStatus);
		assertTrue(current.isChecked());
		assertEquals("Week " + week, ((TextView) weeks.getChildAt(week - 1 - weeks.getFirstVisiblePosition())
				.findViewById(R.id.textViewWeek)).getText().toString());

		// tick the next week done: stored in the table
		CheckBox next = (CheckBox) weeks.getChildAt(week - weeks.getFirstVisiblePosition()).findViewById(R.id.checkBoxStatus);
		// Ticking the next week must store status 1 in the Pregancy_Details row whose id is week +
		// 1.
		next.performClick();
		assertTrue(next.isChecked());
		SQLiteAdapter db = new SQLiteAdapter(ctx).openToRead();
		Cursor c = db.queueAll("Pregancy_Details", new String[] { "status" }, "", "id=" + (week + 1));
		c.moveToFirst();
		assertEquals(1, c.getInt(0));
		c.close();
		db.close();

		// The row at position week opens details for week + 1, whose description starts with that
		// week's label.
		weeks.performItemClick(weeks.getChildAt(week - weeks.getFirstVisiblePosition()), week, week);
		Pregnancyfollowupdetails details = launch(Pregnancyfollowupdetails.class, nextStarted(journey));
		assertEquals("Week " + (week + 1), text(details, R.id.txtWeek));
		assertTrue(text(details, R.id.txtDescription).startsWith("Week " + (week + 1) + ": "));
	}

	/** On a phone set to Arabic the LMP is taken the same way. */
	@Test
	@Config(qualifiers = "ar")
	public void arabicPhoneTakesTheLmp() {
		PregnancyJourneyList journey = openJourney();
		enterLmp(70);
		assertEquals(40, ((ListView) journey.findViewById(R.id.gridView1)).getCount());
		// 70 days after the LMP is 10 full weeks, so the screen shows week 11 under the Arabic
		// qualifier too.
		assertEquals("11", text(journey, R.id.textViewWeek));
	}

	@Test
	public void tooOldLmpIsRefused() {
		PregnancyJourneyList journey = openJourney();
		// 400 days back is refused: the error toast shows, no week or due date is kept, and the
		// form stays open.
		Dialog form = enterLmp(400);
		assertEquals(ctx.getString(R.string.error_due), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(journey, R.id.textViewWeek));
		assertEquals("", AppPreferenceManager.getPregnancyDueDate(ctx));
		assertTrue(form.isShowing());
	}

	/** The Arabic weeks download once even after the English ones, then are used. */
	@Test
	public void arabicWeeksDownloadAfterEnglish() throws Exception {
		openJourney();
		enterLmp(70);
		// With the language switched to Arabic, a relaunch must fetch the Arabic weeks. The Arabic
		// rows carry the current week number, and the saved Arabic timestamp equals the server's
		// pregnancy dump time.
		AppPreferenceManager.saveLanguage("ar", ctx);
		AppPreferenceManager.savelanguagetype(2, ctx);
		PregnancyJourneyList arabic = launch(PregnancyJourneyList.class, new Intent().putExtra("type", "pregnancy"));
		ListView weeks = (ListView) arabic.findViewById(R.id.gridView1);
		assertEquals(40, weeks.getCount());
		assertTrue(texts(weeks).contains("الأسبوع " + text(arabic, R.id.textViewWeek)));
		assertEquals(server.db.getJSONObject("dumps").getString("pregnancy"),
				AppPreferenceManager.getPregnancyTableArabicTimeStamp(ctx));
	}

	/**
	 * Picking the LMP arms AlarmRecieverManager; on a Sunday its alarm posts the week's notice,
	 * which opens NotificationReceiverActivity. The due date also schedules the time-tick notice
	 * (ReminderDetailList), which NotificationReciever posts when due.
	 */
	@Test
	public void weeklyNotices() throws Exception {
		// a clock zone in which now falls on a Sunday
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Milliseconds from now in UTC to Sunday noon: (SUNDAY - today + 7) % 7 days plus (12 -
		// hour) hours. E.g. Friday 15:00 UTC gives (1 - 6 + 7) % 7 = 2 days and -3 hours, 45 hours
		// in all. Used as the default zone's offset, this makes local time Sunday 12:00.
		long toSunday = ((Calendar.SUNDAY - utc.get(Calendar.DAY_OF_WEEK) + 7) % 7) * 86400000L
				+ (12 - utc.get(Calendar.HOUR_OF_DAY)) * 3600000L;
		TimeZone.setDefault(new SimpleTimeZone((int) toSunday, "Sunday"));

		openJourney();
		enterLmp(70);
		AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// Picking the LMP schedules an alarm aimed at AlarmRecieverManager; sending its
		// PendingIntent runs the receiver now.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmRecieverManager.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		alarm.operation.send();
		idle();

		// The first value from getDaysAndWeeks for the saved LMP is read as a week count. The
		// Sunday notice is titled Week (43 - count); e.g. a count of 30 gives Week 13.
		int weeksToDue = Integer.parseInt(new AlarmRecieverManager().getDaysAndWeeks(AppPreferenceManager.getLMBDate(ctx))[0]);
		NotificationManager notices = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification sunday = shadowOf(notices).getNotification(0);
		assertNotNull(sunday);
		assertEquals("Week " + (43 - weeksToDue), shadowOf(sunday).getContentTitle().toString());
		Intent open = shadowOf(sunday.contentIntent).getSavedIntent();
		NotificationReceiverActivity notice = launch(NotificationReceiverActivity.class, open);
		assertEquals("Week " + (43 - weeksToDue), text(notice, R.id.txtWeek));
		assertEquals(shadowOf(sunday).getContentText().toString(), text(notice, R.id.txtTitle));
		// and it re-arms itself for the next day
		assertTrue(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 86000000L);

		// the follow-up list schedules the weekly time-tick notice from the due date
		ReminderDetailList list = launch(ReminderDetailList.class, new Intent().putExtra("type", "pregnancy"));
		// The calendar button opens a dialog whose btnset stores the next notice time as
		// dd/MM/yyyy HH:mm, which must fall within the coming seven days.
		list.findViewById(R.id.imageButtonCal).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnset).performClick();
		String scheduled = AppPreferenceManager.getPregnancyNotification(ctx);
		long inMillis = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(scheduled).getTime() - System.currentTimeMillis();
		assertTrue(scheduled, inMillis > 0 && inMillis <= 7 * 86400000L);

		// when it is due, the next minute tick posts it and moves it a week on
		String due = Utils.formatDateForNotification(System.currentTimeMillis() - 60000);
		// A due time one minute in the past, in the notice's own date format, so the next tick
		// finds the notice due.
		AppPreferenceManager.setPregnancyNotification(ctx, due);
		// The service is created before the tick is broadcast, since receiving the tick depends on
		// it.
		Robolectric.buildService(NotificationService.class).create();
		ctx.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		Notification tick = shadowOf(notices).getNotification(1);
		// The tick notice has id 1 and the title Week (40 - count - 1); e.g. a count of 30 gives
		// Week 9. A tap on it opens the splash screen.
		assertEquals("Week " + (40 - weeksToDue - 1), shadowOf(tick).getContentTitle().toString());
		assertTrue(shadowOf(tick).getContentText().toString().startsWith("Week " + (40 - weeksToDue - 1) + ": "));
		assertEquals(SplashScreen.class.getName(),
				shadowOf(tick.contentIntent).getSavedIntent().getComponent().getClassName());
		// After posting, the stored time is the old due time moved seven days on, not emptied.
		assertEquals(Utils.addDatedd_mm_yyyy(due, 7), AppPreferenceManager.getPregnancyNotification(ctx));
		assertFalse(AppPreferenceManager.getPregnancyNotification(ctx).equals(""));
	}
}
