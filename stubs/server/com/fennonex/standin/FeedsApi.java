/*
 * Serves imitations of outside web APIs and of media files from the shared server's data. Fixed
 * endpoints are registered in the constructor. For other paths, fallback picks a handler from the
 * path: feeds with ids in the path, html pages, uploaded media, then any image path, which gets a
 * generated picture. It returns null when nothing matches.
 */
package com.fennonex.standin;

import static com.fennonex.standin.StandInServer.obj;
import static com.fennonex.standin.StandInServer.response;
import static com.fennonex.standin.StandInServer.status;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outside feeds (Twitter timeline, YouTube GData v2 uploads and comments, Google directions in
 * XML and JSON) with the hospital's YouTube endpoints, and the files: html pages, uploaded images
 * and a small generated image for any other .jpg/.png path.
 */
class FeedsApi {
	static final Pattern UPLOADS = Pattern.compile("^/feeds/api/users/([^/]+)/uploads$");
	static final Pattern COMMENTS = Pattern.compile("^/feeds/api/videos/([^/]+)/comments$");
	static final Pattern PAGE = Pattern.compile("^/RBH/media/html/([^/]+?)(\\.[a-z]+)$");
	static final Pattern SERVICE = Pattern.compile("^/app/media/services/([^/]+?)(\\.[a-z]+)$");
	static final Pattern IMAGE = Pattern.compile(".*\\.(jpe?g|png|gif)$", Pattern.CASE_INSENSITIVE);

	FeedsApi(StandInServer s) {
		s.on("/1/statuses/user_timeline.json", r -> tweets(s, r));
		s.on("users/youtubevideo", r -> response(new JSONArray().put(obj("url", s.db.getString("youtube_channel")))));
		s.on("users/getYoutubelink", r -> status("Success", "username", s.db.getString("youtube_link")));
		s.on("/maps/api/directions/json", r -> directions(r, false));
		s.on("/maps/api/directions/xml", r -> directions(r, true));
	}

	/** Answers the paths no endpoint is registered for: feeds with ids in the path, and files. */
	static StandInServer.Api fallback(StandInServer s, String path) {
		Matcher m;
		if ((m = UPLOADS.matcher(path)).matches()) {
			String channel = m.group(1);
			return r -> uploads(s, r, channel);
		}
		if ((m = COMMENTS.matcher(path)).matches()) {
			String video = m.group(1);
			return r -> comments(s, video);
		}
		if ((m = PAGE.matcher(path)).matches()) {
			String id = m.group(1);
			return r -> {
				for (Iterator<String> it = s.db.getJSONObject("pages").keys(); it.hasNext();) {
					JSONObject p = s.db.getJSONObject("pages").getJSONObject(it.next());
					if (p.getString("id").equals(id)) {
						return html(p.getString("body"));
					}
				}
				return null;
			};
		}
		if ((m = SERVICE.matcher(path)).matches()) {
			String id = m.group(1);
			return r -> {
				JSONObject service = s.find("services", "id", id);
				return service == null ? null : html(service.getString("body"));
			};
		}
		if (s.media.containsKey(path)) {
			return r -> new StandInServer.Raw(s.media.get(path), "image/jpeg");
		}
		if (IMAGE.matcher(path).matches()) {
			return r -> image(path);
		}
		return null;
	}

	static StandInServer.Raw html(String body) {
		return new StandInServer.Raw("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body
				+ "</body></html>", "text/html; charset=utf-8");
	}

	/** A 64x64 image in a colour of its own path, with a lighter frame. */
	static StandInServer.Raw image(String path) throws Exception {
		boolean png = path.toLowerCase(Locale.ROOT).endsWith(".png");
		int rgb = 0x404040 | (path.hashCode() & 0x7f7f7f);
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				boolean frame = x < 4 || y < 4 || x > 59 || y > 59;
				img.setRGB(x, y, frame ? 0xf0f0f0 : rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, png ? "png" : "jpg", out);
		return new StandInServer.Raw(out.toByteArray(), png ? "image/png" : "image/jpeg");
	}

