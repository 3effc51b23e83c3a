/*
 * Walks the satisfaction survey from the More menu through a start page, a first page with the
 * mobile number, a smiley page of seventeen rated questions, and a final free-text page. Ratings
 * are clicked by gathering every icon of each rating id from the laid-out smiley page, and the
 * posted answers string must follow the order of those clicks. After submit, each page's result
 * code is handed back by hand to the page that started it, and each page must then be finishing. A
 * second test checks that a blank mobile number or one unrated question stops the survey.
 */
package com.fennonex.a4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fennonex.R;
import com.fennonex.ui.rbhfeedback.FeedbackHomeActivity;
import com.fennonex.ui.rbhfeedback.FeedbackPageOne;
import com.fennonex.ui.rbhfeedback.FeedbackPageThree;
import com.fennonex.ui.rbhfeedback.FeedbackSmileyPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J19: the satisfaction survey, from the More menu to the posted answers. */
public class J19SurveyTest extends A4TestBase {
	/**
	 * The four rating ids in the order the test cycles through them. q % 4 picks Excellent, Good,
	 * Average, Poor in turn.
	 */
	private static final int[] ICONS = { R.id.imgExc, R.id.imgGood, R.id.imgAvg, R.id.imgPoor };

	private FeedbackHomeActivity home;
	private FeedbackPageOne one;
	/**
	 * Kept so the smiley page's result can be handed back to page one with the same intent.
	 */
	private Intent toSmiley;

	@Before
	public void toPageOne() {
		signIn(RuntimeEnvironment.getApplication(), "101", "Sara Hassan", "+97333000001", "patient@example.com");
		// Row 7 of the More menu starts the survey's home page.
		home = launch(FeedbackHomeActivity.class, moreRow(7));
		home.findViewById(R.id.nxtBtn).performClick();
		one = launch(FeedbackPageOne.class, nextStarted(home));
	}

	/** The smiley page laid out tall enough to hold every rated question; the rows' icons of the given id. */
	private static List<View> icons(Activity smiley, int id) {
		View root = smiley.getWindow().getDecorView();
		// An exact 480x8000 measure and layout gives the page room for every rated row, so rows
		// that would fall below a normal screen height are present when the tree is searched.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 8000);
		List<View> out = new ArrayList<View>();
		collect(root, id, out);
		return out;
	}

	/**
	 * A depth-first walk that adds the view when its id matches and then visits each child of a
	 * ViewGroup. Matches come in tree order, so the q-th match belongs to the q-th question.
	 */
	private static void collect(View view, int id, List<View> out) {
		if (view.getId() == id) {
			out.add(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), id, out);
		}
	}

	@Test
	public void surveyPostsEveryAnswer() throws Exception {
		one.findViewById(R.id.nxtBtn).performClick();
		toSmiley = nextStarted(one);
		FeedbackSmileyPage smiley = launch(FeedbackSmileyPage.class, toSmiley);
		List<List<View>> rows = new ArrayList<List<View>>();
		for (int id : ICONS) {
			rows.add(icons(smiley, id));
		}
		// Each rating id must appear once per rated question, seventeen in all.
		assertEquals(17, rows.get(0).size());
		for (int q = 0; q < 17; q++) {
			// Question q gets rating q % 4. Questions 0 to 3 get Excellent, Good, Average and
			// Poor, and question 16 gets Excellent again, which is the run between the fixed
			// leading and trailing answers in the posted string.
			rows.get(q % 4).get(q).performClick();
		}
		smiley.findViewById(R.id.nxtBtn).performClick();
		Intent toThree = nextStarted(smiley);
		FeedbackPageThree three = launch(FeedbackPageThree.class, toThree);
		((EditText) three.findViewById(R.id.etThoughts)).setText("Short waiting time.");
		three.findViewById(R.id.submitBtn).performClick();
		idle();
		assertEquals("Thank you! Your feedback has been sent.", ShadowToast.getTextOfLatestToast());
		JSONObject posted = server.db.getJSONArray("feedback").getJSONObject(0);
		assertEquals("Yes,Doctor ,Excellent,Good,Average,Poor,Excellent,Good,Average,Poor,Excellent,Good,Average,Poor,"
				+ "Excellent,Good,Average,Poor,Excellent,Yes", posted.getString("answers"));
		assertEquals("101|Sara Hassan|+97333000001|Short waiting time.", posted.getString("user_id") + "|"
				+ posted.getString("name") + "|" + posted.getString("mobile") + "|" + posted.getString("description"));

		// each page passes the success back and closes, down to the survey's start
		assertTrue(three.isFinishing());
		shadowOf(smiley).receiveResult(toThree, shadowOf(three).getResultCode(), null);
		assertTrue(smiley.isFinishing());
		shadowOf(one).receiveResult(toSmiley, shadowOf(smiley).getResultCode(), null);
		assertTrue(one.isFinishing());
		// No intent from home to page one was kept, so a new one naming FeedbackPageOne carries
		// page one's result code back to home.
		shadowOf(home).receiveResult(new Intent(home, FeedbackPageOne.class), shadowOf(one).getResultCode(), null);
		assertTrue(home.isFinishing());
	}

	@Test
	public void blankMobileAndUnratedQuestionStopTheSurvey() {
		((EditText) one.findViewById(R.id.etMobile)).setText("");
		// An empty mobile number must block the next page and set an error on the field.
		one.findViewById(R.id.nxtBtn).performClick();
		assertNull(nextStarted(one));
		assertNotNull(((EditText) one.findViewById(R.id.etMobile)).getError());
		((EditText) one.findViewById(R.id.etMobile)).setText("+97333000001");
		one.findViewById(R.id.nxtBtn).performClick();
		FeedbackSmileyPage smiley = launch(FeedbackSmileyPage.class, nextStarted(one));
		List<View> good = icons(smiley, R.id.imgGood);
		// Only sixteen of the seventeen questions are rated, so the last one stays unrated and the
		// smiley page must refuse to go on.
		for (int q = 0; q < 16; q++) {
			good.get(q).performClick();
		}
		smiley.findViewById(R.id.nxtBtn).performClick();
		assertEquals("Please rate every question before you go on.", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(smiley));
	}
}
