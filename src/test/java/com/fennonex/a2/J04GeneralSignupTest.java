/*
 * Drives a general-user signup through the app's screens. The device is marked with registration
 * status 2, the Login row is opened from the More list, and Sign up is tapped to reach the choice
 * alert. The general patient option is chosen, the signup form is filled, and the code read back
 * from the server's users table is confirmed. Each step follows the screen the previous one
 * started, so the calls must keep this order. The local tap helper sends a raw down/up touch pair
 * instead of a click.
 */
package com.fennonex.a2;

import static com.fennonex.SharedSteps.type;
import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;

import com.fennonex.R;
import com.fennonex.adapter.CommonAlert;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.common.ConfirmationPage;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.DesignEightMoreListActivity;
import com.fennonex.ui.common.GeneralSignup;
import com.fennonex.ui.common.Login;
import com.fennonex.ui.settings.AddMemberHome;

import org.json.JSONObject;
import org.junit.Test;

/** J04: Login -> (tap "Sign up") CommonAlert -> GeneralSignup -> ConfirmationPage. */
public class J04GeneralSignupTest extends A2TestBase {

	/**
	 * Builds a down event at time 0 and an up event 10 ms later at the same point, so the view
	 * sees one complete short touch. idle() then lets anything the touch posted run before the
	 * caller looks for the next screen.
	 */
	static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	@Test
	public void registerAsGeneralUser() throws Exception {
		DashBoardSecond home = launch(DashBoardSecond.class);
		// Status 2 is saved before the More row is followed; with it, row 5 is expected to lead to
		// Login.
		AppPreferenceManager.saveRegistrationStatus(2, home);
		DesignEightMoreListActivity more = moreRow(home, 5);
		Login login = follow(more, Login.class);
		tap(login.findViewById(R.id.tvSignup));
		CommonAlert choice = follow(login, CommonAlert.class);
		// Once the alert has been followed, Login must have no further started screen pending.
		assertNull(nextStarted(login));
		click(choice, R.id.btn_generalpatient);
		GeneralSignup signup = follow(choice, GeneralSignup.class);
		type(signup, R.id.etEmail, "lina@example.com");
		type(signup, R.id.etPassword, "lina123");
		type(signup, R.id.etCconfirmPassword, "lina123");
		type(signup, R.id.etPHNno, "+97333777555");
		click(signup, R.id.imgSignup);
		// The user row is read after the first ok(). At that point validated is still "0", because
		// the code has not been entered yet.
		ok();
		JSONObject user = row("users", "email", "lina@example.com");
		assertEquals("0", user.getString("validated"));
		ok();
		ConfirmationPage confirm = follow(signup, ConfirmationPage.class);
		type(confirm, R.id.edtconfirmcode, user.getString("vcode"));
		click(confirm, R.id.submit);
		// validated is expected to turn to "1" only after the stored vcode is submitted on the
		// confirmation screen.
		assertEquals("1", user.getString("validated"));
		assertNotNull(follow(confirm, AddMemberHome.class));
		// After confirmation, the saved user id must equal the new row's user_id and the launched
		// flag must be set.
		assertEquals(user.getString("user_id"), AppPreferenceManager.getUSERID(confirm));
		assertTrue(AppPreferenceManager.isalreadylaunched(confirm));
	}
}
