/*
 * Fetches the body of a GET request for one url, first asking a MemoryCache keyed by that url and
 * otherwise downloading from the address InternetManager.serverUrl builds from it. A downloaded
 * body is trimmed, written to the file FileCache gives for the url, and handed to the memory
 * cache. Callers go through getResponse, which creates both caches before URLRequest runs, so
 * URLRequest relies on fileCache having been set by that call. A failure before the body is read
 * returns an empty string, and an OutOfMemoryError returns null.
 */
package com.fennonex.manager;

import android.content.Context;

import com.fennonex.constants.ICacheDirConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class URLCache implements ICacheDirConstants {
	HttpClient httpclient;
	HttpGet httpget;
	HttpResponse httpresponse;
	HttpEntity httpentity;
	String response;
	Context context;
	String dirName;
	String url;
	FileCache fileCache;
	MemoryCache memoryCache;

	public URLCache(String dirName, Context context, String url) {
		this.dirName = dirName;
		this.context = context;
		this.url = url;
	}

	/**
	 * On a hit getJsonResponse is called twice with the same url; on a miss whatever URLRequest
	 * returns, including an empty string from a failed fetch, is passed to putJsonResponse under
	 * that url.
	 */
	public String getResponse() {
		memoryCache = new MemoryCache();
		fileCache = new FileCache(context, this.dirName);
		if (memoryCache.getJsonResponse(url) != null) {
			response = memoryCache.getJsonResponse(url);
		} else {
			response = URLRequest();
			memoryCache.putJsonResponse(url, response);
		}
		return response;
	}

	public String URLRequest() {

		// The cache file is resolved before the request so the body can be written to it once the
		// download finishes.
		File f = fileCache.getFile(url);
		this.response = "";
		if (this.response.equals("")) {
			// A new client is made on each call, and the finally block shuts down its connection
			// manager whether the request succeeds or throws.
			httpclient = new DefaultHttpClient();
			try {
				httpget = new HttpGet(InternetManager.serverUrl(url));
				httpresponse = httpclient.execute(httpget);
				httpentity = httpresponse.getEntity();
				this.response = EntityUtils.toString(httpentity);
				// Trimming happens before the file write and the return, so the cached file and
				// the caller see the same text.
				this.response = this.response.trim();
				System.out.println("Response " + this.response);

				// store the fetched response in the file cache
				FileOutputStream fOut = new FileOutputStream(f);
				OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
				myOutWriter.append(this.response);

				myOutWriter.close();
				fOut.close();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
				// Only this branch returns null; YoutubeManager tests for null before parsing and
				// skips parsing in that case.
				this.response = null;
				System.runFinalization();
				Runtime.getRuntime().gc();
				System.gc();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return this.response;
	}

	/**
	 * Lines are joined without their line breaks, so a file of several lines comes back as one
	 * line; on any error it returns whatever was read before the failure.
	 */
	private String readFile(File f) {
		StringBuilder sb = new StringBuilder();
		try {
			FileInputStream fIn = new FileInputStream(f);

			BufferedReader myReader = new BufferedReader(new InputStreamReader(
					fIn));

			String aDataRow;
			while ((aDataRow = myReader.readLine()) != null) {
				sb.append(aDataRow);
			}
			myReader.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
		}
		return sb.toString();
	}
}
