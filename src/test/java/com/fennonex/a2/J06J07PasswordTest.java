/*
 * Covers the forgot-password and change-password flows against the server's data. forgot opens
 * Login, follows it to the forgot-password screen and sends an email and record number. reset
 * launches the dashboard, signs in the seed patient and reaches the reset screen through Settings
 * (More row 8). It then enters the old password and the new one twice. Each test checks the latest
 * toast, the stored users or mails row, and whether the screen finished.
 */
package com.fennonex.a2;

import static com.fennonex.SharedSteps.signInPatient;
import static com.fennonex.SharedSteps.type;
import static org.junit.Assert.*;

import com.fennonex.R;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.ForgotPasssword;
import com.fennonex.ui.common.Login;
import com.fennonex.ui.settings.PasswordReset;
import com.fennonex.ui.settings.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J06: Login -> forgot password; J07: Settings -> reset password. */
public class J06J07PasswordTest extends A2TestBase {

	/**
	 * Starts from a fresh Login on each call, so every test enters the forgot screen the same way.
	 * The phone argument goes into the MR code field.
	 */
	private ForgotPasssword forgot(String email, String phone) {
		Login login = launch(Login.class);
		click(login, R.id.tvForgotPassword);
		ForgotPasssword forgot = follow(login, ForgotPasssword.class);
		type(forgot, R.id.etEmail, email);
		type(forgot, R.id.etMRCode, phone);
		click(forgot, R.id.imgSubmit);
		return forgot;
	}

	@Test
	public void forgotPasswordMailsAKnownUser() throws Exception {
		// A known email with its record number gives the mail-sent toast followed by the address.
		// It also adds a mails row to that address and closes the screen.
		ForgotPasssword forgot = forgot("patient@example.com", "00123456");
		assertEquals(forgot.getString(R.string.chk_mail_1) + " patient@example.com", ShadowToast.getTextOfLatestToast());
		assertNotNull(row("mails", "to", "patient@example.com"));
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void forgotPasswordForAnUnknownMail() throws Exception {
		// An unknown email with an empty record number gives the no-user toast and adds no mail
		// row.
		ForgotPasssword forgot = forgot("nobody@example.com", "");
		assertEquals(forgot.getString(R.string.no_user_found), ShadowToast.getTextOfLatestToast());
		assertNull(row("mails", "to", "nobody@example.com"));
	}

	/**
	 * signInPatient runs after the dashboard is launched and before the More row is followed, so
	 * Settings opens for user 101. The new password is typed into both fields, so new and confirm
	 * always match.
	 */
	private PasswordReset reset(String old, String fresh) {
		DashBoardSecond home = launch(DashBoardSecond.class);
		signInPatient();
		Settings settings = follow(moreRow(home, 8), Settings.class);
		click(settings, R.id.relativeReset);
		PasswordReset reset = follow(settings, PasswordReset.class);
		type(reset, R.id.edtoldpswd, old);
		type(reset, R.id.edtnewpaswrd, fresh);
		type(reset, R.id.edtconfirmPassword, fresh);
		click(reset, R.id.submit);
		return reset;
	}

	@Test
	public void changePassword() throws Exception {
		PasswordReset reset = reset("patient123", "newpass1");
		assertEquals(reset.getString(R.string.successfullyreset), ShadowToast.getTextOfLatestToast());
		assertEquals("newpass1", row("users", "user_id", "101").getString("password"));
		assertTrue(reset.isFinishing());
	}

	@Test
	public void aWrongOldPasswordIsRefused() throws Exception {
		// A wrong old password shows the no_user_found message, leaves the stored password
		// unchanged and keeps the screen open.
		PasswordReset reset = reset("guess123", "newpass1");
		assertEquals(reset.getString(R.string.no_user_found), ShadowToast.getTextOfLatestToast());
		assertEquals("patient123", row("users", "user_id", "101").getString("password"));
		assertFalse(reset.isFinishing());
	}

	@Test
	public void aShortNewPasswordIsRefused() throws Exception {
		// A three-letter new password is stopped by an error on the new-password field, and the
		// stored password stays as it was.
		PasswordReset reset = reset("patient123", "Fig");
		assertEquals("The password is too short", String.valueOf(
				((android.widget.EditText) reset.findViewById(R.id.edtnewpaswrd)).getError()));
		assertEquals("patient123", row("users", "user_id", "101").getString("password"));
	}
}
