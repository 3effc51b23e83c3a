/*
 * Static helpers shared by test classes in several packages: one writes the preferences that make
 * the app start with user 101 registered and logged in, and the other two set or read an EditText
 * or TextView by id on a launched activity.
 */
package com.fennonex;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.fennonex.manager.AppPreferenceManager;

import org.robolectric.RuntimeEnvironment;

/** Steps the tests of several areas share. */
public final class SharedSteps {
	private SharedSteps() {
	}

	/** The seed patient (user 101), registered and logged in. */
	public static void signInPatient() {
		Context c = RuntimeEnvironment.getApplication();
		AppPreferenceManager.saveUSERID("101", c);
		// Status 2 is the value the other tests treat as fully registered.
		AppPreferenceManager.saveRegistrationStatus(2, c);
		AppPreferenceManager.saveIsalreadylogin(true, c);
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
