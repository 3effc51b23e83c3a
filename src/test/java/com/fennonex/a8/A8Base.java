package com.fennonex.a8;

import static com.fennonex.SharedSteps.signInPatient;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.common.DesignEightMoreListActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/** Shared steps of area a8's tests. */
abstract class A8Base extends AppTestBase {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The seed patient (user 101), registered and logged in. */
	static void signIn() {
		signInPatient();
		AppPreferenceManager.saveMRNO("00123456", app());
	}

	static ShadowLocationManager gps() {
		return shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
	}

	/** The phone's network position moves to the given place. */
	static void at(double lat, double lng) {
		gps().setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		here.setTime(System.currentTimeMillis());
		gps().simulateLocation(here);
		idle();
	}

	/** Taps the row of the home screen's More list and returns the screen it opens. */
	static Intent more(int position, Class<? extends Activity> expected) {
		DesignEightMoreListActivity more = launch(DesignEightMoreListActivity.class);
		ListView list = (ListView) more.findViewById(R.id.lstnotifications);
		list.performItemClick(null, position, position);
		Intent next = nextStarted(more);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Taps a row of the list and returns the screen it opens. */
	static Intent tap(Activity screen, ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return nextStarted(screen);
	}
}
