/*
 * Walks one insurance card through list, detail, image zoom and delete, checking the test server's
 * insurances array along the way. The home screen's controller is stopped while the detail screen
 * runs and restarted afterwards, so the same list reloads and shows the deletion. A back image
 * path is added to the seeded card first so both image buttons have an address to send.
 */
package com.fennonex.a8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.fennonex.R;
import com.fennonex.ui.insurance.DetailImageView;
import com.fennonex.ui.insurance.InsuranceDetailView;
import com.fennonex.ui.insurance.InsuranceHome;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J38: my insurance cards: list, detail, zoom, delete. */
public class J38InsuranceCardsTest extends A8Base {

	@Test
	public void listDetailZoomAndDelete() throws Exception {
		signIn();
		// Gives the seeded card a back image so the second image tap has a path to check.
		server.db.getJSONArray("insurances").getJSONObject(0).put("card_backimage", "/RBH/media/insurance/card1b.jpg");
		ActivityController<InsuranceHome> homeCtl = Robolectric.buildActivity(InsuranceHome.class).setup();
		idle();
		InsuranceHome home = homeCtl.get();
		ListView list = (ListView) home.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(texts(list).contains("Gulf Health"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = nextStarted(home);
		assertEquals(InsuranceDetailView.class.getName(), open.getComponent().getClassName());
		homeCtl.pause().stop();
		InsuranceDetailView detail = launch(InsuranceDetailView.class, open);
		String validity = server.db.getJSONArray("insurances").getJSONObject(0).getString("approval_validity");
		// The stored validity is yyyy-MM-dd and the detail screen shows it as day/month/year;
		// characters 8 onward give the day, 5 to 6 the month and 0 to 3 the year.
		assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("GH-100200",
				"POL-778812", "Gulf Health", "Sara Hassan", "A", "Self",
				validity.substring(8) + "/" + validity.substring(5, 7) + "/" + validity.substring(0, 4))));

		detail.findViewById(R.id.imginsurance).performClick();
		Intent zoom = nextStarted(detail);
		assertEquals(DetailImageView.class.getName(), zoom.getComponent().getClassName());
		// Image paths from the store reach the zoom screen prefixed with the server's base
		// address.
		assertEquals(server.base + "/RBH/media/insurance/card1.jpg", zoom.getStringExtra("imageUrl"));
		assertNotNull(launch(DetailImageView.class, zoom));
		detail.findViewById(R.id.imginsurance1).performClick();
		assertEquals(server.base + "/RBH/media/insurance/card1b.jpg", nextStarted(detail).getStringExtra("imageUrl"));

		// btnSave deletes the card, but only after the confirmation's positive button is pressed.
		detail.findViewById(R.id.btnSave).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(detail.isFinishing());
		assertEquals(0, server.db.getJSONArray("insurances").length());

		// Restarting the stopped home controller reloads the list; with no cards left it is empty
		// and the noInsurance toast shows.
		homeCtl.restart().resume();
		idle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(home.getString(R.string.noInsurance), ShadowToast.getTextOfLatestToast());
	}
}
