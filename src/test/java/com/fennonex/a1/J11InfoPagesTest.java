package com.fennonex.a1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.webkit.WebView;
import android.widget.ListView;

import com.fennonex.AppTestBase;
import com.fennonex.R;
import com.fennonex.ui.aboutus.AboutUs;
import com.fennonex.ui.aboutus.AboutUsDetailPage;
import com.fennonex.ui.aboutus.AboutUsList;
import com.fennonex.ui.aboutus.Policy;
import com.fennonex.ui.aboutus.Terms;
import com.fennonex.ui.common.DesignEightMoreListActivity;
import com.fennonex.ui.htmlcontent.HtmlUrlFromApi;
import com.fennonex.ui.settings.Settings;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J11: the info pages, from the server, the app's texts and the centres list. */
public class J11InfoPagesTest extends AppTestBase {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T follow(Activity from) {
		Intent next = nextStarted(from);
		try {
			// The started component's class is loaded by name; a missing class becomes an
			// AssertionError, so the helper needs no checked exception.
			return launch((Class<T>) Class.forName(next.getComponent().getClassName()), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static String loadedUrl(Activity screen, int webViewId) {
		return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
	}

	private String page(String id) {
		return server.base + "/RBH/media/html/" + id + ".html";
	}

	@Test
	public void serverPagesShowThePageTheServerNames() {
		Settings settings = launch(Settings.class);
		// Terms loads page 1, settings list row 1 loads page 2 and More row 11 loads page 3.
		// HtmlUrlFromApi opened with only the about-us title loads page 4, so the title extra
		// selects the page.
		settings.findViewById(R.id.relativeTerms).performClick();
		assertEquals(page("1"), loadedUrl(follow(settings), R.id.webView_common_loader));
		((ListView) settings.findViewById(R.id.lstsettings)).performItemClick(null, 1, 1);
		assertEquals(page("2"), loadedUrl(follow(settings), R.id.webView_common_loader));

		DesignEightMoreListActivity more = launch(DesignEightMoreListActivity.class);
		((ListView) more.findViewById(R.id.lstnotifications)).performItemClick(null, 11, 11);
		assertEquals(page("3"), loadedUrl(follow(more), R.id.webView_common_loader));

		Intent contact = new Intent().putExtra("title", ctx.getString(R.string.about_us));
		assertEquals(page("4"), loadedUrl(launch(HtmlUrlFromApi.class, contact), R.id.webView_common_loader));
	}

	@Test
	public void appPagesShowTheAppsTexts() {
		Settings settings = launch(Settings.class);
		settings.findViewById(R.id.relativePrivacy).performClick();
		Policy policy = follow(settings);
		// The privacy page loads its HTML as data rather than a URL, so the check is that the
		// loaded data contains the privacy string.
		assertTrue(shadowOf((WebView) policy.findViewById(R.id.webView_welcome_message)).getLastLoadData().data
				.contains(ctx.getString(R.string.privacy_content)));

		AboutUs about = launch(AboutUs.class);
		about.findViewById(R.id.relativeAboutUs).performClick();
		assertEquals("file:///android_asset/www/about.html", loadedUrl(follow(about), R.id.webview));
		about.findViewById(R.id.relativeClinic_Website).performClick();
		assertEquals("http://www.appmaker.example", nextStarted(about).getDataString());
		about.findViewById(R.id.relativeTerms).performClick();
		Terms terms = follow(about);
		// Terms shows its string as rendered text, so the expected value is that string passed
		// through Html.fromHtml.
		assertTrue(texts(terms.getWindow().getDecorView()).contains(
				Html.fromHtml(ctx.getString(R.string.terms_content)).toString()));
		about.findViewById(R.id.relativePrivacy).performClick();
		assertEquals(Policy.class.getName(), nextStarted(about).getComponent().getClassName());
	}

	@Test
	public void centresListOpensTheCentreTapped() {
		AboutUsList list = launch(AboutUsList.class);
		assertTrue(texts(list.getWindow().getDecorView()).contains("Example Hospital Manama"));
		((ListView) list.findViewById(R.id.lstAboutus)).performItemClick(null, 1, 1);
		// Row 1 is the second centre; its detail screen must show its name, both phone numbers and
		// the email.
		AboutUsDetailPage detail = follow(list);

		assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList(
				"Example Clinic Muharraq", "+97317000011", "+97317000012", "muharraq@hospital.example")));
		detail.findViewById(R.id.txtEmail).performClick();
		// The email tap starts an intent that carries the mail intent, with the address, in
		// EXTRA_INTENT.
		Intent mail = nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("muharraq@hospital.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		detail.findViewById(R.id.txtWeb).performClick();
		assertEquals("http://www.developer.example", nextStarted(detail).getDataString());
	}
}
