/*
 * Shows one insurance record fetched by id and lets the user delete it. onCreate builds the views,
 * registers clicks, reads "insId" from the extras and then requests the details. The download
 * listener parses each returned record with getObjectValues, which also fills the screen through
 * setData. Tapping either card image opens DetailImageView with the URL for that side, and the
 * save button confirms and then calls the delete endpoint. A successful delete sets the static
 * cancelSuccess flag, which InsuranceHome reads in onResume to reload its list.
 */
package com.fennonex.ui.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.ApiClass.DataDownloadListener;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.PhotoManager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.InsuranceDetailModel;
import com.fennonex.model.InsuranceListModel;
import com.fennonex.theme.SetTheme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceDetailView extends Activity implements OnClickListener, IUrlConstants, IJSONTagConstants, IAPIConstants, ICacheDirConstants {

	private Headermanager headermanager;
	private ImageView back, insuranceImg, insuranceImgBack;
	private RelativeLayout header;


	private TextView cardNo, policyNo,providerName,validity,txtName,txtClass,txtFamily;
	private CustomProgressDialog mProgressDialog;
	
	
	/**
	 * Gets every parsed record in response order; the download listener appends one entry per
	 * array element.
	 */
	ArrayList<InsuranceDetailModel> insuranceDetail = new ArrayList<InsuranceDetailModel>();
	/**
	 * Holds the most recently parsed record. deleteInsuranceApi takes its id, so it is null until
	 * a detail response has been parsed.
	 */
	private InsuranceDetailModel insDetailmodel;
	private Button submit, cancel;
	private Activity activity;
	/**
	 * urlOne is set in setData from the model, while urlTwo is read straight from the JSON in
	 * getObjectValues; the model is never given the back image.
	 */
	String urlOne,urlTwo;

	private PhotoManager photoManager;

	private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_FROM_CAMERA = 2;
	private static final int PICK_FROM_FILE = 3;
	private static int SELECTED = 1;
	private Uri mImageCaptureUri;
	private String imagepath = "";
	private Intent intent;
	private Bundle bundle;
	 String filepath = "";
	 String insID = "";
	 AlertDialog.Builder builder;
	 AlertDialog dialog;
	 String[] items;
	 ArrayAdapter<String> adapter;
	 SimpleDateFormat simpleDateFormat;
	 
	 /**
	  * Static so it outlives this activity: it is set true on a successful delete, then read and
	  * cleared by InsuranceHome.
	  */
	 public static boolean cancelSuccess = false;

	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_insurancedetail);
		activity = this;
		
		// initialiseUI has to run first, because setBackgroundImage and setListeners both use the
		// buttons it looks up.
		initialiseUI();
		setBackgroundImage();
		setListeners();
		
		bundle = getIntent().getExtras();
		
		// Without extras insID stays "" and that empty id is sent with the detail request.
		if(bundle!= null)
		{
			insID=bundle.getString("insId");
		}
		if (Utils.checkInternet(activity)) {
			getInsuranceDetailApi(); 
		} else
			Utils.showtoast(activity, getString(R.string.Internet_check));

	}

	/**
	 * INITIALIZE VIEWS AND VARIABLES
	 */
	private void initialiseUI() {

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, activity);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getBaseContext().getString(R.string.insurancedetail));
		headermanager.getHeader(header, 1);
		back = headermanager.getLeftButton();
		 headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		submit = (Button) findViewById(R.id.btnSave);
		cancel = (Button) findViewById(R.id.btnCancel);
	
		insuranceImg = (ImageView) findViewById(R.id.imginsurance);
		insuranceImgBack = (ImageView) findViewById(R.id.imginsurance1);
		
		// This one dialog instance is handed to every ApiClass created in this activity.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		
		cardNo = (TextView) findViewById(R.id.cardNoData);
		policyNo = (TextView) findViewById(R.id.txtPolicy1);
		providerName=(TextView) findViewById(R.id.providerNameData);
		validity=(TextView) findViewById(R.id.validityData);
		txtName=(TextView) findViewById(R.id.txtName1);
		txtClass=(TextView) findViewById(R.id.txtClass1);
		txtFamily=(TextView)findViewById(R.id.txtFamily1);
		
	}

	/**
	 * SET BACKGROUND
	 */
	private void setBackgroundImage() {
		submit.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbutton));
		cancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));
	}

	/**
	 * SET LISTENERS
	 */
	private void setListeners() {
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		insuranceImg.setOnClickListener(this);
		insuranceImgBack.setOnClickListener(this);
	}
	

	private void getInsuranceDetailApi() {
		// name and value are parallel arrays: the parameter name at index i is sent with the value
		// at index i.
		String[] name = new String[] { "user_id", "insurance_id" };
		String[] value = new String[] { AppPreferenceManager.getUSERID(InsuranceDetailView.this), insID };

		ApiClass task = new ApiClass("http://203.0.113.10:8081/RBH/api/users/getinsurancedetails", name, value, mProgressDialog, this);

		task.setDataDownloadListener(new DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("response=55" + data);
				JSONArray insuranceDetailArray = null;
				JSONObject Object = null;

				try {
					// A null response is skipped without a message; only a JSONException below
					// shows the error toast.
					if (data != null) {
						JSONObject jobj = new JSONObject(data);
						// Expects an object whose "response" holds an "insurancedetail" array; a
						// missing key throws JSONException, which ends the loop but keeps the
						// records already added.
						JSONObject response = jobj.getJSONObject("response");
						insuranceDetailArray = response.getJSONArray("insurancedetail");

						for (int i = 0; i < insuranceDetailArray.length(); i++) {
							Object = insuranceDetailArray.getJSONObject(i);
							insuranceDetail.add(getObjectValues(Object));
							System.out.println("insuranceDetail  "+insuranceDetail);
						}

				
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Utils.showtoast(activity, getString(R.string.common_error_message));
				}

			}
		});

		task.execute();

	}
	private void setData(InsuranceDetailModel insuranceDetail) {
		// Only the model itself is checked for null; the toString calls below throw if those
		// getters return null.
		if(insuranceDetail != null) {
		cardNo.setText(insuranceDetail.getCardNo().toString());
		txtName.setText(insuranceDetail.getName());
		txtClass.setText(insuranceDetail.getClasss());
		
		policyNo.setText(insuranceDetail.getPolicyNo());
		providerName.setText(insuranceDetail.getProvidername().toString());
		// The raw validity string is reformatted by Utils.convertWithDateFirst before it is shown.
		validity.setText(Utils.convertWithDateFirst(insuranceDetail.getAprovalValidity().toString()));
		txtFamily.setText(insuranceDetail.getFamilymemeber());
		urlOne = insuranceDetail.getCardImageFront().toString();
		// A new PhotoManager is built on every call, and both card sides are loaded through it
		// into their own ImageView.
		photoManager = new PhotoManager(activity, "rbhhospV8.3/ins/IMAGE/",R.dimen.ins_img_wdt,R.dimen.ins_img_ht, 0);
		photoManager.DisplayImage(urlOne, insuranceImg);
		// urlTwo was assigned in getObjectValues just before it called this method, so it belongs
		// to the same record as urlOne.
		photoManager.DisplayImage(urlTwo, insuranceImgBack);
		}
	}
	private InsuranceDetailModel getObjectValues(JSONObject Object) throws JSONException {
		String temp = "";
		// Reassigned for each record, so after a response with several records the field holds the
		// last one.
		insDetailmodel = new InsuranceDetailModel();
		// getString throws JSONException for a missing key, and that ends parsing in the caller's
		// catch; only card_backimage and family_member use optString, which gives "" instead.
		System.out.println("Object   "+Object.getString("approval_validity"));
		insDetailmodel.setAprovalValidity(Object.getString("approval_validity"));
		insDetailmodel.setCardImageFront(Object.getString("card_frontimage"));
		urlTwo = Object.optString("card_backimage");
		insDetailmodel.setId(Object.getString("id"));
		insDetailmodel.setMrNo(Object.getString("mr_no"));
		insDetailmodel.setName(Object.getString("name"));
		insDetailmodel.setProvidername(Object.getString("provider_name"));
		insDetailmodel.setCardNo(Object.getString("membership_number"));
		
		// an empty family member means the card holder's own insurance
		temp = Object.optString("family_member");
		// Example: "family_member": "" or no such key makes optString return "", whose length is
		// 0, so "Self" is stored.
		if(temp.length()==0){
		insDetailmodel.setFamilymemeber("Self");
		}
		else{
			insDetailmodel.setFamilymemeber(Object.optString("family_member"));
		}
		insDetailmodel.setApprovalNo(Object.getString("approval_no"));
		insDetailmodel.setLanguageType(Object.getString("language_type"));
		insDetailmodel.setPolicyNo(Object.getString("policy_no"));
		insDetailmodel.setStatus(Object.getString("status"));
		insDetailmodel.setUserId(Object.getString("user_id"));
		insDetailmodel.setApprovalDate(Object.getString("approval_date"));
		insDetailmodel.setClasss(Object.getString("class"));

		

		// The views are filled during parsing, so each record redraws the same views and the last
		// one parsed stays on screen.
		setData(insDetailmodel);
		return insDetailmodel;

	}
	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
		} 
		else if (v == submit) {
			// The confirmation dialog appears only when online; offline, the user gets the
			// connectivity toast instead.
			if (Utils.checkInternet(InsuranceDetailView.this)) {
				deletealert();
				
			} else
				Utils.showtoast(InsuranceDetailView.this, getString(R.string.Internet_check));

		}
		else if(v==cancel){
			finish();
		}
		
		else if(v == insuranceImg){
			// Both card images open the same viewer and differ only in the URL sent as "imageUrl";
			// a tap before the data arrives sends null.
			intent=new Intent(InsuranceDetailView.this,DetailImageView.class);
			intent.putExtra("imageUrl", urlOne);
			startActivity(intent);
	
		}
		
		else if(v == insuranceImgBack){
	        
			
			intent=new Intent(InsuranceDetailView.this,DetailImageView.class);
			intent.putExtra("imageUrl", urlTwo);
			startActivity(intent);
			
			
			
		}
		

	}
	
	
	private ArrayList<InsuranceListModel> deleteInsuranceApi() {
		
		String[] name = new String[] { "user_id", "insurance_id" };
		// Handles a delete tapped before any detail record has been parsed.
		if (insDetailmodel == null) {
			Utils.showtoast(InsuranceDetailView.this, getString(R.string.common_error_message));
			return null;
		}
		String[] value = new String[] { AppPreferenceManager.getUSERID(InsuranceDetailView.this), insDetailmodel.getId() };

		ApiClass task = new ApiClass("http://203.0.113.10:8081/RBH/api/users/deleteinsurance", name, value, mProgressDialog, this);
		System.out.println("deleteInsuranceApi");
		task.setDataDownloadListener(new DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("response="+data);
				// Reset on every response so that an earlier success is not carried over.
				cancelSuccess = false;
				if(data != null)
				{
					// Success is decided by a substring match on the raw response text, not by
					// parsing JSON: any body that contains "Success" counts.
					if(data.contains("Success")){
						cancelSuccess = true;
						// Returns to the screen that started this one, whose onResume then sees
						// cancelSuccess as true.
						finish();
					}else{
						Utils.showtoast(InsuranceDetailView.this, getString(R.string.common_error_message));
					}
				}

			}
		});
		task.execute();
		return null;
	}
	
	private void deletealert() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// Not cancelable, so the dialog stays open until the user picks yes or no.
		alertDialogBuilder.setMessage( activity.getString(R.string.deleteMsg)).setCancelable(false)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						// Starts the delete request; the dialog closes right away and does not
						// wait for the response.
						deleteInsuranceApi();
						dialog.cancel();
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}





}
