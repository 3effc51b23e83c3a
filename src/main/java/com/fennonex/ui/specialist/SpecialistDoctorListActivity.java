/*
 * Lists the doctors of one department. The caller supplies the department list and the chosen
 * index as intent extras. onCreate builds the UI, then getdoctorslistApiCall fetches every doctor
 * and keeps in docterListWithDeptId only those whose department field equals the chosen
 * department's id. A tap opens SpecialistDoctorProfile with that filtered list, the tapped index,
 * and the department's name and id, which that screen later forwards to the appointment request.
 */
package com.fennonex.ui.specialist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.adapter.SpecialistDoctorListAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.DepartmentModel;
import com.fennonex.model.DoctoresListModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialistDoctorListActivity extends Activity implements IResultConstants, 
IAPIConstants,IJSONTagConstants,IResponseConstatant, AdapterView.OnItemClickListener,IIntentPassValues,  View.OnClickListener{
	private ListView listView;
	private SpecialistDoctorListAdapter doctorListAdapter;
	private CustomProgressDialog mProgressDialog;
	private TextView mTxtHeader;
	ImageView splitIcon ;
	private RelativeLayout header;
	private Headermanager headermanager;
	private EditText edittext;
	private Activity activity;
	RelativeLayout relativeMain;
	private Intent intent;
	private Bundle extras;
	ArrayAdapter<String> docterslistadapter, deptlistadapter ;
	/**
	 * docterslist holds every doctor parsed from the latest reply. docterListWithDeptId holds only
	 * the matching subset; it is the list that is shown and passed on when a row is tapped.
	 */
	ArrayList<DoctoresListModel> docterslist, docterListWithDeptId;
	ArrayList<String> doctor,doctor_id;
	ArrayList<DepartmentModel> deptList = new ArrayList<DepartmentModel>();
	ArrayList<DepartmentModel> departmentModelsArrayList ;
	ArrayList<String> departmentl= new ArrayList<String>();
	ArrayList<String> departmentlid= new ArrayList<String>();
	/**
	 * The listener sets this before the parse loop, and getDoctorObjectValues prefixes it to each
	 * profile image path, so it must be read before any doctor is built.
	 */
	private String baseUrl="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialist_doctor_list);
		extras = getIntent().getExtras();
		activity=this;
		departmentModelsArrayList = new ArrayList<DepartmentModel>();
		docterslist = new ArrayList<DoctoresListModel>();
		docterListWithDeptId = new ArrayList<DoctoresListModel>();
		
		// Without extras, position stays 0 and deptList stays the empty list created at its
		// declaration.
		if(extras!=null){
			position = extras.getInt("POSITION");
			deptList = (ArrayList<DepartmentModel>) extras.getSerializable("PASSING_ARRAY");
		}
		 initialiseUI();
		 
		 // The request starts only after initialiseUI, because ApiClass is given the progress
		 // dialog that initialiseUI creates.
		 if(Utils.checkInternet(this)){
		 getdoctorslistApiCall();
		 }else{
			 Utils.showtoast(this, getResources().getString(R.string.Internet_check));
		 }

	}
	int position ;
	/** initialiseUI: used to initialize ui component */
	private void initialiseUI() {
		
		header = (RelativeLayout)findViewById(R.id.relativeHeader);
		Headermanager headermanager = new Headermanager(activity, getResources().getString(R.string.docterlist));
		headermanager.getHeader(header,1);
		relativeMain = (RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		
		listView = (ListView)findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		
		splitIcon = headermanager.getLeftButton() ;
		
		
		mTxtHeader = (TextView)findViewById(R.id.txtHeader);
		mTxtHeader.setText(getResources().getString(R.string.deptalert));
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(this) ;
		
	}
	
	/**
	 * The returned list is the same object that the listener fills later, so at the moment of
	 * return it may still be empty.
	 */
	private ArrayList<DoctoresListModel> getdoctorslistApiCall() 	{
		String [] name = {"language_type"};
		String [] value = {String.valueOf(AppPreferenceManager.getlanguagetype(this))};
		ApiClass apiCall = new ApiClass("http://203.0.113.10:8081/RBH/api/users/doctorslist", name, value, mProgressDialog, this);
		apiCall.execute();
		apiCall.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			
			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("Doctor list response="+data);
				if(data!=null){
					try {
						// The reply is expected to be an object holding baseurl and a response
						// object, which in turn holds a doctors array.
						JSONObject valueObject = new JSONObject(data);
						JSONObject subObject = valueObject.getJSONObject("response");
						baseUrl=valueObject.optString("baseurl");
						JSONArray doctersArray = subObject.getJSONArray("doctors");
						// docterslist is cleared for each reply, so index i in the loop always
						// refers to the doctor just added.
						docterslist.clear();
						deptList.get(position).getId();
						
						for (int i = 0; i < doctersArray.length(); i++) {
							JSONObject Object = doctersArray.getJSONObject(i);
							docterslist.add(getDoctorObjectValues(Object));
							
							// The chosen department's id is compared with each doctor's department
							// field, ignoring case. For example, department id "4" keeps only the
							// doctors whose department value is "4".
							if(deptList.get(position).getId().equalsIgnoreCase(docterslist.get(i).getDeptname())){
							// This builds a second model from the same JSON object rather than
							// reusing the one just stored in docterslist.
							docterListWithDeptId.add(getDoctorObjectValues(Object));	
							}
						}
						doctorListAdapter = new SpecialistDoctorListAdapter(activity, docterListWithDeptId);
						// The footer is added as not selectable, so tapping it does not trigger
						// onItemClick.
						listView.addFooterView(new  View(activity), null, false);
						listView.setAdapter(doctorListAdapter);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// This runs even when data is null or parsing failed. In that case
				// doctorListAdapter keeps its earlier value, which may be null.
				listView.setAdapter(doctorListAdapter);
			}
		});
		
		return docterListWithDeptId;
	}
	
	/**
	 * getDoctorObjectValues
	 * @param Object : Json Object
	 * @throws JSONException
	 */
	private DoctoresListModel getDoctorObjectValues(JSONObject Object) 	throws JSONException{
		DoctoresListModel doctersModel = new DoctoresListModel();
		doctersModel.setId(Object.optString("id"));
		doctersModel.setDoctersname(Object.optString("name"));
		doctersModel.setDeptname(Object.optString("department"));
		doctersModel.setDescription(Object.optString("description"));
		// The image URL is a plain concatenation. For example, a baseurl of "img/" and a
		// profile_image of "a.jpg" give "img/a.jpg".
		doctersModel.setProfileImageUrl(baseUrl + Object.optString("profile_image"));
		return doctersModel;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(this, SpecialistDoctorProfile.class);
		// arg2 indexes docterListWithDeptId. The department name and id come from deptList at the
		// index received from the department screen.
		intent.putExtra("POSITION", arg2);
		intent.putExtra("PASSING_ARRAY", docterListWithDeptId);
		intent.putExtra("DEPT_NAME", deptList.get(position).getDept());
		intent.putExtra("id", deptList.get(position).getId());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if(v == splitIcon)
		{
			finish();
		}
		
	}

}
