/*
 * Shows one pre-class page chosen in PremodelActivity inside a WebView, with the item's title in
 * the header. onCreate reads the Premodel passed under "model". initialiseUI builds the header,
 * back button, WebView and a loading dialog, and gotoPage configures caching and JavaScript before
 * loading the item's path. The loading dialog stays up until the WebViewClient reports a finished
 * page. Both the header back button and the hardware back key step back through the WebView
 * history, and they close the screen once no earlier page remains.
 */
package com.fennonex.ui.premodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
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
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.Premodel;
import com.fennonex.theme.SetTheme;

@SuppressLint("NewApi")
public class PrecastDetails extends Activity implements
		ICacheDirConstants, IUrlConstants, IAPIConstants, IIntentPassValues {
	private Activity activity;
	private WebView firstAidWebView;
	/**
	 * 8 * 1024 * 1024 = 8,388,608 bytes, passed to setAppCacheMaxSize as the cap for the
	 * application cache.
	 */
	private int CACHE_SIZE = (int) (8 * 1024 * 1024);
	private RelativeLayout header;
	private Headermanager headermanager;
	ImageView splitIcon;
	private CustomProgressDialog mProgressDialog;
	Intent intent;
	private String url = "";
	Bundle extras;
	private WebSettings webSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstaid_home);
		activity = this;
		intent = getIntent();
		extras = intent.getExtras();
		// The intent must be assigned first because initialiseUI reads the model from it.
		// initialiseUI must also run before gotoPage, since gotoPage uses the WebView and its
		// client dismisses the dialog that initialiseUI creates.
		initialiseUI();

		gotoPage();
	}

	@SuppressLint("NewApi")
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		// The launching intent must carry a serializable Premodel under "model", as
		// PremodelActivity's item click supplies; without it pmodel is null and reading its path
		// throws.
		Premodel pmodel = (Premodel) intent.getExtras().getSerializable("model");
		url = pmodel.getPath();
		headermanager = new Headermanager(activity, pmodel.getTitle());
		RelativeLayout relativemain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativemain, PrecastDetails.this);
		
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(new Click());

		firstAidWebView = (WebView) findViewById(R.id.firstAidWeb);
		firstAidWebView.setFocusable(true);
		firstAidWebView.setFocusableInTouchMode(true);
		firstAidWebView.setBackgroundColor(Color.TRANSPARENT);
		firstAidWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		firstAidWebView.setWebChromeClient(new WebChromeClient());

		// Shown before any load starts; onPageFinished dismisses it.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

	}

	private void gotoPage() {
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

		webSettings.setAppCachePath(
				Environment.getExternalStorageDirectory() + "/" + activity.getPackageName() + "rbhhospV8.3/"
						);

		webSettings.setAppCacheMaxSize(CACHE_SIZE);
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even an expired one,
		// and goes to the network only otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webSettings.setAllowFileAccess(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			firstAidWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		firstAidWebView.setWebViewClient(new WebViewClient() {

			// A link tapped in the page is loaded into this same WebView only when
			// Utils.checkInternet reports a connection, and returning true marks the link as
			// handled. Offline it shows the Internet_check toast and returns false, which leaves
			// the navigation to the WebView itself.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				boolean status = false;
				if (Utils.checkInternet(activity)) {
					view.loadUrl(url);
					status = true;
				} else {
					Utils.showtoast(activity, getResources().getString(R.string.Internet_check));
					return status;
				}
				return status;
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// onPageFinished fires for every page, including links followed later, so the
				// isShowing check turns later calls into no-ops once the dialog is gone.
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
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
		// Only the down event of the back key is consumed. Returning true stops the default back
		// handling, which would close the screen even when web history exists. Every other key
		// goes to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				webPageBack();
				return true;

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared by the back key and the header button: it steps back one page in the WebView history,
	 * or finishes the activity when the first loaded page is showing.
	 */
	public void webPageBack() {
		if (firstAidWebView.canGoBack()) {
			firstAidWebView.goBack();
		} else {
			finish();
		}
	}

	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The listener is attached only to the header's left button, so this comparison routes
			// just that view to webPageBack.
			if (v == splitIcon) {
				webPageBack();
			}

		}
	}
}
