package com.fennonex.manager;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the app's requests: form POSTs, GETs, cached GETs and POSTs, and multipart image uploads.
 * Every request goes to the host of the setting "fennonex.server" (see serverUrl), whatever host
 * the url names.
 */
public class InternetManager {

	private static final int CONNECT_TIMEOUT = 20000;
	private static final int READ_TIMEOUT = 60000;

	String url;
	Context context;
	/** Folder of the FileCache that keeps the responses when isCache is not 0 */
	String dir;
	int isCache;

	public InternetManager(String url) {
		this.url = url;
	}

	public InternetManager(String url, Context context, String dir, int isCache) {
		this.url = url;
		this.context = context;
		this.dir = dir;
		this.isCache = isCache;
	}

	/**
	 * Returns url with its scheme://host:port replaced by the setting
	 * System.getProperty("fennonex.server", "http://127.0.0.1:8081"). Path and query are kept. A
	 * url without a scheme is returned as it is.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("fennonex.server", "http://127.0.0.1:8081");
		while (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(
				"^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*").matcher(url);
		if (!matcher.find()) {
			return url;
		}
		return server + url.substring(matcher.end());
	}

	/**
	 * POSTs the name/value pairs form-encoded, keys exactly as given. Returns the body. Throws
	 * when the request fails. With caching (isCache not 0) the body is also kept in the cache
	 * folder, and the kept copy is returned when offline or when the request fails.
	 */
	public String commonPostData(String url, String[] name, String[] value)
			throws IOException {
		if (isCache == 0) {
			return postData(url, name, value);
		}
		return postWithCache(context, dir, url, name, value);
	}

	/**
	 * POST to this manager's url through the cache folder dir: online, the fresh body is kept and
	 * returned; offline or on failure, the kept copy. Returns "" when offline with nothing kept.
	 */
	public String CommonPostCache(Context context, String dir, String[] name,
			String[] value) throws IOException {
		return postWithCache(context, dir, url, name, value);
	}

	/** GETs this manager's url. Returns the body, or null when the request fails. */
	public String URLRequest() {
		try {
			HttpURLConnection connection = openConnection(url);
			connection.setRequestMethod("GET");
			return readBody(connection);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * GETs this manager's url through the cache folder dir. A kept copy is returned without a
	 * request; callers clear the folder or delete the file first when they want a fresh one. A
	 * fetched body is kept in FileCache(context, dir).getFile(url). Returns null when there is
	 * no kept copy and the request fails.
	 */
	public String URLRequestcache(Context context, String dir) {
		File f = new FileCache(context, dir).getFile(url);
		if (f.exists() && f.length() > 0) {
			return readFile(f);
		}
		String response = URLRequest();
		if (response != null) {
			writeFile(f, response);
		}
		return response;
	}

	/**
	 * Uploads the file at path filename as the multipart part filetitle, with the name/value
	 * pairs as text parts. fileType 1 is an image (JPEG); any other value is a video (MP4).
	 * Returns the body. Throws when the request fails.
	 */
	public String imageUpload(String filetitle, String filename, String url,
			String[] name, String[] value, int fileType) throws IOException {
		String boundary = "----FennonexBoundary" + System.currentTimeMillis();
		String lineEnd = "\r\n";
		HttpURLConnection connection = openConnection(url);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type",
				"multipart/form-data; boundary=" + boundary);

		DataOutputStream out = null;
		try {
			out = new DataOutputStream(connection.getOutputStream());
			for (int i = 0; i < name.length; i++) {
				out.writeBytes("--" + boundary + lineEnd);
				out.write(("Content-Disposition: form-data; name=\"" + name[i] + "\""
						+ lineEnd + lineEnd).getBytes("UTF-8"));
				out.write(valueAt(value, i).getBytes("UTF-8"));
				out.writeBytes(lineEnd);
			}
			File file = new File(filename);
			out.writeBytes("--" + boundary + lineEnd);
			out.write(("Content-Disposition: form-data; name=\"" + filetitle
					+ "\"; filename=\"" + file.getName() + "\"" + lineEnd).getBytes("UTF-8"));
			out.writeBytes("Content-Type: " + (fileType == 1 ? "image/jpeg" : "video/mp4")
					+ lineEnd + lineEnd);
			FileInputStream fileIn = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = fileIn.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				fileIn.close();
			}
			out.writeBytes(lineEnd);
			out.writeBytes("--" + boundary + "--" + lineEnd);
			out.flush();
			out.close();
		} catch (IOException e) {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			connection.disconnect();
			throw e;
		}
		return readBody(connection);
	}

	private String postData(String url, String[] name, String[] value)
			throws IOException {
		byte[] body = formBody(name, value).getBytes("UTF-8");
		HttpURLConnection connection = openConnection(url);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(body);
		out.close();
		return readBody(connection);
	}

	private String postWithCache(Context context, String dir, String url,
			String[] name, String[] value) throws IOException {
		// The pairs are part of the key, so the same url posted with other values is kept apart.
		File f = new FileCache(context, dir).getFile(url + "?" + formBody(name, value));
		if (Utils.checkInternet(context)) {
			try {
				String response = postData(url, name, value);
				writeFile(f, response);
				return response;
			} catch (IOException e) {
				if (!f.exists()) {
					throw e;
				}
				e.printStackTrace();
			}
		}
		return f.exists() ? readFile(f) : "";
	}

	private static String formBody(String[] name, String[] value)
			throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < name.length; i++) {
			if (i > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(name[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(valueAt(value, i), "UTF-8"));
		}
		return body.toString();
	}

	private static String valueAt(String[] value, int i) {
		return (value != null && i < value.length && value[i] != null) ? value[i] : "";
	}

	private static HttpURLConnection openConnection(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(url))
				.openConnection();
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		return connection;
	}

	/** The body of a successful answer. An error status (400 and up) throws like a failure. */
	private static String readBody(HttpURLConnection connection) throws IOException {
		try {
			int code = connection.getResponseCode();
			if (code >= 400) {
				throw new IOException("HTTP " + code + " for " + connection.getURL());
			}
			return readStream(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}

	private static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		in.close();
		return bytes.toString("UTF-8");
	}

	private static String readFile(File f) {
		try {
			return readStream(new FileInputStream(f));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void writeFile(File f, String response) {
		try {
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			out.write(response.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
