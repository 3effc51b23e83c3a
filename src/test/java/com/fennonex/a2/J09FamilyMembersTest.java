/*
 * Exercises the family-member screens for the signed-in seed user: the list, both add forms, the
 * details screen and removal. The @Before step reaches the members list from More row 5 and builds
 * it with its own ActivityController, kept in homeOfMembers. shown() can then pause and resume
 * that same screen before reading its row texts. addForm fills the newer form, using pickDate for
 * the app's date dialog. Tests compare the toast, the server's family table and the list contents.
 */
package com.fennonex.a2;

import static com.fennonex.SharedSteps.signInPatient;
import static com.fennonex.SharedSteps.text;
import static com.fennonex.SharedSteps.type;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ListView;

import com.fennonex.R;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.settings.AddFamilyMember;
import com.fennonex.ui.settings.AddFamilyMemberSecond;
import com.fennonex.ui.settings.AddMemberHome;
import com.fennonex.ui.settings.FamilyMemberDetails;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J09: More -> Family: list, add, details, delete; each change shows in the list. */
public class J09FamilyMembersTest extends A2TestBase {
	/**
	 * Controller of the members list, held so shown() can drive that screen's lifecycle after
	 * other screens changed the data.
	 */
	private ActivityController<AddMemberHome> homeOfMembers;
	private AddMemberHome members;

	@Before
	public void openList() {
		DashBoardSecond home = launch(DashBoardSecond.class);
		signInPatient();
		// The started intent is checked by class and then built with Robolectric directly, so the
		// list screen has a controller this class holds.
		Intent i = nextStarted(moreRow(home, 5));
		assertEquals(AddMemberHome.class.getName(), i.getComponent().getClassName());
		homeOfMembers = Robolectric.buildActivity(AddMemberHome.class, i).setup();
		idle();
		members = homeOfMembers.get();
	}

	private List<String> shown() {
		// Pausing and resuming the same instance lets the list screen run its resume work again.
		// Rows added or removed elsewhere can then appear before the texts are read.
		homeOfMembers.pause().resume();
		idle();
		return texts(members.findViewById(R.id.list));
	}

	/** Picks the date in the screen's date picker dialog. */
	static void pickDate(Activity a, int field, int year, int month, int day) {
		// Clicking the field opens the dialog, and the latest dialog is taken as that picker.
		// Month is zero-based as in Calendar, so 4 means May.
		click(a, field);
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(year, month, day);
		// Set is pressed after the date is updated, so the form receives the chosen date.
		picker.findViewById(R.id.buttonSet).performClick();
	}

	private AddFamilyMemberSecond addForm(String name, String relation) {
		members.findViewById(R.id.imgHeaderRight).performClick();
		AddFamilyMemberSecond add = follow(members, AddFamilyMemberSecond.class);
		type(add, R.id.etfirstName, name);
		// Month 4 is May, which is why the stored dofb below reads 2015-05-20.
		pickDate(add, R.id.etDOB, 2015, 4, 20);
		add.findViewById(R.id.radioFemale).performClick();
		// This record number passes the form's check; the shorter (00)12 in the invalid-form test
		// is refused.
		type(add, R.id.etMedicalRecordNo, "(00)1234567");
		type(add, R.id.etRelation, relation);
		type(add, R.id.etDocumentNumber, "770011");
		type(add, R.id.etUserName, "huda");
		type(add, R.id.etPassword, "huda123");
		click(add, R.id.imgSignup);
		return add;
	}

	@Test
	public void listAddAsShownThenSeeAndDelete() throws Exception {
		assertTrue(shown().containsAll(java.util.Arrays.asList("Omar Hassan", "Ali Hassan")));

		AddFamilyMemberSecond add = addForm("Huda Hassan", "Daughter");
		assertEquals(add.getString(R.string.SuccessAdded), ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		JSONObject huda = row("family", "name", "Huda Hassan");
		assertEquals("2015-05-20", huda.getString("dofb"));
		assertEquals("Daughter", huda.getString("relation"));
		assertEquals("1", huda.getString("document_id"));
		assertTrue(shown().contains("Huda Hassan"));

		ListView list = (ListView) members.findViewById(R.id.list);
		// The position is looked up by row text, so the test does not depend on the order the list
		// shows its members.
		int pos = texts(list).indexOf("Omar Hassan");
		list.performItemClick(list.getChildAt(pos), pos, pos);
		FamilyMemberDetails details = follow(members, FamilyMemberDetails.class);
		assertEquals("Omar Hassan", text(details, R.id.txtname1));
		assertEquals("Son", text(details, R.id.txtRelation1));
		click(details, R.id.imgRemove);
		// Confirms the removal dialog with its positive button; the member must then be gone from
		// both the table and the list.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(details.getString(R.string.Successremove), ShadowToast.getTextOfLatestToast());
		assertNull(row("family", "name", "Omar Hassan"));
		List<String> after = shown();
		assertFalse(after.contains("Omar Hassan"));
		assertTrue(after.contains("Huda Hassan"));
	}

	@Test
	public void anInvalidFormDoesNotPost() throws Exception {
		// An empty relation blocks the post: no family row is written, the form stays open and the
		// relation field carries an error.
		AddFamilyMemberSecond add = addForm("Huda Hassan", "");
		assertNull(row("family", "name", "Huda Hassan"));
		assertFalse(add.isFinishing());
		assertNotNull(((android.widget.EditText) add.findViewById(R.id.etRelation)).getError());

		type(add, R.id.etRelation, "Daughter");
		// With the relation filled in, the too-short record number is the fault left, so its field
		// must now carry the error.
		type(add, R.id.etMedicalRecordNo, "(00)12");
		click(add, R.id.imgSignup);
		assertNull(row("family", "name", "Huda Hassan"));
		assertNotNull(((android.widget.EditText) add.findViewById(R.id.etMedicalRecordNo)).getError());
	}

	@Test
	public void theAgeCountsWholeYearsToToday() {
		members.findViewById(R.id.imgHeaderRight).performClick();
		AddFamilyMemberSecond add = follow(members, AddFamilyMemberSecond.class);
		// Picking today gives age 0.
		Calendar born = Calendar.getInstance();
		pickDate(add, R.id.etDOB, born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
		assertEquals("0", text(add, R.id.etAge));
		// Born is moved back ten years and then forward one day, so the tenth birthday is still
		// tomorrow and the whole years count 9.
		born.add(Calendar.YEAR, -10);
		born.add(Calendar.DATE, 1);
		pickDate(add, R.id.etDOB, born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
		assertEquals("9", text(add, R.id.etAge));
	}

	/** The older form: nothing in the app opens it, so it is launched as it is. */
	@Test
	public void theSimpleFormAddsAMember() throws Exception {
		AddFamilyMember add = launch(AddFamilyMember.class);
		type(add, R.id.txtName1, "Zain Hassan");
		// Month 0 is January, which gives the 01 in the stored dofb.
		pickDate(add, R.id.txtDOB1, 2020, 0, 9);
		add.findViewById(R.id.radioMale).performClick();
		type(add, R.id.txtRelation1, "Son");
		click(add, R.id.imgSubmit);
		assertEquals(add.getString(R.string.SuccessAdded), ShadowToast.getTextOfLatestToast());
		assertEquals("2020-01-09", row("family", "name", "Zain Hassan").getString("dofb"));
		// A freshly launched list screen must include the new member, so this form posts to the
		// same family table.
		assertTrue(texts(launch(AddMemberHome.class).findViewById(R.id.list)).contains("Zain Hassan"));
	}
}
