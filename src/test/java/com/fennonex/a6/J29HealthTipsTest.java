/*
 * Walks home, More, Tips and Health tweets, then checks the timeline against the server's seed. It
 * expects one row per seeded tweet. The first row must show yesterday's date as "MMM dd, yyyy" in
 * English, then the name from twitter_user, then the first tweet's text.
 */
package com.fennonex.a6;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.DesignEightMoreListActivity;
import com.fennonex.ui.tips.HealthTips;
import com.fennonex.ui.tips.TipsList;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.junit.Test;

/** J29: health tips, the hospital's timeline (More -> Tips -> Health tweets). */
public class J29HealthTipsTest extends AppTestBase {

	@Test
	public void timelineShowsTweets() throws Exception {
		DashBoardSecond home = launch(DashBoardSecond.class);
		home.findViewById(R.id.imgMore).performClick();
		DesignEightMoreListActivity more = launch(DesignEightMoreListActivity.class, nextStarted(home));
		ListView menu = (ListView) more.findViewById(R.id.lstnotifications);
		// Row 9 of the More menu is Tips, and row 1 of the tips list opens HealthTips.
		menu.performItemClick(menu.getChildAt(9), 9, 9);
		TipsList tips = launch(TipsList.class, nextStarted(more));
		ListView rows = (ListView) tips.findViewById(R.id.lstTips);
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		HealthTips health = launch(HealthTips.class, nextStarted(tips));

		ListView tweets = (ListView) health.findViewById(R.id.listTips);
		JSONArray seed = server.db.getJSONArray("tweets");
		assertEquals(seed.length(), tweets.getCount());
		String name = server.db.getJSONObject("twitter_user").getString("name");
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -1);
		// The date uses Locale.ENGLISH, so the month abbreviation matches whatever the device
		// locale is.
		assertEquals(Arrays.asList(new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(day.getTime()), name,
				seed.getJSONObject(0).getString("text")), texts(tweets.getChildAt(0)));
	}
}
