package com.fennonex.a1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.SplashScreen;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J01: the start applies the saved language and the theme, then opens the home screen. */
public class J01StartTest extends AppTestBase {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void serverThemeDiffers() throws Exception {
		// the server's theme, were it loaded, would be told apart by its tab titles
		JSONObject tabs = server.db.getJSONObject("settings").getJSONArray("colortab").getJSONObject(0);
		tabs.put("tabtitle", "S1,S2,S3,S4,S5").put("tabtitle_ar", "S1,S2,S3,S4,S5");
	}

	/** The splash, its wait, and the screen it opens. */
	private Intent start() {
		SplashScreen splash = launch(SplashScreen.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return nextStarted(splash);
	}

	private void assertDefaultTheme(String... titles) {
		// Reads the name list of the first saved theme; matching the built-in titles rather than
		// S1..S5 shows that the server theme was not stored.
		assertEquals(Arrays.asList(titles), AppPreferenceManager.getThemeList(ctx).get(0).getNameList());
	}

	@Test
	public void startAppliesSavedLanguageAndDefaultThemeThenOpensHome() {
		AppPreferenceManager.saveLanguage("ar", ctx);
		AppPreferenceManager.savelanguagetype(2, ctx);

		Intent next = start();

		assertEquals(DashBoardSecond.class.getName(), next.getComponent().getClassName());
		// The application's configuration locale is checked, so the saved "ar" must already be
		// applied to resources when home is opened.
		assertEquals("ar", ctx.getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertDefaultTheme("المواعيد", "التذكيرات", "نصيحة اليوم", "التنبيهات", "الأدوات");
		DashBoardSecond home = launch(DashBoardSecond.class, next);
		// The first visible text in the home window must be the services label, resolved in the
		// current locale.
		assertEquals(ctx.getString(R.string.services), texts(home.getWindow().getDecorView()).get(0));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverThemeAsksTheRefusedAppStatusAndKeepsTheDefault() {
		AppPreferenceManager.setThemeStatus(ctx, "1");

		Intent next = start();

		assertEquals(ctx.getString(R.string.renewSubscription), ShadowToast.getTextOfLatestToast());
		assertDefaultTheme("Appointments", "Reminders", "Tip of the day", "Alerts", "Tools");
		assertEquals(DashBoardSecond.class.getName(), next.getComponent().getClassName());
	}
}
