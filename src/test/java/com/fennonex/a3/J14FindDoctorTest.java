/*
 * Types a search into the finder's department list and waits for the filter. It then opens the one
 * department left, then its only doctor, and checks that doctor's profile. The filter's results
 * are applied through loopers, so filtered() runs every looper before the counts are read.
 */
package com.fennonex.a3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.ui.finder.FinderMainpage;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** J14: the finder's departments narrowed by a search, the department's doctors, a doctor. */
public class J14FindDoctorTest extends A3Base {

	/** Lets the list filter's own thread and then the main thread finish. */
	private static void filtered() {
		// Idles each looper known to Robolectric, including the filter's worker, before the main
		// thread, so results posted back are applied.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
		idle();
	}

	@Test
	public void searchOpensTheDepartmentShown() {
		Activity finder = open(FinderMainpage.class, new Intent());
		ListView rows = (ListView) finder.findViewById(R.id.list);
		assertEquals(5, rows.getAdapter().getCount());
		((EditText) finder.findViewById(R.id.editext)).setText("derm");
		filtered();
		assertEquals(1, rows.getAdapter().getCount());
		tapRow(rows, 0);

		Activity doctors = follow(finder);
		ListView list = (ListView) doctors.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		tapRow(list, 0);

		Activity doctor = follow(doctors);
		assertEquals("Dr. Nadia Rahman", ((TextView) doctor.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("Dermatology", ((TextView) doctor.findViewById(R.id.txt_dept)).getText().toString());
	}
}
