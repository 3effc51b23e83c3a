package com.fennonex.constants;

import android.app.Activity;
import android.content.Intent;

import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.alerts.Alerts;
import com.fennonex.ui.ambulance.AmbulanceBookingHistory;
import com.fennonex.ui.common.ConfirmationPage;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.GDSCSignup;
import com.fennonex.ui.common.Login;
import com.fennonex.ui.departments.QuestionsList;
import com.fennonex.ui.insurance.InsuranceHome;
import com.fennonex.ui.reminder.ReminderHome;
import com.fennonex.ui.settings.AddMemberHome;

/**
 * Screens that need a registered, logged in user. A click type names the screen (the same codes
 * ConfirmationPage and Login read back with getclicktype once the user has signed up or logged in):
 * 1 appointments, 2 ask doctor, 3 reminders, 4 insurance, 5 family members, 6 alerts, 7 home,
 * 8 ambulance.
 */
public interface IClassConstants {

	/**
	 * Registration status 0 opens the sign-up, 1 the code confirmation, and a registered user who
	 * logged out the login; each of these saves the click type, so that screen goes on to the
	 * screen asked for. Otherwise the screen itself is returned.
	 */
	public static Intent getIntentWithLogin(Activity activity, String clickType) {
		Intent intent = null;
		int clicktype = Integer.parseInt(clickType);
		if (AppPreferenceManager.getRegistrationStatus(activity) == 0) {
			intent = new Intent(activity, GDSCSignup.class);
			intent.putExtra("Type", 0);
			AppPreferenceManager.saveclicktype(clicktype, activity);
		} else if (AppPreferenceManager.getRegistrationStatus(activity) == 1) {
			intent = new Intent(activity, ConfirmationPage.class);
			intent.putExtra("Type", 0);
			intent.putExtra("type", "home");
			AppPreferenceManager.saveclicktype(clicktype, activity);
		} else if (!AppPreferenceManager.isalreadylaunched(activity)) {
			intent = new Intent(activity, Login.class);
			AppPreferenceManager.saveclicktype(clicktype, activity);
		} else if (clicktype == 2) {
			intent = new Intent(activity, QuestionsList.class);
		} else if (clicktype == 3) {
			intent = new Intent(activity, ReminderHome.class);
		} else if (clicktype == 4) {
			intent = new Intent(activity, InsuranceHome.class);
		} else if (clicktype == 5) {
			intent = new Intent(activity, AddMemberHome.class);
		} else if (clicktype == 6) {
			intent = new Intent(activity, Alerts.class);
		} else if (clicktype == 8) {
			intent = new Intent(activity, AmbulanceBookingHistory.class);
		}
		return intent;
	}

	/* the home screen */
	public static Intent getIntent(Activity activity) {
		return new Intent(activity, DashBoardSecond.class);
	}

}
