/*
 * Holds one twitter4j client and the access token stored for it. Each endpoint is the library
 * default passed through InternetManager.serverUrl. A saved token is put on the client when it is
 * built. Sign-in takes two worker threads. authorize fetches a request token, then the UI thread
 * shows the WebView dialog. Its callback starts a second worker that trades the verifier for an
 * access token, saves it and tells the listener. The requestToken field is the state the two steps
 * share. The posting methods block on the network.
 */
package com.fennonex.accounts.twitter.libs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennonex.manager.InternetManager;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Wraps a twitter4j session for one Activity. The access token is kept in the
 * "twitter-credentials" preferences. authorize opens Twitter's sign-in page in a WebView dialog
 * and, once the page returns to CALLBACK_URL, trades the verifier for an access token and calls
 * the listener's onComplete with the screen name (on a background thread, so the listener may post
 * at once). Like every sender of the app, it talks to the host of the "fennonex.server" setting.
 */
public class TwitterApp {
	/**
	 * The same value is sent with the request token and matched as a prefix in
	 * shouldOverrideUrlLoading, so both must agree.
	 */
	private static final String CALLBACK_URL = "twitterapp://connect";
	private static final String PREFERENCES = "twitter-credentials";
	private static final String PREF_ACCESS_TOKEN = "access_token";
	private static final String PREF_ACCESS_TOKEN_SECRET = "access_token_secret";
	private static final String PREF_USER_NAME = "user_name";

	/**
	 * An Activity is needed for runOnUiThread and as the dialog's owner.
	 */
	private Activity context;
	private Twitter twitter;
	/**
	 * Written by the authorize worker and read by the getAccessToken worker; a second authorize
	 * before sign-in ends replaces it.
	 */
	private RequestToken requestToken;
	private TwDialogListener listener;

	public interface TwDialogListener {
		void onComplete(String value);

		void onError(String value);
	}

	public TwitterApp(Activity context, String consumerKey, String secretKey) {
		this.context = context;
		// Built only to read the library's default URLs, which are then rewritten below.
		Configuration defaults = new ConfigurationBuilder().build();
		ConfigurationBuilder builder = new ConfigurationBuilder()
				.setOAuthConsumerKey(consumerKey)
				.setOAuthConsumerSecret(secretKey)
				.setRestBaseURL(InternetManager.serverUrl(defaults.getRestBaseURL()))
				.setOAuthRequestTokenURL(InternetManager.serverUrl(defaults.getOAuthRequestTokenURL()))
				.setOAuthAuthorizationURL(InternetManager.serverUrl(defaults.getOAuthAuthorizationURL()))
				.setOAuthAccessTokenURL(InternetManager.serverUrl(defaults.getOAuthAccessTokenURL()))
				.setOAuthAuthenticationURL(InternetManager.serverUrl(defaults.getOAuthAuthenticationURL()));
		twitter = new TwitterFactory(builder.build()).getInstance();

		SharedPreferences prefs = getPreferences();
		String token = prefs.getString(PREF_ACCESS_TOKEN, null);
		String tokenSecret = prefs.getString(PREF_ACCESS_TOKEN_SECRET, null);
		// Both halves are needed; if either is missing the client starts without a token.
		if (token != null && tokenSecret != null) {
			twitter.setOAuthAccessToken(new AccessToken(token, tokenSecret));
		}
	}

	public void setListener(TwDialogListener listener) {
		this.listener = listener;
	}

	public boolean hasAccessToken() {
		// Only the token is checked, not its secret.
		return getPreferences().getString(PREF_ACCESS_TOKEN, null) != null;
	}

	public void resetAccessToken() {
		getPreferences().edit().remove(PREF_ACCESS_TOKEN).remove(PREF_ACCESS_TOKEN_SECRET)
				.remove(PREF_USER_NAME).commit();
		// Clears the in-memory session as well, so later calls are made without a token.
		twitter.setOAuthAccessToken(null);
	}

	public String getUsername() {
		// Gives "" when no sign-in has been saved.
		return getPreferences().getString(PREF_USER_NAME, "");
	}

	public void updateStatus(String status) throws TwitterException {
		twitter.updateStatus(status);
	}

	public void updateStatus(StatusUpdate status) throws TwitterException {
		twitter.updateStatus(status);
	}

	public void sentDirectMessage(String screenName, String text) throws TwitterException {
		twitter.sendDirectMessage(screenName, text);
	}

	/**
	 * Starts a new sign-in. Any token held so far is dropped from the session first, since
	 * twitter4j hands out request tokens only to a session without one.
	 */
	public void authorize() {
		twitter.setOAuthAccessToken(null);
		new Thread() {
			@Override
			public void run() {
				try {
					// A network call, so it must stay on this worker thread; Android refuses
					// network access on the main thread.
					requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
					final String authUrl = requestToken.getAuthorizationURL();
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showLoginDialog(authUrl);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// String.valueOf turns a null message into the text "null". The listener is
					// called on this worker thread, not the UI thread.
					notifyError(String.valueOf(e.getMessage()));
				}
			}
		}.start();
	}

	private void showLoginDialog(String authUrl) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any other URL, such as the sign-in form's own pages, loads normally in the
				// WebView.
				if (!url.startsWith(CALLBACK_URL)) {
					return false;
				}
				// dismiss does not fire the OnCancelListener, so the callback never also reports
				// "cancelled".
				dialog.dismiss();
				String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
				if (verifier == null) {
					// Twitter returns "denied" instead of a verifier when the user declines.
					notifyError("denied");
				} else {
					getAccessToken(verifier);
				}
				return true;
			}
		});
		// Back or a touch outside cancels the dialog, which reports "cancelled" to the listener.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				notifyError("cancelled");
			}
		});
		dialog.setContentView(webView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webView.loadUrl(authUrl);
		dialog.show();
	}

	private void getAccessToken(final String verifier) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Uses the request token saved by authorize; without a completed authorize
					// this call fails and reports an error.
					AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
					// The token is saved before onComplete runs, so hasAccessToken is already true
					// inside the listener.
					getPreferences().edit()
							.putString(PREF_ACCESS_TOKEN, accessToken.getToken())
							.putString(PREF_ACCESS_TOKEN_SECRET, accessToken.getTokenSecret())
							.putString(PREF_USER_NAME, accessToken.getScreenName()).commit();
					if (listener != null) {
						listener.onComplete(accessToken.getScreenName());
					}
				} catch (Exception e) {
					e.printStackTrace();
					notifyError(String.valueOf(e.getMessage()));
				}
			}
		}.start();
	}

	private void notifyError(String value) {
		// Without a listener, errors are dropped silently.
		if (listener != null) {
			listener.onError(value);
		}
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
