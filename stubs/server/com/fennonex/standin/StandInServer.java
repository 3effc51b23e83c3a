package com.fennonex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the hospital server (http://203.0.113.10:8081: /RBH/api, /app/api, /clinic/api,
 * /ExampleCare/api) and the outside feeds the app reads (Twitter timeline, YouTube feeds, Google
 * directions, images). Listens on 127.0.0.1 and keeps its state in memory, seeded from
 * stubs/server/seed.json; every start begins from the seed again.
 */
public class StandInServer {

	/** One endpoint: computes its answer from the state and the request. */
	public interface Api {
		Object handle(Req req) throws Exception;
	}

	/** A raw answer (file, image, html, plain text). */
	public static class Raw {
		final byte[] body;
		final String type;

		public Raw(byte[] body, String type) {
			this.body = body;
			this.type = type;
		}

		public Raw(String body, String type) {
			this(body.getBytes(StandardCharsets.UTF_8), type);
		}
	}

	/** A parsed request: form, multipart and query fields merged, uploaded files apart. */
	public static class Req {
		public String method, path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		/** The field as sent, "" when absent. */
		public String p(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		/** language_type; 1 by default. */
		public int lang() {
			String v = p("language_type").trim();
			return v.equals("2") ? 2 : 1;
		}
	}

	public static final String SEED = "stubs/server/seed.json";
	static final Pattern ROOT = Pattern.compile("^/(RBH|app|clinic|ExampleCare)/api/(.*)$", Pattern.CASE_INSENSITIVE);
	static final Pattern TODAY = Pattern.compile("^@today([+-]\\d+)?(?: (\\d\\d:\\d\\d(?::\\d\\d)?))?$");

	private HttpServer http;
	private final Map<String, Api> routes = new HashMap<String, Api>();
	/** The whole state, one JSON tree copied from the seed. */
	public final JSONObject db;
	/** Uploaded files by the path they are served at. */
	public final Map<String, byte[]> media = new HashMap<String, byte[]>();
	public String base;

	private StandInServer(JSONObject seed) {
		db = seed;
		new AccountsApi(this);
		new ClinicApi(this);
		new CareApi(this);
		new FeedsApi(this);
	}

	/** Starts on an ephemeral loopback port and points the app's sender at it. */
	public static StandInServer start() throws Exception {
		String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
		JSONObject seed = new JSONObject(text);
		dates(seed);
		StandInServer server = new StandInServer(seed);
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.http.createContext("/", server::serve);
		server.http.start();
		server.base = "http://127.0.0.1:" + server.http.getAddress().getPort();
		System.setProperty("fennonex.server", server.base);
		return server;
	}

	public void stop() {
		http.stop(0);
		if (base.equals(System.getProperty("fennonex.server"))) {
			System.clearProperty("fennonex.server");
		}
	}

	/** Registers an endpoint by its path after "/<root>/api/" (any root), or by a full path. */
	void on(String key, Api api) {
		routes.put(key.toLowerCase(Locale.ROOT), api);
	}

	private void serve(HttpExchange ex) {
		try {
			Req req = parse(ex);
			Object out;
			synchronized (this) {
				out = route(req);
			}
			byte[] body;
			String type;
			int code = 200;
			if (out == null) {
				code = 404;
				out = new Raw("{\"error\":\"not found\"}", "application/json");
			}
			if (out instanceof Raw) {
				body = ((Raw) out).body;
				type = ((Raw) out).type;
			} else {
				body = String.valueOf(out).getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			if (body.length > 0) {
				ex.getResponseBody().write(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private Object route(Req req) throws Exception {
		String path = req.path;
		while (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		Matcher m = ROOT.matcher(path);
		Api api = routes.get((m.matches() ? m.group(2) : path).toLowerCase(Locale.ROOT));
		if (api == null) {
			api = FeedsApi.fallback(this, path);
		}
		return api == null ? null : api.handle(req);
	}

	// ---- request parsing ----

	private static Req parse(HttpExchange ex) throws Exception {
		Req req = new Req();
		req.method = ex.getRequestMethod();
		req.path = ex.getRequestURI().getPath();
		form(ex.getRequestURI().getRawQuery(), req);
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
			multipart(body, type, req);
		} else if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8), req);
		}
		return req;
	}

	private static void form(String text, Req req) throws Exception {
		if (text == null || text.equals("")) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			req.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	private static void multipart(byte[] body, String type, Req req) {
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
		if (!m.find()) {
			return;
		}
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + Pattern.quote(m.group(1)))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String data = part.substring(split + 4);
			if (data.endsWith("\r\n")) {
				data = data.substring(0, data.length() - 2);
			}
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!name.find()) {
				continue;
			}
			byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename=")) {
				req.files.put(name.group(1), bytes);
			} else {
				req.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	// ---- answers ----

	/** {"response": value} */
	static JSONObject response(Object value) throws JSONException {
		return new JSONObject().put("response", value);
	}

	/** {"response":{"status": status, key, value, ...}} */
	static JSONObject status(String status, Object... keyValues) throws JSONException {
		return response(obj(keyValues).put("status", status));
	}

	static JSONObject obj(Object... keyValues) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			o.put((String) keyValues[i], keyValues[i + 1]);
		}
		return o;
	}

	// ---- state ----

