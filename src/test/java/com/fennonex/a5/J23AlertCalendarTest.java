/*
 * Signs in a patient, reaches the insurance and appointment alert details screens, and checks that
 * their add-to-calendar button starts a calendar edit intent. The insurance test builds the
 * AlertsModel by hand from the first insurancealert row of the server data and passes it as
 * PASSING_ARRAY. The appointment test walks from reminder home through the medication reminder
 * list and the reminder list to the details. Both end in assertCalendarEditor, which checks
 * action, MIME type, title, description and the begin time parsed from the row's date string.
 */
package com.fennonex.a5;

import static com.fennonex.SharedSteps.signInPatient;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.model.AlertsModel;
import com.fennonex.ui.alerts.AppoinmentAlertDetails;
import com.fennonex.ui.alerts.InsuranceAlertDetails;
import com.fennonex.ui.alerts.MedicationReminderList;
import com.fennonex.ui.reminder.ReminderHome;
import com.fennonex.ui.reminder.ReminderList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** J23: an insurance or appointment alert's details add its event to the calendar. */
public class J23AlertCalendarTest extends AppTestBase {

	@Before
	public void signedIn() {
		signInPatient();
	}

	@Test
	public void insuranceAlertIsReadAndItsApprovalGoesToTheCalendar() throws Exception {
		JSONObject row = server.db.getJSONArray("insurancealert").getJSONObject(0);
		// Keeps the first 11 characters ("yyyy-MM-dd ") and sets the time to 12:10:00. The model
		// and the expected begin time then carry a known time.
		row.put("approval_date", row.getString("approval_date").substring(0, 11) + "12:10:00");
		AlertsModel alert = new AlertsModel();
		alert.setInsurance_id(row.getString("id"));
		alert.setPolicy_no(row.getString("policy_no"));
		alert.setApproval_no(row.getString("approval_no"));
		alert.setApproval_date(row.getString("approval_date"));
		alert.setApproval_validity(row.getString("approval_validity"));
		ArrayList<AlertsModel> list = new ArrayList<AlertsModel>();
		list.add(alert);
		InsuranceAlertDetails details = launch(InsuranceAlertDetails.class,
				new Intent().putExtra("POSITION", 0).putExtra("PASSING_ARRAY", list));
		assertTrue(texts(details.getWindow().getDecorView()).contains("POL-778812"));
		// `row` is the server's own JSON object, so its read field shows what the screen sent back
		// when it opened.
		assertEquals("1", row.getString("read"));
		assertEquals("3", AppPreferenceManager.getcount(details));

		details.findViewById(R.id.addtocalnder).performClick();
		assertCalendarEditor(nextStarted(details), "POL-778812", "Insurance", row.getString("approval_date"));
	}

	@Test
	public void appointmentReminderGoesToTheCalendar() throws Exception {
		ReminderHome home = launch(ReminderHome.class);
		shadowOf((ListView) home.findViewById(R.id.lstreminders)).performItemClick(0);
		MedicationReminderList reminders = launch(MedicationReminderList.class, nextStarted(home));
		reminders.findViewById(R.id.imgHeaderRight).performClick();
		ReminderList list = launch(ReminderList.class, nextStarted(reminders));
		ListView rows = (ListView) list.findViewById(R.id.listReminder);
		// Exactly one appointment is listed. The prefered_date of the first appointments row
		// drives both the shown time and the calendar begin time.
		assertEquals(1, rows.getCount());
		shadowOf(rows).performItemClick(0);
		AppoinmentAlertDetails details = launch(AppoinmentAlertDetails.class, nextStarted(list));
		String when = server.db.getJSONArray("appointments").getJSONObject(0).getString("prefered_date");
		// Characters 11 to 18 of a "yyyy-MM-dd HH:mm:ss" string are the HH:mm:ss part, which the
		// details screen displays.
		assertTrue(texts(details.getWindow().getDecorView()).contains(when.substring(11, 19)));

		details.findViewById(R.id.addtocalnder).performClick();
		assertCalendarEditor(nextStarted(details), "Dr. Ahmed Saleh", "Appoinment", when);
	}

	/**
	 * The expected begin time is the date string parsed in the default time zone with the US
	 * locale. If the beginTime extra is missing, getLongExtra yields -1 and the comparison fails.
	 */
	private static void assertCalendarEditor(Intent editor, String title, String description, String when)
			throws Exception {
		assertEquals(Intent.ACTION_EDIT, editor.getAction());
		assertEquals("vnd.android.cursor.item/event", editor.getType());
		assertEquals(title, editor.getStringExtra("title"));
		assertEquals(description, editor.getStringExtra("description"));
		long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(when).getTime();
		assertEquals(start, editor.getLongExtra("beginTime", -1));
	}
}
