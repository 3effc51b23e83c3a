/*
 * A title-less activity offering two sign-up paths. Pressing either button opens the matching
 * sign-up screen and closes this chooser at once, so the user only ever picks one path.
 */
package com.fennonex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.fennonex.R;
import com.fennonex.constants.IResultConstants;
import com.fennonex.ui.common.GDSCSignup;
import com.fennonex.ui.common.GeneralSignup;

public class CommonAlert extends Activity implements IResultConstants

{
	private Activity activity;
	private boolean flag=false;
	private Button btn_gdsc_patient,btn_general_patient;
	private Intent intent;
	private String Type;
	private Bundle extras;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_alert_dialog);
		activity = this;
		initializeUI();
	}
	

	
	
	private void initializeUI()
	{
		btn_gdsc_patient = (Button)findViewById(R.id.btn_gdscpatient);
		btn_general_patient = (Button)findViewById(R.id.btn_generalpatient);
		// Each button gets its own ClickListener instance, and onClick tells them apart by
		// comparing the clicked view with the button fields.
		btn_gdsc_patient.setOnClickListener(new ClickListener());
		btn_general_patient.setOnClickListener(new ClickListener());
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	class ClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if(v == btn_gdsc_patient)
			{
				intent = new Intent(activity, GDSCSignup.class);
				// Calling finish() straight after the launch removes this chooser from the back
				// stack, so going back from the sign-up screen skips it.
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
				finish();
			}
			
			else if(v ==btn_general_patient)
			{
				intent = new Intent(activity, GeneralSignup.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
				finish();
			}
		}
	}
	
	
}
