/*
 * Signs in a patient, opens the alerts screen from the first row of the notification menu, and
 * checks its rows against the server data. The before-method sets `alerts` and `rows`, so both
 * tests and the `open` helper click rows of the same list. One test opens rows 0 to 4 in turn and
 * checks that each starts the screen for its type and shows or loads that alert's content. The
 * other hands the listed models straight to the details screen, then checks the server's read flag
 * and the saved unread count.
 */
package com.fennonex.a5;

import static com.fennonex.SharedSteps.signInPatient;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.model.AlertsModel;
import com.fennonex.ui.adPost.AdWebView;
import com.fennonex.ui.alerts.Alerts;
import com.fennonex.ui.alerts.NotificationListActivity;
import com.fennonex.ui.alerts.PushAlertDetails;
import com.fennonex.ui.video.Audio;
import com.fennonex.ui.video.Image;
import com.fennonex.ui.video.OpenYouTubePlayerActivity;
import com.fennonex.ui.video.Textalert;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** J22: the user's alerts, listed from the server and opened by their type; opening one marks it read. */
public class J22AlertsTest extends AppTestBase {
	/**
	 * Set before each test; `open` clicks its rows and reads the next intent it started.
	 */
	private Alerts alerts;
	private ListView rows;

	@Before
	public void openAlertsFromTheNotificationMenu() {
		signInPatient();
		NotificationListActivity menu = launch(NotificationListActivity.class);
		shadowOf((ListView) menu.findViewById(R.id.lstnotifications)).performItemClick(0);
		// `launch` gets the intent the menu click started, so Alerts runs with whatever the menu
		// put in it.
		alerts = launch(Alerts.class, nextStarted(menu));
		rows = (ListView) alerts.findViewById(R.id.listViewAlerts);
	}

	@Test
	public void alertsAreListedAndOpenByType() {
		// Six rows come back for the signed-in patient, and the first text in the list is the lab
		// results message.
		assertEquals(6, rows.getCount());
		assertEquals("Your lab results are ready.", texts(rows).get(0));

		// Rows 0 to 4 are opened one after another. `open` first asserts the started screen class,
		// so a row that routes to the wrong type fails before any content check.
		assertTrue(texts(open(0, Textalert.class)).contains("Your lab results are ready."));
		assertTrue(texts(open(1, Image.class)).contains("Healthy eating for the whole family"));

		OpenYouTubePlayerActivity video = (OpenYouTubePlayerActivity) open(2, OpenYouTubePlayerActivity.class);
		assertEquals("ytv://t0ngGMjzn74", video.getIntent().getDataString());
		assertEquals("https://www.youtube.com/embed/t0ngGMjzn74", loaded(video));

		String voice = server.base + "/RBH/media/alerts/message.mp3";
		// Robolectric's media player shadow must know this data source before the screen sets it.
		// The info gives a 5000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(5000, 0));
		Audio audio = (Audio) open(3, Audio.class);
		assertTrue(texts(audio).contains("A message from your doctor"));
		Button play = (Button) audio.findViewById(R.id.btnPlay);
		play.performClick();
		// The button text turning to Pause shows that playback started.
		assertEquals("Pause", play.getText().toString());

		Activity pdf = open(4, AdWebView.class);
		// The PDF is loaded through a viewer URL whose url parameter is the encoded file address,
		// so only the ending is compared.
		assertTrue(loaded(pdf).endsWith("url=" + Uri.encode(server.base + "/RBH/media/alerts/visiting-hours.pdf")));
	}

	@Test
	public void openingAnAlertMarksItReadAndSavesTheUnreadCount() throws Exception {
		// Copies the adapter's own models, so the details screen gets the list Alerts built;
		// POSITION 0 picks the first alert.
		ArrayList<AlertsModel> list = new ArrayList<AlertsModel>();
		for (int i = 0; i < rows.getCount(); i++) {
			list.add((AlertsModel) rows.getAdapter().getItem(i));
		}
		PushAlertDetails details = launch(PushAlertDetails.class,
				new Intent().putExtra("POSITION", 0).putExtra("PASSING_ARRAY", list));
		assertTrue(texts(details).contains("Your lab results are ready."));
		// The first push alert's read field in the server data becomes "1" once its details are
		// shown.
		assertEquals("1", server.db.getJSONArray("pushalert").getJSONObject(0).getString("read"));
		// push alerts 2 and 6 and insurance alert 1 are still unread
		assertEquals("3", AppPreferenceManager.getcount(details));
	}

	/**
	 * Clicks a list row, asserts that the started intent targets the given screen, and returns
	 * that screen launched with it. Each call consumes the next intent started from `alerts`, so
	 * rows are opened one at a time.
	 */
	private Activity open(int row, Class<? extends Activity> screen) {
		shadowOf(rows).performItemClick(row);
		Intent next = nextStarted(alerts);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return launch(screen, next);
	}

	/**
	 * Gathers the texts of the whole window through the view-based overload.
	 */
	private static java.util.List<String> texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/**
	 * Returns the last URL loaded into the screen's webView, so the screen passed in must contain
	 * that id.
	 */
	private static String loaded(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
	}
}
