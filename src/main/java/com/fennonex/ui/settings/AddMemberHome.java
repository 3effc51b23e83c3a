/*
 * Lists the signed-in user's family members, fetched from the server, and links to screens that
 * add a member or show one member's details. initialiseUI builds the header and list and then,
 * when online, runs callApi. callApi posts user_id through Apimanager, and its listener parses the
 * response with getValues into a fresh familylist and a new adapter. Item taps read familylist by
 * position, so they rely on the last successful fetch. onResume fetches again only when the static
 * isBack flag of AddFamilyMemberSecond or FamilyMemberDetails is set, and clears both flags first.
 */
package com.fennonex.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.FamilyMemberAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.FamilyModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddMemberHome extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,IAPIConstants,IJSONTagConstants,IIntentPassValues{
	
	private RelativeLayout header;
	private Headermanager headermanager;
	private Activity activity;
	private Button btnAdd;
	private ImageView imgAdd;
	ImageView splitIcon;
	private Intent intent;
	ListView listMember;
	ProgressBar progressBar;
	/**
	 * Null until the first successful response and replaced on each later one; onItemClick indexes
	 * it by list position.
	 */
	ArrayList<FamilyModel> familylist;
	FamilyMemberAdapter memberadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmemberhome);
		activity = this;
		initialiseUI();
		setListeners();
    }
	private void initialiseUI() {
		
		RelativeLayout baseRelative = (RelativeLayout)findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, activity);
		
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,getResources().getString(R.string.add_members));
		headermanager.getHeader(header,0);
		
		listMember = (ListView)findViewById(R.id.list);
		
		// The header's right and left buttons serve as the add and back controls, and onClick
		// tells them apart by object identity.
		imgAdd = headermanager.getRightButton();
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		headermanager.setButtonRightSelector(R.drawable.adbutton, R.drawable.adbuttonpress);
		
		// When offline, only a toast is shown and the list stays empty until a later onResume
		// fetch.
		if (Utils.checkInternet(activity)) {
			callApi();
		} else {
			Utils.showtoast(activity, getString(R.string.Internet_check));
		}
	}
	 /**
	  * Back finishes the screen and still returns the result of the superclass handler for the
	  * key.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}

	private void setListeners() {
		imgAdd.setOnClickListener(this);
		splitIcon.setOnClickListener(this);
		listMember.setOnItemClickListener(this);
	}
	/**
	 * A child that ends with result code 1001 is passed up with the same code, and this screen
	 * closes as well; other codes are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1001) {
			setResult(1001);
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		if (v == imgAdd) {
			// The add screen is started without expecting a result, so the list is reloaded
			// through the isBack check in onResume.
			intent = new Intent(activity, AddFamilyMemberSecond.class);
			startActivity(intent);
		        
		}else if(v == splitIcon){
			finish();
		}
	}
	private void callApi() {
		final String URL = "http://203.0.113.10:8081/RBH/api/users/listfamilymembers";
		// The two arrays are parallel: the name at index i is sent with the value at index i.
		String namevaluepair[] = {"user_id"};
		String constantValue[] = { AppPreferenceManager.getUSERID(activity) };
		Apimanager apicall = new Apimanager(URL, namevaluepair, constantValue, activity, true);
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {
					// A null payload does nothing, with no toast and no list change.
					if (data != null) {
						// A new list is built on each response, so a reload replaces the entries
						// instead of appending to them.
						familylist=new ArrayList<FamilyModel>();
						
						JSONObject inventoryObject = new JSONObject(data);
						 // Expects {"response":{"familylist":[...]}}; a missing key throws a
						 // JSONException, which the catch turns into the generic error toast.
						 JSONObject productObject = inventoryObject.getJSONObject("response");

						 JSONArray familyListArray = productObject.getJSONArray("familylist");

		                 for( int i=0; i < familyListArray.length(); i++){
		                	 JSONObject Object = familyListArray.getJSONObject(i);
		                       
		                	 familylist.add(getValues(Object));
		                 }
		                 memberadapter = new FamilyMemberAdapter(activity, familylist);
		                 listMember.setAdapter(memberadapter);  
						
					}
				} catch (Exception e) {
					Utils.showtoast(activity, getString(R.string.common_error_message));
				}
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
    	// FamilyMemberDetails reads these "id" and "name" extras to title its header and fetch
    	// that member.
    	intent=new Intent(activity,FamilyMemberDetails.class);
    	intent.putExtra("id",familylist.get(pos).getId());
        intent.putExtra("name",familylist.get(pos).getName());
        startActivity(intent);
	
	}
/**
 * optString returns an empty string for an absent key, so missing fields become "" instead of
 * failing the parse; "dofb" fills the date of birth.
 */
private FamilyModel getValues(JSONObject object) {
		
		FamilyModel fmodel=new FamilyModel();
		fmodel.setId(object.optString("id"));
		fmodel.setAge(object.optString("age"));
		fmodel.setDob(object.optString("dofb"));
		fmodel.setGender(object.optString("gender"));
		fmodel.setName(object.optString("name"));
		fmodel.setUser_id(object.optString("user_id"));
		fmodel.setLanguagetype(object.optString("languagetype"));
		
		return fmodel;
	}
@Override
protected void onResume() {
	super.onResume();
	// The flags are static and shared across screens; clearing them before the fetch means each
	// return triggers one reload.
	if(AddFamilyMemberSecond.isBack || FamilyMemberDetails.isBack)
	{
		AddFamilyMemberSecond.isBack=false;
		FamilyMemberDetails.isBack=false;
		if (Utils.checkInternet(activity)) {
			callApi();
		} else {
			Utils.showtoast(activity, getString(R.string.Internet_check));
		}
	
	}
}
}
