/*
 * Holds string constants for a website link and for social feed requests. Each feed URL is split
 * into a HEAD string that ends where a page id, channel name, video id or screen name fits, and a
 * TAG string that carries the trailing query parameters. The tweet URL ends with "screen_name="
 * and has no TAG.
 */
package com.fennonex.constants;

public interface IUrlConstants {
	static final String CLINIC_WEBSITE = "http://www.developer.example";
	// Facebook page
	static final String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
	static final String FACEBOOK_PAGE_URL_HEAD = "https://www.facebook.com/feeds/page.php?id=";
	static final String FACEBOOK_PAGE_URL_TAG = "&format=json";
	// You tube channel
	static final String YOUTUBE_CHENNEL_NAME = "ExampleChannel";
	static final String YOUTUBE_CHANNEL_URL_HEAD = "http://gdata.youtube.com/feeds/api/users/";
	static final String YOUTUBE_CHANNEL_URL_TAG = "/uploads?alt=jsonc&v=2";
	static final String YOUTUBE_COMMENT_YOUTUBE_ID = "t0ngGMjzn74";
	static final String YOUTUBE_COMMENT_URL_HEAD = "http://gdata.youtube.com/feeds/api/videos/";
	static final String YOUTUBE_COMMENT_URL_TAG = "/comments?v=2&alt=json";
	// Twitter
	static final String TWEETS_URL = "https://api.twitter.com/1/statuses/user_timeline.json?include_entities=true&include_rts=true&screen_name=";
	// tweeet screen name
	static final String TWEETS_SCREEN_NAME = "exampleclinic";
}
