/*
 * Drives the patient's appointment screens under Robolectric, from home to the appointment list,
 * into one appointment's detail, through the cancellation form, and back again. After the cancel
 * it checks the appointment stored on the server. A second test opens the detail directly with an
 * intent and checks that its add-to-calendar picker inserts an event and then a reminder through
 * the content resolver. Each step uses the activity the previous click started, so the clicks must
 * happen in the order shown.
 */
package com.fennonex.a3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.ui.finder.AppointmentDetailView;
import com.fennonex.ui.finder.cancellation;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** J16: my appointments, one's detail, cancelling it; an appointment put into the calendar. */
public class J16MyAppointmentsTest extends A3Base {

	/**
	 * The list must show exactly one appointment at the start. It must read zero at the end, which
	 * holds only if the cancellation reached the server and the list reflects it after the return.
	 */
	@Test
	public void detailThenCancelLeavesTheList() throws Exception {
		signedIn();
		Activity home = home();
		home.findViewById(R.id.imgAppointment).performClick();
		Activity list = follow(home);
		ListView rows = (ListView) list.findViewById(R.id.list);
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("Sara Hassan-Cardiology"));
		tapRow(rows, 0);

		// The detail is reached through the row the test tapped, and its doctor, status and token
		// fields must show that appointment's data.
		Activity detail = follow(list);
		assertEquals("Dr. Ahmed Saleh", ((TextView) detail.findViewById(R.id.txtDoctData)).getText().toString());
		assertEquals("Approved", ((TextView) detail.findViewById(R.id.txtStatusData)).getText().toString());
		assertEquals("A-1001", ((TextView) detail.findViewById(R.id.txtTokenData)).getText().toString());
		detail.findViewById(R.id.btnSave).performClick();

		// The detail's save button starts the cancellation form, and the form's result later goes
		// back to the detail.
		Activity cancel = follow(detail);
		assertTrue(cancel instanceof cancellation);
		((EditText) cancel.findViewById(R.id.etMessage)).setText("Travelling");
		cancel.findViewById(R.id.btnSave).performClick();
		// The positive button of the latest alert confirms the cancellation. After idle, the form
		// must be finishing and the first stored appointment must hold status "0" and the typed
		// reason.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(cancel.isFinishing());
		assertEquals("0", server.db.getJSONArray("appointments").getJSONObject(0).getString("status"));
		assertEquals("Travelling", server.db.getJSONArray("appointments").getJSONObject(0).getString("reason"));

		// Handing the form's result code to the detail by hand is what makes the detail finish.
		// The empty list is checked only after backTo(list).
		shadowOf(detail).receiveResult(nextStartedForResult(detail), shadowOf(cancel).getResultCode(), null);
		assertTrue(detail.isFinishing());
		backTo(list);
		assertEquals(0, rows.getAdapter().getCount());
	}

	/**
	 * Returns the intent of the next activity that a started for result, taken from the shadow's
	 * queue of such starts.
	 */
	private static Intent nextStartedForResult(Activity a) {
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	@Test
	public void addToCalendar() {
		signedIn();
		// The extras getSubmit "false" and appointment_id "1" open the detail on the seeded
		// appointment without going through the list.
		Intent intent = new Intent().putExtra("getSubmit", "false").putExtra("appointment_id", "1");
		Activity detail = open(AppointmentDetailView.class, intent);
		detail.findViewById(R.id.addtocalnder).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The picker must preselect three days ahead. Only the day of month is compared, so a run
		// on the 30th of a 31-day month gives 30 + 3 → day 2 of the next month after Calendar
		// normalises it.
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DATE, 3);
		assertEquals(String.valueOf(when.get(Calendar.DATE)),
				((TextView) picker.findViewById(R.id.date_display)).getText().toString());
		// The hour must be preset to 10, and the stored start time is checked against 10:00 on
		// that day.
		assertEquals("10", ((TextView) picker.findViewById(R.id.hour_display)).getText().toString());
		picker.findViewById(R.id.SetDateTime).performClick();

		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(detail.getContentResolver())
				.getInsertStatements();
		assertEquals("content://com.android.calendar/events", inserts.get(0).getUri().toString());
		assertEquals("Cardiology", inserts.get(0).getContentValues().getAsString("title"));
		assertEquals("Dr. Ahmed Saleh", inserts.get(0).getContentValues().getAsString("description"));
		assertEquals(java.util.TimeZone.getDefault().getID(), inserts.get(0).getContentValues().getAsString("eventTimezone"));
		// The seconds and milliseconds of when still come from the current time, so both values
		// are divided by 60000 to compare whole minutes. For example, 10:00:37 and 10:00:12 both
		// give the same minute.
		when.set(Calendar.HOUR_OF_DAY, 10);
		when.set(Calendar.MINUTE, 0);
		long start = inserts.get(0).getContentValues().getAsLong("dtstart");
		assertEquals(when.getTimeInMillis() / 60000, start / 60000);
		// The reminder must be the second insert, after the event it belongs to.
		assertEquals("content://com.android.calendar/reminders", inserts.get(1).getUri().toString());
	}
}
