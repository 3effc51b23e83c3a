/*
 * Shows an about page: a header whose title depends on the "type" extra, a themed background, and
 * a WebView that loads a bundled about.html from the app assets with JavaScript enabled. A second
 * WebView gets a transparent background and script settings. The header's left button closes the
 * screen. onDestroy drops both WebView references and asks the runtime to collect garbage.
 */
package com.fennonex.ui.aboutus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.manager.Headermanager;
import com.fennonex.theme.SetTheme;

public class CopyRightHome extends Activity implements View.OnClickListener,
		IIntentPassValues {

	private Headermanager headermanager;
	private WebView twitterView;
	WebView webview;
	TextView texttwitterbtn;
	TextView texttwitterbtn2;
	ImageView splitIcon;
	private Context context;
	private Bundle extras;
	private String titleTxt = "";
	private RelativeLayout headerHolder, relativeWebview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		extras = getIntent().getExtras();
		if (extras != null) {
			// getString may return null when the key is absent; "0".equalsIgnoreCase(null) is
			// false, so that case also gets the second title.
			titleTxt = extras.getString("type");
		}
		setContentView(R.layout.copyrighthome);

		initializeUI();
	}

	private void initializeUI() {

		headerHolder = (RelativeLayout) findViewById(R.id.header);
		extras = getIntent().getExtras();
		// Without a "type" of "0" the app title is shown
		if ("0".equalsIgnoreCase(titleTxt)) {
			headermanager = new Headermanager((Activity) context,
					getString(R.string.about_hospital));
		} else {
			headermanager = new Headermanager((Activity) context,
					getString(R.string.about_rbhhospapp));
		}
        headermanager.getHeader(headerHolder, 1);    
        RelativeLayout relativeMain = (RelativeLayout)findViewById(R.id.relativeMain);
        SetTheme.setBaseBG(relativeMain, context);
		texttwitterbtn = (TextView) findViewById(R.id.twitterbtn);
		texttwitterbtn.setOnClickListener(this);
		webview = (WebView) findViewById(R.id.webview);
		twitterView = (WebView) findViewById(R.id.twitterView);
		// An ARGB value of all zeros is fully transparent, letting the themed background show
		// through.
		twitterView.setBackgroundColor(0x00000000);

		twitterView.getSettings().setJavaScriptEnabled(true);
		twitterView.getSettings().setDomStorageEnabled(true);
		twitterView.getSettings().setSavePassword(true);

		webview.setBackgroundColor(0x00000000);
		relativeWebview = (RelativeLayout) findViewById(R.id.relativeWebview);
		// The android_asset path reads from the app's assets folder, so this page needs no
		// network.
		webview.loadUrl("file:///android_asset/www/about.html");
		// The back icon is the header's left button; it is given the back drawables and this
		// activity as its listener.
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		
		splitIcon.setOnClickListener(this);
        
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

	}

	@Override
	public void onClick(View arg0) {
		// The twitter buttons have no action; only the back icon closes the screen
		if (arg0 != texttwitterbtn && arg0 != texttwitterbtn2 && arg0 == splitIcon) {
		    finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webview = null;
		twitterView = null;
		// These calls only request finalization and collection; the runtime decides when, and
		// whether, they happen.
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}

}
