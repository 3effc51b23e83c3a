/*
 * Checks that the first-aid screen loads a different web page for each saved language type. Each
 * check saves the type, launches a new HomeView through page(), and reads the last URL its web
 * view was asked to load.
 */
package com.fennonex.a8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fennonex.R;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.firstaid.HomeView;

import org.junit.Test;

/** J43: the first-aid page in the app's language. */
public class J43FirstAidTest extends A8Base {

	/**
	 * Launches a fresh HomeView on every call, so each screen starts after the language saved just
	 * before it.
	 */
	private static String page() {
		HomeView screen = launch(HomeView.class);
		return shadowOf((WebView) screen.findViewById(R.id.firstAidWeb)).getLastLoadedUrl();
	}

	@Test
	public void loadsThePageOfTheLanguage() {
		AppPreferenceManager.savelanguagetype(1, app());
		assertEquals("http://dev.appmaker.example/RBH/media/v8_firstaid/english/", page());
		// Type 2 is saved after English has already loaded once, so the second launch shows that a
		// new screen picks up the change.
		AppPreferenceManager.savelanguagetype(2, app());
		assertEquals("http://dev.appmaker.example/RBH/media/v8_firstaid/arabic/", page());
	}
}
