/*
 * Tests the Settings screen's two toggles, the language switch and logout, with the seed patient
 * signed in before each test. The toggles are checked by their effect. pushShown feeds a
 * feedback-type push message through the GCM intent service. tipShown backdates the saved
 * notification time by an hour and sends a time tick to the tips receiver. shown reports whether
 * any notification is posted, then cancels them all so the next check starts empty.
 */
package com.fennonex.a1;

import static com.fennonex.SharedSteps.signInPatient;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.fennonex.AppTestBase;
import com.fennonex.GCMIntentService;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Utils;
import com.fennonex.reciever.NotificationRecieverForTips;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.DesignEightMoreListActivity;
import com.fennonex.ui.common.Login;
import com.fennonex.ui.settings.LanguageSettings;
import com.fennonex.ui.settings.Settings;
import com.fennonex.ui.specialist.SpecialistDepartmentListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J10: the alert and notification switches, the language switch and logout. */
public class J10SettingsTest extends AppTestBase {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void signedIn() {
		signInPatient();
	}

	/** Settings as the More menu opens it. */
	private Settings openSettings() {
		// Settings is reached through More row 8, the same path a user takes.
		DesignEightMoreListActivity more = launch(DesignEightMoreListActivity.class);
		((ListView) more.findViewById(R.id.lstnotifications)).performItemClick(null, 8, 8);
		return launch(Settings.class, nextStarted(more));
	}

	/** Whether a push shows a notification (both use notification id 1, so they are asked apart). */
	private boolean pushShown() {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("message", "{\"section_type\":\"8\",\"description\":\"We value your feedback\"}");
		Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
		return shown();
	}

	/** Whether the daily tip, being due, shows a notification. */
	private boolean tipShown() {
		// Setting the time one hour before now makes the tip due, so whether it shows depends only
		// on the switch.
		AppPreferenceManager.saveNotificationTime(
				Utils.formatDateForNotification(System.currentTimeMillis() - 3600000L), ctx);
		new NotificationRecieverForTips().onReceive(ctx, new Intent(Intent.ACTION_TIME_TICK));
		return shown();
	}

	private boolean shown() {
		NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		boolean any = shadowOf(manager).size() > 0;
		manager.cancelAll();
		return any;
	}

	@Test
	public void switchesPersistAndGateAlertsAndNotifications() {
		Settings settings = openSettings();
		// The first toggle gates only pushes: once it is off, the push is dropped but the tip
		// still shows. The second toggle then stops the tip.
		settings.findViewById(R.id.tglAlert).performClick();
		assertFalse(pushShown());
		assertTrue(tipShown());
		settings.findViewById(R.id.tglAlertnew).performClick();
		assertFalse(tipShown());

		// A fresh Settings screen reads both switches back as off, which shows they were saved;
		// clicking both again restores both notifications.
		Settings again = launch(Settings.class);
		assertFalse(((ToggleButton) again.findViewById(R.id.tglAlert)).isChecked());
		assertFalse(((ToggleButton) again.findViewById(R.id.tglAlertnew)).isChecked());
		again.findViewById(R.id.tglAlert).performClick();
		again.findViewById(R.id.tglAlertnew).performClick();
		assertTrue(pushShown());
		assertTrue(tipShown());
	}

	@Test
	public void languageSwitchAlsoSwitchesTheServerContent() {
		Settings settings = openSettings();
		settings.findViewById(R.id.relativeLanguage).performClick();
		LanguageSettings language = launch(LanguageSettings.class, nextStarted(settings));
		language.findViewById(R.id.chkingarabik).performClick();

		assertEquals("ar", AppPreferenceManager.getLuanguage(ctx));
		DashBoardSecond home = launch(DashBoardSecond.class, nextStarted(language));
		home.findViewById(R.id.imgAboutUs).performClick();
		SpecialistDepartmentListActivity departments = launch(SpecialistDepartmentListActivity.class,
				nextStarted(home));
		assertTrue(texts(departments.getWindow().getDecorView()).contains("أمراض القلب"));
	}

	@Test
	public void logoutSignsTheUserOut() {
		Settings settings = openSettings();
		settings.findViewById(R.id.relativeLogout).performClick();

		assertTrue(settings.isFinishing());
		// Logout finishes with result code 1001 and clears the launched flag, after which More row
		// 0 asks for login instead of opening its screen.
		assertEquals(1001, shadowOf(settings).getResultCode());
		assertFalse(AppPreferenceManager.isalreadylaunched(ctx));
		DesignEightMoreListActivity more = launch(DesignEightMoreListActivity.class);
		((ListView) more.findViewById(R.id.lstnotifications)).performItemClick(null, 0, 0);
		assertEquals(Login.class.getName(), nextStarted(more).getComponent().getClassName());
	}
}
