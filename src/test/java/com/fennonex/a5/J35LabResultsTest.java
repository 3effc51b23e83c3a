package com.fennonex.a5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.model.AlertsModel;
import com.fennonex.ui.alerts.Alerts;
import com.fennonex.ui.labresults.LabDetailedView;
import com.fennonex.ui.labresults.LabResultList;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J35: the lab results list holds the user's lab alert, the one Alerts shows too, and opens its PDF. */
public class J35LabResultsTest extends AppTestBase {

	@Test
	public void labAlertIsListedInBothPlacesAndOpensItsOwnResult() {
		Activity ctx = Robolectric.buildActivity(Activity.class).get();
		AppPreferenceManager.saveUSERID("101", ctx);

		ListView alerts = (ListView) launch(Alerts.class).findViewById(R.id.listViewAlerts);
		List<String> alertTitles = texts(alerts);
		// the push section 24 opens the list with type "PDF"
		LabResultList labs = launch(LabResultList.class, new Intent().putExtra("type", "PDF"));
		ListView rows = (ListView) labs.findViewById(R.id.listViewAlerts);
		int lab = -1;
		int insuranceLabs = 0;
		for (int i = 0; i < rows.getCount(); i++) {
			AlertsModel row = (AlertsModel) rows.getItemAtPosition(i);
			if (row.getAlerttype().equalsIgnoreCase("Labalert")) {
				lab = i;
			} else if (row.getApproval_no().equals("LAB-3301")) {
				insuranceLabs++;
			}
		}
		// the pushed lab alert and the insurance-side lab result ("Labalert", as the rest of the code names it)
		assertTrue(lab >= 0);
		assertEquals(1, insuranceLabs);
		String labTitle = texts(rows.getChildAt(lab)).get(0);
		assertTrue(labTitle.startsWith("LabResult on "));
		assertTrue(alertTitles.contains(labTitle));

		shadowOf(rows).performItemClick(lab);
		Intent open = nextStarted(labs);
		assertEquals(LabDetailedView.class.getName(), open.getComponent().getClassName());
		LabDetailedView result = launch(LabDetailedView.class, open);
		WebView web = (WebView) result.findViewById(R.id.webView1);
		assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(server.base + "/RBH/media/lab/blood-test.pdf"),
				shadowOf(web).getLastLoadedUrl());
	}
}
