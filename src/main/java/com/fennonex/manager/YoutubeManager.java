/*
 * Builds GData feed URLs for a video's comments or for a page of a channel's uploads, fetches them
 * through URLCache under one cache directory, and maps the JSON into YoutubeModel lists. Comment
 * feeds are read from feed.entry, taking each field's "$t" text, and channel pages from
 * data.items. Each call creates a new URLCache. The comment list is a field that is never reset,
 * so a null response or a parse error returns the previous call's comments, or an empty list on
 * the first call.
 */
package com.fennonex.manager;

import android.app.DownloadManager;
import android.content.Context;

import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.model.YoutubeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeManager implements IJSONTagConstants, IUrlConstants,
		ICacheDirConstants {
	/**
	 * Replaced on every fetch, so it only ever refers to the most recent request.
	 */
	private URLCache urlCache;
	DownloadManager downloadManager;
	ArrayList<YoutubeModel> youtubecommentResultList = new ArrayList<YoutubeModel>();
	ArrayList<YoutubeModel> youtubechannelResultList = new ArrayList<YoutubeModel>();

	public ArrayList<YoutubeModel> getyoutubecommentResult(String youtubeid,
			Context context) {

		String url = "http://gdata.youtube.com/feeds/api/videos/" + youtubeid
				+ "/comments?v=2&alt=json";
		System.out.println("url" + url);
		// Comment and channel feeds share this cache directory, and entries are told apart by the
		// full url.
		urlCache = new URLCache("rbhhospV8.3/videos/apiUrl/", context, url);
		String response = urlCache.getResponse();
		if (response != null) {
			try {
				JSONObject jsonrootObj = new JSONObject(response);
				JSONObject feedObj = jsonrootObj.getJSONObject("feed");
				// A missing feed object throws JSONException, which is caught below and leaves the
				// list from the previous call in place.
				youtubecommentResultList = getObjectValues(feedObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return youtubecommentResultList;
	}

	private ArrayList<YoutubeModel> getObjectValues(JSONObject feedObj)
			throws JSONException {
		ArrayList<YoutubeModel> youtubeList = new ArrayList<YoutubeModel>();
		// A feed with no entry array, for example a video without comments, gives an empty list.
		if (feedObj.optJSONArray("entry") != null) {
			JSONArray entryArray = feedObj.optJSONArray("entry");
			for (int i = 0; i < entryArray.length(); i++) {
				YoutubeModel youtubeModel = new YoutubeModel();
				// Each field is a nested object whose text sits under "$t", for example
				// {"id":{"$t":"..."}}.
				youtubeModel.setComment_id(entryArray.optJSONObject(i)
						.optJSONObject("id").optString("$t"));
				youtubeModel.setUpdated_date(entryArray.optJSONObject(i)
						.optJSONObject("updated").optString("$t"));
				youtubeModel.setComment(entryArray.optJSONObject(i)
						.optJSONObject("content")
						.optString("$t"));
				// The author is read as the name of the first element of the author array.
				youtubeModel.setAuthor(entryArray.optJSONObject(i)
						.optJSONArray("author")
						.optJSONObject(0).optJSONObject("name")
						.optString("$t"));
				youtubeList.add(youtubeModel);
			}
		}
		return youtubeList;
	}

	/**
	 * For example, maxresult 10 and startIndex 11 give "...max-results=10&start-index=11". Returns
	 * only the items of that page. A JSONException returns null, while a null response returns an
	 * empty list.
	 */
	public ArrayList<YoutubeModel> getyoutubeChannelResult(String channelName,
			Context ctx, int startIndex, int maxresult) {
		// Reset on every call, unlike the comment list, so items from earlier pages never carry
		// over.
		youtubechannelResultList = new ArrayList<YoutubeModel>();
		String url = "http://gdata.youtube.com/feeds/api/users/" + channelName
				+ "/uploads?alt=jsonc&v=2&max-results=" + maxresult
				+ "&start-index=" + startIndex;
		urlCache = new URLCache("rbhhospV8.3/videos/apiUrl/", ctx, url);
		String response = urlCache.getResponse();
		System.out.println("Resp111:" + response);
		if (response != null) {
			try {
				JSONObject jsonrootObj = new JSONObject(response);
				JSONObject jsondataObj = jsonrootObj.getJSONObject("data");
				// getJSONObject and getJSONArray throw when data or items is missing, and the
				// catch then returns null, discarding any items already added.
				JSONArray youtubeitemarray = jsondataObj.getJSONArray("items");
				for (int i = 0; i < youtubeitemarray.length(); i++) {
					JSONObject yotubeitemObj = youtubeitemarray
							.getJSONObject(i);
					youtubechannelResultList
							.add(getObjectValuesyoutubeChannel(yotubeitemObj));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return youtubechannelResultList;
	}

	/**
	 * Uses optString throughout, so a missing key gives an empty string instead of an exception.
	 */
	private YoutubeModel getObjectValuesyoutubeChannel(JSONObject yotubeitemObj)
			throws JSONException {
		YoutubeModel youtubeModel = new YoutubeModel();
		youtubeModel.setYoutubeid(yotubeitemObj.optString("id"));
		youtubeModel.setTitle(yotubeitemObj.optString("title"));
		youtubeModel.setUploaded_date(yotubeitemObj
				.optString("uploaded"));
		youtubeModel.setCommentCount(yotubeitemObj
				.optString("commentCount"));
		youtubeModel.setPlayCount(yotubeitemObj
				.optString("viewCount"));
		youtubeModel.setLikeCount(yotubeitemObj
				.optString("likeCount"));
		youtubeModel.setDescription(yotubeitemObj
				.optString("description"));

		System.out.println("check id " + yotubeitemObj.optString("id"));
		JSONObject youtubethumbnailObject = yotubeitemObj
				.optJSONObject("thumbnail");
		// A missing thumbnail is replaced by an empty object, so both optString calls give empty
		// strings.
		if (youtubethumbnailObject == null)
			youtubethumbnailObject = new JSONObject();
		youtubeModel.setThumbnail(youtubethumbnailObject
				.optString("sqDefault"));
		youtubeModel.setImgBigger(youtubethumbnailObject
				.optString("hqDefault"));

		// stream urls keyed by format: "1" and "6" are rtsp, "5" is http
		JSONObject youtubecontentObject = yotubeitemObj
				.optJSONObject("content");
		// Same substitution as for the thumbnail, so a missing content object leaves all three
		// stream urls empty.
		if (youtubecontentObject == null)
			youtubecontentObject = new JSONObject();
		youtubeModel.setRtspurl1(youtubecontentObject
				.optString("1"));
		youtubeModel.setHttpurl(youtubecontentObject
				.optString("5"));
		youtubeModel.setRtspurl2(youtubecontentObject
				.optString("6"));

		return youtubeModel;
	}
}
