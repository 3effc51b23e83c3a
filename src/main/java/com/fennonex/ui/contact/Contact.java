/*
 * Shows a contact screen with a shared header and three tappable rows: Send Feedback, Make Call
 * and Request Appointment. Feedback and appointment screens are opened for a result, and the call
 * row dials a fixed number directly. When a child screen returns result code 1001, this activity
 * passes 1001 back to its own caller and closes, so a chain of screens can unwind together.
 */
package com.fennonex.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.Headermanager;

public class Contact extends Activity implements IResultConstants{

	/**
	 * Defaults to "gdsc". It is replaced by the "Type" extra whenever the intent carries extras;
	 * if the extras lack that key, Bundle.getString returns null.
	 */
	String type="gdsc";
	/** Common Header view and bundle content **/
	private Headermanager headermanager;
	private RelativeLayout header;
	private Activity activity;
	private Intent intent;
	private RelativeLayout relativeSendFeedback,relativeMakeCall,relativeReqAppointment;
	Bundle extras;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);
		extras=getIntent().getExtras();
		if (extras!=null) {
			type=extras.getString("Type");
		}
		System.out.println("typeeeeeeee"+type);
		activity=this;
		initialiseUI();
	}

	/**
	 * this method is used to assign the value of individual views
	 *  
	 */
	private void initialiseUI() {
		this.header = (RelativeLayout)findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,getResources().getString(R.string.contact));
		headermanager.getHeader(header, 1);
		
		relativeSendFeedback=(RelativeLayout)findViewById(R.id.relativeSendFeedback);
		relativeMakeCall=(RelativeLayout)findViewById(R.id.relativeMakeCall);
		relativeReqAppointment=(RelativeLayout)findViewById(R.id.relativeReqAppointment);
		// Each row gets its own Click instance, but all of them share the outer fields, so one
		// handler body serves every row.
		relativeSendFeedback.setOnClickListener(new Click());
		relativeMakeCall.setOnClickListener(new Click());
		relativeReqAppointment.setOnClickListener(new Click());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The request code is ignored here. Any child that returns 1001 closes this screen too,
		// whichever row started it.
		if(resultCode==1001){
			setResult(1001);
			finish();
		}
	}

	/**
	 *  Implementing OnClicklistener Interface 
	 *
	 */
	class Click implements OnClickListener{

		@Override
		public void onClick(View v) {
			// The clicked view is matched by identity against the rows stored in initialiseUI.
			if(v==relativeSendFeedback){
				intent=new Intent(activity,Feedback.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}
			else if(v==relativeMakeCall){
				// ACTION_CALL places the call without opening the dialer first, which on Android
				// needs the CALL_PHONE permission. It is started without a result, so
				// onActivityResult never sees it.
				intent = new Intent(Intent.ACTION_CALL);
				 intent.setData(Uri.parse("tel:+15555550123"));
				 startActivity(intent);
			}
			else if(v==relativeReqAppointment){
				intent=new Intent(activity,RequestForAppointment.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}
		}
		
	}
}
