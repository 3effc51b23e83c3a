/*
 * Walks from the pre-class topics list into one topic's page. The list must hold five topics, and
 * tapping the third must start PrecastDetails. That page, launched with the same intent, must show
 * the topic title and load its local HTML asset.
 */
package com.fennonex.a8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.fennonex.R;
import com.fennonex.ui.premodel.PrecastDetails;
import com.fennonex.ui.premodel.PremodelActivity;

import org.junit.Test;

/** J44: the pre-class topics and a topic's page (the list once failed on open: no ListView). */
public class J44PreClassesTest extends A8Base {

	@Test
	public void topicOpensItsPage() {
		PremodelActivity topics = launch(PremodelActivity.class);
		ListView list = (ListView) topics.findViewById(R.id.suitesListView);
		// A count of 5 also proves the suitesListView exists; without it the adapter call on a
		// null list would fail.
		assertEquals(5, list.getAdapter().getCount());
		// Position 2 is the third row, the labour topic checked below.
		Intent open = tap(topics, list, 2);
		assertEquals(PrecastDetails.class.getName(), open.getComponent().getClassName());
		// Launching with the tap's own intent lets the page see which topic was chosen.
		PrecastDetails page = launch(PrecastDetails.class, open);
		assertTrue(texts(page.getWindow().getDecorView()).contains("Preparing for labour"));
		assertEquals("file:///android_asset/www/preclasses/labour.html",
				shadowOf((WebView) page.findViewById(R.id.firstAidWeb)).getLastLoadedUrl());
	}
}
