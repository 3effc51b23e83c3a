/*
 * Opens a link carried by an AdPostModel in a JavaScript-enabled WebView under a themed header.
 * onCreate reads the model from the "url" extra and a string from the "type" extra. A type of
 * "pdf" sends the link through an embedded Google Drive viewer; any other type loads the link
 * directly and shows a spinner, which HelloWebViewClient hides when the page finishes. The
 * header's left button finishes the activity.
 */
package com.fennonex.ui.adPost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.manager.Headermanager;
import com.fennonex.model.AdPostModel;
import com.fennonex.theme.SetTheme;

public class AdWebView extends Activity implements
		View.OnClickListener {
	WebView webView;
	AdPostModel adpostModel;
	ProgressBar proWebView;
	/**
	 * Prefix for the viewer; the target URL is appended as the value of its url query parameter.
	 */
	String GOOGLE_DRIVE_PDF_URL="https://drive.google.com/viewerng/viewer?embedded=true&url=";
	RelativeLayout relativeMain;
	Activity mActivity;
	ImageView backImg;
	private ImageView splitImage;
	private RelativeLayout header;
	private Headermanager headermanager;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_web_view);
		mActivity=this;
		Bundle b = getIntent().getExtras();
		adpostModel = (AdPostModel) b.getSerializable("url");
		webView = (WebView) findViewById(R.id.webView);
		// type is compared with equals, so the intent must carry it; Alerts sends "pdf" for both
		// its PDF and Labalert rows.
		String type=b.getString("type");
		proWebView = (ProgressBar) findViewById(R.id.proWebView);
		
	
		System.out.println("11112014  LAB: " + adpostModel.getClick_url());
		webView.setWebViewClient(new HelloWebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setBuiltInZoomControls(false);

		webView.getSettings().setDisplayZoomControls(true);
		setHeader();
		
		if(type.equals("pdf")){
			// Uri.encode escapes reserved characters in the document URL, turning '?' into %3F and
			// '&' into %26, so the URL's own query stays inside the viewer's url parameter instead
			// of splitting it.
			webView.loadUrl(GOOGLE_DRIVE_PDF_URL+Uri.encode(adpostModel.getClick_url()));
		}else{

			webView.loadUrl(adpostModel.getClick_url());
			// The spinner is shown only on this branch; onPageFinished hides it.
			proWebView.setVisibility(View.VISIBLE);
		}
		
	}

	
	public void setHeader(){
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		 headermanager = new Headermanager(mActivity,
				getResources().getString(R.string.pdf_alerts));
		headermanager.getHeader(header, 1);
		 relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, mActivity);
		 splitImage = headermanager.getLeftButton();
		 headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		splitImage.setOnClickListener(this);

	}
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {

			// Returning false lets this WebView load every link the user follows, so pages opened
			// from the ad stay inside this screen.
			return false;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// Runs after each page load, later navigations included; setting GONE again on a
			// hidden spinner has no visible effect.
			proWebView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		
		if(v==splitImage){
			finish();
		}
	}
}
