package com.fennonex.a2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.DesignEightMoreListActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shared steps for the account jobs (J03-J09). */
abstract class A2TestBase extends AppTestBase {

	/** Spinners tell their listener of a selection on layout, as on a device, not at once. */
	@Before
	public void realSpinnerSelection() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void clearSpinnerSelection() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** The activity the given one started next, checked to be of the given type and launched. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent i = nextStarted(from);
		assertEquals(type.getName(), i == null ? null : i.getComponent().getClassName());
		return launch(type, i);
	}

	/** Home -> More -> the row at pos of the "More" list; returns the list screen. */
	static DesignEightMoreListActivity moreRow(DashBoardSecond home, int pos) {
		home.findViewById(R.id.imgMore).performClick();
		DesignEightMoreListActivity more = follow(home, DesignEightMoreListActivity.class);
		ListView list = (ListView) more.findViewById(R.id.lstnotifications);
		list.performItemClick(null, pos, pos);
		return more;
	}

	/** The stand-in's first row of the table whose key holds the value, or null. */
	JSONObject row(String table, String key, String value) throws Exception {
		JSONArray t = server.db.optJSONArray(table);
		for (int i = 0; t != null && i < t.length(); i++) {
			if (t.getJSONObject(i).optString(key).equals(value)) {
				return t.getJSONObject(i);
			}
		}
		return null;
	}

	/** Presses the given button of the dialog shown last, then lets the requests finish. */
	static void answer(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		idle();
	}

	static void ok() {
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	/** The visible view under root whose text is the given one (for views with no id), or null. */
	static View byText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = byText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}
}
