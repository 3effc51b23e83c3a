package com.fennonex.a2;

import static com.fennonex.SharedSteps.text;
import static com.fennonex.SharedSteps.type;
import static org.junit.Assert.*;

import android.content.Intent;

import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.ambulance.AmbulanceBookingHistory;
import com.fennonex.ui.common.ConfirmationPage;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.Login;
import com.fennonex.ui.contact.RequestForAppointment;
import com.fennonex.ui.finder.Appoinmentlist;
import com.fennonex.ui.settings.AddMemberHome;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J05: log in from a gated row; the screen asked for opens and the unread-alert count is kept. */
public class J05LoginTest extends A2TestBase {

	static void logIn(Login login, String user, String password) {
		type(login, R.id.edtPatientId, user);
		type(login, R.id.edtPassword, password);
		click(login, R.id.txtLogin);
	}

	int unread(String userId) throws Exception {
		int n = 0;
		for (String table : new String[] { "pushalert", "insurancealert" }) {
			JSONArray t = server.db.getJSONArray(table);
			for (int i = 0; i < t.length(); i++) {
				n += t.getJSONObject(i).optString("user_id").equals(userId)
						&& !t.getJSONObject(i).optString("read").equals("1") ? 1 : 0;
			}
		}
		return n;
	}

	/** A registered user who is logged out asks for the ambulance (click type 8). */
	@Test
	public void rightPasswordOpensTheScreenAskedFor() throws Exception {
		DashBoardSecond home = launch(DashBoardSecond.class);
		AppPreferenceManager.saveRegistrationStatus(2, home);
		Login login = follow(moreRow(home, 10), Login.class);
		logIn(login, "patient@example.com", "patient123");
		Intent next = nextStarted(login);
		assertEquals(AmbulanceBookingHistory.class.getName(), next.getComponent().getClassName());
		assertEquals("101", AppPreferenceManager.getUSERID(login));
		assertTrue(AppPreferenceManager.isalreadylaunched(login));
		assertEquals(String.valueOf(unread("101")), AppPreferenceManager.getcount(login));
		assertFalse(login.getSharedPreferences("GDSC", 0).getAll().containsValue("patient123"));
	}

	/**
	 * A login on a device with no registration recorded: the booking form fills in the name, and the
	 * next gated tap must not ask to sign up.
	 */
	@Test
	public void aLoginRecordsTheRegisteredStateAndTheName() throws Exception {
		Login login = launch(Login.class);
		AppPreferenceManager.saveclicktype(1, login);
		logIn(login, "patient", "patient123");
		Appoinmentlist list = follow(login, Appoinmentlist.class);
		click(list, R.id.imgHeaderRight);
		assertEquals("Sara Hassan", text(follow(list, RequestForAppointment.class), R.id.etName));
		DashBoardSecond home = launch(DashBoardSecond.class);
		click(home, R.id.imgAppointment);
		assertEquals(Appoinmentlist.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Login login = launch(Login.class);
		logIn(login, "patient@example.com", "wrong");
		assertNull(nextStarted(login));
		assertEquals(login.getString(R.string.invalid_user), ShadowToast.getTextOfLatestToast());
		assertEquals("", AppPreferenceManager.getUSERID(login));
	}

	/** A user whose phone is not confirmed yet is sent to confirm it, then on to the screen asked for. */
	@Test
	public void anUnconfirmedUserConfirmsTheCodeFirst() throws Exception {
		Login login = launch(Login.class);
		AppPreferenceManager.saveclicktype(5, login);
		logIn(login, "pending@example.com", "pending123");
		assertFalse(AppPreferenceManager.isalreadylaunched(login));
		ConfirmationPage confirm = follow(login, ConfirmationPage.class);
		type(confirm, R.id.edtconfirmcode, row("users", "user_id", "102").getString("vcode"));
		click(confirm, R.id.submit);
		assertEquals("1", row("users", "user_id", "102").getString("validated"));
		assertEquals(AddMemberHome.class.getName(), nextStarted(confirm).getComponent().getClassName());
		assertEquals("102", AppPreferenceManager.getUSERID(confirm));
	}
}
