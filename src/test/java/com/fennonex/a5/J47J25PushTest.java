/*
 * Exercises push handling: GCM registration, routing of a message by section_type and registration
 * status, a pushed reminder, and the older C2DM receiver. `deliver` runs GCMIntentService on an
 * intent, then drains the service's worker looper and the main looper. `push` builds the JSON
 * message, delivers it and returns the last intent in the notification's PendingIntent, the screen
 * a tap opens. The before-method turns the alert switch on, and `push` cancels all notifications
 * first, so the notification with id 1 read afterwards is the one just posted.
 */
package com.fennonex.a5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fennonex.AppTestBase;
import com.fennonex.GCMIntentService;
import com.fennonex.R;
import com.fennonex.accounts.c2dmreciever.C2DMMessageReceiver;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.GoogleRegisterationService;
import com.fennonex.ui.alerts.Alerts;
import com.fennonex.ui.c2dm.C2DMActivity;
import com.fennonex.ui.common.ConfirmationPage;
import com.fennonex.ui.common.GDSCSignup;
import com.fennonex.ui.common.SplashScreen;
import com.fennonex.ui.contact.Feedback;
import com.fennonex.ui.departments.QuestionsList;
import com.fennonex.ui.finder.Appoinmentlist;
import com.fennonex.ui.insurance.InsuranceHome;
import com.fennonex.ui.labresults.LabResultList;
import com.fennonex.ui.reminder.ReminderPushDetailView;
import com.fennonex.ui.settings.AddMemberHome;
import com.fennonex.ui.vaccination.BabyTips;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** J47 push notifications (and J25, a pushed reminder): registration, routing, the alert switch, C2DM. */
public class J47J25PushTest extends AppTestBase {
	private Application app;
	private NotificationManager notifications;

	@Before
	public void alertsOn() {
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every test reads posted notifications, so the alert switch is turned on before each one.
		AppPreferenceManager.saveIsAlertOn(true, app);
	}

	@Test
	public void registrationSavesTheRegistrationId() {
		// Running the registration service queues a start of GCMIntentService. Delivering that
		// intent lets GCMRegistrar store a non-empty id, which must also be saved in the app's
		// preferences.
		Robolectric.buildService(GoogleRegisterationService.class).create().startCommand(0, 1);
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		deliver(registration);
		String id = GCMRegistrar.getRegistrationId(app);
		assertTrue(id.length() > 0);
		assertEquals(id, AppPreferenceManager.getRegid(app));
	}

	@Test
	public void eachSectionOpensTheScreenOfTheRoutingTable() {
		// Each row holds the section_type, the click type saved while the user is not fully
		// registered, and the screen opened once registered. E.g. {2, 4, InsuranceHome}: status 0
		// opens GDSCSignup and saves 4, status 1 opens ConfirmationPage and saves 4, status 2
		// opens InsuranceHome and leaves 0.
		Object[][] table = { { 1, 1, Appoinmentlist.class }, { 2, 4, InsuranceHome.class }, { 3, 2, QuestionsList.class },
				{ 4, 5, AddMemberHome.class }, { 5, 6, Alerts.class }, { 21, 6, Alerts.class }, { 22, 6, Alerts.class },
				{ 23, 6, Alerts.class }, { 24, 6, LabResultList.class } };
		for (Object[] row : table) {
			for (int status = 0; status <= 2; status++) {
				AppPreferenceManager.saveRegistrationStatus(status, app);
				// Reset before each message, so the assertion sees only what this message saved.
				AppPreferenceManager.saveclicktype(0, app);
				Intent tap = push(row[0] + "", "news");
				// Status 0 leads to sign-up, 1 to confirmation, and 2 to the table's screen.
				Class<?> expected = status == 0 ? GDSCSignup.class : status == 1 ? ConfirmationPage.class : (Class<?>) row[2];
				assertEquals("section " + row[0] + " status " + status, expected.getName(), tap.getComponent().getClassName());
				assertEquals(status == 2 ? 0 : row[1], AppPreferenceManager.getclicktype(app));
			}
		}
		AppPreferenceManager.saveRegistrationStatus(2, app);
		// Sections 21 to 23 all open Alerts, but each carries a type extra naming its media kind.
		assertEquals("Image", push("21", "news").getStringExtra("type"));
		assertEquals("Audio", push("22", "news").getStringExtra("type"));
		assertEquals("Video", push("23", "news").getStringExtra("type"));
		// Sections 6 and 8 open the same screens at every registration status.
		for (int status = 0; status <= 2; status++) {
			AppPreferenceManager.saveRegistrationStatus(status, app);
			assertEquals(BabyTips.class.getName(), push("6", "news").getComponent().getClassName());
			assertEquals(Feedback.class.getName(), push("8", "news").getComponent().getClassName());
		}
	}

	@Test
	public void pushedReminderShowsItsText() {
		// Section 7 is a reminder: its description becomes both the notification text and the
		// detail screen's text.
		Intent tap = push("7", "Take your Amoxicillin at 8 pm");
		Notification shown = shadowOf(notifications).getNotification(1);
		assertEquals("Take your Amoxicillin at 8 pm", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(ReminderPushDetailView.class.getName(), tap.getComponent().getClassName());
		ReminderPushDetailView reminder = launch(ReminderPushDetailView.class, tap);
		assertTrue(texts(reminder.getWindow().getDecorView()).contains("Take your Amoxicillin at 8 pm"));
	}

	@Test
	public void legacyC2dmMessageOpensThePopup() {
		// A C2DM message carries its text under payload rather than message, and its notification
		// has id 10001.
		Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("payload", "Clinic closed on Friday");
		new C2DMMessageReceiver().onReceive(app, receive);
		Notification shown = shadowOf(notifications).getNotification(10001);
		assertNotNull(shown);
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(C2DMActivity.class.getName(), tap.getComponent().getClassName());
		C2DMActivity popup = launch(C2DMActivity.class, tap);
		assertTrue(texts(popup.getWindow().getDecorView()).contains("Clinic closed on Friday"));
		// The popup's view button leads to the splash screen.
		popup.findViewById(R.id.btn_view).performClick();
		assertEquals(SplashScreen.class.getName(), nextStarted(popup).getComponent().getClassName());
	}

	/** Delivers a RECEIVE message and returns the intent the notification's tap opens. */
	private Intent push(String section, String description) {
		// Clearing first stops getNotification(1) from returning a notification left by an earlier
		// message.
		notifications.cancelAll();
		// The JSON is built by concatenation, so the section and description passed in must not
		// contain quotes or backslashes.
		deliver(message("{\"section_type\":\"" + section + "\",\"description\":\"" + description + "\"}"));
		Notification shown = shadowOf(notifications).getNotification(1);
		assertNotNull("section " + section, shown);
		// The content PendingIntent can hold a stack of intents; the last one is the screen on
		// top.
		Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
		return stack[stack.length - 1];
	}

	private static Intent message(String json) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", json);
	}

	/** Runs the intent service on the intent and waits until its worker thread is done. */
	private static void deliver(Intent intent) {
		// The explicit class name points the intent at the service that buildService then runs.
		intent.setClassName(RuntimeEnvironment.getApplication(), GCMIntentService.class.getName());
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1)
				.get();
		// An IntentService handles its intents on its own looper, reached here through the
		// mServiceLooper field by reflection. Idling that looper runs the handler, then `idle`
		// drains what it posted to the main thread.
		shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
		idle();
	}
}
