/*
 * Wraps a TwitterApp client so an Activity can post statuses, replies and direct messages.
 * sendStatusUpdate registers a listener, then posts at once if an access token exists, or else
 * starts authorization. Once authorization finishes, the listener makes the same post, or clears
 * the token on error. The isShared field is shared by the listener and both posting helpers, and
 * holds the latest outcome.
 */
package com.fennonex.accounts.twitter;

import android.app.Activity;
import android.widget.Toast;

import com.fennonex.accounts.twitter.libs.TwitterApp;
import com.fennonex.constants.IAppAccountConstants;

import twitter4j.StatusUpdate;
import twitter4j.TwitterException;

public class TwitterAccount implements IAppAccountConstants {

	private TwitterApp twitter;
	private Activity context;
	private boolean isShared = false;
	StatusUpdate reTwitte;

	public TwitterAccount(Activity context) {
		this.context = context;
		twitter = new TwitterApp(context, "YOUR_TWITTER_CONSUMER_KEY",
				"YOUR_TWITTER_CONSUMER_SECRET");
	}

	public void logout() {
		twitter.resetAccessToken();
	}

	/**
	 * Type 1 builds a reply to commentid in reTwitte. Any other type posts the plain status text.
	 */
	public boolean sendStatusUpdate(final String status, long commentid,
			final int type) {

		if (type == 1) {
			reTwitte = new StatusUpdate(status);
			reTwitte.setInReplyToStatusId(commentid);
		}

		// The listener is set before authorize, so a login started below can still finish this
		// post in onComplete.
		TwitterApp.TwDialogListener statusListener = new TwitterApp.TwDialogListener() {
			@Override
			public void onError(String value) {
				isShared = false;
				twitter.resetAccessToken();
			}

			@Override
			public void onComplete(String value) {
				if (type == 1)
					isShared = updateStatus1(reTwitte);
				else
					isShared = updateStatus(status);
			}
		};

		twitter.setListener(statusListener);

		if (twitter.hasAccessToken()) {
			if (type == 1)
				isShared = updateStatus1(reTwitte);
			else
				isShared = updateStatus(status);
		} else
			twitter.authorize();
		// In the authorize branch this returns whatever isShared already held, unless the listener
		// has set it by now.
		return isShared;
	}

	public boolean isLogin() {
		return twitter.hasAccessToken();
	}

	public void showLogin() {
		twitter.authorize();
	}

	public String getUserId() {
		String userName = twitter.getUsername();
		return userName;
	}

	/**
	 * A failed send shows a short toast instead of throwing to the caller.
	 */
	public void sentDirectMessage(String screenName, String text) {
		try {
			twitter.sentDirectMessage(screenName, text);
		} catch (TwitterException e) {
			Toast.makeText(context, "Send Direct Message Failed",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Posts the reply built in sendStatusUpdate and uses the same success and duplicate rules as
	 * updateStatus.
	 */
	private boolean updateStatus1(StatusUpdate status) {
		try {
			System.out.println("Come" + isShared);
			twitter.updateStatus(status);
			isShared = true;
		} catch (Exception e) {
			// A duplicate status counts as already shared
			if (e.getMessage().toString().contains("duplicate")) {
				isShared = true;
			} else {
				isShared = false;
			}
		}
		System.out.println("IsShare" + isShared);
		return isShared;
	}

	private boolean updateStatus(final String status) {
		try {
			twitter.updateStatus(status);
			isShared = true;
		} catch (Exception e) {
			// A duplicate status counts as already shared
			if (e.getMessage().toString().contains("duplicate")) {
				isShared = true;
			} else {
				isShared = false;
			}
		}
		return isShared;
	}

}
