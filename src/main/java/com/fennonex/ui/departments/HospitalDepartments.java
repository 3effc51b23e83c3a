/*
 * Lists hospital departments fetched from the server and lets the user pick one. onCreate reads
 * the "type" extra, and setUI builds the header and list and then calls callApi. The asynchronous
 * callback from callApi parses the JSON into DepartmentModel items and installs a
 * DepartmentAdapter. Tapping a row opens AskDoctor with the whole list, the tapped position and
 * the type. Leaving through the header button or the system back key sets the static isBack flag,
 * which QuestionsList reads in onResume to reload its questions.
 */
package com.fennonex.ui.departments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.adapter.DepartmentAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.manager.Apimanager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.model.DepartmentModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalDepartments extends Activity implements IJSONTagConstants, IAPIConstants, AdapterView.OnItemClickListener,
		View.OnClickListener, IIntentPassValues {
	Activity activity = this;

	ImageView splitIcon;
	TextView txtHeader;
	ListView lstdepartments;
	/**
	 * Static so it outlives this activity; QuestionsList clears it after refetching, making it a
	 * one-shot signal between the two screens.
	 */
	static boolean isBack = false;

	ArrayList<DepartmentModel> departmentModelsArrayList;
	ProgressBar progressBar;

	String mMediaType = "IMAGE";
	String mParamType = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_deptlist);

		// Extras are not null-checked here, so the caller must supply them; QuestionsList always
		// puts "type".
		mMediaType = this.getIntent().getExtras().getString("type");

		setUI(this);

		Log.v("LOG", "01102014 HospitalDepartments");
	}

	private void setUI(Activity activity) {
		RelativeLayout header = (RelativeLayout) findViewById(R.id.relativeHeader);

		Headermanager headermanager = new Headermanager(activity, getResources().getString(R.string.askdoctor));
		headermanager.getHeader(header,1);
		
		lstdepartments=(ListView)findViewById(R.id.lstdepts);		
		lstdepartments.setOnItemClickListener(this);
		departmentModelsArrayList = new ArrayList<DepartmentModel>();
		
		 splitIcon=headermanager.getLeftButton();
		 txtHeader=(TextView)findViewById(R.id.txtHeader);
		 txtHeader.setText(getResources().getString( R.string.deptalert));
		headermanager.setButtonLeftSelector(R.drawable.newback,R.drawable.backpress);
		splitIcon.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		// This only starts the request; the list is filled later from the download callback.
		callApi();
		
		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, activity);
		
		
	}

	private void callApi() {

		String[] name = { "language_type" };
		// The stored language type, concatenated with "" to make it a string, is the only request
		// parameter.
		String[] value = { AppPreferenceManager.getlanguagetype(activity) + "" };
		
		Apimanager apicall = new Apimanager("http://203.0.113.10:8081/RBH/api/users/departmentlist", name, value, activity,
				true);
		apicall.execute();
		// Results arrive only through this callback; a null response leaves the list empty and
		// shows no message.
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {
					JSONArray dataArray;
					JSONObject dataObject;
					if (data != null) {
						dataObject = new JSONObject(data);
						// Expects a body shaped like {"baseurl": "...", "response": [...]}; a
						// missing key throws JSONException, which the catch below logs and reports
						// with a toast.
						dataArray = dataObject.getJSONArray("response");
						String baseUrl = dataObject.getString("baseurl");

						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject Object = dataArray.getJSONObject(i);
							// Appends to the list created in setUI; callApi runs once per
							// activity, so rows are not duplicated.
							departmentModelsArrayList.add(getObjectValues1(Object));
						}
						// The empty footer is added before setAdapter, the order ListView requires
						// on older platform versions; it is selectable, so tapping it reports a
						// position equal to the list size.
						lstdepartments.addFooterView(new View(activity), null, true);
						// The adapter receives baseurl separately, while each item keeps the raw
						// icon_url value.
						lstdepartments.setAdapter(new DepartmentAdapter(activity, departmentModelsArrayList,baseUrl));
					}
				} catch (Exception e) {
					Log.e("LOG", "Department list could not be read", e);
					Toast.makeText(activity, R.string.common_error_message, Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		
		// AskDoctor receives the whole serializable list plus the index; with five departments,
		// tapping the footer would pass position 5.
		Intent intent = new Intent(this, AskDoctor.class);
		intent.putExtra("PASSING_ARRAY", departmentModelsArrayList);
		intent.putExtra("POSITION", position);
		intent.putExtra("type", mMediaType);
		startActivity(intent);

	}

	/**
	 * optString turns a missing key into an empty string instead of throwing, so nothing in this
	 * method actually raises the declared JSONException.
	 */
	private DepartmentModel getObjectValues1(JSONObject Object) throws JSONException {
		DepartmentModel deptModel = new DepartmentModel();
		deptModel.setId(Object.optString("id"));
		deptModel.setDepartmentIcon(Object.optString("icon_url"));
		deptModel.setDept(Object.optString("department"));

		return deptModel;
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			// Set before finish() so that QuestionsList sees it in its next onResume and
			// refetches.
			isBack = true;
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Same flag as the header back button, so both ways out trigger the refresh.
		isBack = true;
		finish();
	}

}
