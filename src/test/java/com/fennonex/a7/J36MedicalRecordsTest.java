/*
 * Drives the medical-record screens end to end under Robolectric and checks the test server's JSON
 * store after each action. The list opens a record's detail screen, whose edit button opens
 * MedicalHistory filled with that record, and whose delete asks for confirmation before removing
 * the row. Each test starts from a list built by openList and comes back to it with backToList,
 * which pauses and resumes the same controller rather than building a new activity. Date and time
 * fields are filled through pick, which acts on whichever dialog opened last, so each picker tap
 * must come right before its pick call. The last test books through CreateMedicalRecord and checks
 * the appointments array instead.
 */
package com.fennonex.a7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.medicalhistory.MedicalHistory;
import com.fennonex.ui.medicalhistory.MedicalRecordDetailView;
import com.fennonex.ui.medicalrecordhistory.CreateMedicalRecord;
import com.fennonex.ui.medicalrecordhistory.MedicalRecordList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J36 medical record history: MedicalRecordList -> MedicalRecordDetailView (edit, delete, cancel),
 * MedicalHistory (add, update, photo), and CreateMedicalRecord. Nothing in the app starts the list
 * or CreateMedicalRecord, so they are launched as the host would.
 */
public class J36MedicalRecordsTest extends HealthToolsBase {
	/**
	 * Controller of the list opened by openList; backToList reuses it, so openList must run first
	 * in any test that calls backToList.
	 */
	private ActivityController<MedicalRecordList> records;

	@Before
	public void signIn() {
		// Runs before each test, so every screen starts with user 101 saved in preferences.
		AppPreferenceManager.saveUSERID("101", RuntimeEnvironment.getApplication());
	}

	private MedicalRecordList openList() {
		// setup() takes the activity through create, start and resume; the idle that follows lets
		// the list's loading finish, so rows exist when the list is returned.
		records = Robolectric.buildActivity(MedicalRecordList.class).setup();
		idle();
		return records.get();
	}

	/** Back on the list after another screen closed. */
	private MedicalRecordList backToList() {
		// Pausing and resuming the existing controller is how the list is brought back after a
		// child screen; the tests then see what that screen saved or deleted.
		records.pause().resume();
		idle();
		return records.get();
	}

	private static <T extends Activity> T tapRecord(MedicalRecordList list, int row, Class<T> type) {
		ListView rows = (ListView) list.findViewById(R.id.list);
		// The row index is passed as both position and id; getChildAt only returns rows already
		// laid out, so the row must be on screen.
		rows.performItemClick(rows.getChildAt(row), row, row);
		// The tap only records the started intent; launch then builds the requested screen from
		// it.
		return launch(type, nextStarted(list));
	}