	/** Twitter API v1 user_timeline: a top-level array of tweets, each with its user. */
	private static Object tweets(StandInServer s, StandInServer.Req r) throws Exception {
		// Unlike the Twitter API, this ignores paging and filter parameters such as count and
		// since_id. It returns every stored tweet, each with only id, id_str, text, created_at and
		// user.
		JSONObject user = new JSONObject(s.db.getJSONObject("twitter_user").toString());
		if (!r.p("screen_name").equals("") && !r.p("screen_name").equalsIgnoreCase(user.getString("screen_name"))) {
			return obj("errors", new JSONArray().put(obj("message", "Sorry, that page does not exist", "code", 34)));
		}
		user.put("profile_image_url", s.abs(user.getString("profile_image_url")));
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		SimpleDateFormat twitter = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		JSONArray rows = s.table("tweets"), out = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject t = rows.getJSONObject(i);
			out.put(obj("id", t.get("id"), "id_str", t.get("id").toString(), "text", t.getString("text"),
					"created_at", twitter.format(in.parse(t.getString("created_at"))), "user", user));
		}
		return out;
	}

	/** YouTube GData v2 (alt=jsonc) uploads of the channel, paged by start-index and max-results. */
	private static Object uploads(StandInServer s, StandInServer.Req r, String channel) throws JSONException {
		JSONArray videos = channel.equalsIgnoreCase(s.db.getString("youtube_channel")) ? s.table("videos")
				: new JSONArray(), items = new JSONArray();
		int start = Math.max(1, toInt(r.p("start-index"), 1)), max = toInt(r.p("max-results"), 25);
		for (int i = start - 1; i < videos.length() && items.length() < max; i++) {
			JSONObject v = videos.getJSONObject(i);
			String id = v.getString("id");
			items.put(new JSONObject(v.toString()).put("uploader", channel)
					.put("thumbnail", obj("sqDefault", s.base + "/media/youtube/" + id + "/default.jpg", "hqDefault",
							s.base + "/media/youtube/" + id + "/hqdefault.jpg"))
					.put("content", obj("1", "rtsp://127.0.0.1/youtube/" + id + "/1.3gp", "5",
							"http://www.youtube.com/v/" + id + "?version=3&f=user_uploads&app=youtube_gdata", "6",
							"rtsp://127.0.0.1/youtube/" + id + "/6.3gp")));
		}
		return obj("apiVersion", "2.1", "data", obj("totalItems", videos.length(), "startIndex", start,
				"itemsPerPage", max, "items", items));
	}

	/** YouTube GData v2 (alt=json) comments of a video: feed.entry[] with "$t" members. */
	private static Object comments(StandInServer s, String video) throws JSONException {
		// Unlike YouTube's comment feed, each entry here carries only id, updated, content and
		// author.
		JSONArray rows = s.where("video_comments", "video", video), entries = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject c = rows.getJSONObject(i);
			entries.put(obj("id", obj("$t", "tag:youtube.com,2008:video:" + video + ":comment:" + (i + 1)), "updated",
					obj("$t", c.getString("updated")), "content", obj("$t", c.getString("content")), "author",
					new JSONArray().put(obj("name", obj("$t", c.getString("author"))))));
		}
		return obj("version", "1.0", "feed", obj("entry", entries));
	}

	private static int toInt(String v, int fallback) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/**
	 * Only "lat,lng" text is read here, while Google's directions service also accepts place names
	 * and addresses; those give NOT_FOUND in this stub.
	 */
	private static double[] point(String text) {
		String[] parts = text.split(",");
		try {
			return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Google directions: a straight route in two steps, origin to midpoint to destination. */
	private static Object directions(StandInServer.Req r, boolean xml) throws JSONException {
		double[] a = point(r.p("origin")), b = point(r.p("destination"));
		if (a == null || b == null) {
			return xml ? new StandInServer.Raw("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					+ "<DirectionsResponse><status>NOT_FOUND</status></DirectionsResponse>", "text/xml; charset=utf-8")
					: obj("status", "NOT_FOUND", "routes", new JSONArray());
		}
		double[] mid = { Math.round((a[0] + b[0]) * 5e5) / 1e6, Math.round((a[1] + b[1]) * 5e5) / 1e6 };
		double[][][] steps = { { a, mid }, { mid, b } };
		String[] says = { "Head towards the destination", "Continue straight to the destination" };
		int total = 0;
		StringBuilder x = new StringBuilder();
		JSONArray jsteps = new JSONArray();
		for (int i = 0; i < 2; i++) {
			int metres = metres(steps[i][0], steps[i][1]);
			total += metres;
			String line = polyline(steps[i][0], steps[i][1]);
			x.append("<step><travel_mode>DRIVING</travel_mode>").append(loc("start_location", steps[i][0]))
					.append(loc("end_location", steps[i][1])).append("<polyline><points>").append(escape(line))
					.append("</points></polyline>").append(amount("duration", seconds(metres), minutes(metres)))
					.append("<html_instructions>").append(says[i]).append("</html_instructions>")
					.append(amount("distance", metres, km(metres))).append("</step>");
			jsteps.put(obj("travel_mode", "DRIVING", "start_location", latLng(steps[i][0]), "end_location",
					latLng(steps[i][1]), "polyline", obj("points", line), "duration",
					obj("value", seconds(metres), "text", minutes(metres)), "html_instructions", says[i], "distance",
					obj("value", metres, "text", km(metres))));
		}
		String start = a[0] + "," + a[1], end = b[0] + "," + b[1], overview = polyline(a, b);
		if (xml) {
			return new StandInServer.Raw("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>"
					+ "<status>OK</status><route><summary>Straight route</summary><leg>" + x
					+ amount("duration", seconds(total), minutes(total)) + amount("distance", total, km(total))
					+ loc("start_location", a) + loc("end_location", b) + "<start_address>" + start
					+ "</start_address><end_address>" + end + "</end_address></leg>"
					+ "<copyrights>Map data: stand-in</copyrights><overview_polyline><points>" + escape(overview)
					+ "</points></overview_polyline></route></DirectionsResponse>", "text/xml; charset=utf-8");
		}
		JSONObject leg = obj("steps", jsteps, "duration", obj("value", seconds(total), "text", minutes(total)),
				"distance", obj("value", total, "text", km(total)), "start_location", latLng(a), "end_location",
				latLng(b), "start_address", start, "end_address", end);
		return obj("status", "OK", "routes", new JSONArray().put(obj("summary", "Straight route", "legs",
				new JSONArray().put(leg), "copyrights", "Map data: stand-in", "overview_polyline",
				obj("points", overview), "bounds", obj("northeast", latLng(new double[] { Math.max(a[0], b[0]),
						Math.max(a[1], b[1]) }), "southwest", latLng(new double[] { Math.min(a[0], b[0]),
						Math.min(a[1], b[1]) })))));
	}

	private static JSONObject latLng(double[] p) throws JSONException {
		return obj("lat", p[0], "lng", p[1]);
	}

	private static String loc(String tag, double[] p) {
		return "<" + tag + "><lat>" + p[0] + "</lat><lng>" + p[1] + "</lng></" + tag + ">";
	}

	private static String amount(String tag, int value, String text) {
		return "<" + tag + "><value>" + value + "</value><text>" + text + "</text></" + tag + ">";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * This gives the great-circle distance on a sphere of radius 6371 km, where the real service
	 * measures the route along roads.
	 */
	private static int metres(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[0]))
				* Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}

	/** At 40 km/h. */
	private static int seconds(int metres) {
		return (int) Math.round(metres / (40000.0 / 3600));
	}

	private static String minutes(int metres) {
		int min = Math.max(1, Math.round(seconds(metres) / 60f));
		return min + (min == 1 ? " min" : " mins");
	}

	private static String km(int metres) {
		return metres < 1000 ? metres + " m" : String.format(Locale.US, "%.1f km", metres / 1000.0);
	}

	/** Google's encoded polyline of the two points. */
	private static String polyline(double[] a, double[] b) {
		StringBuilder out = new StringBuilder();
		long lat = 0, lng = 0;
		for (double[] p : new double[][] { a, b }) {
			long la = Math.round(p[0] * 1e5), ln = Math.round(p[1] * 1e5);
			encode(la - lat, out);
			encode(ln - lng, out);
			lat = la;
			lng = ln;
		}
		return out.toString();
	}

	private static void encode(long v, StringBuilder out) {
		v = v < 0 ? ~(v << 1) : v << 1;
		while (v >= 0x20) {
			out.append((char) ((0x20 | (v & 0x1f)) + 63));
			v >>= 5;
		}
		out.append((char) (v + 63));
	}
}
