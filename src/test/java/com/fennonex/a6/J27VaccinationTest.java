/*
 * Drives the baby vaccination screens through Robolectric and checks what they show and store.
 * openVaccination walks from the home screen to BabyTips. familyList finds the child picker among
 * the dialogs shown so far. daysAgo builds the date strings the screens are expected to print. One
 * test picks a signed-in patient's child, ticks a vaccine, writes calendar events and opens a
 * vaccine's detail. Another enters a guest birth date, and the last checks that the Arabic vaccine
 * table is fetched from the server only once.
 */
package com.fennonex.a6;

import static com.fennonex.SharedSteps.signInPatient;
import static com.fennonex.SharedSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.SQLiteServices.SQLiteAdapter;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.vaccination.BabyTips;
import com.fennonex.ui.vaccination.ScheduleList;
import com.fennonex.ui.vaccination.VaccinationDetail;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J27: baby vaccination schedule (ScheduleList -> BabyTips -> VaccinationDetail). */
public class J27VaccinationTest extends AppTestBase {
	/**
	 * Application context used for the preference calls and the local database reads.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** Home -> Schedule -> Vaccination, the vaccine table downloaded. */
	private BabyTips openVaccination() {
		DashBoardSecond home = launch(DashBoardSecond.class);
		home.findViewById(R.id.imgSchedule).performClick();
		ScheduleList schedule = launch(ScheduleList.class, nextStarted(home));
		ListView rows = (ListView) schedule.findViewById(R.id.lstnotifications);
		// The schedule list's second row (position 1) is the vaccination entry. The intent it
		// starts must name BabyTips before that screen is launched.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Intent vaccination = nextStarted(schedule);
		assertEquals(BabyTips.class.getName(), vaccination.getComponent().getClassName());
		return launch(BabyTips.class, vaccination);
	}

