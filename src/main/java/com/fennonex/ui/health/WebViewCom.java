/*
 * onCreate reads the extras once, and initialiseUI then builds the header and the web view and
 * chooses what to load. An empty url gives only a toast; a pdf type loads the viewer prefix
 * followed by the percent-encoded url; any other type loads the url itself. The WebViewClient
 * shows the progress bar from page start to page finish, and because a client is set, links load
 * inside this view instead of being handed to a browser.
 */
package com.fennonex.ui.health;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;

/**
 * Shows one health record, the "url" extra, in a web view; a "type" of pdf
 * is opened through the online PDF viewer, as AdWebView does.
 */
public class WebViewCom extends Activity implements View.OnClickListener {
	/**
	 * The record's url is appended after Uri.encode, so its own ?, & and / characters reach the
	 * viewer as one parameter value instead of splitting the query.
	 */
	String GOOGLE_DRIVE_PDF_URL = "https://drive.google.com/viewerng/viewer?embedded=true&url=";
	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	private ImageView splitIcon;
	private WebView webView;
	private ProgressBar proWebView;
	/**
	 * Both default to empty strings, so the later equals checks never meet null when an extra is
	 * missing.
	 */
	private String type = "";
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_com);
		activity = this;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// ViewRecords passes the label of the cell, a CharSequence
			if (extras.getCharSequence("type") != null) {
				type = extras.getCharSequence("type").toString();
			}
			if (extras.getString("url") != null) {
				url = extras.getString("url");
			}
		}
		initialiseUI();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(R.string.health_records));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this);

		proWebView = (ProgressBar) findViewById(R.id.proWebView);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				proWebView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				proWebView.setVisibility(View.GONE);
			}
		});

		if (url.equals("")) {
			Utils.showToast(getResources().getString(R.string.no_valid_url), activity);
		} else if (type.equalsIgnoreCase("pdf")) {
			// Example: a type of "PDF" also takes this branch, because the comparison ignores
			// case.
			webView.loadUrl(GOOGLE_DRIVE_PDF_URL + Uri.encode(url));
		} else {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		}
	}
}
