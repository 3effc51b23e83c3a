package com.fennonex.a2;

import static com.fennonex.SharedSteps.type;
import static org.junit.Assert.*;

import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.common.ConfirmationPage;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.GDSCSignup;
import com.fennonex.ui.finder.Appoinmentlist;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J03: start -> Appointment (not registered) -> GDSCSignup -> ConfirmationPage with the SMS code -> appointments. */
public class J03PatientSignupTest extends A2TestBase {
	private ConfirmationPage confirm;
	private String code;

	@Before
	public void signUp() throws Exception {
		signUp("Mona Ali", "+97333999111", "mona");
	}

	/** A patient who leaves the MR number as it is prefilled fills in the form; the SMS code comes. */
	private void signUp(String name, String phone, String username) throws Exception {
		DashBoardSecond home = startHome();
		click(home, R.id.imgAppointment);
		GDSCSignup signup = follow(home, GDSCSignup.class);
		type(signup, R.id.etfirstName, name);
		type(signup, R.id.etCity, "Riffa");
		type(signup, R.id.etPHNno, phone);
		type(signup, R.id.etDocumentNumber, "990011223");
		type(signup, R.id.etUserName, username);
		type(signup, R.id.etPassword, username + "123");
		signup.findViewById(R.id.radioFemale).performClick();
		click(signup, R.id.imgSignup);
		ok();
		JSONObject pending = row("pending", "phone", phone);
		code = pending.getString("vcode");
		confirm = follow(signup, ConfirmationPage.class);
	}

	@Test
	public void theIssuedCodeRegistersAndOpensTheScreenAskedFor() throws Exception {
		type(confirm, R.id.edtconfirmcode, code);
		click(confirm, R.id.submit);
		assertNotNull(follow(confirm, Appoinmentlist.class));
		JSONObject user = row("users", "username", "mona");
		assertEquals("+97333999111", user.getString("phone"));
		assertEquals("990011223", user.getString("document_data"));
		assertEquals(user.getString("user_id"), AppPreferenceManager.getUSERID(confirm));
		assertEquals(2, AppPreferenceManager.getRegistrationStatus(confirm));
	}

	@Test
	public void twoPatientsWithoutMrNumbersGetTheirOwnAccounts() throws Exception {
		theIssuedCodeRegistersAndOpensTheScreenAskedFor();
		// Resetting the status to 0 lets the Appointment tile lead to sign-up again for the second
		// patient.
		AppPreferenceManager.saveRegistrationStatus(0, confirm);
		signUp("Huda Ali", "+97333999222", "huda");
		type(confirm, R.id.edtconfirmcode, code);
		click(confirm, R.id.submit);
		assertNotNull(follow(confirm, Appoinmentlist.class));
		JSONObject huda = row("users", "username", "huda");
		assertEquals("+97333999222", huda.getString("phone"));
		assertNotEquals(row("users", "username", "mona").getString("user_id"), huda.getString("user_id"));
		assertEquals(huda.getString("user_id"), AppPreferenceManager.getUSERID(confirm));
	}

	@Test
	public void aWrongCodeIsRefused() throws Exception {
		// Picks a code that always differs from the issued one: 4321 if the issued code is 1234,
		// otherwise 1234.
		type(confirm, R.id.edtconfirmcode, code.equals("1234") ? "4321" : "1234");
		click(confirm, R.id.submit);
		assertNull(nextStarted(confirm));
		assertEquals(confirm.getString(R.string.common_error_message), ShadowToast.getTextOfLatestToast());
		assertNull(row("users", "username", "mona"));
		assertEquals(1, AppPreferenceManager.getRegistrationStatus(confirm));
	}

	/** Back to a new form: its code button has no code of this form to show, so the pending sign-up stays. */
	@Test
	public void theCodeButtonOfANewFormKeepsThePendingSignup() throws Exception {
		click(confirm, R.id.txtBack);
		GDSCSignup again = follow(confirm, GDSCSignup.class);
		click(again, R.id.submit);
		assertNull(nextStarted(again));
		assertEquals("mona", AppPreferenceManager.getHISUserName(again));
		assertEquals(code, AppPreferenceManager.getvcode(again));
	}
}
