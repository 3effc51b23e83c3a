/*
 * Shows the privacy policy text in a transparent WebView under a themed header whose left button
 * closes the screen. onCreate sets the layout and then calls initialiseUI, which builds the
 * header, applies the base background and loads the text.
 */
package com.fennonex.ui.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.manager.Headermanager;
import com.fennonex.theme.SetTheme;

public class Policy extends Activity implements View.OnClickListener {

	private Activity activity;
	
	ImageView splitIcon;
	
	private RelativeLayout header;
	private Headermanager headermanager;
	private TextView txtContent;
	private Intent intent;
	private WebView webViewText;
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same terms layout also backs the Terms screen, so both screens rely on the view ids
		// looked up below.
		setContentView(R.layout.terms);
		 
		 activity = this;
		 initialiseUI();
	}
	
	private void initialiseUI() {
		
	
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		 headermanager = new Headermanager(activity,
				 getResources().getString(R.string.privacy_policy));
		 headermanager.getHeader(header, 1);
		 
		 RelativeLayout relativeMain = (RelativeLayout)findViewById(R.id.relativeMain);
			SetTheme.setBaseBG(relativeMain, activity);
		    webViewText = (WebView) findViewById(R.id.webView_welcome_message);
		    txtContent = (TextView) findViewById(R.id.txtContent);
		    // Colour 0 is fully transparent ARGB, so the themed background of relativeMain shows
		    // through the page.
		    webViewText.setBackgroundColor(0);
		    // The string is wrapped in a white font tag so the text stays readable on the themed
		    // background.
		    String text = "<font color='white'>" + getResources().getString(R.string.privacy_content) + "</font>";
		  
		    splitIcon=headermanager.getLeftButton();
			// The left header button gets a normal and a pressed back image, and its clicks go to
			// onClick below.
			headermanager.setButtonLeftSelector(R.drawable.newback,
					R.drawable.backpress);
			splitIcon.setOnClickListener(this);
			webViewText.loadData(text, "text/html", "utf-8");
	}

	@Override
	public void onClick(View v) {
		// Only the header's left button finishes the activity; no other view is handled here.
		if(v==splitIcon)
			finish();

	}

}
