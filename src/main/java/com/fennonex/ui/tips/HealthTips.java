/*
 * Fetches a JSON array of tweets on a background thread and shows them in a list. initialiseUI
 * creates the progress dialog, then starts GetTweets only when the device is online. The task
 * downloads the body with InternetManager and parses it in getTweets off the main thread.
 * onPostExecute then hides the dialog and either sets a HealthTipsAdapter or shows a generic error
 * toast. getTweets returns null for an empty body or any JSON error, which is how the task tells a
 * failure from an empty timeline.
 */
package com.fennonex.ui.tips;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.HealthTipsAdapter;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.HealthTipsModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Health tips: the hospital's tweets timeline (TWEETS_URL + TWEETS_SCREEN_NAME),
 * each tweet shown with its author, text and date.
 */
public class HealthTips extends Activity implements View.OnClickListener, IUrlConstants,
		IJSONTagConstants {
	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	private ImageView splitIcon;
	private ListView listTips;
	private CustomProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_tips);
		activity = this;
		initialiseUI();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(R.string.health_tips));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this);

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(baseRelative, activity);

		listTips = (ListView) findViewById(R.id.listTips);

		// The dialog is created before the connectivity check so the offline branch can dismiss
		// it.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		if (Utils.checkInternet(activity)) {
			new GetTweets().execute();
		} else {
			mProgressDialog.dismiss();
			Utils.showToast(getResources().getString(R.string.Internet_check), activity);
		}
	}

	private class GetTweets extends AsyncTask<Void, Void, ArrayList<HealthTipsModel>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected ArrayList<HealthTipsModel> doInBackground(Void... params) {
			String response = new InternetManager(TWEETS_URL + TWEETS_SCREEN_NAME).URLRequest();
			return getTweets(response);
		}

		@Override
		protected void onPostExecute(ArrayList<HealthTipsModel> result) {
			super.onPostExecute(result);
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// null means an empty response or a parse error; an empty array instead gives an empty
			// list and an empty adapter, with no toast.
			if (result == null) {
				Utils.showToast(getResources().getString(R.string.common_error_message), activity);
			} else {
				listTips.setAdapter(new HealthTipsAdapter(activity, result));
			}
		}
	}

	/* the timeline is an array of tweets: created_at, text, user.name, user.profile_image_url */
	private ArrayList<HealthTipsModel> getTweets(String response) {
		// A null or empty body gives null, the same failure signal as a parse error.
		if (response == null || response.equals("")) {
			return null;
		}
		ArrayList<HealthTipsModel> tweets = new ArrayList<HealthTipsModel>();
		try {
			JSONArray tweetArray = new JSONArray(response);
			for (int i = 0; i < tweetArray.length(); i++) {
				JSONObject tweet = tweetArray.getJSONObject(i);
				// Unlike the optString calls, getJSONObject throws when user is missing or is not
				// an object, and that makes the whole result null rather than skipping only that
				// tweet.
				JSONObject user = tweet.getJSONObject(TWEET_JTAG_USER);
				HealthTipsModel model = new HealthTipsModel();
				model.setText(tweet.optString(TWEET_JTAG_TEXT));
				model.setCreated_at(tweet.optString(TWEET_JTAG_CREATED_AT));
				model.setProfile_name(user.optString(TWEET_JTAG_PROFILE_NAME));
				model.setProfile_image(user.optString(TWEET_JTAG_PROFILE_IMAGE));
				tweets.add(model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return tweets;
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		}
	}
}
