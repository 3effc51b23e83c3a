// Stand-in for the Facebook Android SDK (com.fennonex.accounts.facebook.lib.Facebook): not the library; only the members this app calls.
package com.fennonex.accounts.facebook.lib;

import android.app.Activity;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * A Facebook session: an access token and its expiry time. Facebook's sign-in and Graph API are
 * an outside service that is not reachable here, so authorize reports a dialog error (the user
 * stays signed out) and every request fails with an IOException.
 */
public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private String mAccessToken = null;
	private long mAccessExpires = 0;

	public Facebook(String appId) {
	}

	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		listener.onError(new DialogError("Facebook sign-in is not available"));
	}

	public String request(String graphPath) throws MalformedURLException, IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(String graphPath, Bundle params, String httpMethod)
			throws FileNotFoundException, MalformedURLException, IOException {
		throw new IOException("Facebook Graph API is not available: " + httpMethod + " "
				+ graphPath);
	}

	/**
	 * Valid while a token is set and its expiry (0 for none) has not passed.
	 */
	public boolean isSessionValid() {
		return mAccessToken != null
				&& (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}
}
