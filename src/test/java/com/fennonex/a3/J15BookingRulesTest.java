/*
 * Checks the booking form's rules. Dates before today are refused, the next preferred date may not
 * precede the preferred one, and a fully booked day offers no slot and blocks the request. The
 * free-text request also needs every field. bookDrNoor opens the form with a doctor and department
 * already in its extras, without navigating there. The preferred date goes through the app's own
 * date dialog via pickDate. The next preferred date and time use the platform DatePickerDialog and
 * TimePickerDialog, driven by nextPreferred.
 */
package com.fennonex.a3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.ui.contact.GeneralUserRequestForApppoinment;
import com.fennonex.ui.contact.RequestForAppointment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J15: the rules a booking rests on: the dates, the free slot, the free-text request. */
public class J15BookingRulesTest extends A3Base {

	/** The booking screen as a doctor's profile opens it: department and doctor fixed. */
	private Activity bookDrNoor() {
		// Doctor id 21 in department 2, the same provider and department stored when this doctor
		// is booked from the list.
		Intent intent = new Intent().putExtra("id", "21").putExtra("DEPT_NAME", "Pediatrics")
				.putExtra("DEPT_ID", "2").putExtra("name", "Dr. Fatima Noor");
		return open(RequestForAppointment.class, intent);
	}

	/**
	 * Formats today plus days as yyyy-MM-dd in the US locale, the date part of the stored dates.
	 * day(3) is three days ahead.
	 */
	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}

	/** Picks the next preferred date (today plus days) and time in the app's platform pickers. */
	private static void nextPreferred(Activity book, int days, int hour, int minute) {
		// The date dialog is confirmed before the time field is clicked, since each field opens
		// its own dialog and getLatestDialog returns only the newest.
		book.findViewById(R.id.nextprefereddatepick).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		date.getButton(Dialog.BUTTON_POSITIVE).performClick();
		book.findViewById(R.id.nextpreferdtimepick).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(hour, minute);
		time.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void pastDateRefusedAndNextPreferredDateChecked() throws Exception {
		signedIn();
		Activity book = bookDrNoor();
		TextView date = (TextView) book.findViewById(R.id.preferddatepick);
		date.performClick();
		// Yesterday is refused with a toast, and the field stays empty.
		pickDate(-1);
		assertEquals("Please choose today or a later date.", ShadowToast.getTextOfLatestToast());
		assertEquals("", date.getText().toString());

		date.performClick();
		// Preferred in three days and next preferred in two: the next date is earlier, so submit
		// is refused and the table keeps its single row.
		pickDate(3);
		nextPreferred(book, 2, 11, 30);
		book.findViewById(R.id.imgSubmit).performClick();
		idle();
		assertEquals("The next preferred date can't be earlier than the preferred date.",
				ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.db.getJSONArray("appointments").length());

		// Moving the next date to four days ahead is accepted. The preferred date keeps the 09:00
		// first slot and the next one keeps the picked 11:30.
		nextPreferred(book, 4, 11, 30);
		book.findViewById(R.id.imgSubmit).performClick();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		JSONObject a = server.db.getJSONArray("appointments").getJSONObject(1);
		assertEquals(day(3) + " 09:00:00", a.getString("prefered_date"));
		assertEquals(day(4) + " 11:30:00", a.getString("next_prefered_date"));
	}

	@Test
	public void fullDayOffersNoSlotAndBlocksTheRequest() throws Exception {
		signedIn();
		// Adds one status-1 appointment for doctor 21 on day(2) for each slot, with ids "9" plus
		// the index. With 12 slots the table goes from 1 to 13 rows, as checked below.
		for (int i = 0; i < server.db.getJSONArray("slots").length(); i++) {
			server.db.getJSONArray("appointments").put(new JSONObject().put("id", "9" + i).put("provider_id", "21")
					.put("status", "1").put("prefered_date", day(2) + " " + server.db.getJSONArray("slots").getString(i)));
		}
		Activity book = bookDrNoor();
		book.findViewById(R.id.preferddatepick).performClick();
		pickDate(2);
		AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No appointment is available on the selected date. Please choose another date.",
				((TextView) none.findViewById(android.R.id.message)).getText().toString());
		// Dismissing the no-slot alert leaves the time field empty. Submit then puts an error on
		// that field and posts nothing.
		none.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		book.findViewById(R.id.imgSubmit).performClick();
		idle();
		assertEquals("This field can't be empty",
				((TextView) book.findViewById(R.id.preferedtimepick)).getError().toString());
		assertEquals(12 + 1, server.db.getJSONArray("appointments").length());
	}

	@Test
	public void freeTextRequestNeedsEveryField() throws Exception {
		signedIn();
		// The free-text request form opens directly, without a doctor, and its sent request is
		// stored in feedback under the signed-in user's id.
		Activity request = open(GeneralUserRequestForApppoinment.class, new Intent());
		EditText name = (EditText) request.findViewById(R.id.etName);
		name.setText("Sara Hassan");
		((EditText) request.findViewById(R.id.etNumber)).setText("+97333000001");
		// Only the message is empty, so it gets the error and the feedback table stays empty.
		request.findViewById(R.id.imgSend).performClick();
		idle();
		EditText message = (EditText) request.findViewById(R.id.etMessage);
		assertEquals("This field can't be empty", message.getError().toString());
		assertEquals(0, server.db.getJSONArray("feedback").length());

		message.setText("A morning appointment with a cardiologist, please.");
		// Once the message is filled the request is sent and the form finishes. The first feedback
		// row then holds user 101 and the text.
		request.findViewById(R.id.imgSend).performClick();
		idle();
		assertEquals("Your request has been sent successfully.", ShadowToast.getTextOfLatestToast());
		assertTrue(request.isFinishing());
		JSONObject f = server.db.getJSONArray("feedback").getJSONObject(0);
		assertEquals("101", f.getString("user_id"));
		assertEquals("A morning appointment with a cardiologist, please.", f.getString("message"));
	}
}
