/*
 * Tests the emergency features. It edits the saved emergency message template, then adds, edits
 * and swipe-deletes contacts kept in a local SQLite table. It then sends the home screen's SOS
 * alert with that message and the remaining numbers. Dialogs are always found as the latest shown
 * dialog, so each must be opened just before it is filled or confirmed. A second test checks that
 * a template set through the list survives a relaunch, and that cancelling a swipe's delete dialog
 * keeps the row.
 */
package com.fennonex.a4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.contact.EmergencyContact;
import com.fennonex.ui.contact.EmergencyContactList;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * J20: the emergency message and contacts, and the home screen's SOS alert. Nothing in the app
 * starts EmergencyContactList (its caller is in DashBoardSecond's unused menu), so the host opens it.
 */
public class J20EmergencyTest extends A4TestBase {

	/**
	 * Fills the most recently shown contact dialog and presses its save button, so it depends on
	 * that dialog being the latest one.
	 */
	private static void saveInDialog(String name, String number) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_firstname)).setText(name);
		((EditText) dialog.findViewById(R.id.edt_mobileno)).setText(number);
		dialog.findViewById(R.id.btnset).performClick();
	}

	/** A right-to-left swipe across the row at pos. */
	private static void swipeLeft(ListView list, int pos) {
		// The touch runs along the row's vertical middle, from 10px inside the right edge to 10px
		// from the left edge over 100 ms. It passes the list's centre at 50 ms.
		int y = list.getChildAt(pos).getTop() + list.getChildAt(pos).getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, list.getWidth() / 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
		// Advancing the main looper by a second lets delayed work posted by the swipe run before
		// the caller looks for the dialog it opens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Reads each emergency contact ordered by id and writes each one as "id name number;". Two
	 * rows give a string such as "0 A 1;1 B 2;", and an empty table gives an empty string.
	 */
	private static String table(android.content.Context context) {
		SQLiteAdapter db = new SQLiteAdapter(context).openToRead();
		Cursor c = db.queueAll("tbl_emergency", new String[] { "id", "contactname", "contactnumber" }, "id", null);
		StringBuilder out = new StringBuilder();
		while (c.moveToNext()) {
			out.append(c.getInt(0)).append(' ').append(c.getString(1)).append(' ').append(c.getString(2)).append(';');
		}
		c.close();
		db.close();
		return out.toString();
	}

	@Test
	public void contactsTemplateAndSosAlert() throws Exception {
		EmergencyContactList home = launch(EmergencyContactList.class);
		ListView rows = (ListView) home.findViewById(R.id.lstConatcts);
		// Row 0 opens the message dialog prefilled with the default template, and saving it must
		// store the edited text in preferences.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		EditText message = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_message);
		assertEquals("I need urgent help. Please call me or send help to my location.", message.getText().toString());
		message.setText("Help, I fell at home.");
		ShadowDialog.getLatestDialog().findViewById(R.id.btnset).performClick();
		assertEquals("Help, I fell at home.", AppPreferenceManager.getSavedEmeregencymessageTemplate(home));

		rows.performItemClick(rows.getChildAt(1), 1, 1);
		EmergencyContact contacts = launch(EmergencyContact.class, nextStarted(home));
		// Each contact is added through the header button, which opens a new dialog that
		// saveInDialog fills.
		for (String[] c : new String[][] { { "Omar", "+97333111111" }, { "Layla", "+97333222222" }, { "Yusuf", "+97333333333" } }) {
			contacts.findViewById(R.id.imgHeaderRight).performClick();
			saveInDialog(c[0], c[1]);
		}
		idle();
		ListView list = (ListView) contacts.findViewById(R.id.lstConatcts);
		// Clicking row 1 opens the second contact for editing, and saving replaces its name and
		// number in place.
		list.performItemClick(list.getChildAt(1), 1, 1);
		saveInDialog("Layla K", "+97333222200");
		idle();
		// Swiping row 0 and confirming removes the first contact. The table afterwards holds ids 0
		// and 1 for the two contacts that remain.
		swipeLeft(list, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnset).performClick();
		idle();
		assertEquals(Arrays.asList("Layla K", "+97333222200", "Yusuf", "+97333333333"), texts(list));
		assertEquals("0 Layla K +97333222200;1 Yusuf +97333333333;", table(contacts));

		// Confirming the SOS dialog must post the saved template and the remaining numbers, joined
		// by commas in list order.
		startHome().findViewById(R.id.btnEmergency).performClick();
		idle();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("Send the emergency alert to your emergency contacts?"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnset).performClick();
		idle();
		JSONObject alert = server.db.getJSONArray("emergency_alerts").getJSONObject(0);
		assertEquals("Help, I fell at home.|+97333222200,+97333333333", alert.getString("message") + "|" + alert.getString("contacts"));
	}

	@Test
	public void savedTemplateIsKeptAndCancelledSwipeKeepsTheContact() {
		EmergencyContactList home = launch(EmergencyContactList.class);
		// The template is set directly on the activity, and a second launch must not replace it
		// with the default.
		home.setMessageIntoPrefernce("Call my husband first.");
		launch(EmergencyContactList.class);
		assertEquals("Call my husband first.", AppPreferenceManager.getSavedEmeregencymessageTemplate(home));

		EmergencyContact contacts = launch(EmergencyContact.class);
		contacts.findViewById(R.id.imgHeaderRight).performClick();
		saveInDialog("Omar", "+97333111111");
		idle();
		ListView list = (ListView) contacts.findViewById(R.id.lstConatcts);
		swipeLeft(list, 0);
		// Cancel on the delete dialog must leave the single stored row as it was.
		ShadowDialog.getLatestDialog().findViewById(R.id.btncancel).performClick();
		assertEquals("0 Omar +97333111111;", table(contacts));
	}
}
