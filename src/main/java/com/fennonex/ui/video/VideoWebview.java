/*
 * A screen that shows a header whose left button closes it, asks a server endpoint for a link
 * through Apimanager, and opens that link in a WebView. Control runs from onCreate to
 * initializeUI, which starts the request in getChannelName. The download listener checks the JSON
 * reply and connectivity, then calls gotoPage. gotoPage sets up the WebView and shows a progress
 * dialog during each page load.
 */
package com.fennonex.ui.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoWebview extends Activity implements View.OnClickListener,
		IIntentPassValues, IUrlConstants, IAPIConstants, IJSONTagConstants {

	private Context context;

	RelativeLayout headerHolder;
	private Headermanager headermanager;
	WebView webview;
	ImageView splitIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_video_webview);
		initializeUI();
	}

	private void initializeUI() {

		headerHolder = (RelativeLayout) findViewById(R.id.header);
		headermanager = new Headermanager((Activity) context,
				getString(R.string.about_rbhhospvideos));
		headermanager.getHeader(headerHolder, 1);
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, context);
		webview = (WebView) findViewById(R.id.webview);

		// The header's left button doubles as the back control, and onClick identifies it by
		// reference against this field.
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		splitIcon.setOnClickListener(this);
		getChannelName();
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so any click closes the screen.
		if (v == splitIcon) {

			finish();

		}
	}

	// Fetches the YouTube link from the server and opens it in the web view.
	private void getChannelName() {

		// The request is sent with one empty name and one empty value as its parameter arrays.
		String[] name = { "" };
		String[] value = { "" };

		Apimanager api = new Apimanager("http://203.0.113.10:8081/RBH/api/users/getYoutubelink",
				name, value, context, true);

		api.execute();

		api.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {

				// A null reply is ignored without any message to the user.
				if (data != null) {

					try {
						JSONObject object = new JSONObject(data);
						JSONObject response = object.optJSONObject("response");
						String youtubeUrl = "";
						// A missing "response" object leaves status null, so youtubeUrl stays
						// empty and the user sees the internet-check toast.
						String status = response != null ? response.optString("status") : null;
						if (status != null && status.equalsIgnoreCase("Success")) {
							youtubeUrl = response.optString("username");
						}
						if (Utils.checkInternet(context)) {
							// An empty or non-web link shows the same internet-check toast as
							// being offline.
							if (!youtubeUrl.equalsIgnoreCase("") && isWebUrl(youtubeUrl)) {
								gotoPage(youtubeUrl);
							} else {
								Utils.showToast(
										getResources().getString(
												R.string.Internet_check),
										context);
							}
						} else {
							Utils.showToast(
									getResources().getString(
											R.string.Internet_check), context);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Malformed JSON shows the generic error message instead.
						Utils.showToast(
								getResources().getString(
										R.string.common_error_message), context);
					}
				}

			}
			
		});
	}

	private static boolean isWebUrl(String url) {
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	private void gotoPage(String url) {

		WebSettings webSettings = webview.getSettings();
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
		// Pages are always fetched from the network rather than the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowFileAccess(false);

		// One dialog is created per gotoPage call and reused for every page started and finished
		// in this WebView.
		final CustomProgressDialog pDialog = CustomProgressDialog.show(context,false);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading here keeps every followed link inside this WebView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The dialog is dismissed only while it is showing, because several finish
				// callbacks can arrive for one navigation.
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pDialog.show();
			}
		});

		webview.loadUrl(url);
	}

}
