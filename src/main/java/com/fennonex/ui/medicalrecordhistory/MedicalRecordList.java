/*
 * Lists the user's medical records fetched from the server and opens a detail or add screen from
 * them. onCreate builds the header and list, then calls callApi when a connection exists. The
 * download callback parses the JSON into MedicalRecordModel objects, stores them in medicalList
 * and installs a new MedicalRecordAdapter. Item taps forward the chosen record's fields to
 * MedicalRecordDetailView, and the header's right button opens MedicalHistory. onResume loads
 * again when the detail screen's cancelSuccess flag or MedicalHistory.isBack is set, so a deleted
 * or changed record shows up on return.
 */
package com.fennonex.ui.medicalrecordhistory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;
import com.fennonex.ui.insurance.InsuranceDetailView;
import com.fennonex.ui.medicalhistory.MedicalHistory;
import com.fennonex.ui.medicalhistory.MedicalRecordDetailView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicalRecordList extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener,IResultConstants, IAPIConstants, IJSONTagConstants
{
	
	ListView list;
	ArrayList<MedicalRecordModel> medicalList ;
	Activity context;
	ImageView splitIcon,addAppointment;	
	private Headermanager headermanager;
	private RelativeLayout header;
	MedicalRecordAdapter cancelfinderAdapter;
	Intent intent;
	private Activity activity;
	FrameLayout frameLayout; 
	/**
	 * True when the last download returned no records; the frameLayout overlay is then hidden.
	 */
	private boolean ispopup=false;
	private CustomProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_medical_record_list);
		context = this;
		activity=this;
		
		initialiseUI();
	}

	private void initialiseUI()
	{
		
		header = (RelativeLayout)findViewById(R.id.relativeHeader);
		frameLayout = (FrameLayout)findViewById(R.id.framelayout);
		// Tapping the overlay hides it; see Click.
		frameLayout.setOnClickListener(new Click());
		headermanager = new Headermanager(context, getResources().getString(R.string.historylist));
		headermanager.getHeader(header, 0);
		splitIcon = headermanager.getLeftButton();
		addAppointment = headermanager.getRightButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,R.drawable.backpress);
		headermanager.setButtonRightSelector(R.drawable.adbutton,R.drawable.adbuttonpress);
		splitIcon.setOnClickListener(new Click());
		
		mProgressDialog = CustomProgressDialog.show(this,true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		list=(ListView)findViewById(R.id.list);
	
		// medicalList is read by index, so a row position must match the list the adapter was
		// built from; the extras keys must match what MedicalRecordDetailView reads.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3)
			{
				
				System.out.println("Selected:"+list.getItemAtPosition(arg2));
				intent = new Intent(context,MedicalRecordDetailView.class);
				intent.putExtra("id", medicalList.get(arg2).getId());
				intent.putExtra("eventName", medicalList.get(arg2).getEventName());
				intent.putExtra("type", medicalList.get(arg2).getEventType());
				intent.putExtra("dateTime", medicalList.get(arg2).getDateAndTime());
				intent.putExtra("notes", medicalList.get(arg2).getAddNotes());
				intent.putExtra("src", medicalList.get(arg2).getImgUrl());

				System.out.println("ENAME:"+medicalList.get(arg2).getEventName());
				startActivity(intent);
				
			}
		});
		addAppointment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				intent = new Intent(context, MedicalHistory.class);
				startActivity(intent);
			}
		});
		
		RelativeLayout baseRelative = (RelativeLayout)findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, context);
		
		 if (Utils.checkInternet(this))
 		{
 			callApi();
 		}
 		else
 		{
 			Utils.showtoast(this, getString(R.string.Internet_check));
 		}
	}

	/**
	 * Handles the header's left button and the overlay. The left button records appointment click
	 * id 1 before closing, the same as onBackPressed.
	 */
	class Click implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if (v==splitIcon)
			{
				 AppPreferenceManager.saveAppointmentClickId(context,1);
				 finish();
			}
			if (v==frameLayout) {
				frameLayout.setVisibility(View.GONE);
			}
		
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	@Override
	public void onClick(View v) {

	}
	
	/**
	 * Posts only user_id to the history endpoint; the reply is handled in the listener below.
	 */
	private void callApi() {
		
		String[] name = { "user_id"};
		String[] value = {AppPreferenceManager.getUSERID(activity)};
		
		Log.v("LOG","response555 USerid"+AppPreferenceManager.getUSERID(activity));
		
		Apimanager apicall = new Apimanager("http://203.0.113.10:8081/RBH/api/secondphase/getmedicalrecordhistory", name,
				value, activity, true);
		
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {
			
			@Override
			public void dataDownloadedSuccessfully(String data) {
				String response = data;
				if (response != null) {
					System.out.println("response555" + response);
					try {
						// A fresh list replaces the old one on each reply, so repeated loads never
						// duplicate rows.
						medicalList = new ArrayList<MedicalRecordModel>();
						JSONArray subObject;
						// Expects an object holding a "response" array, and each element becomes
						// one model through getValues. A missing key or bad JSON jumps to the
						// catch, which only logs, and the adapter is not replaced.
						subObject = new JSONObject(response)
								.getJSONArray("response");
						for (int i = 0; i < subObject.length(); i++) {
							JSONObject Object = subObject.getJSONObject(i);
							medicalList.add(getValues(Object));
								
						}
								System.out.println("Size111:"+medicalList.size());
								for(int i=0;i<medicalList.size();i++){
									System.out.println("Name111:"+medicalList.get(i).getEventName());
								}
						cancelfinderAdapter = new MedicalRecordAdapter(context,medicalList,activity);
						list.setAdapter(cancelfinderAdapter);
							
						// Example: an empty array gives size 0, so ispopup is true and the overlay
						// is hidden; one or more records leave the overlay as it is.
						if (medicalList.size() == 0) {
							ispopup = true;
						} else
						{
							ispopup = false;
						}
						if (MedicalRecordList.this.ispopup) {
							frameLayout.setVisibility(View.GONE);
						}
								
					} catch (Exception e) {
						System.out.println("111 Exception caught.....");
					}
				}
			}
		});
		
	}
	
	/**
	 * id is read with getString, so an element without it throws JSONException and ends the whole
	 * parse. The other fields use optString and become empty strings when missing.
	 */
	private MedicalRecordModel getValues(JSONObject object) throws JSONException {
		MedicalRecordModel medicalListModel = new MedicalRecordModel();
		System.out.println("object1"+object.getString("id"));
		System.out.println("name"+object.getString("eventname"));
		
		medicalListModel.setId(object.getString("id"));
		medicalListModel.setEventName(object.optString("eventname"));
		medicalListModel.setEventType(object.optString("eventtype"));
		medicalListModel.setDateAndTime(object.optString("datetime"));
		medicalListModel.setAddNotes(object.optString("notes"));
		medicalListModel.setImgUrl(object.optString("file"));
		
		return medicalListModel;
		
	}
	
	
	@Override
	protected void onResume() {

		super.onResume();
		// Only cancelSuccess is cleared here; isBack is not reset, so while it stays true every
		// resume reloads.
		if (MedicalRecordDetailView.cancelSuccess || MedicalHistory.isBack)
		{
			MedicalRecordDetailView.cancelSuccess = false;
			if (Utils.checkInternet(this))
			{
				callApi();
			}
			else
			{
				Utils.showtoast(this, getString(R.string.Internet_check));
			}
		}
	}

		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{
			// finish is called first, and the key still goes on to the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				finish();
			}
			   
	        return super.onKeyDown(keyCode, event);
	    }

		@Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	    {
	        super.onActivityResult(requestCode, resultCode, data);
			// Result code 1001 from a started activity is passed on to this screen's caller, and
			// this screen closes too.
			if (resultCode == 1001)
			{
				setResult(1001);
				finish();
			}
	    }
		
		public void onBackPressed()
		{
			// Records appointment click id 1, like the header's back button, before the normal
			// back handling.
			AppPreferenceManager.saveAppointmentClickId(context,1);
	        super.onBackPressed();
		}
}
