/*
 * Shows one of four HTML pages in a WebView, picked by the "title" intent extra. onCreate reads
 * the title, initialiseUI builds the header, picks the cache directory and shows a progress
 * dialog, and callApiBasedonType then starts a GetList task for the matching endpoint. On a
 * background thread, getTermsUrl reads a JSON reply through InternetManager and builds a page URL
 * from it. gotoPage then loads that URL into the WebView. initialiseUI must run first, because it
 * sets dirName, which the cache clearing, the request and the WebView cache path all rely on.
 */
package com.fennonex.ui.htmlcontent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IIntentConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.FileCache;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlUrlFromApi extends Activity implements View.OnClickListener,
		IUrlConstants, IAPIConstants, ICacheDirConstants, IJSONTagConstants,
		IIntentConstants {

	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	private WebView webViewCommonLoader;
	private InternetManager manager;
	private CustomProgressDialog mProgressDialog;
	/**
	 * 8 * 1024 * 1024 = 8,388,608 bytes, passed to setAppCacheMaxSize in gotoPage.
	 */
	private int CACHE_SIZE = 8 * 1024 * 1024;
	ImageView splitIcon;
	private static final String TAG = "LOG";
	/**
	 * htmlUrl and fileextension are written by getTermsUrl on the background thread, not on the UI
	 * thread.
	 */
	String title = "",htmlUrl="",fileextension="";
	/**
	 * Holds the cache sub-directory chosen in initialiseUI for the current title; stays empty if
	 * the title matches none of the four resources.
	 */
	String dirName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_from_api_url);
		activity = this;
		// The title is compared case-insensitively against string resources to choose the header
		// text, the cache directory and the endpoint.
		title = getIntent().getStringExtra("title");
		initialiseUI();
		// Runs after initialiseUI, so dirName is already set when the cache is cleared and the
		// request is made.
		callApiBasedonType();

	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		webViewCommonLoader = (WebView) findViewById(R.id.webView_common_loader);
		// A fully transparent background lets the themed base background set on relativeMain show
		// through.
		webViewCommonLoader.setBackgroundColor(0x00000000);
		if (title.equalsIgnoreCase(getResources().getString(
				R.string.terms_of_use))) {
			headermanager = new Headermanager(activity, getResources()
					.getString(R.string.terms_of_use));
			dirName = "rbhhospV8.3/terms/apiUrl/";
		} else if (title.equalsIgnoreCase(getResources().getString(
				R.string.privacy_policy))) {
			headermanager = new Headermanager(activity, getResources()
					.getString(R.string.privacy_policy));
			dirName = "rbhhospV8.3/privacy/apiUrl/";
		} else if (title.equalsIgnoreCase(getResources().getString(
				R.string.about_hospital))) {
			headermanager = new Headermanager(activity, getResources()
					.getString(R.string.about_hospital));
			dirName = "rbhhospV8.3/abouthospital/apiUrl/";
		} else if (title.equalsIgnoreCase(getResources().getString(
				R.string.about_us))) {
			headermanager = new Headermanager(activity, getResources()
					.getString(R.string.about_us));
			dirName = "rbhhospV8.3/contactus/apiUrl/";
		}
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		splitIcon.setOnClickListener(this);
		// The dialog stays up until a page finishes loading or until GetList returns no URL.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		mProgressDialog.show();
	}

	private void callApiBasedonType() {
		String urls = "";
		Log.v(TAG, "01102014 " + title);

		// The cached response is cleared only when a fresh one can be fetched
		if (title.equalsIgnoreCase(getResources()
				.getString(R.string.terms_of_use))) {
			boolean isValid = Utils.checkInternet(this);
			if (isValid) {
				FileCache fileCache = new FileCache(activity, dirName);
				fileCache.clear();
			}
			urls = "http://203.0.113.10:8081/RBH/api/secondphase/gettermsofuse";
			// A new task is created for each call, because an AsyncTask instance can be executed
			// only once.
			GetList getlist = new GetList();
			getlist.execute(urls);

		} else if (title.equalsIgnoreCase(getResources().getString(
				R.string.privacy_policy))) {
			boolean isValid = Utils.checkInternet(this);
			if (isValid) {
				FileCache fileCache = new FileCache(activity, dirName);
				fileCache.clear();
			}
			urls = "http://203.0.113.10:8081/RBH/api/secondphase/getprivacypolicy";
			GetList getlist = new GetList();
			getlist.execute(urls);

		} else if (title.equalsIgnoreCase(getResources().getString(
				R.string.about_hospital))) {
			boolean isValid = Utils.checkInternet(this);
			if (isValid) {
				FileCache fileCache = new FileCache(activity, dirName);
				fileCache.clear();
			}
			urls = "http://203.0.113.10:8081/RBH/api/secondphase/getabouthospital";
			GetList getlist = new GetList();
			getlist.execute(urls);

		} else if (title.equalsIgnoreCase(getResources().getString(
				R.string.about_us))) {
			boolean isValid = Utils.checkInternet(this);
			if (isValid) {
				FileCache fileCache = new FileCache(activity, dirName);
				fileCache.clear();
			}
			urls = "http://203.0.113.10:8081/RBH/api/secondphase/getcontactus";
			GetList getlist = new GetList();
			getlist.execute(urls);

		}
	}

	public void onClick(View v) {
		// Only the header's left button finishes the activity; other clicks are ignored.
		if (v == splitIcon) {
			finish();
		}

	}

	private class GetList extends AsyncTask<String, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// getTermsUrl returns "" when the response is null or the JSON can't be parsed, so
			// this branch only dismisses the dialog and leaves the WebView empty.
			if (result != null && !result.equalsIgnoreCase("")) {
				gotoPage(result);
			} else {
				System.out.println("No url");
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}

		}

		@Override
		protected String doInBackground(String... urls) {
			// Runs off the UI thread, and only the first URL passed to execute is used.
			String url = getTermsUrl(urls[0]);
			return url;
		}
	}

	private String getTermsUrl(String urls) {
		String url = "";

		manager = new InternetManager(urls);
		// The request goes through InternetManager using dirName, the same directory name that
		// callApiBasedonType cleared while online.
		String response = manager.URLRequestcache(activity,dirName);
		System.out.println("response111=" + response);
		if (response != null) {
			try {
				JSONObject valueObject = new JSONObject(response);
				// The JSON must hold a "response" array whose first object has "id" and
				// "fileextention", plus a top-level "htmlurl". For example, "pages/" + "12" +
				// ".html" gives "pages/12.html".
				JSONObject object = valueObject.getJSONArray("response")
						.getJSONObject(0);
				String id = object.getString("id");
				htmlUrl = valueObject.getString("htmlurl");
				fileextension = object.getString("fileextention");
				url = htmlUrl+ id + fileextension;
				System.out.println("URL:" + url);
			} catch (JSONException e) {
				System.out.println("Exception:" + e);
			}
		}

		return url;
	}

	private void gotoPage(final String url) {

		WebSettings webSettings = webViewCommonLoader.getSettings();
		webSettings.setSaveFormData(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setLoadsImagesAutomatically(true);
		// The app cache path is the external storage root, then the package name, then dirName, so
		// each title keeps its own cache.
		webSettings.setAppCachePath(Environment.getExternalStorageDirectory()
				+ "/" + getPackageName() + "/" + dirName);
		webSettings.setAppCacheMaxSize(CACHE_SIZE);
		// LOAD_CACHE_ELSE_NETWORK serves cached copies even when they are stale, and uses the
		// network only for resources missing from the cache.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setAllowFileAccess(true);

		webViewCommonLoader.setWebViewClient(new WebViewClient() {

			// Navigation is intercepted while online and left to the WebView while offline
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean isValid = Utils.checkInternet(activity);
				if (isValid) {
					view.loadUrl(url);
				}
				// Returning true tells the WebView that the link was already handled by the
				// loadUrl call above; returning false lets the WebView load the link itself.
				return isValid;
			}

			public void onPageFinished(WebView view, String url) {
				// Every page that finishes dismisses the dialog, and onPageStarted shows it again
				// for the next navigation.
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mProgressDialog.show();
			}
		});
		// Runs on the UI thread, since gotoPage is called from onPostExecute.
		webViewCommonLoader.loadUrl(url);
	}
}
