/*
 * Lets the user pick a department and then a provider from two spinners filled from a network
 * endpoint, with a free-text message box and Send and Cancel buttons that both just close the
 * screen. initialiseUI fires the department request; its callback builds parallel name and id
 * lists, each with a blank placeholder at index 0, and installs an adapter that hides that
 * placeholder in the dropdown. Choosing a real department stores its id and fires the doctors
 * request. That callback keeps only doctors whose department field matches the stored id and
 * appends them to the parallel doctor and doctor_id lists. Choosing a provider reads the name and
 * id at the same position in both lists.
 */
package com.fennonex.ui.contact;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.SelectorManager;
import com.fennonex.model.DepartmentModel;
import com.fennonex.model.DoctoresListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactDetail extends Activity implements OnClickListener,IResultConstants, IAPIConstants, IJSONTagConstants,IResponseConstatant {
	/** Common Header view and bundle content **/
	private Headermanager headermanager;
	private RelativeLayout header;
	private Activity activity;
	private CustomProgressDialog mProgressDialog;
	// view components
	private Button cancel;
	private EditText editMessage;
	private Button imgSubmit;
	ImageView splitIcon;
	private CustomAdapter doctorAdapter;
	private String Department;
	private String provider_name;
	private String provider_id;
	private String dept_id;
	private Spinner Departments;

	private Spinner providers;
	ArrayAdapter<String> docterslistadapter;
	ArrayAdapter<String> deptlistadapter;
	/**
	 * doctor and doctor_id are parallel: index i of one always describes the same provider as
	 * index i of the other, and index 0 is a blank placeholder.
	 */
	ArrayList<String> doctor;
	ArrayList<String> doctor_id;
	ArrayList<DoctoresListModel> docterslist = new ArrayList<DoctoresListModel>();
	ArrayList<DepartmentModel> deptList = new ArrayList<DepartmentModel>();
	/**
	 * Department names and ids, kept parallel to the department spinner positions, with "" at
	 * index 0.
	 */
	ArrayList<String> departmentl = new ArrayList<String>();
	ArrayList<String> departmentlid = new ArrayList<String>();
	Boolean isDepartmentSelected = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactdetail);
		activity = this;
		initialiseUI();
	}

	/********* initializing all variable in below method **********/

	private void initialiseUI() {
		this.header = (RelativeLayout)findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,getResources().getString(R.string.contactdoc));
		headermanager.getHeader(header, 1);
		imgSubmit = (Button) findViewById(R.id.btnSend);
		cancel = (Button) findViewById(R.id.btnCancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		providers = (Spinner) findViewById(R.id.spinProviders);
		Departments = (Spinner) findViewById(R.id.spinDept);
		// This one progress dialog is handed to both ApiClass requests.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt
				.setText(R.string.loading);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		splitIcon.setOnClickListener(this);
		editMessage = (EditText) findViewById(R.id.etMessage);
		editMessage.setSingleLine(false);
		imgSubmit
				.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(
						activity, R.drawable.loginbutton,
						R.drawable.loginbuttonpress));
		cancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(
				activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));
		
		// Send closes the screen the same way Cancel does.
		imgSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		doctor = new ArrayList<String>();
		doctor_id = new ArrayList<String>();
		// The department request is made only once, from here, so the lists start empty before its
		// callback fills them.
		departmentl.clear();
		departmentlid.clear();
		getdeptlistApiCall();
	
		Departments
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						((TextView) parent.getChildAt(0))
								.setTextColor(Color.WHITE);
						isDepartmentSelected = true;
						// Position 0 is the blank placeholder, so it never triggers a doctors
						// request.
						if (position != 0) {
							// The doctors callback reads dept_id and appends to doctor after this
							// line runs, so it relies on the id being set and the placeholder
							// being added by the time it fires.
							getdoctorslistApiCall();
							dept_id = departmentlid.get(position);
							System.out.println("deptid" + dept_id);
							doctor.clear();
							doctor_id.clear();
							// The blank entry keeps provider positions aligned with the hidden
							// index 0 of the doctors adapter.
							doctor.add("");
							doctor_id.add("");
						} else {
							// Returning to the placeholder empties the provider spinner by giving
							// it a plain adapter over the now-empty list.
							doctor.clear();
							doctor_id.clear();
							Department = "";
							docterslistadapter = new ArrayAdapter<String>(
									activity, android.R.layout.simple_spinner_dropdown_item,
									doctor);
							providers.setAdapter(docterslistadapter);
						}

					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		providers
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						System.out.println("spinnersi" + doctor.size());
						// position indexes doctor and doctor_id alike. Because both receive
						// exactly one entry per matching doctor, the name and id always
						// correspond.
						provider_name = doctor.get(position);
						System.out.println("provider" + provider_name);
						provider_id=doctor_id.get(position);
						System.out.println("provider" + provider_id);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	/**
	 * The returned list reflects docterslist when this method returns; the spinner itself is
	 * filled only inside the callback.
	 */
	private ArrayList<DoctoresListModel> getdoctorslistApiCall() {
		String[] name = {};
		String[] value = {};

		final String url = "http://203.0.113.10:8081/RBH/api/users/doctorslist";

		ApiClass favourites = new ApiClass(url, name, value,
				mProgressDialog, this);

		favourites
				.setDataDownloadListener(new ApiClass.DataDownloadListener() {

					@Override
					public void dataDownloadedSuccessfully(String data) {
						
						System.out.println("response=" + data);
						try {
							if (data != null) {
								
								JSONObject object = new JSONObject(data);
								
									JSONObject responseobject = object
											.getJSONObject("response");
									// Both requests hit the same endpoint. This one reads the
									// response.doctors array, while the department call reads
									// response.dept.
									JSONArray doctersArray = responseobject
											.getJSONArray("doctors");
									System.out.println("sized"
											+ doctersArray.length());
									// Cleared on each response, so repeated department changes do
									// not pile up earlier doctors.
									docterslist.clear();
									for (int i = 0; i < doctersArray.length(); i++) {
										JSONObject Object = doctersArray
												.getJSONObject(i);
										docterslist.add(getObjectValues(Object));
									}
									String[] language = new String[docterslist
											.size()];
									System.out.println("check size"
											+ docterslist.size());
									for (int i = 0; i < docterslist.size(); i++) {
										System.out.println("deptid" + dept_id);
										// The stored department id is compared case-insensitively
										// with each doctor's "department" field. For example, with
										// dept_id "3" and doctors A, B, C in departments "3", "5",
										// "3", the doctor list becomes ["", A, C].
										if (dept_id
												.equalsIgnoreCase(docterslist
														.get(i).getDeptname())) {
											doctor.add((docterslist.get(i)
													.getDoctersname()));
											doctor_id.add((docterslist.get(i)
													.getId()));
										}
									}


									
									// Index 0 holds the blank placeholder, which is hidden in the
									// dropdown.
									int hidingItemIndex = 0;

									doctorAdapter = new CustomAdapter(ContactDetail.this,android.R.layout.simple_spinner_item, doctor, hidingItemIndex);
									doctorAdapter. setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

									providers.setAdapter(doctorAdapter);

							}

						} catch (JSONException e) {
							// A malformed body, or a missing "response" or "doctors" key, throws
							// JSONException from getJSONObject or getJSONArray. The spinner then
							// keeps its previous adapter.
							e.printStackTrace();
						}
					}
				});
		favourites.execute();
		

		return docterslist;
	}

	/**
	 * optString yields "" for absent keys, so missing fields become empty strings rather than
	 * errors.
	 */
	private DoctoresListModel getObjectValues(JSONObject Object)
			throws JSONException {
		DoctoresListModel doctersModel = new DoctoresListModel();
		doctersModel.setId(Object.optString("id"));
		doctersModel.setDoctersname(Object.optString("name"));
		doctersModel.setDeptname(Object.optString("department"));
		return doctersModel;
	}

	private DepartmentModel getObjectValues1(JSONObject Object)
			throws JSONException {
		DepartmentModel deptModel = new DepartmentModel();
		deptModel.setId(Object.optString("id"));
		deptModel.setDept(Object.optString("department"));
		return deptModel;
	}

	private ArrayList<DepartmentModel> getdeptlistApiCall() {
		String[] name = {};
		String[] value = {};

		final String url = "http://203.0.113.10:8081/RBH/api/users/doctorslist";

		ApiClass favourites = new ApiClass(url, name, value,
				mProgressDialog, this);

		favourites
				.setDataDownloadListener(new ApiClass.DataDownloadListener() {

					@Override
					public void dataDownloadedSuccessfully(String data) {

						System.out.println("response=" + data);
						try {
							if (data != null) {

								JSONObject object = new JSONObject(data);

									JSONObject responseobject = object
											.getJSONObject("response");
									JSONArray doctersArray = responseobject
											.getJSONArray("dept");
									System.out.println("sized"
											+ doctersArray.length());

									for (int i = 0; i < doctersArray.length(); i++) {
										JSONObject Object = doctersArray
												.getJSONObject(i);
										deptList.add(getObjectValues1(Object));
									}

									// The placeholder goes in at index 0 of both lists, so spinner
									// position p maps directly to departmentlid.get(p).
									departmentl.add("");
									departmentlid.add("");
									
									System.out.println("check size"
											+ deptList.size());
									for (int i = 0; i < deptList.size(); i++) {

										departmentl.add((deptList.get(i)
												.getDept()));
										departmentlid.add((deptList.get(i)
												.getId()));
									}


									int hidingItemIndex = 0;
									CustomAdapter dataAdapter = new CustomAdapter(ContactDetail.this,android.R.layout.simple_spinner_item, departmentl, hidingItemIndex);
									dataAdapter. setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

									Departments.setAdapter(dataAdapter);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		favourites.execute();
		

		return deptList;
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			finish();
		}
	}

	/**
	 * Array adapter whose dropdown collapses one chosen row, used here to hide the blank
	 * placeholder while it can still show as the initial selection.
	 */
	public class CustomAdapter extends ArrayAdapter<String> {
	    private int hidingItemIndex;

	    public CustomAdapter(Context context, int textViewResourceId,
	            ArrayList<String> objects, int hidingItemIndex) {
	        super(context, textViewResourceId, objects);
	        this.hidingItemIndex = hidingItemIndex;
	    }

	    @Override
	    public View getDropDownView(int position, View convertView,
	            ViewGroup parent) {
	    	View v;
	        if (position == hidingItemIndex) {
	            // A fresh TextView set to GONE takes no space in the dropdown.
	            TextView tv = new TextView(getContext());
	            tv.setVisibility(View.GONE);
	            v = tv;
	        } else {
	            // convertView is passed as null so a recycled GONE placeholder view is never
	            // reused for a visible row.
	            v = super.getDropDownView(position, null, parent);
	        }
	  
	        return v;
	    }
	}
}
