package com.fennonex.a1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.alerts.Alerts;
import com.fennonex.ui.alerts.NotificationListActivity;
import com.fennonex.ui.ambulance.AmbulanceBookingHistory;
import com.fennonex.ui.common.ConfirmationPage;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.DesignEightMoreListActivity;
import com.fennonex.ui.common.GDSCSignup;
import com.fennonex.ui.common.Login;
import com.fennonex.ui.aboutus.CopyRightHome;
import com.fennonex.ui.departments.QuestionsList;
import com.fennonex.ui.finder.Appoinmentlist;
import com.fennonex.ui.htmlcontent.HtmlUrlFromApi;
import com.fennonex.ui.insurance.InsuranceHome;
import com.fennonex.ui.insurance.Insuranceprovider;
import com.fennonex.ui.locate.Location;
import com.fennonex.ui.photo_gallerry.ImageGridActivity;
import com.fennonex.ui.rbhfeedback.FeedbackHomeActivity;
import com.fennonex.ui.reminder.ReminderHome;
import com.fennonex.ui.settings.AddMemberHome;
import com.fennonex.ui.settings.Settings;
import com.fennonex.ui.specialist.MedicalServices;
import com.fennonex.ui.specialist.SpecialistDepartmentListActivity;
import com.fennonex.ui.tips.TipsList;
import com.fennonex.ui.tools.Tools;
import com.fennonex.ui.vaccination.ScheduleList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J02: the home tiles, the More menu and the screens gated by the registration state. */
public class J02HomeMenusTest extends AppTestBase {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** Puts the seed patient in a registration state, logged in or not. */
	private void user(int registrationStatus, boolean loggedIn) {
		AppPreferenceManager.saveUSERID("101", ctx);
		AppPreferenceManager.saveRegistrationStatus(registrationStatus, ctx);
		AppPreferenceManager.saveIsalreadylogin(loggedIn, ctx);
	}

	private static Intent tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return nextStarted(screen);
	}

	/**
	 * Clicks the list row through performItemClick with a null view and an id equal to the
	 * position, so the listener receives only the position and id; returns the intent the screen
	 * started.
	 */
	private static Intent row(Activity screen, int listId, int position) {
		((ListView) screen.findViewById(listId)).performItemClick(null, position, position);
		return nextStarted(screen);
	}

	private static void assertOpens(Class<?> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void homeTilesOpenTheirScreens() {
		user(2, true);
		DashBoardSecond home = launch(DashBoardSecond.class);

		assertOpens(MedicalServices.class, tap(home, R.id.imgServices));
		assertOpens(ScheduleList.class, tap(home, R.id.imgSchedule));
		assertOpens(DesignEightMoreListActivity.class, tap(home, R.id.imgMore));
		Intent doctors = tap(home, R.id.imgAboutUs);
		assertOpens(SpecialistDepartmentListActivity.class, doctors);
		// The doctors tile reuses the department list, passing type "0" in its extras.
		assertEquals("0", doctors.getStringExtra("type"));
		// checkuserstatus found the patient: still registered, so straight to the appointments
		assertOpens(Appoinmentlist.class, tap(home, R.id.imgAppointment));
	}

	@Test
	public void moreRowsOpenTheirScreensForASignedInPatient() {
		user(2, true);
		DesignEightMoreListActivity more = launch(DesignEightMoreListActivity.class);
		int list = R.id.lstnotifications;
		// Row positions 0 to 12 map in order to these screens, so inserting or reordering a row in
		// the More list shifts every later assertion.
		Class<?>[] targets = { QuestionsList.class, Tools.class, Location.class, NotificationListActivity.class,
				Insuranceprovider.class, AddMemberHome.class, ImageGridActivity.class, FeedbackHomeActivity.class,
				Settings.class, TipsList.class, AmbulanceBookingHistory.class, HtmlUrlFromApi.class,
				CopyRightHome.class };
		Intent[] opened = new Intent[targets.length];
		for (int i = 0; i < targets.length; i++) {
			opened[i] = row(more, list, i);
			assertOpens(targets[i], opened[i]);
		}
		// Row 0 passes type "IMAGE" and row 11 passes the about-hospital title as their extras.
		assertEquals("IMAGE", opened[0].getStringExtra("type"));
		assertEquals(ctx.getString(R.string.about_hospital), opened[11].getStringExtra("title"));

		// the gates one screen further: alerts and reminders, and adding an insurance card
		NotificationListActivity notifications = launch(NotificationListActivity.class, opened[3]);
		assertOpens(Alerts.class, row(notifications, list, 0));
		assertOpens(ReminderHome.class, row(notifications, list, 1));
		Insuranceprovider insurance = launch(Insuranceprovider.class, opened[4]);
		assertOpens(InsuranceHome.class, row(insurance, R.id.lstInsurance, 1));
	}

	@Test
	public void gatedEntriesAskForSignUpConfirmationOrLoginByState() {
		// Status 0 and not logged in: both the Appointment tile and More row 0 lead to sign-up,
		// and each stores its own click type (1 and 2).
		user(0, false);
		DashBoardSecond home = launch(DashBoardSecond.class);
		DesignEightMoreListActivity more = launch(DesignEightMoreListActivity.class);
		int list = R.id.lstnotifications;

		assertOpens(GDSCSignup.class, tap(home, R.id.imgAppointment));
		assertEquals(1, AppPreferenceManager.getclicktype(ctx));
		assertOpens(GDSCSignup.class, row(more, list, 0));
		assertEquals(2, AppPreferenceManager.getclicktype(ctx));

		// Status 1 sends More row 5 to the confirmation page with type "home" and click type 5.
		AppPreferenceManager.saveRegistrationStatus(1, ctx);
		Intent confirm = row(more, list, 5);
		assertOpens(ConfirmationPage.class, confirm);
		assertEquals("home", confirm.getStringExtra("type"));
		assertEquals(5, AppPreferenceManager.getclicktype(ctx));

		// Status 2 while still logged out sends row 10 to Login with click type 8; the same screen
		// is reused, so the status is read at click time.
		AppPreferenceManager.saveRegistrationStatus(2, ctx);
		assertOpens(Login.class, row(more, list, 10));
		assertEquals(8, AppPreferenceManager.getclicktype(ctx));
	}

	@Test
	public void homeSignsOutAPatientTheServerNoLongerKnows() {
		AppPreferenceManager.saveUSERID("999", ctx);
		AppPreferenceManager.saveRegistrationStatus(2, ctx);
		AppPreferenceManager.saveIsalreadylogin(true, ctx);
		DashBoardSecond home = launch(DashBoardSecond.class);

		assertEquals("", AppPreferenceManager.getUSERID(ctx));
		assertFalse(AppPreferenceManager.isalreadylaunched(ctx));
		assertOpens(GDSCSignup.class, tap(home, R.id.imgAppointment));
	}

	@Test
	public void backOnHomeAsksBeforeLeaving() {
		DashBoardSecond home = launch(DashBoardSecond.class);
		// One ACTION_DOWN back event raises the exit dialog; the same event object is dispatched
		// twice.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		home.dispatchKeyEvent(back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ctx.getString(R.string.exitMsg), shadowOf(dialog).getMessage());
		// The negative button keeps the activity open; idle lets the click handling run before
		// isFinishing is checked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(home.isFinishing());

		home.dispatchKeyEvent(back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(home.isFinishing());
	}
}
