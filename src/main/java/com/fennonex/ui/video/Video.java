/*
 * Builds the video alerts header with a left button that closes the screen and fills the single
 * text view with the no-videos string from resources. It reads no intent extras and loads nothing,
 * so the screen looks the same on every start.
 */
package com.fennonex.ui.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.manager.Headermanager;
import com.fennonex.theme.SetTheme;

/**
 * The video screen of the media menu (MainActivity), its only starter, which
 * passes no video: it shows that there is no video. Video alerts play in
 * OpenYouTubePlayerActivity.
 */
public class Video extends Activity implements View.OnClickListener {

	/**
	 * Set to this; cast back to Activity for the header and used as the Context for the theme
	 * background.
	 */
	Context context = this;
	RelativeLayout header;
	Headermanager headermanager;
	ImageView backImg;
	TextView txtmsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		initialiseUI();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager((Activity) context, getResources().getString(R.string.video_alerts));
		headermanager.getHeader(header, 1);
		backImg = headermanager.getLeftButton();
		backImg.setOnClickListener(this);
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, context);

		txtmsg = (TextView) findViewById(R.id.txt);
		txtmsg.setText(getResources().getString(R.string.novideos));
	}

	@Override
	public void onClick(View v) {
		if (v == backImg) {
			finish();
		}
	}
}
