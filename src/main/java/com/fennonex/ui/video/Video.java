package com.fennonex.ui.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.fennonex.R;
import com.fennonex.manager.Headermanager;
import com.fennonex.model.AlertsModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

/**
 * Plays one video alert in a VideoView, picked by "POSITION" from the list
 * in "PASSING_ARRAY" like the picture and voice alerts; without them it
 * shows that there is no video.
 */
public class Video extends Activity implements View.OnClickListener {

	Context context = this;
	RelativeLayout header;
	Headermanager headermanager;
	ArrayList<AlertsModel> videolist;
	ImageView backImg;
	TextView txtmsg;
	VideoView videoView;
	Bundle extras;
	int position;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		extras = getIntent().getExtras();
		if (extras != null) {
			position = extras.getInt("POSITION");
			videolist = (ArrayList<AlertsModel>) extras.getSerializable("PASSING_ARRAY");
		}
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
		videoView = (VideoView) findViewById(R.id.videoView);
		if (videolist != null) {
			txtmsg.setText(videolist.get(position).getPushmessage());
			MediaController mediaController = new MediaController(context);
			mediaController.setAnchorView(videoView);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(Uri.parse(videolist.get(position).getUrl()));
			videoView.requestFocus();
			videoView.start();
		} else {
			txtmsg.setText(getResources().getString(R.string.novideos));
			videoView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backImg) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		videoView.pause();
		super.onPause();
	}
}
