/*
 * Exercises adding an insurance card: text fields, spinners, a validity date from the picker
 * dialog, and front and back photos, each taken through a chooser, a camera or gallery activity,
 * and then a crop. signInAndCropper registers a crop activity before each test because the photo
 * flow goes on to cropping only when that intent resolves. photo replays the round trip by feeding
 * results back with receiveResult in the order the screen starts them: the pick result first, then
 * the crop result. The second test checks that a blank name is flagged, and that with the fields
 * filled but no front photo nothing is stored.
 */
package com.fennonex.a8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennonex.R;
import com.fennonex.ui.insurance.AddInsurance;
import com.fennonex.ui.insurance.InsuranceHome;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J39: add an insurance card with its photo (camera or gallery, then crop). */
public class J39AddInsuranceTest extends A8Base {

	@Before
	public void signInAndCropper() {
		signIn();
		// The resolve info is matched to a CROP intent with an image type; the screen's crop step
		// depends on the package manager returning it.
		ResolveInfo cropper = new ResolveInfo();
		cropper.activityInfo = new ActivityInfo();
		cropper.activityInfo.packageName = "com.android.gallery3d";
		cropper.activityInfo.name = "com.android.gallery3d.filtershow.crop.CropActivity";
		Intent crop = new Intent("com.android.camera.action.CROP");
		crop.setType("image/*");
		// Registered before any screen is launched, so it is in place when the first photo is
		// taken.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(crop, cropper);
	}

	/** Picks a photo with the chooser item given (0 camera, 1 gallery) and returns the cropped one. */
	private static void photo(AddInsurance add, int viewId, int item) {
		add.findViewById(viewId).performClick();
		// Chooser item 0 starts the camera and item 1 the gallery pick, as the branch below
		// asserts.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Intent pick = nextStarted(add);
		Intent picked = new Intent();
		if (item == 1) {
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			// A gallery pick returns the content URI of an image row inserted into the media
			// store, named card_back.jpg with a JPEG type.
			ContentValues image = new ContentValues();
			image.put(MediaStore.Images.Media.DISPLAY_NAME, "card_back.jpg");
			image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			picked.setData(add.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image));
		} else {
			// The camera result sent back carries no data.
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
		}
		// Both branches feed the pick result back, after which the screen starts the crop.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, picked);
		Intent crop = nextStarted(add);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The 40 by 24 bitmap in the data extra is what the screen keeps as this photo.
		shadowOf(add).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void addCardWithPhotoShowsInList() throws Exception {
		ActivityController<InsuranceHome> homeCtl = Robolectric.buildActivity(InsuranceHome.class).setup();
		idle();
		InsuranceHome home = homeCtl.get();
		home.findViewById(R.id.imgHeaderRight).performClick();
		Intent open = nextStarted(home);
		assertEquals(AddInsurance.class.getName(), open.getComponent().getClassName());
		// Home is stopped while AddInsurance runs and restarted at the end to show the new card.
		homeCtl.pause().stop();
		AddInsurance add = launch(AddInsurance.class, open);

		((EditText) add.findViewById(R.id.txtName)).setText("Omar Hassan");
		((EditText) add.findViewById(R.id.txtPatientnum)).setText("NMC-4455");
		((EditText) add.findViewById(R.id.edtPolicynum)).setText("POL-9911");
		((Spinner) add.findViewById(R.id.spinClass)).setSelection(1);
		((Spinner) add.findViewById(R.id.spinCompany)).setSelection(1);
		Spinner member = (Spinner) add.findViewById(R.id.spinMember);
		// Three member choices are offered; index 1 is chosen.
		assertEquals(3, member.getCount());
		member.setSelection(1);
		add.findViewById(R.id.txtValidity).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2027, 5, 30);
		// DatePicker months count from 0, so month 5 and day 30 come back as -06-30 in
		// approval_validity.
		picker.findViewById(R.id.buttonSet).performClick();
		idle();
		// The front photo comes from the camera and the back photo from the gallery.
		photo(add, R.id.imgLoad, 0);
		photo(add, R.id.imgLoadView, 1);

		add.findViewById(R.id.imgSubmit).performClick();
		idle();
		assertEquals(add.getString(R.string.SuccessAdded), ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		// Index 1, because the seeded card stays at index 0.
		JSONObject card = server.db.getJSONArray("insurances").getJSONObject(1);
		assertEquals("NMC-4455", card.getString("membership_number"));
		assertEquals("Omar Hassan", card.getString("family_member"));
		assertEquals("2027-06-30", card.getString("approval_validity"));
		// Provider name and class are the labels at spinner index 1: the second entry of
		// insurance_companys and the string b.
		assertEquals(add.getResources().getStringArray(R.array.insurance_companys)[1], card.getString("provider_name"));
		assertEquals(add.getString(R.string.b), card.getString("class"));
		// The uploads are stored as card2.jpg for the front and card2b.jpg for the back, and the
		// media map holds non-empty bytes for the front.
		assertEquals("/RBH/media/insurance/card2.jpg", card.getString("card_frontimage"));
		assertTrue(server.media.get("/RBH/media/insurance/card2.jpg").length > 0);
		assertEquals("/RBH/media/insurance/card2b.jpg", card.getString("card_backimage"));

		homeCtl.restart().resume();
		idle();
		assertEquals(2, ((ListView) home.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void blankFieldOrMissingPhotoIsRefused() throws Exception {
		AddInsurance add = launch(AddInsurance.class);
		EditText name = (EditText) add.findViewById(R.id.txtName);
		add.findViewById(R.id.imgSubmit).performClick();
		// String.valueOf turns a missing error into "null", so the comparison fails instead of
		// throwing.
		assertEquals(add.getString(R.string.FIELD_BLANK), String.valueOf(name.getError()));
		name.setText("Sara Hassan");
		((EditText) add.findViewById(R.id.txtPatientnum)).setText("GH-1");
		((EditText) add.findViewById(R.id.edtPolicynum)).setText("POL-1");
		((EditText) add.findViewById(R.id.txtValidity)).setText("6-30-2027");
		add.findViewById(R.id.imgSubmit).performClick();
		idle();
		// With every field filled but no front photo, the error_frontupload toast shows and the
		// store keeps only its seeded card.
		assertEquals(add.getString(R.string.error_frontupload), ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.db.getJSONArray("insurances").length());
	}
}
