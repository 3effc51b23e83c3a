/*
 * Books an appointment from My appointments as user 101 and checks each field the request stores.
 * It then returns to the list to see it grow from one row to two. The spinners are set in order:
 * department, then doctor, then family member. The doctor count is read after the department is
 * picked, and the family choice changes the name field.
 */
package com.fennonex.a3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.ui.contact.RequestForAppointment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J15: my appointments, +, department, doctor, family member, date with its first free slot, submit. */
public class J15BookAppointmentTest extends A3Base {

	@Test
	public void bookFromMyAppointments() throws Exception {
		signedIn();
		Activity home = home();
		home.findViewById(R.id.imgAppointment).performClick();
		Activity list = follow(home);
		ListView rows = (ListView) list.findViewById(R.id.list);
		// The seed data holds one appointment for this user.
		assertEquals(1, rows.getAdapter().getCount());

		list.findViewById(R.id.imgHeaderRight).performClick();
		Activity book = follow(list);
		assertTrue(book instanceof RequestForAppointment);
		assertEquals("Sara Hassan", ((EditText) book.findViewById(R.id.etName)).getText().toString());
		pick((Spinner) book.findViewById(R.id.spinDept), 2);
		Spinner doctors = (Spinner) book.findViewById(R.id.spinProviders);
		// Three entries after department 2 is picked; entry 1 is the doctor stored as provider 21.
		assertEquals(3, doctors.getCount());
		pick(doctors, 1);
		pick((Spinner) book.findViewById(R.id.spinFamily), 1);
		// Family entry 1 replaces the signed-in name with that member's. The request then stores
		// familymember 1 with that name.
		assertEquals("Omar Hassan", ((EditText) book.findViewById(R.id.etName)).getText().toString());
		book.findViewById(R.id.radioMale).performClick();
		book.findViewById(R.id.preferddatepick).performClick();
		// Tomorrow's date fills the time field with the first free slot, 09:00.
		pickDate(1);
		assertEquals("09:00", ((TextView) book.findViewById(R.id.preferedtimepick)).getText().toString());
		book.findViewById(R.id.imgSubmit).performClick();
		idle();

		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(book.isFinishing());
		JSONArray stored = server.db.getJSONArray("appointments");
		assertEquals(2, stored.length());
		JSONObject a = stored.getJSONObject(1);
		// The expected date is today plus one day in yyyy-MM-dd, the same offset pickDate(1) used,
		// followed by the slot time.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 1);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + " 09:00:00",
				a.getString("prefered_date"));
		assertEquals("21", a.getString("provider_id"));
		assertEquals("Dr. Fatima Noor", a.getString("provider_name"));
		assertEquals("2", a.getString("dept_id"));
		assertEquals("1", a.getString("familymember"));
		assertEquals("Omar Hassan", a.getString("name"));
		assertEquals("Male", a.getString("gender"));

		// backTo drives the same list screen from pause through resume, after which its adapter
		// shows the new appointment.
		backTo(list);
		assertEquals(2, rows.getAdapter().getCount());
	}
}
