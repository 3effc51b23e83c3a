/*
 * Entry screen for emergency settings: a two-row list whose first row opens a dialog to edit the
 * emergency message template and whose second row opens the EmergencyContact screen. The template
 * is stored through AppPreferenceManager; the dialog shows the saved value and its save button
 * writes the edited text back. On create, after the UI is built, an AsyncTask asks Utils to fetch
 * the template in the background when the saved one is blank. A system contact picker can also be
 * started, and its result is shown as a toast with the picked contact's display name.
 */
package com.fennonex.ui.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.adapter.EmergencyCustomAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.theme.SetTheme;

public class EmergencyContactList extends  Activity  implements View.OnClickListener,AdapterView.OnItemClickListener,IUrlConstants,IAPIConstants
{

	private Headermanager headermanager;
	private RelativeLayout header;
	private Activity activity;
	private ListView lstConatcts;
	ImageView splitIcon;
	/**
	 * Request code for the contact picker; onActivityResult matches it by its literal value 2001.
	 */
	private final static int PICK_CONATCT=2001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emergency_conatct_list);
		activity=EmergencyContactList.this;
		initializeUI();
		// Started after initializeUI, so the list is already shown while the template check runs
		// off the main thread.
		new getEmergencymessageTemplate().execute();
	}
	@Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data){
		switch(requestCode){
		case 2001:
			// Only a successful pick carries data. A cancelled pick falls through to break without
			// reading anything.
			if(resultCode==RESULT_OK)

			{
				Uri contactData = data.getData();
				// Queries the picked contact's URI with all columns. The display name is looked up
				// by column name, and getColumnIndexOrThrow throws if that column is absent.
				Cursor c =  getContentResolver().query(contactData, null, null, null, null);
				if (c.moveToFirst()) {
					String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
					Toast.makeText(getApplicationContext(), name, Toast.LENGTH_SHORT).show();
				}
				c.close();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	/**
	 * Opens the platform contact list for picking; the result comes back in onActivityResult under
	 * PICK_CONATCT.
	 */
	public void showContactsChooser(View view){
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, PICK_CONATCT);
	}
	public void initializeUI()
	{
		header = (RelativeLayout)findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,getResources().getString(R.string.emergency_details));
		headermanager.getHeader(header, 1);
		splitIcon=headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,R.drawable.backpress);
		splitIcon.setOnClickListener(this);
		RelativeLayout relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain,activity);
		lstConatcts=(ListView)findViewById(R.id.lstConatcts);
		// The row order here sets the positions handled in onItemClick: position 0 is the message
		// and position 1 is the contacts.
		String message[]={"Emergency Message","Emergency Contacts"};
		EmergencyCustomAdapter emergencyCustomAdapter=new EmergencyCustomAdapter(activity, message,"emergency_main_list",null);
		lstConatcts.setAdapter(emergencyCustomAdapter);
		lstConatcts.setOnItemClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v==splitIcon)
		{
			finish();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
    	// Positions other than 0 and 1 do nothing.
    	switch(position)
    	{
    	case 0:
    		showMessageDialog();
    	break;
    	case 1:
    	    Intent addContact =new Intent(activity, EmergencyContact.class);
    		startActivity(addContact);
    	break;
    	}
	}
	private void showMessageDialog() {
		final Dialog alrtDbldr = new Dialog(activity,R.style.pregDialog);
		LayoutInflater li = activity.getLayoutInflater();
		View view = li.inflate(R.layout.popupform_emergency_message, null);
		final EditText etMessage = (EditText)view.findViewById(R.id.edt_message);
		// Pre-fills the field with the saved template, so saving unchanged text writes the same
		// value back.
		etMessage.setText(AppPreferenceManager.getSavedEmeregencymessageTemplate(activity));
		RelativeLayout relativeMain=(RelativeLayout)view.findViewById(R.id.relativeMain);
		RelativeLayout relativeHeader=(RelativeLayout)view.findViewById(R.id.Header);
		SetTheme.setDialogBg(relativeMain, activity);
		SetTheme.setBaseTitle(relativeHeader, activity);
		Button buttonSet = (Button)view.findViewById(R.id.btnset);
		buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,R.drawable.loginbutton,R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving stores the text as typed; Cancel leaves the stored template untouched.
				setMessageIntoPrefernce(etMessage.getText().toString());
				alrtDbldr.cancel();
			}
		});
		Button buttonCancel = (Button)view.findViewById(R.id.btncancel);
		buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,R.drawable.loginbutton,R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alrtDbldr.cancel();
			}
		});
		alrtDbldr.setContentView(view);
		// The dialog is not cancelable, so only Save or Cancel closes it.
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}
	public void setMessageIntoPrefernce(String message)
	{
		AppPreferenceManager.setSavedEmeregencymessageTemplate(activity, message);
	}
	/**
	 * Does all its work in doInBackground and returns nothing. onPostExecute only calls the base
	 * method, so the screen is not updated when the fetch ends.
	 */
	public class getEmergencymessageTemplate extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
		@Override
		protected Void doInBackground(Void... params) {
			// fetch the template only when none is saved yet
			if(AppPreferenceManager.getSavedEmeregencymessageTemplate(activity).equalsIgnoreCase(""))
			{
				Utils.getEmergencyMessageTemplateFromApi("http://203.0.113.10:8081/RBH/api/secondphase/getemergencyalertdetails",activity);
			}
			return null;
		}
	}
}
