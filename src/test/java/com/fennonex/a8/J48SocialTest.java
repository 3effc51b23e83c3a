/*
 * Exercises the app's social code against a plain Activity that is built fresh before each test.
 * SocialApiManager must save the hospital's Facebook, Twitter and YouTube links to preferences.
 * The Facebook and Twitter accounts must restore sessions from their credential preferences and
 * log out.
 */
package com.fennonex.a8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.fennonex.accounts.facebook.FacebookAccount;
import com.fennonex.accounts.twitter.TwitterAccount;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.sociallinksapis.SocialApiManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J48: the hospital's social links, and the Facebook and Twitter accounts. */
public class J48SocialTest extends A8Base {

	private Activity screen;

	@Before
	public void screen() {
		// setup runs the activity through create, start and resume, so each test passes a started
		// Activity as the Context.
		screen = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void socialLinksAreSaved() {
		new SocialApiManager(screen);
		// The preferences are read only after idle, which lets the work the constructor queued run
		// first.
		idle();
		assertEquals("https://www.facebook.com/exampleclinic", AppPreferenceManager.getFacebookUrl(screen));
		assertEquals("https://twitter.com/exampleclinic", AppPreferenceManager.getTwitterUrl(screen));
		assertEquals("https://www.youtube.com/user/ExampleChannel", AppPreferenceManager.getYoutubeUrl(screen));
	}

	@Test
	public void facebookSignInFailsAndASavedSessionLogsOut() {
		FacebookAccount facebook = new FacebookAccount(screen);
		assertFalse(facebook.isLogin());
		// With no saved token, sign-in cannot complete, and the failure toast checked next is the
		// result.
		facebook.loginAndPostToWall("Visited the hospital", null);
		assertEquals("Authentication with Facebook failed!", ShadowToast.getTextOfLatestToast());

		// A token alone, with no expiry stored, is enough for a newly built account to count as
		// logged in.
		screen.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE).edit()
				.putString("access_token", "token-1").commit();
		facebook = new FacebookAccount(screen);
		assertTrue(facebook.isLogin());
		// The Graph request cannot succeed here, so the user id comes back empty instead of an
		// exception being thrown.
		assertEquals("", facebook.getUserId("id"));
		assertTrue(facebook.fileRequest("http://203.0.113.10:8081/RBH/gallery/1.jpg").length > 0);
		facebook.logout();
		// A new account is built to show that logout also removed the stored token.
		assertFalse(new FacebookAccount(screen).isLogin());
	}

	@Test
	public void twitterCallsReachTwitter4j() {
		// The Twitter session is read from three keys, and user_name is what getUserId returns.
		screen.getSharedPreferences("twitter-credentials", Context.MODE_PRIVATE).edit()
				.putString("access_token", "101-token").putString("access_token_secret", "secret")
				.putString("user_name", "sara").commit();
		TwitterAccount twitter = new TwitterAccount(screen);
		assertTrue(twitter.isLogin());
		assertEquals("sara", twitter.getUserId());
		// The status update returns false, and the failed direct message reports itself through a
		// toast instead.
		assertFalse(twitter.sendStatusUpdate("Visited the hospital", 0, 0));
		twitter.sentDirectMessage("exampleclinic", "Hello");
		assertEquals("Send Direct Message Failed", ShadowToast.getTextOfLatestToast());
		twitter.logout();
		assertFalse(twitter.isLogin());
	}
}
