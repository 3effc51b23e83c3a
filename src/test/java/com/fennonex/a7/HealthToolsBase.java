package com.fennonex.a7;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.DesignEightMoreListActivity;
import com.fennonex.ui.tools.Tools;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** The way to the health tools (home, More, Tools) as the seeded patient 101, and what they show. */
abstract class HealthToolsBase extends AppTestBase {

	protected Tools openTools() {
		Activity home = launch(DashBoardSecond.class);
		AppPreferenceManager.saveUSERID("101", home);
		home.findViewById(R.id.imgMore).performClick();
		DesignEightMoreListActivity more = launch(DesignEightMoreListActivity.class, nextStarted(home));
		ListView menu = (ListView) more.findViewById(R.id.lstnotifications);
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		return launch(Tools.class, nextStarted(more));
	}

	/** Taps a row of Tools and opens the screen it starts. */
	protected static <T extends Activity> T open(Tools tools, int row, Class<T> type) {
		tools.findViewById(row).performClick();
		Intent next = nextStarted(tools);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return launch(type, next);
	}

	/** A day counted from today. */
	protected static Calendar day(int fromToday) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, fromToday);
		return day;
	}

	/** Sets the day in the date dialog just opened and confirms it. */
	protected static void pickDate(Calendar day) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The lines drawn in the graph holder, each as "name [y, y, ...]"; none without a graph. */
	protected static List<String> lines(ViewGroup holder) throws Exception {
		List<String> out = new ArrayList<String>();
		if (holder.getChildCount() == 0) {
			return out;
		}
		Field all = GraphView.class.getDeclaredField("graphSeries");
		Field name = GraphViewSeries.class.getDeclaredField("description");
		Field values = GraphViewSeries.class.getDeclaredField("values");
		all.setAccessible(true);
		name.setAccessible(true);
		values.setAccessible(true);
		for (Object series : (List<?>) all.get(holder.getChildAt(0))) {
			List<Double> ys = new ArrayList<Double>();
			for (GraphView.GraphViewData point : (GraphView.GraphViewData[]) values.get(series)) {
				ys.add(point.valueY);
			}
			out.add(name.get(series) + " " + ys);
		}
		return out;
	}
}
