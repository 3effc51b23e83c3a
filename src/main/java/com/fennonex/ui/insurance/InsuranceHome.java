/*
 * Lists the user's insurance records and leads to the add and detail screens. initialiseUI builds
 * the header, clears InsuranceDetailView.cancelSuccess and requests the list using the stored user
 * id and patient number. The listener parses each record with getObjectValues and binds the result
 * to the ListView through InsuranceAdapter. onResume fetches again only when the detail screen
 * reports a delete or AddInsurance.isBack is set, and it resets both flags first. Tapping a row
 * passes that record's id to InsuranceDetailView as "insId".
 */
package com.fennonex.ui.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.InsuranceAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.ApiClass.DataDownloadListener;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.InsuranceListModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceHome extends Activity implements OnItemSelectedListener,
	OnItemClickListener, IAPIConstants, IJSONTagConstants
	
{
	
	Activity context;
	 
	private Headermanager headermanager;
	private CustomProgressDialog mProgressDialog;
	private RelativeLayout header;
	
	ListView list;
	AppPreferenceManager appPreferenceManager;
	InsuranceListModel insuranceModel;
	InsuranceAdapter insuranceadapter;
	
	Intent intent;
	 /**
	  * Assigned only after a response parses without error; onItemClick indexes into it by row
	  * position.
	  */
	 ArrayList<InsuranceListModel> insuranceList;
	 private ImageView imgAdd;
	 ImageView splitIcon;
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancehome);
		context=this;
		initialiseUI();
		
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// reload the list after an insurance was deleted or added
		if(InsuranceDetailView.cancelSuccess || AddInsurance.isBack){
			InsuranceDetailView.cancelSuccess = false;
			AddInsurance.isBack = false;
			if (Utils.checkInternet(InsuranceHome.this)) {
				getinsuranceListApi();
			} else
				Utils.showtoast(InsuranceHome.this,  getString(R.string.Internet_check));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Finishes on back, then still passes the key event on to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) 
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	
		// Result code 1001 from a child is passed on to this activity's own caller, and this
		// screen closes too.
		if(resultCode==1001){
		
			setResult(1001);
			finish();
		}
	
	}
	
	private void initialiseUI() 
	{
		
		// Clears a flag left over from an earlier visit, so the first onResume does not fetch
		// again on top of the request made below.
		InsuranceDetailView.cancelSuccess = false;
		
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(context, getResources()
				.getString(R.string.insurance));
		headermanager.getHeader(header, 0);
		splitIcon = headermanager.getLeftButton();
		
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		
		imgAdd = headermanager.getRightButton();
		headermanager.setButtonRightSelector(R.drawable.adbutton, R.drawable.adbuttonpress);
		// progressbar initialization
				mProgressDialog = CustomProgressDialog.show(this, true);
				CustomProgressDialog.loadingTxt.setText(R.string.loading);
		
		// Separate Click instances; each one compares the clicked view against splitIcon and
		// imgAdd.
		imgAdd.setOnClickListener(new Click());
		splitIcon.setOnClickListener(new Click());
		
		this.list=(ListView)findViewById(R.id.list);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1);

			adapter.add(getString(R.string.client1));
			adapter.add(getString(R.string.client2));
		// Replaced by an adapter backed by data once the list response has been parsed.
		insuranceadapter=new InsuranceAdapter(this);
	
		this.list.setOnItemClickListener(this);
		appPreferenceManager = new AppPreferenceManager();
		
		// When offline no request is made, so the list stays empty and insuranceList stays null.
		if (Utils.checkInternet(this)) {
			getinsuranceListApi();
		} else
			Utils.showtoast(this,  getString(R.string.Internet_check));
		
		RelativeLayout baseRelative =(RelativeLayout) findViewById(R.id.relativeMAin);
		
		SetTheme.setBaseBG(baseRelative, context);
 }

	
	class Click implements OnClickListener {

		@Override
		public void onClick(View v) {

			if (v == splitIcon) {
				finish();
				
			}
					
			else if(v == imgAdd){
			
				intent = new Intent(context,AddInsurance.class);
				
				// Started without asking for a result; the return is noticed in onResume through
				// AddInsurance.isBack.
				startActivity(intent);
			}
		
		}

		
	}



		

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		
			intent = new Intent(context,InsuranceDetailView.class);
			// Position maps straight to the parsed order: tapping the third row sends the id of
			// the third record in the response.
			intent.putExtra("insId", insuranceList.get(position).getId());
			startActivity(intent);
		}

	
	
	
	private ArrayList<InsuranceListModel> getinsuranceListApi() 
	{
		 
			// Parallel arrays: "user_id" goes with the stored user id and "patient_no" with the
			// stored MR number.
			String[] name = new String[] { "user_id" , "patient_no" };
			String[] value = new String[] { AppPreferenceManager.getUSERID(context),AppPreferenceManager.getMRNO(context) };

			ApiClass task = new ApiClass("http://203.0.113.10:8081/RBH/api/users/getinsurancelist", name, value, mProgressDialog, this);

			task.setDataDownloadListener(new DataDownloadListener() {
				@Override
				public void dataDownloadedSuccessfully(String data) {

					System.out.println("response=" + data);

					JSONArray insuranceListArray = null;
					JSONObject Object = null;

					// Filled locally and only then assigned to the field, so a parse error leaves
					// the previous list and adapter in place.
					final ArrayList<InsuranceListModel> parsedList = new ArrayList<InsuranceListModel>();
					try {
						if (data != null) {
							JSONObject jobj = new JSONObject(data);
							JSONObject response = jobj.getJSONObject("response");
							insuranceListArray = response.getJSONArray("insurancelist");
							
							System.out.println("size"+insuranceListArray.length());
							
							for (int i = 0; i < insuranceListArray.length(); i++) {

								Object = insuranceListArray.getJSONObject(i);
								parsedList.add(getObjectValues(Object));
								System.out.println("insuranceList  "+parsedList.toString());
								
							}

					// Both branches set a fresh adapter, so an empty response clears rows shown
					// before; the empty case also shows the noInsurance toast.
					insuranceList = parsedList;
					if(insuranceList.size() > 0){
								
								insuranceadapter=new InsuranceAdapter(context,insuranceList);
								list.setAdapter(insuranceadapter);
								
							}
							else{
								Utils.showtoast(InsuranceHome.this, getString(R.string.noInsurance));
								insuranceadapter=new InsuranceAdapter(context,insuranceList);
								list.setAdapter(insuranceadapter);
								
							}

						}
					} catch (JSONException e) {
						// Parse errors are only logged; the user gets no message here.
						e.printStackTrace();
					}

				}
			});

			task.execute();

			return insuranceList;

		
	}
	
	private InsuranceListModel getObjectValues(JSONObject Object) throws JSONException
	{
		insuranceModel = new InsuranceListModel();
		// Every key is read with getString, so a record missing any of them throws and stops the
		// whole list from being shown.
		insuranceModel.setAprovalValidity(Object.getString("approval_validity"));	
		insuranceModel.setCardImageFront(Object.getString("card_frontimage"));
		insuranceModel.setId(Object.getString("id"));
		insuranceModel.setMrNo(Object.getString("mr_no"));
		insuranceModel.setName(Object.getString("name"));
		insuranceModel.setProvidername(Object.getString("provider_name"));
		insuranceModel.setCardNo(Object.getString("membership_number"));
		insuranceModel.setApprovalNo(Object.getString("approval_no"));
		insuranceModel.setLanguageType(Object.getString("language_type"));
		insuranceModel.setPolicy_no(Object.getString("policy_no"));
		insuranceModel.setStatus(Object.getString("status"));
		insuranceModel.setUserId(Object.getString("user_id"));

	
	return insuranceModel;
		
	}

	

}
