/*
 * Signs in a patient on a device with one calendar, follows a medication from reminder home to its
 * details, adds it to the calendar and checks the rows written. Queries on the shadow content
 * resolver return the cursors set for their URIs, and its insert statements record what
 * AddReminderToCalendar wrote. The MedicationReminderList controller is kept so that, after an
 * events cursor is set, the same screen can be paused and resumed and shown to list the new event.
 * `cursor` builds the RoboCursors used for every one of these answers.
 */
package com.fennonex.a5;

import static com.fennonex.SharedSteps.signInPatient;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.widget.ListView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.services.AddReminderToCalendar;
import com.fennonex.ui.alerts.MedicationAlertdetails;
import com.fennonex.ui.alerts.MedicationReminderList;
import com.fennonex.ui.reminder.ReminderHome;
import com.fennonex.ui.reminder.ReminderList;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J24: a medication from the server goes into the device calendar and shows in the reminder list. */
public class J24RemindersTest extends AppTestBase {
	/**
	 * Shadow of the application's content resolver: setCursor answers queries and
	 * getInsertStatements lists inserts.
	 */
	private ShadowContentResolver calendar;

	@Before
	public void signedInWithACalendar() {
		signInPatient();
		calendar = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
		// the device has one calendar, "Personal", id 3 (the service asks for it under both paths)
		for (String path : new String[] { "calendars", "/calendars" }) {
			// A single row, so the calendar lookup finds id 3, the value later asserted as the
			// event's CALENDAR_ID.
			calendar.setCursor(Uri.parse("content://com.android.calendar/" + path),
					cursor(new String[] { "_id", "calendar_displayName" }, new Object[] { "3", "Personal" }));
		}
	}

	@Test
	public void medicationReminderGoesIntoTheCalendarAndIsListed() {
		ReminderHome home = launch(ReminderHome.class);
		shadowOf((ListView) home.findViewById(R.id.lstreminders)).performItemClick(1);
		// Kept as a controller so the same instance can be paused and resumed at the end; idle
		// runs the work its setup queued.
		ActivityController<MedicationReminderList> reminders = Robolectric
				.buildActivity(MedicationReminderList.class, nextStarted(home)).setup();
		idle();
		// the right header button lists the medications from the server
		reminders.get().findViewById(R.id.imgHeaderRight).performClick();
		Intent toList = nextStarted(reminders.get());
		assertEquals(ReminderList.class.getName(), toList.getComponent().getClassName());
		ReminderList list = launch(ReminderList.class, toList);
		ListView rows = (ListView) list.findViewById(R.id.listReminder);
		// Two medications are listed, and row 0 is Amoxicillin.
		assertEquals(2, rows.getCount());
		shadowOf(rows).performItemClick(0);
		MedicationAlertdetails details = launch(MedicationAlertdetails.class, nextStarted(list));
		assertTrue(texts(details.getWindow().getDecorView()).contains("Amoxicillin"));

		details.findViewById(R.id.addtocalnder).performClick();
		// The add button shows a date-time picker; pressing SetDateTime starts the service and
		// finishes the details screen.
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.SetDateTime).performClick();
		assertTrue(details.isFinishing());

		Intent service = shadowOf(details).getNextStartedService();
		assertEquals(AddReminderToCalendar.class.getName(), service.getComponent().getClassName());
		// Exactly one service start is allowed here; a second would still be queued and non-null.
		assertNull(shadowOf(details).getNextStartedService());
		// Robolectric only records started services, so the service is built and run by hand with
		// that intent; its toast reports success.
		Robolectric.buildService(AddReminderToCalendar.class, service).create().startCommand(0, 1);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.add_cal_success),
				ShadowToast.getTextOfLatestToast());

		List<ShadowContentResolver.InsertStatement> inserts = calendar.getInsertStatements();
		// Two inserts in order: the event, then a reminder whose EVENT_ID links to it.
		assertEquals(2, inserts.size());
		ContentValues event = inserts.get(0).getContentValues();
		assertEquals(Events.CONTENT_URI, inserts.get(0).getUri());
		assertEquals("Amoxicillin", event.getAsString(Events.TITLE));
		assertEquals("Amoxil 500 mg", event.getAsString(Events.DESCRIPTION));
		// The calendar id comes from the single calendar row set up before the test.
		assertEquals(Long.valueOf(3), event.getAsLong(Events.CALENDAR_ID));
		assertEquals(java.util.TimeZone.getDefault().getID(), event.getAsString(Events.EVENT_TIMEZONE));
		// The saved event id minus its first character must equal the EVENT_ID in the reminder
		// insert.
		String eventId = AppPreferenceManager.getMedicationCalendarEventId(details).substring(1);
		assertEquals(Reminders.CONTENT_URI, inserts.get(1).getUri());
		assertEquals(eventId, inserts.get(1).getContentValues().getAsString(Reminders.EVENT_ID));

		// the calendar now holds that event: back on the reminder list it is shown
		calendar.setCursor(Uri.parse("content://com.android.calendar/events"),
				cursor(new String[] { Events._ID, Events.CALENDAR_ID, Events.TITLE, Events.DESCRIPTION, Events.DTSTART,
						Events.EVENT_TIMEZONE }, new Object[] { eventId, "3", "Amoxicillin", "Amoxil 500 mg",
								event.getAsString(Events.DTSTART), "UTC" }));
		// DTSTART is copied from the insert so the listed event keeps the same start. The pause
		// and resume make the screen read the calendar again, now answered by that events cursor.
		reminders.pause().resume();
		idle();
		ListView listed = (ListView) reminders.get().findViewById(R.id.listViewAlerts);
		assertEquals(1, listed.getCount());
		assertEquals("Amoxicillin", texts(listed).get(0));
	}

	/**
	 * Builds a cursor with the given column names and rows. Each row array follows the column
	 * order, e.g. {"3", "Personal"} under {_id, calendar_displayName}.
	 */
	static RoboCursor cursor(String[] columns, Object[]... rows) {
		RoboCursor c = new RoboCursor();
		c.setColumnNames(Arrays.asList(columns));
		c.setResults(rows);
		return c;
	}
}
