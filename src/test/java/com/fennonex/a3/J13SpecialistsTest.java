/*
 * Walks from the home screen's about-us tile through the department list, a department's doctors
 * and a doctor's profile to the booking form. It then books that doctor and checks the stored
 * appointment. The second test opens the services-and-doctors menu and the static department list
 * directly. follow opens whatever the previous screen started, so a change in navigation shows up
 * as a failed follow or a wrong class.
 */
package com.fennonex.a3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.ui.contact.RequestForAppointment;
import com.fennonex.ui.specialist.ServicesAndDoctorsListActivity;
import com.fennonex.ui.specialist.SpecialistDepartment;
import com.fennonex.ui.specialist.SpecialistDepartmentListActivity;
import com.fennonex.ui.specialist.SpecialistDoctorProfile;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J13: departments, their doctors, a doctor's profile, booking that doctor; the two menus. */
public class J13SpecialistsTest extends A3Base {

	@Test
	public void departmentDoctorProfileAndBook() throws Exception {
		// signedIn runs before home(), so the booking form opened later belongs to user 101.
		signedIn();
		Activity home = home();
		home.findViewById(R.id.imgAboutUs).performClick();
		Activity departments = follow(home);
		ListView rows = (ListView) departments.findViewById(R.id.lstdepts);
		assertEquals("Pediatrics", ((TextView) rows.getAdapter().getView(1, null, rows)
				.findViewById(R.id.txtcontentname)).getText().toString());
		// Row 1 is Pediatrics; the screen it starts is its list of doctors.
		tapRow(rows, 1);

		Activity doctors = follow(departments);
		ListView list = (ListView) doctors.findViewById(R.id.list);
		assertEquals(2 + 1, list.getAdapter().getCount()); // Dr. Fatima Noor, Dr. James Clark, footer
		// Row 1 of the doctors list is the second doctor, whose profile opens next.
		tapRow(list, 1);

		Activity profile = follow(doctors);
		assertTrue(profile instanceof SpecialistDoctorProfile);
		assertEquals("Dr. James Clark", ((TextView) profile.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("Pediatrics", ((TextView) profile.findViewById(R.id.txt_dept)).getText().toString());
		profile.findViewById(R.id.imgHeaderRight).performClick();

		Activity book = follow(profile);
		assertTrue(book instanceof RequestForAppointment);
		// The profile hands its doctor to the booking form, which is expected to show that doctor
		// already selected in the provider spinner.
		assertEquals("Dr. James Clark", ((Spinner) book.findViewById(R.id.spinProviders)).getSelectedItem());
		book.findViewById(R.id.preferddatepick).performClick();
		// Two days ahead; the time is filled with the first free slot, as the stored time ending
		// 09:00:00 shows.
		pickDate(2);
		book.findViewById(R.id.imgSubmit).performClick();
		idle();
		// The confirmation dialog's positive button posts the request, so the new appointment is
		// at index 1 after the single existing row.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		JSONObject a = server.db.getJSONArray("appointments").getJSONObject(1);
		// Provider 22 and department 2 are the ids expected for this doctor and for Pediatrics.
		assertEquals("22", a.getString("provider_id"));
		assertEquals("2", a.getString("dept_id"));
		assertTrue(a.getString("prefered_date").endsWith(" 09:00:00"));
	}

	@Test
	public void servicesMenuAndStaticDepartments() {
		Activity menu = open(ServicesAndDoctorsListActivity.class, new Intent());
		tapRow((ListView) menu.findViewById(R.id.lstnotifications), 0);
		assertTrue(follow(menu) instanceof SpecialistDepartmentListActivity);

		Activity suites = open(SpecialistDepartment.class, new Intent());
		ListView rows = (ListView) suites.findViewById(R.id.suitesListView);
		// The static department list shows eight rows, and its first row contains Cardiology.
		assertEquals(8, rows.getAdapter().getCount());
		assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("Cardiology"));
	}
}