	/** Sets the picker in the date or time dialog just opened and presses Set. */
	private static void pick(Calendar day, int hour, int minute) {
		// The newest dialog is used, so the date or time field must be clicked immediately before
		// this call.
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A null day means a time dialog; hour and minute are ignored for dates, which is why date
		// callers pass 0, 0.
		if (day != null) {
			((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR),
					day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		} else {
			TimePicker time = (TimePicker) dialog.findViewById(R.id.timePicker);
			time.setHour(hour);
			time.setMinute(minute);
		}
		// The choice reaches the field only when Set is pressed; idle then runs anything that
		// click posted.
		dialog.findViewById(R.id.buttonSet).performClick();
		idle();
	}

	@Test
	public void j36OpensARecordAndUpdatesIt() throws Exception {
		MedicalRecordList list = openList();
		assertTrue(texts(list.findViewById(R.id.list)).contains("Annual check-up"));
		MedicalRecordDetailView detail = tapRecord(list, 0, MedicalRecordDetailView.class);
		// The seeded datetime is read from the store rather than written out, so the test holds
		// for whatever value the seed uses.
		String when = server.db.getJSONArray("records").getJSONObject(0).getString("datetime");
		assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Annual check-up",
				"Visit", when, "All results normal.")));

		detail.findViewById(R.id.btnEdit).performClick();
		MedicalHistory edit = launch(MedicalHistory.class, nextStarted(detail));
		((EditText) edit.findViewById(R.id.edtName)).setText("Yearly check-up");
		// Only the name is changed; the datetime check below shows the edit screen resubmits the
		// date and time it was opened with.
		edit.findViewById(R.id.imgSubmit).performClick();
		idle();

		// Updating an existing record shows the same SuccessAdded message as adding one.
		assertEquals(edit.getString(R.string.SuccessAdded), ShadowToast.getTextOfLatestToast());
		JSONObject stored = server.db.getJSONArray("records").getJSONObject(0);
		assertEquals("Yearly check-up", stored.getString("eventname"));
		assertEquals(when, stored.getString("datetime"));
		assertTrue(texts(backToList().findViewById(R.id.list)).contains("Yearly check-up"));
	}

	@Test
	public void j36AddsARecordWithAPhoto() throws Exception {
		MedicalRecordList list = openList();
		// The header's right icon opens MedicalHistory empty, for a new record.
		list.findViewById(R.id.imgHeaderRight).performClick();
		MedicalHistory add = launch(MedicalHistory.class, nextStarted(list));
		// Submitting with no name puts an error on the name field and stores nothing, so the store
		// still holds its one seeded record.
		add.findViewById(R.id.imgSubmit).performClick();
		idle();
		assertNotNull(((EditText) add.findViewById(R.id.edtName)).getError());
		assertEquals(1, server.db.getJSONArray("records").length());

		((EditText) add.findViewById(R.id.edtName)).setText("Blood test");
		((EditText) add.findViewById(R.id.edtType)).setText("Lab");
		((EditText) add.findViewById(R.id.edtNotes)).setText("Fasting.");
		// Date first, then time; each pick acts on the dialog its preceding click opened.
		add.findViewById(R.id.preferddatepick).performClick();
		Calendar day = day(-3);
		pick(day, 0, 0);
		add.findViewById(R.id.preferedtimepick).performClick();
		pick(null, 15, 30);

		// A crop activity is registered for the CROP action with an image type, because the photo
		// flow goes on to cropping only when something resolves that intent.
		Intent crop = new Intent("com.android.camera.action.CROP").setType("image/*");
		ResolveInfo cropper = new ResolveInfo();
		cropper.activityInfo = new ActivityInfo();
		cropper.activityInfo.packageName = "com.example.gallery";
		cropper.activityInfo.name = "com.example.gallery.Crop";
		shadowOf(add.getPackageManager()).addResolveInfoForIntent(crop, cropper);
		add.findViewById(R.id.imgLoad).performClick();
		// Chooser item 0 is the camera, as the next assertion confirms.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries no data; on RESULT_OK the screen goes on to start the crop
		// activity registered above.
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent cropped = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals("com.example.gallery.Crop", cropped.getComponent().getClassName());
		// The crop result's data extra holds an 8 by 8 bitmap, which the screen keeps as the
		// record's photo.
		shadowOf(add).receiveResult(cropped, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

		add.findViewById(R.id.imgSubmit).performClick();
		idle();
		assertEquals(add.getString(R.string.SuccessAdded), ShadowToast.getTextOfLatestToast());
		JSONArray rows = server.db.getJSONArray("records");
		JSONObject stored = rows.getJSONObject(rows.length() - 1);
		// The three fields are joined with spaces so one assertion checks them together.
		assertEquals("Blood test Lab Fasting.", stored.getString("eventname") + " " + stored.getString("eventtype")
				+ " " + stored.getString("notes"));
		// The stored datetime is the picked day as yyyy-MM-dd, a space, then the picked 15 and 30
		// with zero seconds: 15:30:00.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + " 15:30:00",
				stored.getString("datetime"));
		// Only the ending of the uploaded photo's path is checked.
		assertTrue(stored.getString("file").endsWith("image1.jpg"));
		list = backToList();
		// Two rows: the seeded record at position 0 and the new one at position 1.
		assertEquals(2, ((ListView) list.findViewById(R.id.list)).getCount());
		// the record's photo goes to its detail screen
		assertEquals(stored.getString("file"),
				tapRecord(list, 1, MedicalRecordDetailView.class).getIntent().getStringExtra("src"));
	}

	@Test
	public void j36ADateOnlyRecordOpensForEditing() throws Exception {
		MedicalRecordList list = openList();
		list.findViewById(R.id.imgHeaderRight).performClick();
		MedicalHistory add = launch(MedicalHistory.class, nextStarted(list));
		((EditText) add.findViewById(R.id.edtName)).setText("Flu shot");
		add.findViewById(R.id.preferddatepick).performClick();
		pick(day(-1), 0, 0);
		add.findViewById(R.id.imgSubmit).performClick();
		idle();
		// The new record is row 1, after the seeded one.
		MedicalRecordDetailView detail = tapRecord(backToList(), 1, MedicalRecordDetailView.class);
		detail.findViewById(R.id.btnEdit).performClick();
		MedicalHistory edit = launch(MedicalHistory.class, nextStarted(detail));
		assertEquals("Flu shot", ((EditText) edit.findViewById(R.id.edtName)).getText().toString());
		// A record saved with a date but no picked time shows 00:00:00 in the time field when
		// reopened for editing.
		assertEquals("00:00:00", ((TextView) edit.findViewById(R.id.preferedtimepick)).getText().toString());
	}

	@Test
	public void j36CancelsThenDeletesARecord() throws Exception {
		MedicalRecordList list = openList();
		MedicalRecordDetailView detail = tapRecord(list, 0, MedicalRecordDetailView.class);
		// Cancel only closes the detail screen; the record stays, so it can be tapped again below.
		detail.findViewById(R.id.btnCancel).performClick();
		assertTrue(detail.isFinishing());

		// The same list is tapped again without backToList, since cancelling changed nothing.
		detail = tapRecord(list, 0, MedicalRecordDetailView.class);
		// On this screen btnSave starts the delete: it opens a confirmation, and the record is
		// removed only after the positive button.
		detail.findViewById(R.id.btnSave).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(detail.isFinishing());
		// Deleting the only record leaves both the store and the reloaded list empty.
		assertEquals(0, server.db.getJSONArray("records").length());
		assertEquals(0, ((ListView) backToList().findViewById(R.id.list)).getCount());
	}

	@Test
	public void j36CreateMedicalRecordRefusesAPastDayThenBooks() throws Exception {
		// Launched directly, with no intent from another screen.
		CreateMedicalRecord screen = launch(CreateMedicalRecord.class);
		((Spinner) screen.findViewById(R.id.spinDept)).setSelection(1);
		idle();
		((Spinner) screen.findViewById(R.id.spinProviders)).setSelection(1);
		idle();
		((EditText) screen.findViewById(R.id.etName)).setText("Sara Hassan");
		((EditText) screen.findViewById(R.id.etNumber)).setText("+97333000001");
		TextView date = (TextView) screen.findViewById(R.id.preferddatepick);
		date.performClick();
		// A day before today is refused: the today_date_errors toast shows and the date field
		// stays empty.
		pick(day(-1), 0, 0);
		assertEquals(screen.getString(R.string.today_date_errors), ShadowToast.getTextOfLatestToast());
		assertEquals("", date.getText().toString());

		date.performClick();
		// A day ahead passes the same check and fills the field.
		Calendar day = day(2);
		pick(day, 0, 0);
		screen.findViewById(R.id.preferedtimepick).performClick();
		pick(null, 16, 30);
		screen.findViewById(R.id.imgSubmit).performClick();
		idle();

		assertEquals(screen.getString(R.string.SuccessRequest), ShadowToast.getTextOfLatestToast());
		JSONArray rows = server.db.getJSONArray("appointments");
		JSONObject booked = rows.getJSONObject(rows.length() - 1);
		assertEquals("Dr. Ahmed Saleh 1 Sara Hassan", booked.getString("provider_name") + " "
				+ booked.getString("dept_id") + " " + booked.getString("name"));
		// The booked prefered_date joins the picked day and 16:30 as yyyy-MM-dd HH:mm:ss, seconds
		// zero.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + " 16:30:00",
				booked.getString("prefered_date"));
	}
}
