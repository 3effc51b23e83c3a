/*
 * Loads a directions page, taken from the urlOfDirection intent extra, into a WebView below the
 * shared header, whose left button closes the screen. onCreate calls InitilizeUI before reading
 * the extras because loadUrlWithMap needs wvMapLoader to exist already. Without internet a toast
 * is shown and nothing loads.
 */
package com.fennonex.ui.locate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

public class DriveToLocation extends Activity implements android.view.View.OnClickListener{

	/* UI fields */
	RelativeLayout header;
	Headermanager headermanager;
	ImageView splitImage;
	WebView wvMapLoader;
	Activity activity;
	
	/// Bundle 
	Bundle extras;
	
	/**
	 * onCreate - called when activity invoked
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drive_to_location);
		activity=this;
		// Must run first: it creates and configures the WebView that loadUrlWithMap uses.
		InitilizeUI();
		 extras=getIntent().getExtras();
		if (extras!=null) {
			String url=extras.getString("urlOfDirection");
			System.out.println("direction"+url);
			loadUrlWithMap(url);
		}
	}
	
	/**
	 * loadUrlWithMap - method to load webview having google maps with direction 
	 * @param urlForDriveToLocation
	 */
	private void loadUrlWithMap(String urlForDriveToLocation){
		// The URL is only loaded after the internet check passes.
		if(Utils.checkInternet(this)){
			wvMapLoader.loadUrl(urlForDriveToLocation);
		}
		else{
			Toast.makeText(this,R.string.common_error_message,Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * InitilizeUI - method to initlize the UI components of the class
	 */
	private void InitilizeUI() {
		
		header=(RelativeLayout)findViewById(R.id.relativeHeader);
		
		RelativeLayout relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);
		
		SetTheme.setBaseBG(relativeMain, activity);
		
		headermanager=new Headermanager(activity,getResources().getString(R.string.location));
		headermanager.getHeader(header,1);
	
		wvMapLoader = (WebView)findViewById(R.id.wvMapLoader);
        // Installing a WebViewClient keeps page navigation inside this WebView.
        wvMapLoader.setWebViewClient(new HomeWebViewClient());
        WebSettings webSettings = wvMapLoader.getSettings();
        // JavaScript is enabled for the loaded page, and overview mode zooms out so the content
        // fits the view's width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
		
		splitImage=headermanager.getLeftButton();
		splitImage.setOnClickListener(this);
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		
	}
	
	public class HomeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

   }
	
	/**
	 * onClick - Listener Method for the user action
	 */
	@Override
	public void onClick(View v) {
		
		
		// Only the header's back button is handled; it closes this screen.
		if (v==splitImage) {
			
		finish();	
			
		}
		
	}

	
}
