/*
 * Reads POSITION and the serialized alert list from the intent extras, shows the chosen alert's
 * message and prepares a MediaPlayer for its url asynchronously. isPrepared links the prepare
 * callback to the play button: until it is true a tap only shows a loading toast, and after that
 * each tap toggles start and pause, with the button label following. onPause pauses a playing
 * stream and onDestroy releases the player. Without the list extra the screen shows the no-voice
 * text and disables play.
 */
package com.fennonex.ui.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IStringConstants;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.AlertsModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

/**
 * Plays one voice alert, picked by "POSITION" from the list in
 * "PASSING_ARRAY": its push message and a play / pause button for the
 * alert's audio url.
 */
public class Audio extends Activity implements IStringConstants, View.OnClickListener {

	/**
	 * Set to this when the activity is constructed; it is cast to Activity for the header and used
	 * as the Context elsewhere.
	 */
	Context context = this;
	RelativeLayout header;
	Headermanager headermanager;
	ArrayList<AlertsModel> audiolist;
	ImageView backImg;
	TextView txtmsg;
	Button btnPlay;
	Bundle extras;
	int position;
	MediaPlayer mediaPlayer;
	/**
	 * Set only by the prepared callback; every tap of play checks it before touching the player.
	 */
	boolean isPrepared = false;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio);
		extras = getIntent().getExtras();
		if (extras != null) {
			// getInt gives 0 when POSITION is absent, so the first alert is shown.
			position = extras.getInt("POSITION");
			audiolist = (ArrayList<AlertsModel>) extras.getSerializable("PASSING_ARRAY");
		}
		initialiseUI();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager((Activity) context, getResources().getString(R.string.voice_alerts));
		headermanager.getHeader(header, 1);
		backImg = headermanager.getLeftButton();
		backImg.setOnClickListener(this);
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, context);

		txtmsg = (TextView) findViewById(R.id.txt);
		btnPlay = (Button) findViewById(R.id.btnPlay);
		btnPlay.setText(PLAY);
		btnPlay.setOnClickListener(this);
		// audiolist is null when there are no extras or no list in them, which leads to the
		// no-voice branch and no player.
		if (audiolist != null) {
			txtmsg.setText(audiolist.get(position).getPushmessage());
			setPlayer(audiolist.get(position).getUrl());
		} else {
			txtmsg.setText(getResources().getString(R.string.novoice));
			btnPlay.setEnabled(false);
		}
	}

	/* the player streams the alert's url and is started by the play button */
	private void setPlayer(String url) {
		mediaPlayer = new MediaPlayer();
		// The stream type is set before setDataSource and prepareAsync, since it must be chosen
		// before the player is prepared.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				isPrepared = true;
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Completion only resets the label; the next start plays the track again from the
				// beginning.
				btnPlay.setText(PLAY);
			}
		});
		try {
			mediaPlayer.setDataSource(url);
			// prepareAsync returns at once, and the prepared listener sets isPrepared when the
			// player is ready, so the screen is not blocked while the url loads.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// When setDataSource fails, play is disabled and isPrepared stays false.
			e.printStackTrace();
			btnPlay.setEnabled(false);
			Utils.showToast(getResources().getString(R.string.novoice), context);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backImg) {
			finish();
		} else if (v == btnPlay) {
			if (!isPrepared) {
				Utils.showToast(getResources().getString(R.string.loading), context);
			} else if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				btnPlay.setText(PLAY);
			} else {
				mediaPlayer.start();
				btnPlay.setText(PAUSE);
			}
		}
	}

	@Override
	protected void onPause() {
		// Pauses only a prepared stream that is playing, so the player and the label stay in step
		// when the screen comes back.
		if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			btnPlay.setText(PLAY);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			// Nulling the field after release keeps the checks in onPause and here from touching a
			// released player.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
