/*
 * Follows an ambulance request through AmbulanceBookingHistory. The phone's simulated network
 * position becomes the ride's start, the screen starts PostAmbulanceLocationService, and each run
 * of that service posts the current position until it is near the hospital point saved in
 * preferences. Pressing the call button again while a ride is open asks to cancel it rather than
 * booking a second one. The second test turns off all three location providers and checks that the
 * screen asks for the location settings and starts no tracking.
 */
package com.fennonex.a8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.services.PostAmbulanceLocationService;
import com.fennonex.ui.ambulance.AmbulanceBookingHistory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J41: call an ambulance from the phone's position, follow it, cancel it. */
public class J41AmbulanceTest extends A8Base {

	@Before
	public void signedIn() {
		signIn();
	}

	private static String lastStatus(AmbulanceBookingHistory screen) {
		return ((TextView) screen.findViewById(R.id.resultLast)).getText().toString();
	}

	@Test
	public void requestFollowAndCancel() throws Exception {
		// Set before the screen opens, so the request uses it as the ride's start.
		at(26.2301, 50.5712);
		AmbulanceBookingHistory screen = launch(AmbulanceBookingHistory.class,
				more(10, AmbulanceBookingHistory.class));
		ListView history = (ListView) screen.findViewById(R.id.lsAmubulanceHistory);
		assertEquals(1, history.getAdapter().getCount());
		// The seeded history holds one ride, whose last status is user reject; loading the screen
		// also saves the hospital location shown below.
		assertEquals(screen.getString(R.string.amb_user_reject), lastStatus(screen));
		assertEquals("26.2172,50.586", AppPreferenceManager.getAmbulanceHospitalLocation(screen));

		screen.findViewById(R.id.rlCallAmbulance).performClick();
		idle();
		assertEquals(screen.getString(R.string.SuccessRequest), ShadowToast.getTextOfLatestToast());
		JSONArray rides = server.db.getJSONArray("ambulance");
		// The new ride is index 1 after the seeded one, and its id 2 is kept in preferences for
		// later calls.
		JSONObject ride = rides.getJSONObject(1);
		assertEquals("26.2301", ride.getString("start_latitude"));
		assertEquals("50.5712", ride.getString("start_longitude"));
		assertEquals("2", AppPreferenceManager.getAmbulanceRequestId(screen));
		assertEquals(2, history.getAdapter().getCount());
		assertEquals(screen.getString(R.string.amb_pending), lastStatus(screen));
		// Booking also starts the tracking service; its intent is reused below to run the service
		// by hand.
		Intent tracking = shadowOf(screen).getNextStartedService();
		assertEquals(PostAmbulanceLocationService.class.getName(), tracking.getComponent().getClassName());

		at(26.2250, 50.5800);
		// Each run builds the service from the screen's intent and calls startCommand once, which
		// reads the current position and posts it to the ride.
		Robolectric.buildService(PostAmbulanceLocationService.class, tracking).create().startCommand(0, 1);
		idle();
		// The stored values drop trailing zeros: 26.2250 becomes 26.225 and 50.5800 becomes 50.58.
		assertEquals("26.225", ride.getString("latitude"));
		assertEquals("50.58", ride.getString("longitude"));
		// About 15 m from the hospital's point the patient has arrived: nothing more is posted and tracking ends.
		shadowOf(screen).getNextStoppedService();
		// 26.2173,50.5861 is 0.0001 off the saved 26.2172,50.586 in each coordinate.
		at(26.2173, 50.5861);
		Robolectric.buildService(PostAmbulanceLocationService.class, tracking).create().startCommand(0, 1);
		idle();
		// The latitude keeps its earlier value, so this run posted nothing.
		assertEquals("26.225", ride.getString("latitude"));
		assertEquals(PostAmbulanceLocationService.class.getName(),
				shadowOf(screen).getNextStoppedService().getComponent().getClassName());

		// With a ride still open, the call button shows the cancel_amb_req question rather than
		// booking.
		screen.findViewById(R.id.rlCallAmbulance).performClick();
		idle();
		AlertDialog already = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.cancel_amb_req), shadowOf(already).getMessage());
		already.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming sets the ride's status to 3, shows user reject again and stops tracking, and
		// no ride is added.
		assertEquals("3", ride.getString("status"));
		assertEquals(screen.getString(R.string.amb_user_reject), lastStatus(screen));
		assertEquals(PostAmbulanceLocationService.class.getName(),
				shadowOf(screen).getNextStoppedService().getComponent().getClassName());
		assertEquals(2, rides.length());
	}

	@Test
	public void withLocationOffItAsksForTheSettingsAndTracksNothing() throws Exception {
		// Disabling every provider leaves the screen with no position source.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
				LocationManager.PASSIVE_PROVIDER }) {
			gps().setProviderEnabled(provider, false);
		}
		AmbulanceBookingHistory screen = launch(AmbulanceBookingHistory.class);
		screen.findViewById(R.id.rlCallAmbulance).performClick();
		idle();
		assertEquals(screen.getString(R.string.gps_settings_disable),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(screen).getNextStartedService());
		// The store's length matches what it held before the tap, so no ride was booked.
		assertEquals(2, server.db.getJSONArray("ambulance").length());
	}
}
