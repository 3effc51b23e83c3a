package com.fennonex.a3;

import static com.fennonex.SharedSteps.signInPatient;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.common.SplashScreen;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the A3 jobs: start the app, follow the screens it opens, pick rows and dates. */
abstract class A3Base extends AppTestBase {
	private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

	<T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		screens.put(controller.get(), controller);
		return controller.get();
	}

	/** SplashScreen, then the home screen it opens. */
	Activity home() {
		Activity splash = open(SplashScreen.class, new Intent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return follow(splash);
	}

	/** Opens the screen the given one started last. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T follow(Activity from) {
		Intent next = nextStarted(from);
		assertNotNull("no screen started by " + from.getClass().getSimpleName(), next);
		try {
			return (T) open((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Comes back to a screen left for another one. */
	void backTo(Activity screen) {
		screens.get(screen).pause().stop().restart().start().resume();
		idle();
	}

	/** Taps a row of a list, as its own row view. */
	static void tapRow(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
		idle();
	}

	/** Picks an entry of a spinner and lets its listener run. */
	static void pick(Spinner spinner, int position) {
		spinner.setSelection(position);
		idle();
	}

	/** Sets the date picker dialog just opened to today plus days, and presses its Set button. */
	static void pickDate(int days) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, days);
		((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.findViewById(R.id.buttonSet).performClick();
		idle();
	}

	/** The seed patient (user 101), registered and signed in as the sign-in screens leave it. */
	static void signedIn() {
		signInPatient();
		Context c = RuntimeEnvironment.getApplication();
		AppPreferenceManager.saveMRNO("00123456", c);
		AppPreferenceManager.savefullname("Sara Hassan", c);
		AppPreferenceManager.savephno("+97333000001", c);
		AppPreferenceManager.setPreference(c, "patient@example.com", "patient123");
	}
}
