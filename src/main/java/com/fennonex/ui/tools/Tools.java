/*
 * Shows the tools menu and opens the screen for the tapped row, while a background task counts the
 * user's alerts by media type. onCreate reads the optional UserType extra, then initialiseUI wires
 * the menu rows to Click handlers, and only then does GetAlertCount start. The task posts the user
 * id and tallies the alert_type of each entry in the pushalert and insurancealert arrays into four
 * shared counters. onPostExecute writes those counters into the labels and reveals the badge rows
 * for non-zero types. Click reads the same counters to choose between opening the alert list and
 * showing a toast, and a child result of 1001 closes this screen too.
 */
package com.fennonex.ui.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.alerts.Alerts;
import com.fennonex.ui.reminder.ReminderHome;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tools extends Activity implements IResultConstants, IAPIConstants,IJSONTagConstants {
	private Activity activity;
	private RelativeLayout header;
	private RelativeLayout relativeHealthGraph;
	private RelativeLayout relativeBMICalculator;
	private RelativeLayout relativeWeightManagement;
	private RelativeLayout relativeReminder;
	private Headermanager headermanager;
	private ImageView splitImage;
	/**
	 * Reused for the rows opened with startActivityForResult; the other rows build a local Intent
	 * instead.
	 */
	private Intent intent;
	RelativeLayout relativerecordstatistics;
	RelativeLayout relativeHistory;
	public void addPost() {
		
	}
	/**TextView**/
	TextView txtVoicecount,txtvideocount,txtPictuercount,txtpdfcount;
	/**RelativeLayout**/
	RelativeLayout relativeVoice,relativevideo,relativePictuer,relativepdf;
	RelativeLayout relativeVoice1,relativevideo1,relativePictuer1,relativepdf1;
	/**
	 * Replaced by the UserType extra whenever the launching intent carries extras.
	 */
	Bundle extras;
	/**String**/
	String UserType="general";
	
	/**Integer*/
	int videoCount = 0, audioCount = 0, pdfCount = 0, imageCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tools);	
		extras=getIntent().getExtras();
		if(extras!=null){
			UserType=extras.getString("UserType");
			System.out.println("usertypes"+UserType);
			}
	
		activity = this;
		// Must run before the task starts, because onPostExecute writes to the TextViews and badge
		// rows that initialiseUI looks up.
		initialiseUI();
		GetAlertCount o = new GetAlertCount();
		o.execute();
		Log.v("LOG","01102014 Tools");
	
	}
	/**
	 * Function : To get reference to all layout views and other variables used
	 *            in the layout
	 */
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(R.string.tools));
		headermanager.getHeader(header, 1);
		RelativeLayout relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain,activity);
		relativeHealthGraph = (RelativeLayout) findViewById(R.id.relativeHealthGraph);	
		relativeBMICalculator = (RelativeLayout) findViewById(R.id.relativeBMICalculator);
		relativeWeightManagement = (RelativeLayout) findViewById(R.id.relativeWeightManagement);
		relativeReminder = (RelativeLayout) findViewById(R.id.relativeReminder);
		relativeVoice = (RelativeLayout) findViewById(R.id.relativeVoice); 
		// The media rows and their badge rows (the ...1 fields) start hidden; onPostExecute makes
		// a badge visible only for a type whose count is above zero, and the media rows stay as
		// set here.
		relativeVoice.setVisibility(View.GONE);
		relativevideo = (RelativeLayout) findViewById(R.id.relativevideo);
		relativevideo.setVisibility(View.GONE);
		relativePictuer = (RelativeLayout) findViewById(R.id.relativePictuer);
		relativePictuer.setVisibility(View.GONE);
		relativepdf = (RelativeLayout) findViewById(R.id.relativepdf);
		relativepdf.setVisibility(View.GONE);
		relativeVoice1 = (RelativeLayout) findViewById(R.id.relativeVoices);
		relativeVoice1.setVisibility(View.GONE);
		relativevideo1 = (RelativeLayout) findViewById(R.id.relativeVideos);
		relativevideo1.setVisibility(View.GONE);
		relativePictuer1 = (RelativeLayout) findViewById(R.id.relativePicss);
		relativePictuer1.setVisibility(View.GONE);
		relativepdf1= (RelativeLayout) findViewById(R.id.relativeNews);
		relativepdf1.setVisibility(View.GONE);
		relativerecordstatistics=(RelativeLayout) findViewById(R.id.relativerecordstatistics);
		relativeHistory=(RelativeLayout) findViewById(R.id.relativeHistory);
		if(UserType.equals("GDSC")) {
			
			relativeReminder.setVisibility(View.GONE);
		
		} else {
			
			relativeReminder.setVisibility(View.GONE);			
		}
		// Each row gets its own Click instance; the handler tells views apart by comparing them
		// with these fields, so every field must be assigned before a tap arrives.
		relativeHealthGraph.setOnClickListener(new Click());
		relativeBMICalculator.setOnClickListener(new Click());
		relativeWeightManagement.setOnClickListener(new Click());
		relativeReminder.setOnClickListener(new Click());
		relativeVoice.setOnClickListener(new Click());
		relativevideo.setOnClickListener(new Click());
		relativePictuer.setOnClickListener(new Click());
		relativepdf.setOnClickListener(new Click());
		relativerecordstatistics.setOnClickListener(new Click());
		relativeHistory.setOnClickListener(new Click());
		// Rows alternate between odd and even styling so that neighbouring rows differ.
		SetTheme.setOddRowStates(relativerecordstatistics, activity);
		SetTheme.setEvenRowStates(relativeHealthGraph, activity);
		SetTheme.setOddRowStates(relativeBMICalculator, activity);
		SetTheme.setEvenRowStates(relativeWeightManagement, activity);
		SetTheme.setOddRowStates(relativeVoice, activity);
		SetTheme.setEvenRowStates(relativevideo, activity);
		SetTheme.setOddRowStates(relativePictuer, activity);
		SetTheme.setEvenRowStates(relativeHistory, activity);
		txtVoicecount=(TextView) findViewById(R.id.txtVoicecount);
		txtvideocount=(TextView) findViewById(R.id.txtvideocount);
		txtPictuercount=(TextView) findViewById(R.id.txtPictuercount);
		txtpdfcount=(TextView) findViewById(R.id.txtpdfcount);
		splitImage = headermanager.getLeftButton();
		splitImage.setOnClickListener(new Click());
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		RelativeLayout relativeMAin=(RelativeLayout)findViewById(R.id.relativeMAin);
		
	}
	
	/**
	 * Function : Passes result code 1001 on and closes this screen
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A child that finishes with 1001 makes this screen finish with 1001 as well, so the
		// result keeps moving back to this screen's own caller.
		if(resultCode==1001)
		{
			setResult(1001);
			finish();
		}		
	}
	
	class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == relativeHealthGraph) {
				// Opened with startActivity, so any result it sets never reaches onActivityResult.
				Intent intent =new Intent(activity, HealthGraphFilter.class);
				activity.startActivity(intent);
			}else if (v == relativerecordstatistics) {
				intent = new Intent(activity, HealthGraph.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
				 
			} else if (v == relativeBMICalculator) {
				intent = new Intent(activity, BMICalculator.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			} else if (v == relativeWeightManagement) {
				intent = new Intent(activity, WeightManagement.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			} else if (v == relativeReminder) {
				intent = new Intent(activity, ReminderHome.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}
			else if(v==relativeVoice){
				Intent intent = new Intent(activity, Alerts.class);
				intent.putExtra("type", "Audio");
				// The alert list opens only when at least one audio alert was counted; otherwise a
				// toast tells the user there are none.
				if (audioCount > 0)
					activity.startActivity(intent);
				else
					Utils.showtoast(activity,activity.getString(R.string.novoice));
			}
			else if(v==relativevideo){
				Intent intent = new Intent(activity, Alerts.class);
				intent.putExtra("type", "Video");
				if (videoCount > 0)
					activity.startActivity(intent);
				else
					Utils.showtoast(activity,activity.getString(R.string.novideos));
			}
			else if(v==relativePictuer){
				Intent intent = new Intent(activity, Alerts.class);
				intent.putExtra("type", "Image");
				if (imageCount > 0)
					activity.startActivity(intent);
				else
					Utils.showtoast(activity,activity.getString(R.string.nopic));
			}
			else if(v==relativepdf){
				Intent intent = new Intent(activity, Alerts.class);
				intent.putExtra("type", "PDF");
				// Unlike the other media rows, PDF opens the alert list without checking pdfCount.
				activity.startActivity(intent);
			}
			else if(v==relativeHistory){
				// Opens the paged history list of health readings.
				Intent intent = new Intent(activity, StatisticsHistory.class);
				activity.startActivity(intent);
			}


			else if (v==splitImage)
				finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the back key and still passes the event on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();			
		return super.onKeyDown(keyCode, event);
	}
	class GetAlertCount extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread because it performs the network request; the counters are
			// displayed only in onPostExecute.
			getAlertsCount();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Concatenating with an empty string passes text, since setText with an int would look
			// the number up as a string resource id.
			txtVoicecount.setText("" + audioCount);
			txtvideocount.setText("" + videoCount);
			txtPictuercount.setText("" + imageCount);
			txtpdfcount.setText("" + pdfCount);
			if (audioCount > 0) {
				relativeVoice1.setVisibility(View.VISIBLE);
			}

			if (videoCount > 0) {
				relativevideo1.setVisibility(View.VISIBLE);
			}

			if (pdfCount > 0) {
				relativepdf1.setVisibility(View.VISIBLE);
			}

			if (imageCount > 0) {
				relativePictuer1.setVisibility(View.VISIBLE);
			}

		}

		
		public void getAlertsCount() {

			// Without a connection nothing is counted, so every counter stays 0 and every badge
			// stays hidden.
			if (Utils.checkInternet(activity)) {
				String[] name = { "user_id" };
				System.out.println("userid"+ AppPreferenceManager.getUSERID(activity));
				String[] value = { AppPreferenceManager.getUSERID(activity) };
				String API_URL = "http://203.0.113.10:8081/RBH/api/users/getalert";
				InternetManager manager;
				manager = new InternetManager(API_URL);

				String response = null;
				try {
					// If the request throws, response stays null and parsing is skipped.
					response = manager.commonPostData(API_URL, name, value);
					System.out.println("Tool Alert Count Class Response  "+ response);

				} catch (Exception e) {
					e.printStackTrace();
				}

				if (response != null) {

					try {

						// The response must be an object holding both arrays; if pushalert is
						// missing, the JSONException also skips the insurance loop, while counts
						// made earlier in the parse remain.
						JSONObject valueObject = new JSONObject(response);
						JSONArray pushArray = valueObject
								.getJSONArray("pushalert");
						System.out.println("Sizeeeeeeee 1  : "+ pushArray.length());
						for (int i = 0; i < pushArray.length(); i++) {
							JSONObject Object = pushArray
									.getJSONObject(i);

							// Matching is exact and case-sensitive and each entry can raise at
							// most one counter; for example Video, Video and PDF give videoCount 2
							// and pdfCount 1, and other types are ignored.
							if (Object.optString("alert_type").equals(
									"Video"))
								videoCount++;
							if (Object.optString("alert_type").equals(
									"Audio"))
								audioCount++;
							if (Object.optString("alert_type").equals(
									"PDF"))
								pdfCount++;
							if (Object.optString("alert_type").equals(
									"Image"))
								imageCount++;
						}
					
						JSONArray insuranceArray = valueObject
								.getJSONArray("insurancealert");
						System.out.println("Sizeeeeeeee  2 :" + insuranceArray.length());
						// Insurance alerts go into the same counters, so each badge shows the
						// combined total of both arrays.
						for (int i = 0; i < insuranceArray.length(); i++) {
							JSONObject Object = insuranceArray.getJSONObject(i);
							if (Object.optString("alert_type").equals("Video"))
								videoCount++;
							if (Object.optString("alert_type").equals("Audio"))
								audioCount++;
							if (Object.optString("alert_type").equals("PDF"))
								pdfCount++;

							if (Object.optString("alert_type").equals("Image"))
								imageCount++;
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

		}

	}
	
}
