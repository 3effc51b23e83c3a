/*
 * Shows one family member's details and lets the user delete that member after a confirmation.
 * initializeUi reads the "id" and "name" extras; when they are present, the name titles the header
 * and callApi fetches the member, otherwise a default title is used and nothing is fetched.
 * callApi parses response.familydetails into familylist, and setData fills the text views from its
 * first entry. The remove button opens deletealert, whose Yes button runs callRemoveApi. On a
 * "Success" status that method sets the static isBack flag, which AddMemberHome reads in onResume
 * to reload its list, and then finishes.
 */
package com.fennonex.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.FamilyModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyMemberDetails extends Activity implements View.OnClickListener,IIntentPassValues,IAPIConstants,IJSONTagConstants,IResponseConstatant{
	/**
	 * Static, so it outlives this screen; AddMemberHome checks it and resets it to false in
	 * onResume.
	 */
	public static boolean isBack=false;
	private Button btnRemove,btnCancel;
	private TextView txtName,txtAge,txtGender,txtDob,txtRelation;
	private RelativeLayout header;
	ImageView splitIcon;
	private Headermanager headermanager;
	ArrayList<FamilyModel> familylist;
	/**
	 * Both come from the intent extras and stay null when no extras were passed.
	 */
	String memberid,name;
    /**
     * Initialised to this when the object is built, and cast to Activity for Headermanager.
     */
    Context context = this;
    Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_familydetails);
        initializeUi();
        // Runs after initializeUi because it uses the buttons found there.
        setButtonResource();
		setListeners();
	}
	private void initializeUi() {
		
		txtName=(TextView)findViewById(R.id.txtname1);
		txtAge=(TextView)findViewById(R.id.txtAge1);
		txtGender=(TextView)findViewById(R.id.txtGender1);
		txtDob=(TextView)findViewById(R.id.txtDob1);
		txtRelation=(TextView)findViewById(R.id.txtRelation1);
		btnRemove=(Button)findViewById(R.id.imgRemove);
		btnCancel=(Button)findViewById(R.id.btnCancel);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		
		 extras = getIntent().getExtras();
		   if (extras != null) {
			   memberid = extras.getString("id");
			   name = extras.getString("name");
			   headermanager = new Headermanager((Activity)context,name);
			    if (Utils.checkInternet(context)) {
	     			// The fetch starts before the header is built below; its result arrives later
	     			// through the listener and only touches the text views.
	     			callApi();
	     		} else {
	     			Utils.showtoast(context, getString(R.string.Internet_check));
	     		}
		      }
		   else{
			   headermanager = new Headermanager((Activity)context,getResources().getString(R.string.add_members));
		   }
		   // Reached in both branches, so the header and its left button exist either way.
		   headermanager.getHeader(header,1);
		   
		   splitIcon = headermanager.getLeftButton();
		   headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		   
		   RelativeLayout baseRelative = (RelativeLayout)findViewById(R.id.relativeMAin);
		   SetTheme.setBaseBG(baseRelative, context);
		
	}
	
	private void setButtonResource() {
		// Both buttons get the same normal and pressed drawables, chosen by SelectorManager.
		btnCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(context,
				R.drawable.loginbutton, R.drawable.loginbuttonpress));
		btnRemove.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(context,
				R.drawable.loginbutton, R.drawable.loginbuttonpress));
	}
	private void setListeners() {
		
		btnRemove.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		splitIcon.setOnClickListener(this);
		
	}
	private void callRemoveApi() {
		final String URL = "http://203.0.113.10:8081/RBH/api/users/deletefamilymember";
		String namevaluepair[] = {"user_id","member_id"};
		// memberid is the "id" extra from the intent, paired with the stored user id.
		String constantValue[] = { AppPreferenceManager.getUSERID(context),memberid};
		
		Apimanager apicall = new Apimanager(URL, namevaluepair, constantValue, context, true);
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {
					if (data != null) {
						
					JSONObject inventoryObject = new JSONObject(data);
					
					 JSONObject productObject = inventoryObject.getJSONObject("response");
					 // optString returns an empty string when "status" is absent, so that case
					 // takes the failure branch below.
					 String message = productObject.optString("status");
				     if(message!=null){
					 // The comparison ignores case, so "SUCCESS" and "success" both count as
					 // success.
					 if (message.equalsIgnoreCase("Success")) {
						 // Set before finish so the list screen sees it when it resumes.
						 isBack=true;
						 Utils.showToast(getResources().getString(R.string.Successremove), context);
						 finish();
					 }
					 else{
						 Utils.showToast(getResources().getString(R.string.RequestFailed), context);
					 }
				  }
						
					}
				} catch (Exception e) {
					Utils.showToast(getResources().getString(R.string.RequestFailed), context);
				}
			}
		});
	}
	private void callApi() {
		final String URL = "http://203.0.113.10:8081/RBH/api/users/listfamilymembers";
		// Uses the same endpoint as the list screen, adds member_id, and reads the "familydetails"
		// array instead of "familylist".
		String namevaluepair[] = {"user_id","member_id"};
		String constantValue[] = { AppPreferenceManager.getUSERID(context),memberid };
		
		Apimanager apicall = new Apimanager(URL, namevaluepair, constantValue, context, true);
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {
					if (data != null) {
						familylist=new ArrayList<FamilyModel>();
						
						JSONObject inventoryObject = new JSONObject(data);
						 JSONObject productObject = inventoryObject.getJSONObject("response");

						 JSONArray familyListArray = productObject.getJSONArray("familydetails");

		                 // setData runs after each element is added but always reads index 0, so
		                 // the first entry is the one shown; an empty array leaves the views
		                 // unchanged.
		                 for( int i=0; i < familyListArray.length(); i++){
		                	 JSONObject Object = familyListArray.getJSONObject(i);
		            	     familylist.add(getValues(Object));
		            	     setData();
		                 }
					
					}
				} catch (Exception e) {
					Utils.showToast(getResources().getString(R.string.RequestFailed), context);
				}
			}
		});
	}
	
	private void setData() {
		// Slashes become dashes, for example "dd/mm/yyyy" is shown as "dd-mm-yyyy".
		String org_date = familylist.get(0).getDob().replace("/", "-");
		txtName.setText(familylist.get(0).getName());
		txtAge.setText(familylist.get(0).getAge());
		txtDob.setText(org_date);
		txtGender.setText(familylist.get(0).getGender());
		txtRelation.setText(familylist.get(0).getRelation());
		
	}
	/**
	 * Same mapping as the list screen, plus the "relation" field that setData displays.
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
		fmodel.setRelation(object.optString("relation"));
		
		return fmodel;
	}
	
	@Override
	public void onClick(View v) {
		
		if (v == btnRemove) {
			// Connectivity is checked once before the dialog opens and not again when Yes is
			// pressed.
			if (Utils.checkInternet(context)) {
				deletealert();
			} else {
				Utils.showtoast(context, getString(R.string.Internet_check));
			}
		}
		else if (v == btnCancel) {
		 finish();
		}
		else if(v == splitIcon){
			finish();
		}
	}
	/**
	 * Because setCancelable is false, the dialog closes only through the Yes or No button.
	 */
	private void deletealert() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 
		// set dialog message
		alertDialogBuilder
			.setMessage(getString(R.string.deleteMsg))
			.setCancelable(false)
			.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					 // Starts the delete and closes the dialog at once; the outcome is reported
					 // later by toast from the listener.
					 callRemoveApi();
					 dialog.cancel();
				}
			  })
			  
			.setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});
 
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
 
			// show it
			alertDialog.show();
	
	}
}
