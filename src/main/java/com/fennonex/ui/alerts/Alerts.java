/*
 * Lists a user's alerts fetched from a server and opens a viewer that matches each row's alert
 * type. onCreate reads the "type" extra, which defaults to "Text", to pick the header title.
 * initialiseUI builds the header and the list and starts getAlertlistApiCall, whose listener
 * parses the JSON reply into Alertlistlist and binds it through AlertAdapter. ItemClick reads rows
 * from that same list by position, so the adapter and the click handler must share one list. When
 * an opened screen returns result code 1001, this screen closes too and passes 1001 upward.
 */
package com.fennonex.ui.alerts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.AlertAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.constants.IStringConstants;
import com.fennonex.manager.AlertManager;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.AdPostModel;
import com.fennonex.model.AlertsModel;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.adPost.AdWebView;
import com.fennonex.ui.video.Audio;
import com.fennonex.ui.video.Image;
import com.fennonex.ui.video.OpenYouTubePlayerActivity;
import com.fennonex.ui.video.Textalert;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alerts extends Activity implements IAPIConstants,
		IIntentPassValues, IJSONTagConstants, IResponseConstatant,
		IResultConstants, IStringConstants, View.OnClickListener {

	private ImageView splitImage;
	private RelativeLayout header;
	private Headermanager headermanager;
	private Activity activity;
	private Intent intent;
	AlertsModel alertsModel;
	private CustomProgressDialog mProgressDialog;
	/**
	 * Holds the rows in display order: every push alert first, then the insurance alerts whose
	 * alert_type equals type. Each download appends to it, and nothing in this class clears it.
	 */
	ArrayList<AlertsModel> Alertlistlist = new ArrayList<AlertsModel>();
	ArrayList<AlertsModel> resultlist = new ArrayList<AlertsModel>();
	private AlertAdapter alertAdapter;
	private ListView listViewAlerts;
	ImageView backImg;
	RelativeLayout relativeMain;
	boolean error=false;

	/**
	 * Used when the intent has no extras; it is also passed to AlertAdapter and filters the
	 * insurance alerts.
	 */
	String type = "Text";
	String headerString = "";
	 public static final  String MSG_ERROR_TITLE = "com.keyes.video.msg.error.title";
	    public static final  String MSG_ERROR_MSG = "com.keyes.video.msg.error.msg";
	    
	    /**
	     * Title and message of the dialog shown when no video id can be read from a link.
	     */
	    protected String mMsgErrorTitle = "Communications Error";
	    protected String mMsgError = "An error occurred during the retrieval of the video.  This could be due to network issues or YouTube protocols.  Please try again later.";
	Bundle extras;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alerts);
		System.out.println("Alerts");
		headerString = getResources().getString(R.string.alert_heading);
		extras = getIntent().getExtras();
		if (extras != null) {

			type = extras.getString("type");
		}
		// Video, Audio, Image and PDF each get their own header title; any other type, such as
		// Text, keeps alert_heading.
		if (type.equals("Video")) {

			System.out.println("Video message");
			headerString = getResources().getString(R.string.video_alerts);
			isslide = 1;

		} else if (type.equals("Audio")) {

			System.out.println("Audio message");
			headerString = getResources().getString(R.string.voice_alerts);
			isslide = 1;
		} else if (type.equals("Image")) {

			System.out.println("Image message");
			headerString = getResources().getString(R.string.pictuer_alerts);
			isslide = 1;
		} else if (type.equals("PDF")) {

			headerString = getResources().getString(R.string.pdf_alerts);
			isslide = 1;
			System.out.println("Text message");
		}

		activity = this;
		initialiseUI();

	}

	@Override
	public void onResume() {
		super.onResume();
		if (Utils.checkInternet(activity)) {
			System.out.println("internet check"+Utils.checkInternet(activity));
			adPost();
		} else
			AlertManager.toast(
					activity.getResources().getString(R.string.Internet_check),
					activity);
	}

	public void adPost() {
	}

	int isslide=0;
	private void initialiseUI() {

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, headerString);
		headermanager.getHeader(header, 1);
		
		relativeMain=(RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(relativeMain, activity);

		splitImage = headermanager.getLeftButton();

		if (isslide==1) {
			headermanager.setButtonLeftSelector(R.drawable.newback,
					R.drawable.backpress);
		} else {
			headermanager.setButtonLeftSelector(R.drawable.newback,
					R.drawable.backpress);
		}
		splitImage.setOnClickListener(this);
		// The dialog is handed to ApiClass below; on the offline path it is dismissed here because
		// no download starts.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		listViewAlerts = (ListView) findViewById(R.id.listViewAlerts);
		listViewAlerts.setOnItemClickListener(new ItemClick());
		if (Utils.checkInternet(activity))
			getAlertlistApiCall();
		else {
			mProgressDialog.dismiss();
			Utils.showToast(
					getResources().getString(R.string.Internet_check), activity);
		}

	}

	@SuppressWarnings("unchecked")
	private ArrayList<AlertsModel> getAlertlistApiCall() {
		// name and value are parallel arrays: each parameter name pairs with the value at the same
		// index, here the stored user id.
		String[] name = { "user_id" };
		System.out.println("userid"+AppPreferenceManager.getUSERID(activity));
		String[] value = {AppPreferenceManager.getUSERID(activity)};

		ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/getalert", name, value,
				mProgressDialog, this);
		 favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {

				System.out.println("response=" + data);
				JSONObject valueObject = null;
				JSONObject Object = null;
				// One index is shared by all three loops; each loop resets it to 0.
				int i = 0;
				try {
					if (data != null) {
						valueObject = new JSONObject(data);

						// push alerts array//
						JSONArray pushArray = valueObject
								.getJSONArray("pushalert");
						System.out.println("Sizeeeeeeee 1  : "+pushArray.length());
						for (i = 0; i < pushArray.length(); i++) {
							Object = pushArray.getJSONObject(i);
							Alertlistlist.add(getpushalertvalues(Object));
						}
						// getinsuranceAlert array//

						JSONArray insuranceArray = valueObject
								.getJSONArray("insurancealert");
						System.out.println("Sizeeeeeeee  2 :"+insuranceArray.length());
						for (i = 0; i < insuranceArray.length(); i++) {
							Object = insuranceArray.getJSONObject(i);
							// Insurance entries are kept only on an exact, case-sensitive match
							// with type, while push entries are added whatever their alert_type.
							if (Object.optString("alert_type").equals(type)) {
								Alertlistlist.add(getinsurancevalues(Object));
							}
						}
						System.out.println("sizemmmmmmmmmmmmmm  3 : "+Alertlistlist.size());
						for(i=0;i<Alertlistlist.size();i++){
							System.out.println("Title  "+Alertlistlist.get(i).getdisplayname());
							System.out.println("Type  "+Alertlistlist.get(i).getAlerttype());
						}
						// The adapter is set only after both arrays parse. On a JSONException,
						// such as a missing insurancealert array, the trace is printed and the
						// list stays unbound, although push rows already added remain in
						// Alertlistlist.
						alertAdapter = new AlertAdapter(activity, Alertlistlist,
								type);
						listViewAlerts.setAdapter(alertAdapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			
		});

		favourites.execute();
		// Returns the list object itself; its rows are added by the listener when the download
		// reports success.
		return Alertlistlist;
	}

	/**
	 * optString yields an empty string for an absent key, so missing fields become "" rather than
	 * errors. setType(0) marks the row as a push alert.
	 */
	private AlertsModel getpushalertvalues(JSONObject Object)
			throws JSONException {

		alertsModel = new AlertsModel();
		alertsModel.setPushmessage(Object
				.optString("message"));
		alertsModel.setPushmessagedate(Object
				.optString("time_Stamp"));
		alertsModel.setPushmessagetype(Object
				.optString("type"));
		alertsModel.setPushmessage_id(Object.optString("id"));
		alertsModel.setStatus(Object
				.optString("read"));
		alertsModel.setAlerttype(Object
				.optString("alert_type"));
		alertsModel.setUrl(Object
				.optString("url"));
		alertsModel.setType(0);
		return alertsModel;
	}

	/** builds a model from an insurance alert entry **/
	private AlertsModel getinsurancevalues(JSONObject Object)
			throws JSONException {
		alertsModel = new AlertsModel();
		alertsModel.setApproval_no(Object.optString("approval_no"));
		alertsModel.setPolicy_no(Object.optString("policy_no"));
		alertsModel.setApproval_date(Object.optString("approval_date"));
		alertsModel
				.setApproval_validity(Object.optString("approval_validity"));
		alertsModel.setInsurance_id(Object.optString("id"));
		// setType(1) marks the row as an insurance alert; this builder does not set the alert
		// type, url or message fields.
		alertsModel.setType(1);
		return alertsModel;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the event still reaches the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Passing 1001 upward with setResult and then finishing lets each screen in a chain close
		// in turn.
		if (resultCode == 1001) {
			setResult(1001);
			finish();
		}
	}

	class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// Rows are dispatched on alert_type, ignoring case. The Text, Audio and Image viewers
			// receive the whole list plus the tapped position, and a type that matches no branch
			// does nothing.
			if (Alertlistlist.get(position).getAlerttype()
					.equalsIgnoreCase("Text")) {

				intent = new Intent(activity, Textalert.class);
				intent.putExtra("POSITION", position);

				intent.putExtra("PASSING_ARRAY", Alertlistlist);

				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}else if (Alertlistlist.get(position).getAlerttype()
					.equalsIgnoreCase("Video")) {

				
				String v_id = null;
				// error is reset on each tap so that an earlier failed link does not block this
				// one.
				error=false;
				try
				{
					v_id =uTubevideoid (Alertlistlist.get(position).getUrl());
				}
				catch (Exception exception)
				{
					Utils.DialogShow(Alerts.this, mMsgError,mMsgErrorTitle);
				    error=true;
				}
				 
				if(!error){
				Intent videoActivity = new Intent(null,
						Uri.parse("ytv://"+v_id),
						activity,
						OpenYouTubePlayerActivity.class);
				activity
						.startActivityForResult(videoActivity, REQUESTCODE_NEW_ACTIVITY);
				}
			

			}else if (Alertlistlist.get(position).getAlerttype()
					.equalsIgnoreCase("Audio")) {

				intent = new Intent(activity, Audio.class);
				intent.putExtra("POSITION", position);

				intent.putExtra("PASSING_ARRAY", Alertlistlist);

				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

			}else if (Alertlistlist.get(position).getAlerttype()
					.equalsIgnoreCase("Image")) {

				intent = new Intent(activity, Image.class);
				intent.putExtra("POSITION", position);

				intent.putExtra("PASSING_ARRAY", Alertlistlist);

				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

			}else if (Alertlistlist.get(position).getAlerttype()
					.equalsIgnoreCase("PDF")) {
				// PDF rows wrap the URL in an AdPostModel under "url" with type "pdf", the keys
				// AdWebView reads, so the document opens in its viewer.
				intent = new Intent(activity, AdWebView.class);

				AdPostModel o = new AdPostModel();
				o.setClick_url(Alertlistlist.get(position).getUrl());

				intent.putExtra("url", o);
			intent.putExtra("type", "pdf");

				startActivity(intent);
			}else if (Alertlistlist.get(position).getAlerttype()
					.equalsIgnoreCase("Labalert")) {
				// Labalert rows take the same path as PDF rows.
				intent = new Intent(activity, AdWebView.class);

				AdPostModel o = new AdPostModel();
				o.setClick_url(Alertlistlist.get(position).getUrl());

				intent.putExtra("url", o);
			intent.putExtra("type", "pdf");

				startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == splitImage) {
			finish();
			
		}
	}
	 // Extracts the YouTube video id from a link
	 public static String uTubevideoid(String link)
	 {
		   String[] str = null;

		   // Captures the run of letters, digits, underscores and hyphens that follows "videos/"
		   // or "v=". For a link containing "watch?v=ab_C-12&t=5", group() is "v=ab_C-12",
		   // splitting it on '=' or '/' gives ["v", "ab_C-12"], and element 1 is the id.
		   String pattern = "(?:videos\\/|v=)([\\w-]+)";

		   Pattern compiledPattern = Pattern.compile(pattern);
		   Matcher matcher = compiledPattern.matcher(link);
	    if (matcher.find()) {
	            System.out.println(matcher.group() );
	            
	            str = matcher.group().split("[=/]"); 
	            System.out.println("videoid"+str[1]);
	    }
	    // When nothing matches, str stays null and reading str[1] throws; the Video branch of
	    // ItemClick catches this and shows the error dialog.
	    return str[1];
	}
}
