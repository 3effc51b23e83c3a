/*
 * Shows a menu with two rows under a shared header: one opens the Feedback screen and the other
 * opens ContactDetail to contact a doctor. Both are started with plain startActivity, so no result
 * comes back to this screen.
 */
package com.fennonex.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.manager.Headermanager;

public class ContactDoctor extends Activity {

	/** Common Header view and bundle content **/
	private Headermanager headermanager;
	private RelativeLayout header;
	private Activity activity;
	private Intent intent;
	private RelativeLayout relativeFeedback,relativeContact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_home);
		
		activity=this;
		initialiseUI();
	}

	/**
	 * this method is used to assign the value of individual views
	 *  
	 */
	private void initialiseUI() {
		this.header = (RelativeLayout)findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,getResources().getString(R.string.feedback));
		headermanager.getHeader(header, 1);
		
		relativeFeedback=(RelativeLayout)findViewById(R.id.relativeFeedback);
		relativeContact=(RelativeLayout)findViewById(R.id.relativeContact);
		// Each row gets its own Click instance; the shared handler tells them apart by comparing
		// view identity with the stored fields.
		relativeFeedback.setOnClickListener(new Click());
		relativeContact.setOnClickListener(new Click());
		
	}
	
	/**
	 *  Implementing OnClicklistener Interface 
	 *
	 */
	class Click implements OnClickListener{

		@Override
		public void onClick(View v) {
			if(v==relativeFeedback){
				intent=new Intent(activity,Feedback.class);
				startActivity(intent);
			}
			else if(v==relativeContact){
				intent=new Intent(activity,ContactDetail.class);
				startActivity(intent);
			}
		}
		
	}
	
}
