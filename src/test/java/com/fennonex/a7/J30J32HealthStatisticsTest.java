/*
 * Records health statistics and pages through their history as user 101. fill opens the record
 * screen through Tools and types fixed blood sugar and cholesterol values along with the given
 * blood pressure. The tests then submit and read what the server's "health" array holds. Refused
 * entries leave that array at its three seeded rows, and the history test appends four rows before
 * opening the list.
 */
package com.fennonex.a7;

import static com.fennonex.SharedSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.ListView;

import com.fennonex.R;
import com.fennonex.ui.tools.HealthGraph;
import com.fennonex.ui.tools.StatisticsHistory;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J30 record health statistics (HealthGraph, posthg); J32 statistics history (gethealthgraphsreport). */
public class J30J32HealthStatisticsTest extends HealthToolsBase {

	private HealthGraph fill(String systolic, String diastolic) {
		HealthGraph screen = open(openTools(), R.id.relativerecordstatistics, HealthGraph.class);
		type(screen, R.id.etBloodSugarLow, "95");
		type(screen, R.id.etBloodSugarHigh, "140");
		type(screen, R.id.etBloodPresureHigh, systolic);
		type(screen, R.id.etBloodPresureLow, diastolic);
		type(screen, R.id.etCholesterol, "175");
		return screen;
	}

	@Test
	public void j30RecordsTheReadingsWithThePickedEyeCheck() throws Exception {
		HealthGraph screen = fill("125", "85");
		screen.findViewById(R.id.etEyeCheckUP).performClick();
		Calendar eye = day(-7);
		pickDate(eye);
		screen.findViewById(R.id.imgSubmit).performClick();
		idle();

		assertEquals(screen.getString(R.string.SuccessRequest), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		JSONArray rows = server.db.getJSONArray("health");
		JSONObject row = rows.getJSONObject(rows.length() - 1);
		assertEquals("101", row.getString("user_id"));
		assertEquals("95/140 125/85 175", row.getString("blood_sugar_min") + "/" + row.getString("blood_sugar_max")
				+ " " + row.getString("bp_systolic") + "/" + row.getString("bp_diastolic") + " "
				+ row.getString("cholestrol"));
		// The eye check date is stored month first with no leading zeros, so day 5 of month 3
		// reads "3/5/" followed by the year.
		assertEquals((eye.get(Calendar.MONTH) + 1) + "/" + eye.get(Calendar.DAY_OF_MONTH) + "/"
				+ eye.get(Calendar.YEAR), row.getString("last_eye_check"));
	}

	@Test
	public void j30EyeCheckAfterTodayIsRefused() throws Exception {
		HealthGraph screen = fill("125", "85");
		screen.findViewById(R.id.etEyeCheckUP).performClick();
		// An eye check date one day after today must be refused.
		pickDate(day(1));
		screen.findViewById(R.id.imgSubmit).performClick();
		idle();

		assertEquals(screen.getString(R.string.today_date_error), ShadowToast.getTextOfLatestToast());
		assertEquals(3, server.db.getJSONArray("health").length());
	}

	@Test
	public void j30SystolicNotAboveDiastolicIsRefused() throws Exception {
		// A systolic value of 80, below the diastolic 90, must be refused.
		HealthGraph screen = fill("80", "90");
		screen.findViewById(R.id.imgSubmit).performClick();
		idle();

		assertEquals(screen.getString(R.string.compare_bp), ShadowToast.getTextOfLatestToast());
		assertEquals(3, server.db.getJSONArray("health").length());
	}

	@Test
	public void j32PagesThroughTheReportsNewestFirst() throws Exception {
		JSONArray rows = server.db.getJSONArray("health");
		for (int i = 1; i <= 4; i++) {
			// Adds rows 4 to 7 for user 101 with systolic values 131 to 134. Their time stamps
			// fall on the first four days of a later year, so they sort ahead of the seeded rows.
			rows.put(new JSONObject().put("id", String.valueOf(3 + i)).put("user_id", "101")
					.put("blood_sugar_min", "90").put("blood_sugar_max", "120").put("bp_systolic", String.valueOf(130 + i))
					.put("bp_diastolic", "80").put("cholestrol", "170").put("last_eye_check", "11/2/2025")
					.put("time_Stamp", "2030-01-0" + i + " 08:00:00"));
		}
		StatisticsHistory screen = open(openTools(), R.id.relativeHistory, StatisticsHistory.class);
		ListView list = (ListView) screen.findViewById(R.id.gridView1);
		// The first page holds five rows, newest first. The top one is stamped the 4th with
		// 134/80, and its eye date "11/2/2025" is shown day first as "02-11-2025".
		assertEquals(5, list.getCount());
		assertTrue(texts(list.getChildAt(0)).containsAll(java.util.Arrays.asList("2030-01-04 08:00:00", "134/80",
				"90/120", "170", "02-11-2025")));

		list.setSelection(4);
		idle();
		// Selecting the last loaded row and reporting an idle scroll makes the screen fetch the
		// next page. That brings the list to all seven rows, the last being the oldest seeded one.
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
		assertEquals(7, list.getCount());
		list.setSelection(6);
		idle();
		assertTrue(texts(list.getChildAt(list.getChildCount() - 1)).containsAll(java.util.Arrays.asList("124/82",
				"14-09-2025")));
	}
}
