/*
 * Sets up a web view with JavaScript, DOM storage and plugins enabled, and a client that shows a
 * progress bar while a page loads. It then strips the scheme prefix from the intent's data string
 * and loads the embed page for that id. onPause and onResume pass the activity lifecycle on to the
 * web view. The header's left button closes the screen.
 */
package com.fennonex.ui.video;

import android.app.Activity;
import android.graphics.Bitmap;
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
import com.fennonex.theme.SetTheme;

/**
 * Plays a YouTube video given as the intent's data "ytv://&lt;video id&gt;"
 * (as Alerts starts it) on YouTube's embed page in a web view.
 */
public class OpenYouTubePlayerActivity extends Activity implements View.OnClickListener {
	/**
	 * The video id is appended directly to this embed path.
	 */
	static final String YOUTUBE_VIDEO_INFORMATION_URL = "https://www.youtube.com/embed/";

	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	private ImageView splitIcon;
	private WebView webView;
	private ProgressBar proWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_youtube_player);
		activity = this;
		// Must run before loadUrl, since it is what assigns webView.
		initialiseUI();

		// "ytv://abc" gives "abc"
		String videoId = getIntent().getDataString().substring("ytv://".length());
		webView.loadUrl(YOUTUBE_VIDEO_INFORMATION_URL + videoId);
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(R.string.video_alerts));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this);

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);

		proWebView = (ProgressBar) findViewById(R.id.proWebView);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		// The client only toggles the progress bar, showing it from each page start until that
		// page finishes.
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
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		webView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}
}
