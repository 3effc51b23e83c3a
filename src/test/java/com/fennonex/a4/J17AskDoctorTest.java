/*
 * Covers the ask-a-doctor flow for a signed-in seed user. The first test reads an answered
 * question from the list reached through the More menu, then writes a new question with a chosen
 * provider and a cropped camera photo. It checks the stored question fields and the uploaded
 * image, then pauses and resumes the same list to open the new question and its photo full size.
 * The second test checks that submitting with no question text is refused and stores nothing. The
 * department list is kept in a field so the test can press back on it later.
 */
package com.fennonex.a4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennonex.R;
import com.fennonex.ui.departments.AskDoctor;
import com.fennonex.ui.departments.DetailImageView;
import com.fennonex.ui.departments.HospitalDepartments;
import com.fennonex.ui.departments.QuestionDetails;
import com.fennonex.ui.departments.QuestionsList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J17: ask a doctor a question with a photo, and read the answers. */
public class J17AskDoctorTest extends A4TestBase {

	/**
	 * Runs before each test and writes the preferences Login would write, so each screen sees user
	 * 101 as signed in.
	 */
	@Before
	public void signedIn() {
		signIn(RuntimeEnvironment.getApplication(), "101", "Sara Hassan", "+97333000001", "patient@example.com");
	}

	/**
	 * Set by askPediatrics, so the first test can later press back on the same department list.
	 */
	private HospitalDepartments departments;

	/** Pediatrics (row 1) from the department list; returns the question form. */
	private AskDoctor askPediatrics(Intent toDepartments) {
		departments = launch(HospitalDepartments.class, toDepartments);
		ListView rows = (ListView) departments.findViewById(R.id.lstdepts);
		// Row 1 of the department list is the department the stored question must carry. The form
		// is built from the intent that row click started.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		return launch(AskDoctor.class, nextStarted(departments));
	}

	@Test
	public void askWithPhotoThenReadAnswers() throws Exception {
		// moreRow(0) gives the intent started by the first More row. A controller is kept so the
		// list can be paused and resumed later.
		ActivityController<QuestionsList> controller = Robolectric.buildActivity(QuestionsList.class, moreRow(0)).setup();
		idle();
		QuestionsList questions = controller.get();
		ListView list = (ListView) questions.findViewById(R.id.lstdepts);
		assertTrue(texts(list).contains("Pediatrics"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		QuestionDetails answered = launch(QuestionDetails.class, nextStarted(questions));
		assertTrue(texts(answered.getWindow().getDecorView()).contains(
				"A mild fever for a day or two after a vaccine is normal. Give plenty of fluids and call us if it lasts longer."));

		// The header's right button starts the department list, and that intent is reused to
		// launch it.
		questions.findViewById(R.id.imgHeaderRight).performClick();
		Intent toDepartments = nextStarted(questions);
		AskDoctor ask = askPediatrics(toDepartments);
		((Spinner) ask.findViewById(R.id.spinProviders)).setSelection(2);
		idle();
		ask.findViewById(R.id.imgLoad).performClick();
		// Item 0 of the photo source dialog starts the intent that shootAndCrop answers as the
		// camera shot.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shootAndCrop(ask);
		((EditText) ask.findViewById(R.id.edtQuest)).setText("Is a rash after a new cream an allergy?");
		ask.findViewById(R.id.imgSubmit).performClick();
		idle();
		assertEquals("Your question has been sent to the doctor.", ShadowToast.getTextOfLatestToast());
		assertTrue(ask.isFinishing());
		// Index 1 is the new question, after the one seeded entry. Its image path, q2.jpg, must
		// also exist in the server's media map.
		JSONObject asked = server.db.getJSONArray("questions").getJSONObject(1);
		assertEquals("Pediatrics|Dr. James Clark|22|Is a rash after a new cream an allergy?|/RBH/media/askdoctor/q2.jpg",
				asked.getString("department") + "|" + asked.getString("provider_name") + "|" + asked.getString("provider_id")
						+ "|" + asked.getString("question") + "|" + asked.getString("image_url"));
		assertNotNull(server.media.get("/RBH/media/askdoctor/q2.jpg"));

		// back from the departments, the list reloads with the new question
		departments.onBackPressed();
		controller.pause().resume();
		idle();
		// Row 1 is the question just asked, below the seeded one at row 0.
		list.performItemClick(list.getChildAt(1), 1, 1);
		QuestionDetails details = launch(QuestionDetails.class, nextStarted(questions));
		assertTrue(texts(details.getWindow().getDecorView()).contains("Is a rash after a new cream an allergy?"));
		// imginsurance on the question detail opens the attached photo, and after idle the
		// full-size view must hold a drawable.
		details.findViewById(R.id.imginsurance).performClick();
		DetailImageView image = launch(DetailImageView.class, nextStarted(details));
		idle();
		assertNotNull(((ImageView) image.findViewById(R.id.detailImage)).getDrawable());
	}

	@Test
	public void emptyQuestionIsNotSent() throws Exception {
		// An intent with type "IMAGE" stands where the questions list's intent would be.
		AskDoctor ask = askPediatrics(new Intent().putExtra("type", "IMAGE"));
		((Spinner) ask.findViewById(R.id.spinProviders)).setSelection(1);
		idle();
		ask.findViewById(R.id.imgSubmit).performClick();
		idle();
		assertNotNull(((EditText) ask.findViewById(R.id.edtQuest)).getError());
		// The question count must stay at the single seeded entry and nothing may be started,
		// which shows nothing was sent.
		assertEquals(1, server.db.getJSONArray("questions").length());
		assertNull(nextStarted(ask));
	}
}
