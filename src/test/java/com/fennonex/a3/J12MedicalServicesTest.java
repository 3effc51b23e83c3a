/*
 * Opens medical services from the home screen's Services tile and checks the list built from the
 * server's services table. It then adds a fifth service to that table, pulls the list down to
 * reload it, and opens one service's page. Counts are written as 1 plus the number of services,
 * since the adapter holds one entry beyond them.
 */
package com.fennonex.a3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.fennonex.R;
import com.fennonex.ui.specialist.MedicalServices;
import com.fennonex.ui.specialist.MedicalServicesDetailActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;

/** J12: home, Services tile, the list of medical services, pull to refresh, a service's page. */
public class J12MedicalServicesTest extends A3Base {

	@Test
	public void servicesListRefreshAndPage() throws Exception {
		Activity home = home();
		home.findViewById(R.id.imgServices).performClick();
		Activity services = follow(home);
		assertTrue(services instanceof MedicalServices);
		PullToRefreshListView holder = (PullToRefreshListView) services.findViewById(R.id.listViewSuites);
		// The pull-to-refresh widget holds a plain ListView under android.R.id.list; counts and
		// rows are read from that inner list.
		ListView list = (ListView) holder.findViewById(android.R.id.list);
		assertEquals(1 + 4, list.getAdapter().getCount());
		assertTrue(texts(list.getAdapter().getView(2, null, list)).contains("Laboratory"));

		// a new service on the server shows after a pull down
		server.db.getJSONArray("services").put(new JSONObject().put("id", "5").put("title", "Physiotherapy")
				.put("page_icon", "physio.png").put("fileextention", ".html"));
		// Down, move and up share the down time t and drag from y 10 to 600 within 100 ms as one
		// pull. idle() then lets the reload finish before the count grows to 1 + 5.
		long t = SystemClock.uptimeMillis();
		holder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		holder.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 600, 0));
		holder.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 600, 0));
		idle();
		assertEquals(1 + 5, list.getAdapter().getCount());
		assertTrue(texts(list.getAdapter().getView(5, null, list)).contains("Physiotherapy"));

		tapRow(list, 2);
		Activity page = follow(services);
		assertTrue(page instanceof MedicalServicesDetailActivity);
		WebView web = (WebView) page.findViewById(R.id.firstAidWeb);
		assertEquals(server.base + "/app/media/services/2.html", shadowOf(web).getLastLoadedUrl());
	}
}
