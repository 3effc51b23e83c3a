/*
 * Checks the health graph and weight screens through the series drawn and the comments listed.
 * graph returns the layout holding the drawn GraphView, comments counts comment rows, and last
 * reads the newest row of a server array. Each test changes the date range or posts a value, then
 * compares the series from lines with the server's data and checks the posted comment's type.
 */
package com.fennonex.a7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennonex.R;
import com.fennonex.manager.Utils;
import com.fennonex.ui.tools.HealthGraphFilter;
import com.fennonex.ui.tools.WeightManagement;
import com.jjoe64.graphview.GraphView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J31 health graph with comments (gethgbydate, getcomments, postcomments); J33 weight management
 * (postweight, getweightbydate, comments).
 */
public class J31J33GraphsTest extends HealthToolsBase {

	private static LinearLayout graph(Activity screen) {
		return (LinearLayout) screen.findViewById(R.id.relativeGraph);
	}

	/** Comment rows under the list's header. */
	private static int comments(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.listViewComments);
		// Header views count toward getCount, so they are subtracted to leave only comment rows.
		return list.getCount() - list.getHeaderViewsCount();
	}

	private static JSONObject last(JSONArray rows) throws Exception {
		return rows.getJSONObject(rows.length() - 1);
	}

	@Test
	public void j31DrawsTheReadingsOfTheRangeAndPostsAComment() throws Exception {
		HealthGraphFilter screen = open(openTools(), R.id.relativeHealthGraph, HealthGraphFilter.class);
		// Before any filter, each of the four series has three readings, and one comment is
		// already listed.
		assertEquals(Arrays.asList("Systolic [124.0, 120.0, 118.0]", "Diastolic [82.0, 80.0, 78.0]",
				"Blood Sugar [92.0, 88.0, 90.0]", "Total Choloestrol [190.0, 185.0, 180.0]"), lines(graph(screen)));
		assertEquals(1, comments(screen));

		screen.findViewById(R.id.tvFromDate).performClick();
		// A from-date 15 days back together with the spinner's second entry keeps only the
		// systolic series and its two readings in that range.
		pickDate(day(-15));
		((Spinner) screen.findViewById(R.id.spinnerCat)).setSelection(1);
		idle();
		screen.findViewById(R.id.imgSubmitCat).performClick();
		idle();
		assertEquals(Arrays.asList("Systolic [120.0, 118.0]"), lines(graph(screen)));

		((EditText) screen.findViewById(R.id.etComment)).setText("Pressure is lower this month.");
		screen.findViewById(R.id.imgSubComment).performClick();
		idle();
		JSONObject stored = last(server.db.getJSONArray("comments"));
		// Comments posted from this screen are stored with type "Health", and the list grows to
		// two.
		assertEquals("Health Pressure is lower this month.", stored.getString("type") + " " + stored.getString("comments"));
		assertEquals(2, comments(screen));
	}

	@Test
	public void j31RangeWithoutReadingsDrawsNothing() throws Exception {
		HealthGraphFilter screen = open(openTools(), R.id.relativeHealthGraph, HealthGraphFilter.class);
		screen.findViewById(R.id.tvToDate).performClick();
		// A to-date 25 days back leaves no readings in range. A toast is shown and the holder gets
		// no graph, for which lines returns an empty list.
		pickDate(day(-25));
		screen.findViewById(R.id.imgSubmitCat).performClick();
		idle();

		assertEquals(screen.getString(R.string.no_values_for_graph), ShadowToast.getTextOfLatestToast());
		assertEquals(0, graph(screen).getChildCount());
	}

	@Test
	public void j33PostsAWeightGraphsItAndComments() throws Exception {
		WeightManagement screen = open(openTools(), R.id.relativeWeightManagement, WeightManagement.class);
		assertEquals(Arrays.asList("Weight [71.5, 70.8, 70.1]"), lines(graph(screen)));
		assertEquals(1, comments(screen));

		((EditText) screen.findViewById(R.id.etWeight)).setText("69.4");
		screen.findViewById(R.id.submitweightbutton).performClick();
		idle();
		assertEquals(screen.getString(R.string.SuccessWeight), ShadowToast.getTextOfLatestToast());
		assertEquals("101 69.4", last(server.db.getJSONArray("weights")).getString("user_id") + " "
				+ last(server.db.getJSONArray("weights")).getString("weight"));
		// After posting, the graph button redraws with the new weight as a fourth point.
		screen.findViewById(R.id.imgGetgraph).performClick();
		idle();
		assertEquals(Arrays.asList("Weight [71.5, 70.8, 70.1, 69.4]"), lines(graph(screen)));
		// Past three entries the first, middle and last dates label the bottom, left to right as drawn.
		Field labels = GraphView.class.getDeclaredField("horlabels");
		labels.setAccessible(true);
		JSONArray weights = server.db.getJSONArray("weights");
		List<String> expected = new ArrayList<String>();
		// With four entries, the labels come from rows 0, 2 and 3. Each is formatted by
		// Utils.convertWithDateForgraph from its time stamp.
		for (int i : new int[] { 0, 2, 3 }) {
			expected.add(Utils.convertWithDateForgraph(weights.getJSONObject(i).getString("time_Stamp")));
		}
		assertEquals(expected, Arrays.asList((String[]) labels.get(graph(screen).getChildAt(0))));

		((EditText) screen.findViewById(R.id.etComment)).setText("Two kilos down.");
		screen.findViewById(R.id.imgSubComment).performClick();
		idle();
		// Weight comments are stored with type "Weight" and appear in the comment list.
		assertEquals("Weight", last(server.db.getJSONArray("comments")).getString("type"));
		assertEquals(2, comments(screen));
		assertTrue(texts(screen.findViewById(R.id.listViewComments)).contains("Two kilos down."));
	}

	@Test
	public void j33EmptyWeightIsNotPosted() throws Exception {
		WeightManagement screen = open(openTools(), R.id.relativeWeightManagement, WeightManagement.class);
		screen.findViewById(R.id.submitweightbutton).performClick();
		idle();

		// An empty weight sets an error on the field and posts nothing, leaving the three seeded
		// rows.
		assertNotNull(((EditText) screen.findViewById(R.id.etWeight)).getError());
		assertEquals(3, server.db.getJSONArray("weights").length());
	}
}
