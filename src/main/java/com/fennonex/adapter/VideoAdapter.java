package com.fennonex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.YoutubeModel;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.video.OpenYouTubePlayerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The channel's videos (VideoListActivity): thumbnail and title. A tap plays the video in
 * OpenYouTubePlayerActivity, as Alerts does for a video alert.
 */
public class VideoAdapter extends BaseAdapter {

	Activity activity;
	ArrayList<YoutubeModel> videoList;
	LayoutInflater layoutInflater;

	public VideoAdapter(Activity activity, ArrayList<YoutubeModel> videoList) {
		this.activity = activity;
		this.videoList = videoList;
		layoutInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.video_adapter, null);
		} else {
			view = convertView;
		}

		TextView txtVideoTitle = (TextView) view.findViewById(R.id.txtVideoTitle);
		txtVideoTitle.setText(videoList.get(position).getTitle());

		ImageView imgVideoThumb = (ImageView) view.findViewById(R.id.imgVideoThumb);
		String thumbnail = videoList.get(position).getThumbnail();
		// Null or empty thumbnails get the placeholder instead of a load.
		if (thumbnail != null && !thumbnail.equals("")) {
			Picasso.with(activity).load(thumbnail).into(imgVideoThumb);
		} else {
			// Cancels a load still pending from the view's earlier row, which could otherwise
			// replace the placeholder when it finishes.
			Picasso.with(activity).cancelRequest(imgVideoThumb);
			imgVideoThumb.setImageResource(R.drawable.videolist);
		}

		if (position % 2 == 0)
			SetTheme.setOddRowStates(view, activity);
		else
			SetTheme.setEvenRowStates(view, activity);

		// A new listener is set on every bind, replacing the one from the view's earlier row, so a
		// click always uses this row's position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent videoActivity = new Intent(null, Uri.parse("ytv://"
						+ videoList.get(position).getYoutubeid()), activity,
						OpenYouTubePlayerActivity.class);
				activity.startActivityForResult(videoActivity, 100);
			}
		});

		return view;
	}
}
