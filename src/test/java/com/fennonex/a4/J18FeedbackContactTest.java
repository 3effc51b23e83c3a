/*
 * Exercises the feedback form and the contact screens for a signed-in seed user. One test goes
 * More, Settings, Contact and Feedback, and checks that the form is prefilled from the saved
 * profile. It then sends a message, reads it back from the server's stored data, and checks that
 * the contact detail's doctor spinner follows the chosen department. The other tests check which
 * screens the Feedbacks and Contact menus start, and that a blank feedback gets an error and is
 * not stored.
 */
package com.fennonex.a4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennonex.R;
import com.fennonex.ui.contact.Contact;
import com.fennonex.ui.contact.ContactDetail;
import com.fennonex.ui.contact.ContactDoctor;
import com.fennonex.ui.contact.Feedback;
import com.fennonex.ui.contact.Feedbacks;
import com.fennonex.ui.contact.GeneralUserRequestForApppoinment;
import com.fennonex.ui.settings.Settings;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J18: the feedback form and the contact menus. */
public class J18FeedbackContactTest extends A4TestBase {

	@Before
	public void signedIn() {
		signIn(RuntimeEnvironment.getApplication(), "101", "Sara Hassan", "+97333000001", "patient@example.com");
	}

	@Test
	public void feedbackAndDoctorsFromSettingsContact() throws Exception {
		// Row 8 of the More menu starts Settings.
		Settings settings = launch(Settings.class, moreRow(8));
		settings.findViewById(R.id.relativeContact).performClick();
		ContactDoctor contact = launch(ContactDoctor.class, nextStarted(settings));
		contact.findViewById(R.id.relativeFeedback).performClick();
		Feedback feedback = launch(Feedback.class, nextStarted(contact));
		// The name, email and phone shown on the form are the values signIn wrote to preferences.
		assertTrue(texts(feedback.getWindow().getDecorView()).containsAll(
				Arrays.asList("Sara Hassan", "patient@example.com", "+97333000001")));
		((EditText) feedback.findViewById(R.id.etMessage)).setText("The night nurses were very kind.");
		feedback.findViewById(R.id.imgSend).performClick();
		idle();
		assertEquals("Thank you! Your feedback has been sent.", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		JSONObject posted = server.db.getJSONArray("feedback").getJSONObject(0);
		// The stored entry joins the user id from preferences with the profile fields and the
		// typed message.
		assertEquals("101|Sara Hassan|+97333000001|The night nurses were very kind.", posted.getString("user_id") + "|"
				+ posted.getString("name") + "|" + posted.getString("contactnumber") + "|" + posted.getString("message"));

		contact.findViewById(R.id.relativeContact).performClick();
		ContactDetail detail = launch(ContactDetail.class, nextStarted(contact));
		((Spinner) detail.findViewById(R.id.spinDept)).setSelection(2);
		idle();
		Spinner doctors = (Spinner) detail.findViewById(R.id.spinProviders);
		assertEquals(3, doctors.getCount());
		assertEquals("Dr. Fatima Noor|Dr. James Clark", doctors.getItemAtPosition(1) + "|" + doctors.getItemAtPosition(2));
	}

	@Test
	public void feedbacksAndContactMenusOpenTheirScreens() {
		// Launched with no extras. Row 0 must start Feedback and row 1 the contact detail, and the
		// intents are read without launching those screens.
		Feedbacks feedbacks = launch(Feedbacks.class);
		ListView rows = (ListView) feedbacks.findViewById(R.id.lstfeeds);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals(Feedback.class.getName(), nextStarted(feedbacks).getComponent().getClassName());
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertEquals(ContactDetail.class.getName(), nextStarted(feedbacks).getComponent().getClassName());
		Contact contact = launch(Contact.class);
		contact.findViewById(R.id.relativeSendFeedback).performClick();
		assertEquals(Feedback.class.getName(), nextStarted(contact).getComponent().getClassName());
	}

	/** Feedback and the general appointment request both open on the layout feedback; a blank message is not sent. */
	@Test
	public void feedbackLayoutServesBothScreensAndBlankMessageIsKept() throws Exception {
		// Only checks that the appointment request screen inflates a layout holding the send
		// button that Feedback uses.
		assertNotNull(launch(GeneralUserRequestForApppoinment.class).findViewById(R.id.imgSend));
		Feedback feedback = launch(Feedback.class);
		feedback.findViewById(R.id.imgSend).performClick();
		idle();
		assertNotNull(((EditText) feedback.findViewById(R.id.etMessage)).getError());
		assertFalse(feedback.isFinishing());
		// No stored entry and a form that is not finishing show that a blank message stays on
		// screen.
		assertEquals(0, server.db.getJSONArray("feedback").length());
	}
}
