/*
 * Checks that the health-record list and grid screens hand each tapped entry to WebViewCom, and
 * which address that screen then loads. The open helper taps an entry, asserts the started screen
 * is WebViewCom, launches it with that intent and reads the web view's last loaded URL. Image
 * addresses load as they are, while a PDF address is wrapped in the viewer prefix with the file
 * URL encoded. An entry with no address loads nothing and shows a toast.
 */
package com.fennonex.a7;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.ui.health.DetailedList;
import com.fennonex.ui.health.ListOfDateOfVisits;
import com.fennonex.ui.health.ViewRecords;
import com.fennonex.ui.health.WebViewCom;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J37 health records browser: ListOfDateOfVisits and ViewRecords (started by nothing, launched as
 * the host would) -> DetailedList -> WebViewCom, which loads the record (a PDF through the viewer).
 */
public class J37HealthRecordsBrowserTest extends AppTestBase {
	/**
	 * The prefix WebViewCom puts before a PDF; the assertions append the file URL encoded with
	 * Uri.encode.
	 */
	private static final String VIEWER = "https://drive.google.com/viewerng/viewer?embedded=true&url=";
	private static final String PDF = "http://dev.appmaker.example/pms/media/upload/test.pdf";

	/** Taps a row or cell and returns the URL the record screen it opens loads. */
	private static String open(Activity screen, int list, int position) {
		AbsListView rows = (AbsListView) screen.findViewById(list);
		// AbsListView covers both the list and the grid, so one helper serves both screens.
		rows.performItemClick(rows.getChildAt(position), position, position);
		Intent next = nextStarted(screen);
		assertEquals(WebViewCom.class.getName(), next.getComponent().getClassName());
		WebViewCom record = launch(WebViewCom.class, next);
		// Null when the screen loaded nothing, as for the entry with an empty address.
		return shadowOf((WebView) record.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void j37VisitsOpenNotesAndDocuments() throws Exception {
		ListOfDateOfVisits visits = launch(ListOfDateOfVisits.class);
		AbsListView dates = (AbsListView) visits.findViewById(R.id.list);
		// The second visit date opens DetailedList for that visit.
		dates.performItemClick(dates.getChildAt(1), 1, 1);
		DetailedList detail = launch(DetailedList.class, nextStarted(visits));

		// Notes and documents share one list view, so each button replaces its contents before a
		// row is tapped.
		detail.findViewById(R.id.btnNotes).performClick();
		assertEquals("http://i.tinyuploads.com/l7uH17.jpg", open(detail, R.id.list, 3));
		detail.findViewById(R.id.btnDocuments).performClick();
		assertEquals(2, ((AbsListView) detail.findViewById(R.id.list)).getCount());
		assertEquals(VIEWER + Uri.encode(PDF), open(detail, R.id.list, 1));
	}

	@Test
	public void j37RecordGridOpensAPdfAndRefusesAnEmptyAddress() throws Exception {
		ViewRecords records = launch(ViewRecords.class);
		assertEquals(VIEWER + Uri.encode(PDF), open(records, R.id.gridView1, 2));
		assertEquals("http://i.tinyuploads.com/i2oUZW.png", open(records, R.id.gridView1, 1));

		// Cell 0 has no address: nothing is loaded and the no_valid_url toast shows instead.
		assertEquals(null, open(records, R.id.gridView1, 0));
		assertEquals(records.getString(R.string.no_valid_url), ShadowToast.getTextOfLatestToast());
	}
}
