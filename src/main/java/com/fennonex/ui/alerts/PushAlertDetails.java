package com.fennonex.ui.alerts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.AlertsModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class fetches the values from the previous screen and displays in these screen
 */
public class PushAlertDetails extends Activity implements IIntentPassValues,IAPIConstants,IResponseConstatant,IResultConstants,IJSONTagConstants {
	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	private Intent intent;
	private Bundle extras;
	private ArrayList<AlertsModel> listalert;
	private int position;
	private TextView message, date;
	private CustomProgressDialog mProgressDialog;
	InternetManager manager;
	private String read_api_response;
	private String alert_response;
	private Button addto_calender;
	private String unreadcount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushalertdetails);
		activity=this;
		extras=getIntent().getExtras();
		 listalert=new ArrayList<AlertsModel>();
		
		if(extras!=null){
			position=extras.getInt("POSITION");
			listalert=(ArrayList<AlertsModel>)extras.getSerializable("PASSING_ARRAY");
			
		}
		
		initialiseUI();
	}
	
	/**
	 * Here we set UI elements in these screen from the passed alert and start the read and unread count api calls
	 */
	private void initialiseUI() {
		header=(RelativeLayout)findViewById(R.id.relativeHeader);
		headermanager=new Headermanager(activity, getResources().getString(R.string.alert_heading));
		headermanager.getHeader(header, 1);
		message=(TextView)findViewById(R.id.txtmessage);
		date=(TextView)findViewById(R.id.txtdate);
		message.setText(listalert.get(position).getPushmessage());
		Linkify.addLinks(message,Linkify.WEB_URLS);
		message.setLinkTextColor(Color.WHITE);
		date.setText(listalert.get(position).getPushmessagedate());
		
		mProgressDialog = CustomProgressDialog.show(activity, true);
        mProgressDialog.loadingTxt.setText("Loading..");
        
        DownloadApiCall apiCall = new DownloadApiCall();
        apiCall.execute();
    
    }
	private class DownloadApiCall extends AsyncTask<Void, Integer, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = CustomProgressDialog.show(activity, true);
			mProgressDialog.show();

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			
			if(alert_response != null && alert_response.contains("count")){
				AppPreferenceManager.saveCount(unreadcount, activity);
			}else{
				
				Utils.showToast(getResources().getString(R.string.common_error_message), activity);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			readapicall("http://203.0.113.10:8081/RBH/api/users/readalert");
			alertcountcall("http://203.0.113.10:8081/RBH/api/users/alertunread");
			return null;
		}
	}

	
	private void pushalertReadApiCall()
	{
		//check internet check
		Utils.checkInternetAndFinish(activity);
		
		String[] name = {"user_id", "alert_read_id", "type"};
		String[] value = {AppPreferenceManager.getUSERID(activity),
				listalert.get(position).getInsurance_id(),
				"p"};
		ApiClass favourites = new ApiClass("http://203.0.113.10:8081/RBH/api/users/readalert", name, value, mProgressDialog, PushAlertDetails.this);
		favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			
			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("response="+data);
				if(data==null){
					Utils.showToast(getResources().getString(R.string.common_error_message), activity);
				}
			}
		});
		favourites.execute();
	}
	
	private void readapicall(String url)
	{
		//check internet check
		Utils.checkInternetAndFinish(activity);
		String[] name = {"user_id", "alert_read_id", "type"};
		String[] value = {AppPreferenceManager.getUSERID(activity),
				listalert.get(position).getPushmessage_id(),
				"P"};
		
		manager = new InternetManager(url);
		
		try {
			
			read_api_response = manager.commonPostData(url, name, value);
			System.out.println("Api Class Response"+read_api_response);
			if(read_api_response==null){
				Utils.showToast(getResources().getString(R.string.common_error_message), activity);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		}
	
	private void alertcountcall(String url)
	{
		String[] name = { "user_id" };
		String[] value = { AppPreferenceManager.getUSERID(this) };
		
		manager = new InternetManager(url);
		try {
			
			alert_response = manager.commonPostData(url, name, value);
			System.out.println("Api Class Response"+alert_response);
			if(alert_response != null){
				System.out.println("RESSSSS="+alert_response);
				
				try {
					JSONObject object =new JSONObject(alert_response);
					JSONObject object2_object = object.optJSONObject("response");
					
					unreadcount = object2_object.optString("count");
					
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
			}else{
				Utils.showToast(getResources().getString(R.string.common_error_message), activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		Intent i=new Intent(PushAlertDetails.this,Alerts.class);
		startActivity(i);
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 1001 ){
			setResult(1001);
			finish();
		}
	}
}
