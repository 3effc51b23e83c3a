// Stand-in for the Facebook Android SDK (com.fennonex.accounts.facebook.lib.Util): not the library; only the members this app calls.
package com.fennonex.accounts.facebook.lib;

import android.content.Context;
import android.webkit.CookieManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	private Util() {
	}

	/**
	 * Drops the web sign-in cookies, so the next sign-in asks for the account again.
	 */
	public static void clearCookies(Context context) {
		CookieManager.getInstance().removeAllCookies(null);
	}

	/**
	 * Parses a Graph API answer. Facebook.request never answers here, so no error answer reaches it.
	 */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		return new JSONObject(response);
	}
}
