/*
 * Shows the hospital's departments in a list loaded from a department-list endpoint, and opens the
 * doctor list for the department the user taps. onCreate sets the layout, and setUI wires the
 * header, the list and the progress dialog before callApi starts the request. The download
 * listener then parses the reply into DepartmentModel objects, keeps them in
 * departmentModelsArrayList and binds them through the adapter. A tap passes that whole list and
 * the tapped position to SpecialistDoctorListActivity. A result code of 1001 arriving in
 * onActivityResult closes this screen and passes 1001 on to its own caller.
 */
package com.fennonex.ui.specialist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.adapter.SpecilaistDepartmentListAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.DepartmentModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialistDepartmentListActivity extends Activity implements IJSONTagConstants, IAPIConstants,AdapterView.OnItemClickListener,View.OnClickListener, IIntentPassValues{
	ListView lstdepartments;
	TextView txtHeader;
	private RelativeLayout header;
	private CustomProgressDialog mProgressDialog;
	RelativeLayout relativeMain;
	ProgressBar progressBar ;
	ImageView splitIcon ;
	
	/**
	 * Only the download listener fills this list. The same object is handed to the adapter and
	 * sent as an intent extra on each tap, so a row position indexes straight into it.
	 */
	ArrayList<DepartmentModel> departmentModelsArrayList ;
	SpecilaistDepartmentListAdapter deptListAdapter ;
	Activity activity = this;
	private ArrayList<String> deptList = new ArrayList<String>();
	static boolean isBack = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialist_department_list);
		setUI(this);
		Log.v("LOG", "01102014 SpecialistDepartmentListActivity");
		
	}

	/**
	 * setUI-init all view items
	 */
	private void setUI(Activity activity) {

		//----------- Header--------------------------
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		Headermanager headermanager = new Headermanager(activity , getResources().getString(R.string.department));
		headermanager.getHeader(header,1);
		relativeMain = (RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		
		//----------- Body--------------------------
		
		lstdepartments = (ListView)findViewById(R.id.lstdepts);
		lstdepartments.setOnItemClickListener(this);
		departmentModelsArrayList = new ArrayList<DepartmentModel>();
		
		// The header's left button acts as back: onClick compares the clicked view against this
		// reference and finishes the screen.
		splitIcon = headermanager.getLeftButton() ;
		
		txtHeader = (TextView)findViewById(R.id.txtHeader);
		txtHeader.setText(getResources().getString(R.string.deptalert));

		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this) ;
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		// The dialog is shown before any request and handed to ApiClass. With no connection no
		// request runs, so it is dismissed here instead.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		
		
		if(Utils.checkInternet(this)){
			callApi();
		}else{
			mProgressDialog.dismiss();
			Utils.showtoast(this, getResources().getString(R.string.Internet_check));
		}
		
	}
	/**
	 * For getting all Hospital departments.
	 * Creating object for ApiClass.(its class for calling JSON) and for show the progress bar.
	 */
	private void callApi()
	{

		// The request parameters are parallel name and value arrays. Here there is a single
		// language_type pair, taken from the stored language preference.
		String [] name = {"language_type"};
		String [] value = {String.valueOf(AppPreferenceManager.getlanguagetype(this))};
		ApiClass apiClass = new ApiClass("http://203.0.113.10:8081/RBH/api/users/departmentlist", name, value, mProgressDialog, this);
		apiClass.execute();
		
		apiClass.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			
			@Override
			public void dataDownloadedSuccessfully(String data) {
				// A null reply leaves the list empty and unbound. A JSONException stops parsing
				// and only prints the trace. Because the adapter is created after the loop, a
				// failure part-way means no rows are shown at all.
				try {
					if(data!=null){
						JSONObject valueObject = new JSONObject(data);
						JSONArray departmentArray = valueObject.getJSONArray("response");
						// baseurl is handed to the adapter as it is, rather than being joined onto
						// each icon path here.
						String baseUrl = valueObject.getString("baseurl");
						for (int i = 0; i < departmentArray.length(); i++) {
							JSONObject Object = departmentArray.getJSONObject(i);
							departmentModelsArrayList.add(getDeptObjectValues(Object));
						}
						deptListAdapter = new SpecilaistDepartmentListAdapter(activity, departmentModelsArrayList,baseUrl);
						lstdepartments.addFooterView(new  View(activity), null, true);
						lstdepartments.setAdapter(deptListAdapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	/**
	 * for getting single department response values from API 
	 * @param Object
	 * @throws JSONException
	 */
	private DepartmentModel getDeptObjectValues(JSONObject Object) 	throws JSONException{
		// optString returns an empty string for a missing key, so an incomplete department entry
		// gives empty fields rather than an exception. The icon URL passes through
		// Utils.filterUrlString before it is stored.
		DepartmentModel deptModel = new DepartmentModel();
		deptModel.setId(Object.optString("id"));
		deptModel.setDept(Object.optString("department"));
		Log.v("LOG", "01102014 "+Object.optString("icon_url"));
		Log.v("LOG", "01102014 "+Utils.filterUrlString(Object.optString("icon_url")));
		deptModel.setDepartmentIcon(Utils.filterUrlString(Object.optString("icon_url")));
		return deptModel;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
		Intent intent = new Intent(activity, SpecialistDoctorListActivity.class);
		// The doctor list reads the department at this index of the passed list, so position must
		// match the order in which the items were added.
		intent.putExtra("PASSING_ARRAY", departmentModelsArrayList);
		intent.putExtra("POSITION", position);
		startActivity(intent);
	}
	
	
	@Override
	public void onClick(View v) {
		if(v == splitIcon)
		{
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen returning 1001 closes this screen too, and the same code is forwarded to
		// whatever started it.
		if(resultCode == 1001){
			setResult(1001);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen explicitly, and the event is still passed on to the
		// default handler afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
