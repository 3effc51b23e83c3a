package com.fennonex.a7;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.DesignEightMoreListActivity;
import com.fennonex.ui.tools.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExploreTest extends AppTestBase {
	@Test
	public void explore() throws Exception {
		Activity home = launch(DashBoardSecond.class);
		AppPreferenceManager.saveUSERID("101", home);
		home.findViewById(R.id.imgMore).performClick();
		DesignEightMoreListActivity more = launch(DesignEightMoreListActivity.class, nextStarted(home));
		ListView list = (ListView) more.findViewById(R.id.lstnotifications);
		list.performItemClick(list.getChildAt(1), 1, 1);
		Tools tools = launch(Tools.class, nextStarted(more));
		System.out.println("TOOLS " + texts(tools.getWindow().getDecorView()));
		tools.findViewById(R.id.relativerecordstatistics).performClick();
		HealthGraph hg = launch(HealthGraph.class, nextStarted(tools));
		System.out.println("HG " + texts(hg.getWindow().getDecorView()));
		((android.widget.EditText) hg.findViewById(R.id.etBloodSugarLow)).setText("95");
		((android.widget.EditText) hg.findViewById(R.id.etBloodPresureHigh)).setText("125");
		((android.widget.EditText) hg.findViewById(R.id.etBloodPresureLow)).setText("85");
		hg.findViewById(R.id.imgSubmit).performClick();
		idle();
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		System.out.println("DB " + server.db.getJSONArray("health"));
	}
}
