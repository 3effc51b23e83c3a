/*
 * Checks the photos-for-physician flow. On the list opened with type "0", two views are
 * photographed and cropped in their detail screens, and each result is handed back to the list by
 * hand. The list then starts the mail screen with a four-slot image array that holds only those
 * two. The mail screen starts an intent that wraps a multi-attachment send, with the case number
 * as subject. For user 103 the body carries profile details; for user 101 it is a banner string,
 * and a mail app is registered so a chooser can be checked. Sending with no image, or with no case
 * number, starts nothing.
 */
package com.fennonex.a4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.sendphotos.AskDoctorByEmail;
import com.fennonex.ui.sendphotos.PhotographForPhysicianList;
import com.fennonex.ui.sendphotos.PhotographToPhysicianDetail;
import com.fennonex.ui.settings.MyProfileActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J21: photographs of an affected area mailed to the hospital with the case number and the profile.
 * DashBoardSecond's unused menu is the only caller of PhotographForPhysicianList, so the host opens it.
 */
public class J21SendPhotosTest extends A4TestBase {

	/** The list, with the close-up (row 1) and the comparison view (row 3) taken and cropped; returns the mail screen. */
	private AskDoctorByEmail photographTwoViews(String userId) {
		// The user id is saved after the list opens and before the mail screen reads the profile.
		PhotographForPhysicianList list = launch(PhotographForPhysicianList.class, new Intent().putExtra("type", "0"));
		AppPreferenceManager.saveUSERID(userId, list);
		ListView rows = (ListView) list.findViewById(R.id.listPhotographs);
		// Only rows 1 and 3 are photographed, so slots 0 and 2 of the image array stay null.
		for (int row : new int[] { 1, 3 }) {
			rows.performItemClick(rows.getChildAt(row), row, row);
			Intent toDetail = nextStarted(list);
			PhotographToPhysicianDetail detail = launch(PhotographToPhysicianDetail.class, toDetail);
			detail.findViewById(R.id.imgCamera).performClick();
			shootAndCrop(detail);
			// The header's left button ends the detail with a result. That result is handed to the
			// list by hand so the list records the photo for that row.
			detail.findViewById(R.id.imgHeaderLeft).performClick();
			shadowOf(list).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		}
		list.findViewById(R.id.btnAskDoctor).performClick();
		Intent toMail = nextStarted(list);
		// The array is indexed by row, and only the photographed rows hold file paths.
		String[] photos = toMail.getStringArrayExtra("com.fennonex.ui.photo_gallerry.IMAGES");
		assertTrue(photos[0] == null && photos[2] == null);
		assertTrue(photos[1].startsWith("file:///") && photos[3].endsWith(".jpg"));
		return launch(AskDoctorByEmail.class, toMail);
	}

	@Test
	public void photoMailedWithCaseNumberAndProfile() {
		AskDoctorByEmail mail = photographTwoViews("103");
		// The status checkbox starts checked for user 103, whose profile has details. In the other
		// test, with user 101, it starts unchecked.
		assertTrue(((CheckBox) mail.findViewById(R.id.checkBoxStatus)).isChecked());
		((EditText) mail.findViewById(R.id.etCaseNumber)).setText("C-4411");
		((CheckBox) mail.findViewById(R.id.checkBoxConfirm)).setChecked(true);
		mail.findViewById(R.id.imgSendmail).performClick();
		// The started intent carries the send intent in EXTRA_INTENT.
		Intent send = nextStarted(mail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals(Arrays.asList("askdoctor@hospital.example"), Arrays.asList(send.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertEquals("Case Number: C-4411", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = send.getStringExtra(Intent.EXTRA_TEXT);
		// The body must list the profile's first name, contact number and membership number, each
		// on its own line.
		assertTrue(body, body.contains("First Name: Mona\nContact Number: +97333000003\n")
				&& body.contains("Thiqa Membership Number: 1-0420-77881\n"));
		ArrayList<Uri> attached = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// One attachment per photographed row. The two null slots add nothing.
		assertEquals(2, attached.size());
	}

	@Test
	public void withoutProfileDetailsPhotosGoToTheChosenMailApp() {
		PhotographForPhysicianList empty = launch(PhotographForPhysicianList.class, new Intent().putExtra("type", "0"));
		// With no photo taken, the button starts nothing and shows a toast instead.
		empty.findViewById(R.id.btnAskDoctor).performClick();
		assertNull(nextStarted(empty));
		assertEquals("No images selected.", ShadowToast.getTextOfLatestToast());

		AskDoctorByEmail mail = photographTwoViews("101");
		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.packageName = "com.example.mail";
		mailApp.activityInfo.name = "com.example.mail.Compose";
		// Registers a mail app that can take a multi-image send of type image/jpeg.
		shadowOf(mail.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg"), mailApp);
		assertFalse(((CheckBox) mail.findViewById(R.id.checkBoxStatus)).isChecked());
		((CheckBox) mail.findViewById(R.id.checkBoxConfirm)).setChecked(true);
		mail.findViewById(R.id.imgSendmail).performClick();
		// A blank case number stops the send with an error on the field. The second click, after
		// the number is filled in, starts the chooser.
		assertNotNull(((EditText) mail.findViewById(R.id.etCaseNumber)).getError());
		((EditText) mail.findViewById(R.id.etCaseNumber)).setText("C-4411");
		mail.findViewById(R.id.imgSendmail).performClick();
		Intent chooser = nextStarted(mail);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		// Without profile details the body is only the banner string, and the subject is the
		// case-number label followed by the typed number.
		assertEquals(mail.getString(R.string.ask_docter_mail_banner), send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(mail.getString(R.string.case_number) + ": C-4411", send.getStringExtra(Intent.EXTRA_SUBJECT));
		ArrayList<Uri> attached = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(2, attached.size());
		// Tapping the status label starts the profile screen, where the missing details would be
		// entered.
		mail.findViewById(R.id.checkBoxStatusTextView).performClick();
		assertEquals(MyProfileActivity.class.getName(), nextStarted(mail).getComponent().getClassName());
	}
}
