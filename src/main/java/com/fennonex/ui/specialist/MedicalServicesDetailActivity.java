/*
 * Shows the page for one medical service in a WebView, with back navigation that walks the page
 * history before it closes the screen. onCreate reads the model and base URL from the intent and
 * builds the page URL. initialiseUI then creates the header, WebView and progress dialog, and
 * gotoPage configures the WebView and loads the URL. This order is needed because the title needs
 * the model and gotoPage needs the view, the dialog and the URL. The WebViewClient shows the
 * dialog at each page start and hides it when the page finishes.
 */
package com.fennonex.ui.specialist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IStringConstants;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.MedicalServicesListModel;
import com.fennonex.theme.SetTheme;

@SuppressLint("NewApi")
public class MedicalServicesDetailActivity extends Activity implements
		ICacheDirConstants, IUrlConstants, IAPIConstants,
		IIntentPassValues, IStringConstants {
	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	ImageView splitIcon;
	private WebView firstAidWebView;
	private CustomProgressDialog mProgressDialog;
	private WebSettings webSettings;
	/**
	 * 8 × 1024 × 1024 = 8,388,608 bytes, passed as the app cache size limit.
	 */
	private int CACHE_SIZE = 8 * 1024 * 1024;
	MedicalServicesListModel urlModel;
	/**
	 * Stays empty when the intent carries no extras, and that empty URL is what gotoPage loads.
	 */
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstaid_home);
		activity = this;
		/* Getting the value */
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {

			String type = extras.getString("type");
			System.out.println("TYPE:" + type);

			urlModel = (MedicalServicesListModel) intent.getExtras()
					.getSerializable("model");
			String htmlurl = intent.getExtras().getString("url");
			String filextension=urlModel.getFileextension();
			// The page URL is the base URL from the list screen followed by the id and the
			// extension: a base of "H/", id "12" and extension ".html" give "H/12.html".
			url = htmlurl + urlModel.getId()+filextension;

			System.out.println("555:" + url);

		}

		initialiseUI();
		gotoPage();

	}

	@SuppressLint("NewApi")
	private void initialiseUI() {

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(false, activity);
		headermanager.getHeader(header, true, 0);

		splitIcon = headermanager.getLeftButton();

		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		// Without extras urlModel is null, so no title is set.
		if (urlModel != null)
			headermanager.setTitle(urlModel.getTitle());
		splitIcon.setOnClickListener(new Click());

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMain);

		SetTheme.setBaseBG(baseRelative, activity);

		firstAidWebView = (WebView) findViewById(R.id.firstAidWeb);
		// Setting web View
		firstAidWebView.setFocusable(true);
		firstAidWebView.setFocusableInTouchMode(true);
		// Colour 0 is fully transparent, so the themed background set on relativeMain shows behind
		// the page.
		firstAidWebView.setBackgroundColor(0);
		firstAidWebView.setScrollBarStyle(0);
		firstAidWebView.setWebChromeClient(new WebChromeClient());

		// Created here rather than in gotoPage because the WebViewClient callbacks registered
		// there show and dismiss this dialog.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

	}

	private void gotoPage() {
		// Setting the webView Settings

		webSettings = firstAidWebView.getSettings();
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

		webSettings.setAppCachePath(Environment.getExternalStorageDirectory()
				+ "/" + getPackageName() + "rbhhospV8.3/");
		webSettings.setAppCacheMaxSize(CACHE_SIZE);

		// Setting cache
		if (!Utils.checkInternet(activity)) {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}

		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDisplayZoomControls(false);
		firstAidWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// When online, links load in this same WebView and returning true marks the load
				// as handled; when offline, a toast is shown and returning false leaves the
				// navigation to the WebView itself.
				if (Utils.checkInternet(activity)) {
					view.loadUrl(url);

				} else {
					Utils.showtoast(activity,
							getResources().getString(R.string.Internet_check));
					return false;
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// Shown for every page start, including links followed inside the page, and
				// matched by the dismissal in onPageFinished.
				mProgressDialog.show();
			}

		});
		firstAidWebView.loadUrl(url);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		firstAidWebView.loadUrl("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the down event of the back key is consumed; it steps back through the page history
		// before the screen closes.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				webPageBack();
				return true;

			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void webPageBack() {

		// Go back in the web history if possible, otherwise close the screen
		if (firstAidWebView.canGoBack()) {
			firstAidWebView.goBack();
		} else {
			finish();
		}
	}

	class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			if (v == splitIcon) {
				// Same behaviour as the back key, so the header arrow also steps back through the
				// page history first.
				webPageBack();

			}

		}
	}

}
