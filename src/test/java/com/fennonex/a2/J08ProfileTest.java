/*
 * Opens My profile from Settings as the signed-in user 101 and checks the fields filled from that
 * user's row. It then edits city and age, submits, and reopens the screen to see the saved values
 * come back. Both openings go through the open helper from the same Settings instance, so the
 * second form is a separate MyProfileActivity.
 */
package com.fennonex.a2;

import static com.fennonex.SharedSteps.signInPatient;
import static com.fennonex.SharedSteps.text;
import static com.fennonex.SharedSteps.type;
import static org.junit.Assert.*;

import android.widget.ListView;

import com.fennonex.R;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.settings.MyProfileActivity;
import com.fennonex.ui.settings.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J08: Settings -> My profile shows the stand-in's user; a saved change comes back on reopening. */
public class J08ProfileTest extends A2TestBase {

	/**
	 * A null row view with position and id both 2 is passed, since only the screen the click
	 * starts is needed, and follow takes that screen.
	 */
	private MyProfileActivity open(Settings settings) {
		ListView list = (ListView) settings.findViewById(R.id.lstsettings);
		list.performItemClick(null, 2, 2);
		return follow(settings, MyProfileActivity.class);
	}

	@Test
	public void viewAndEditProfile() throws Exception {
		DashBoardSecond home = launch(DashBoardSecond.class);
		signInPatient();
		Settings settings = follow(moreRow(home, 8), Settings.class);
		MyProfileActivity profile = open(settings);
		assertEquals("Sara Hassan", text(profile, R.id.etName));
		assertEquals("+97333000001", text(profile, R.id.etMobnum));
		assertEquals("patient@example.com", text(profile, R.id.etEmail));
		assertEquals("Manama", text(profile, R.id.etCity));
		assertEquals("00123456", text(profile, R.id.etMRNO));
		assertTrue(((android.widget.RadioButton) profile.findViewById(R.id.radioFemale)).isChecked());

		type(profile, R.id.etCity, "Isa Town");
		type(profile, R.id.etAge, "33");
		// The submit control is found by its label text rather than by id. idle() lets the save
		// finish before the toast and the stored row are checked.
		byText(profile.getWindow().getDecorView(), profile.getString(R.string.submit_btn)).performClick();
		idle();
		assertEquals(profile.getString(R.string.SuccessAdded), ShadowToast.getTextOfLatestToast());
		JSONObject user = row("users", "user_id", "101");
		assertEquals("Isa Town", user.getString("city"));

		// The reopened profile must show the edited city and age and still the unchanged name.
		MyProfileActivity again = open(settings);
		assertEquals("Isa Town", text(again, R.id.etCity));
		assertEquals("33", text(again, R.id.etAge));
		assertEquals("Sara Hassan", text(again, R.id.etName));
	}
}