	/** A table of the state (created empty when the seed has none). */
	JSONArray table(String name) throws JSONException {
		JSONArray t = db.optJSONArray(name);
		if (t == null) {
			t = new JSONArray();
			db.put(name, t);
		}
		return t;
	}

	/** The first row of the table whose key holds the value, or null. */
	JSONObject find(String table, String key, String value) throws JSONException {
		JSONArray t = table(table);
		for (int i = 0; i < t.length(); i++) {
			if (t.getJSONObject(i).optString(key).equals(value)) {
				return t.getJSONObject(i);
			}
		}
		return null;
	}

	/** The rows whose key holds the value. */
	JSONArray where(String table, String key, String value) throws JSONException {
		JSONArray t = table(table), out = new JSONArray();
		for (int i = 0; i < t.length(); i++) {
			if (t.getJSONObject(i).optString(key).equals(value)) {
				out.put(t.getJSONObject(i));
			}
		}
		return out;
	}

	/** Adds a copy of the row under the next free number in idKey, and returns that copy. */
	JSONObject insert(String table, String idKey, JSONObject row) throws JSONException {
		JSONArray t = table(table);
		long max = 0;
		for (int i = 0; i < t.length(); i++) {
			try {
				max = Math.max(max, Long.parseLong(t.getJSONObject(i).optString(idKey)));
			} catch (NumberFormatException ignored) {
			}
		}
		JSONObject out = new JSONObject().put(idKey, String.valueOf(max + 1));
		for (Iterator<String> it = row.keys(); it.hasNext();) {
			String k = it.next();
			if (!k.equals(idKey)) {
				out.put(k, row.get(k));
			}
		}
		t.put(out);
		return out;
	}

	boolean remove(String table, JSONObject row) throws JSONException {
		JSONArray t = table(table);
		for (int i = 0; i < t.length(); i++) {
			if (t.get(i) == row) {
				t.remove(i);
				return true;
			}
		}
		return false;
	}

	/** Copy of the row without the "_ar" twins, with each "x" taken from "x_ar" for Arabic. */
	static JSONObject local(JSONObject row, int lang) throws JSONException {
		JSONObject out = new JSONObject();
		for (Iterator<String> it = row.keys(); it.hasNext();) {
			String k = it.next();
			if (k.endsWith("_ar")) {
				continue;
			}
			out.put(k, lang == 2 && row.has(k + "_ar") ? row.get(k + "_ar") : row.get(k));
		}
		return out;
	}

	static JSONArray local(JSONArray rows, int lang) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			out.put(local(rows.getJSONObject(i), lang));
		}
		return out;
	}

	/** A path of this server ("/RBH/media/x.jpg") as a full address; other text as it is. */
	String abs(String url) {
		return url.startsWith("/") ? base + url : url;
	}

	// ---- dates: the server speaks MySQL style, "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss" ----

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/**
	 * Reads the app's dates: "yyyy/MM/dd HH:mm", "yyyy-M-d ", "M/d/yyyy", "M-d-yyyy" (a four-digit
	 * first field is the year, else the month comes first), the time also as "hh:mm AM". Returns
	 * "yyyy-MM-dd[ HH:mm:ss]", or the text itself when it is no date.
	 */
	static String date(String text) {
		Matcher m = Pattern.compile("^\\s*(\\d{1,4})[-/.](\\d{1,2})[-/.](\\d{1,4})(?:[ T]+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?(?:\\s*([AaPp])[Mm])?)?\\s*$")
				.matcher(text);
		if (!m.matches()) {
			return text;
		}
		boolean yearFirst = m.group(1).length() == 4;
		String d = String.format(Locale.US, "%04d-%02d-%02d", Integer.parseInt(yearFirst ? m.group(1) : m.group(3)),
				Integer.parseInt(yearFirst ? m.group(2) : m.group(1)),
				Integer.parseInt(yearFirst ? m.group(3) : m.group(2)));
		if (m.group(4) != null) {
			int hour = Integer.parseInt(m.group(4));
			if (m.group(7) != null) {
				hour = hour % 12 + (m.group(7).equalsIgnoreCase("p") ? 12 : 0);
			}
			d += String.format(Locale.US, " %02d:%s:%s", hour, m.group(5),
					m.group(6) == null ? "00" : m.group(6));
		}
		return d;
	}

	/** Replaces seed strings "@today", "@today-3", "@today+2 10:30" by dates near the start day. */
	private static void dates(Object node) throws JSONException {
		if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				Object v = o.get(k);
				if (v instanceof String && ((String) v).startsWith("@today")) {
					o.put(k, today((String) v));
				} else {
					dates(v);
				}
			}
		} else if (node instanceof JSONArray) {
			JSONArray a = (JSONArray) node;
			for (int i = 0; i < a.length(); i++) {
				dates(a.get(i));
			}
		}
	}

	private static String today(String spec) {
		Matcher m = TODAY.matcher(spec);
		if (!m.matches()) {
			return spec;
		}
		Calendar cal = Calendar.getInstance();
		if (m.group(1) != null) {
			cal.add(Calendar.DATE, Integer.parseInt(m.group(1).replace("+", "")));
		}
		String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());
		if (m.group(2) == null) {
			return day;
		}
		return day + " " + (m.group(2).length() == 5 ? m.group(2) + ":00" : m.group(2));
	}
}