	/** The signed-in user's family dialog, with the children under five. */
	private static ListView familyList() {
		// Scans every dialog shown so far and returns the list from the first one still showing
		// that holds the family list. It returns null when no dialog does, so a caller fails on
		// its click rather than here.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.list_family_member) != null) {
				return (ListView) d.findViewById(R.id.list_family_member);
			}
		}
		return null;
	}

	private static String daysAgo(int days, String pattern) {
		Calendar c = Calendar.getInstance();
		// Counts back from now. For example, daysAgo(70, "d/MM/yyyy") formats the day 70 days back
		// with no leading zero on the day.
		c.add(Calendar.DATE, -days);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	@Test
	public void childScheduleTickAndCalendar() throws Exception {
		signInPatient();
		// another child, id 12, went into the calendar before; Omar's id is 1
		AppPreferenceManager.setProfileIDBabyVaccination(ctx, ",12");
		BabyTips tips = openVaccination();
		ListView family = familyList();
		// Omar (about three) is listed, his father (37) is not
		assertEquals(Arrays.asList("Omar Hassan"), texts(family));
		family.performItemClick(family.getChildAt(0), 0, 0);
		idle();
		// The calendar switch starts off because the stored profile list holds only id 12, not
		// this child's id.
		assertEquals(R.drawable.switch_off, shadowOf(tips.findViewById(R.id.imageButtonAddToCalendar).getBackground())
				.getCreatedFromResId());

		assertEquals("Omar Hassan", text(tips, R.id.textGuest));
		// The expected date, week and days figures below all follow from this child's seeded birth
		// date, 1100 days back.
		assertEquals(daysAgo(1100, "dd/MM/yyyy"), text(tips, R.id.textDate1));
		assertEquals("37", text(tips, R.id.textViewWeek));
		ListView vaccines = (ListView) tips.findViewById(R.id.gridView1);
		assertEquals(15, vaccines.getCount());
		// the next vaccine due (the first at 37 months or later) is ticked, the earlier ones not
		View last = vaccines.getChildAt(14 - vaccines.getFirstVisiblePosition());
		assertTrue(((CheckBox) last.findViewById(R.id.checkBoxStatus)).isChecked());
		assertEquals("48", text(tips, R.id.textViewDays));
		// the vaccines still due go into the calendar at 9:00 on their day
		tips.findViewById(R.id.imageButtonAddToCalendar).performClick();
		Calendar at = Calendar.getInstance();
		// Reads the start time of the first event inserted through the content resolver as epoch
		// millis. It must fall at 9:00 exactly.
		at.setTimeInMillis(shadowOf(tips.getContentResolver()).getInsertStatements().get(0).getContentValues()
				.getAsLong(CalendarContract.Events.DTSTART));
		assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));
		View row = vaccines.getChildAt(13 - vaccines.getFirstVisiblePosition());
		CheckBox done = (CheckBox) row.findViewById(R.id.checkBoxStatus);
		// Ticking row 13 must set status 1 in the local table for id 14, which is one more than
		// the zero-based position.
		done.performClick();
		assertTrue(done.isChecked());
		SQLiteAdapter db = new SQLiteAdapter(ctx).openToRead();
		Cursor c = db.queueAll("tbl_vaccination", new String[] { "status" }, "", "id=14");
		c.moveToFirst();
		assertEquals(1, c.getInt(0));
		c.close();
		db.close();

		// Tapping the same row opens its detail. Its title and description must match the server's
		// entry at the same index 13.
		vaccines.performItemClick(row, 13, 13);
		VaccinationDetail detail = launch(VaccinationDetail.class, nextStarted(tips));
		JSONObject vaccine = server.db.getJSONArray("vaccination").getJSONObject(13);
		assertEquals(vaccine.getString("title"), text(detail, R.id.txt_week));
		assertEquals(vaccine.getString("description"), text(detail, R.id.txtQuestions));
		detail.findViewById(R.id.imgcalendar).performClick();
		Intent event = nextStarted(detail);
		assertEquals(Intent.ACTION_EDIT, event.getAction());
		assertEquals(vaccine.getString("title"), event.getStringExtra("title"));
		// Only checks that some start time was passed to the calendar, not its value.
		assertTrue(event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) > 0);
	}

	/** A guest enters the birth date: one in the future is refused, a past one gives the list. */
	@Test
	public void guestBirthDate() {
		BabyTips tips = openVaccination();
		// With no one signed in, the screen opens a birth date form as the latest dialog.
		Dialog form = ShadowDialog.getLatestDialog();
		// A value of -3 puts the birth three days ahead, which must be refused with a toast while
		// the form stays open. A value of 70 puts it 70 days back, which must be accepted.
		for (int days : new int[] { -3, 70 }) {
			form.findViewById(R.id.edt_duedate).performClick();
			Dialog picker = ShadowDialog.getLatestDialog();
			Calendar birth = Calendar.getInstance();
			birth.add(Calendar.DATE, -days);
			((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(birth.get(Calendar.YEAR),
					birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
			picker.findViewById(R.id.buttonSet).performClick();
			form.findViewById(R.id.btnset).performClick();
			idle();
			if (days < 0) {
				assertEquals(ctx.getString(R.string.error_dateofbirth), ShadowToast.getTextOfLatestToast());
				assertTrue(form.isShowing());
			}
		}
		// Once the past date is accepted, the form closes and the list fills with all 15 vaccines.
		assertTrue(!form.isShowing());
		// as the picker writes it
		assertEquals(daysAgo(70, "d/MM/yyyy"), text(tips, R.id.textDate1));
		assertEquals(15, ((ListView) tips.findViewById(R.id.gridView1)).getCount());
	}

	/** The Arabic table downloads once and is then used without downloading again. */
	@Test
	public void arabicTableDownloadsOnce() throws Exception {
		signInPatient();
		// Switches to Arabic before the first visit, so that visit's download fills the local
		// Arabic table.
		AppPreferenceManager.saveLanguage("ar", ctx);
		AppPreferenceManager.savelanguagetype(2, ctx);
		String bcg = server.db.getJSONArray("vaccination").getJSONObject(0).getString("title_ar");
		openVaccination();
		familyList().performItemClick(familyList().getChildAt(0), 0, 0);
		// Changes the server's first Arabic title after the first download. The second visit must
		// still show the old title, which proves it was read from the local copy.
		server.db.getJSONArray("vaccination").getJSONObject(0).put("title_ar", "تغيير");

		BabyTips again = openVaccination();
		familyList().performItemClick(familyList().getChildAt(0), 0, 0);
		ListView vaccines = (ListView) again.findViewById(R.id.gridView1);
		assertEquals(15, vaccines.getCount());
		View first = vaccines.getAdapter().getView(0, null, vaccines);
		assertEquals(bcg, ((TextView) first.findViewById(R.id.textViewWeek)).getText().toString());
		// The stored Arabic table timestamp must equal the server's dump time for the vaccination
		// table.
		assertEquals(server.db.getJSONObject("dumps").getString("vaccination"),
				AppPreferenceManager.getVaccineTableArabicTimeStamp(ctx));
	}
}
