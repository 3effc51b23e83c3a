/*
 * Shows the department list with a search box. initialiseUI builds the header and views, then
 * getdeptlistApiCall fetches one response that holds both departments and doctors. The response
 * handler fills deptList and docterslist, prefixes each doctor's image path with the returned base
 * URL, and installs FindermainpageAdapter, applying once any search text passed in by the caller.
 * Typing re-filters the adapter through searchTextWatcher, and a clear icon on the right edge
 * empties the box. Tapping a department gathers its doctors with adddocterlist and opens
 * FinderDocterList with them.
 */
package com.fennonex.ui.finder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennonex.R;
import com.fennonex.adapter.FindermainpageAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.DepartmentModel;
import com.fennonex.model.DoctoresListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinderMainpage extends Activity implements IResultConstants,
		IAPIConstants, IJSONTagConstants, IResponseConstatant,
		AdapterView.OnItemClickListener, IIntentPassValues {

	private ListView listView;
	private Headermanager headermanager;
	private RelativeLayout header;
	private CustomProgressDialog mProgressDialog;
	private EditText edittext;
	private Activity activity;
	ArrayAdapter<String> deptlistadapter;
	ArrayAdapter<String> docterslistadapter;
	ArrayList<String> doctor;
	ArrayList<String> doctor_id;
	private FindermainpageAdapter findermainpageAdapter;
	/**
	 * Rebuilt on each department tap; adddocterlist appends into it, so it must be a fresh list
	 * before each call.
	 */
	ArrayList<DoctoresListModel> docterslistnew;

	/**
	 * Holds every doctor from the last response; the handler clears it before refilling.
	 */
	ArrayList<DoctoresListModel> docterslist = new ArrayList<DoctoresListModel>();
	ArrayList<DepartmentModel> deptList = new ArrayList<DepartmentModel>();
	ArrayList<String> departmentl = new ArrayList<String>();
	ArrayList<String> departmentlid = new ArrayList<String>();
	ImageView splitIcon;
	Drawable closebtn;
	/**
	 * Set from the response's baseurl before any doctor is parsed, because getObjectValues puts it
	 * in front of each profile_image.
	 */
	String baseUrl = "";
	private String searchEntry;
	/**
	 * True when the caller asked for a pre-filtered list; it is cleared after one use, either by
	 * the response handler or by the first text change.
	 */
	private boolean isFromSearch = false;
	private boolean isedited=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findermainpage);
		activity = this;
		// Both extras are optional; without them isFromSearch stays false and the page opens
		// unfiltered.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			searchEntry = bundle.getString("searchtext");
			isFromSearch = bundle.getBoolean("isSearch");
		}
		initialiseUI();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getBaseContext().getString(
				R.string.department));
		headermanager.getHeader(header, 1);
		edittext = (EditText) findViewById(R.id.editext);
		// The same progress dialog is handed to ApiClass together with the request.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		listView = (ListView) findViewById(R.id.list);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		splitIcon.setOnClickListener(new Click());
		listView.setOnItemClickListener(this);

		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		// Both branches fetch the same data; the search branch first puts the passed text in the
		// box. The watcher is attached only afterwards, so this setText does not filter anything,
		// and the response handler applies the filter instead.
		if (isFromSearch && !searchEntry.equals("")) {
			Log.e("", "is from search");
			edittext.setText(searchEntry);
			getdeptlistApiCall();
		} else {
			getdeptlistApiCall();
		}
		edittext.addTextChangedListener(searchTextWatcher);
		// setCompoundDrawables uses the drawable's own bounds, so the icon needs explicit bounds
		// or it would draw at zero size.
		closebtn = getResources().getDrawable(R.drawable.close);
		closebtn.setBounds(0, 0, closebtn.getIntrinsicWidth(),
				closebtn.getIntrinsicHeight());

		// If the box already holds text during setup, the clear icon goes into the right-hand slot
		// at once, and the other three drawables are kept.
		if (edittext.getText().toString().trim().equalsIgnoreCase("")) {
			isedited = false;
		} else {
			isedited = true;
			edittext.setCompoundDrawables(edittext.getCompoundDrawables()[0],
					edittext.getCompoundDrawables()[1], closebtn, edittext
							.getCompoundDrawables()[3]);
		}

		edittext.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Compound drawables are ordered left, top, right, bottom, so index 2 is the clear
				// icon; when it is absent, touches are ignored here.
				if (edittext.getCompoundDrawables()[2] == null) {
					return false;
				}
				if (event.getAction() != MotionEvent.ACTION_UP) {
					return false;
				}
				// Touch released over the clear icon on the right edge
				if (event.getX() > edittext.getWidth()
						- edittext.getPaddingRight() - closebtn.getIntrinsicWidth()) {
					// For example, a 400 px box with 10 px right padding and a 30 px icon clears
					// on release at any x above 360.
					edittext.setText("");
					Utils.hideKeyBoard(activity);
				}
				// Returning false in every case lets the EditText still handle the touch normally,
				// including focus and cursor placement.
				return false;
			}
		});

	}

	/**
	 * Sends the request with no parameters and returns the deptList field; both callers ignore the
	 * result, and the lists are filled inside the listener.
	 */
	private ArrayList<DepartmentModel> getdeptlistApiCall() {
		String[] name = {};
		String[] value = {};
		ApiClass favourites = new ApiClass("http://203.0.113.10:8081/clinic/api/users/doctorslist", name, value,
				mProgressDialog, activity);
		favourites.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String response) {
				System.out.println("response=" + response);
				if (response != null) {
					try {
						// A missing response object, dept array or doctors array throws
						// JSONException, which stops parsing and shows the common error toast;
						// optString gives an empty string for missing keys.
						JSONObject valueObject = new JSONObject(response);
						JSONObject subObject = valueObject
								.getJSONObject("response");
						baseUrl = valueObject.optString("baseurl");
						JSONArray doctersArray = subObject
								.getJSONArray("dept");
						System.out.println("sized" + doctersArray.length());
						JSONObject Object = null;
						for (int i = 0; i < doctersArray.length(); i++) {

							Object = doctersArray.getJSONObject(i);
							deptList.add(getObjectValues1(Object));
						}
						// Both lists start with an empty entry, so entry i+1 holds the department
						// at deptList index i; two departments give three entries in each list.
						departmentl.add("");
						departmentlid.add("");
						System.out.println("check size" + deptList.size());
						for (int i = 0; i < deptList.size(); i++) {
							departmentl.add(deptList.get(i).getDept());
							departmentlid.add(deptList.get(i).getId());
							System.out.println("deptList id"
									+ deptList.get(i).getId());
							System.out.println("deptList dep"
									+ deptList.get(i).getDept());
						}
						JSONArray doctersArray1 = subObject
								.getJSONArray("doctors");
						System.out.println("sized" + doctersArray1.length());
						JSONObject Object1 = null;
						// Cleared so that docterslist holds only this response's doctors.
						docterslist.clear();
						for (int i = 0; i < doctersArray1.length(); i++) {
							Object1 = doctersArray1.getJSONObject(i);
							docterslist.add(getObjectValues(Object1));
						}

						// Applies the caller's search text once the adapter exists and shows the
						// clear icon; clearing the flag and returning keeps the unfiltered adapter
						// below from replacing the filtered one.
						if (isFromSearch && !searchEntry.equals("")) {
							Log.e("", "on text changed listener inside search");
							edittext.setCompoundDrawables(edittext
									.getCompoundDrawables()[0], edittext
									.getCompoundDrawables()[1], closebtn,
									edittext.getCompoundDrawables()[3]);
							findermainpageAdapter = new FindermainpageAdapter(
									activity, deptList);
							findermainpageAdapter.getFilter()
									.filter(searchEntry);
							findermainpageAdapter.notifyDataSetChanged();
							listView.setAdapter(findermainpageAdapter);

							Log.e("",
									"on text changed listener inside search iside if");
							isFromSearch = false;
							return;
						}
						findermainpageAdapter = new FindermainpageAdapter(
								activity, deptList);
						listView.setAdapter(findermainpageAdapter);

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(activity, R.string.common_error_message,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		favourites.execute();
		return deptList;
	}

	/**
	 * Maps the id and department fields of one dept entry; a missing field becomes an empty
	 * string.
	 */
	private DepartmentModel getObjectValues1(JSONObject Object)
			throws JSONException {
		DepartmentModel deptModel = new DepartmentModel();
		deptModel.setId(Object.optString("id"));
		deptModel.setDept(Object.optString("department"));
		return deptModel;
	}

	/**
	 * Maps one doctor entry; its department field is what adddocterlist compares with a department
	 * id.
	 */
	private DoctoresListModel getObjectValues(JSONObject Object)
			throws JSONException {
		DoctoresListModel doctersModel = new DoctoresListModel();
		doctersModel.setId(Object.optString("id"));
		doctersModel.setDoctersname(Object.optString("name"));
		doctersModel.setDeptname(Object.optString("department"));
		// This is plain concatenation, so any separating slash must already be present in one of
		// the two strings.
		doctersModel.setProfileImageUrl(baseUrl + Object.optString("profile_image"));
		doctersModel.setDescription(Object.optString("description"));
		return doctersModel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A fresh list is needed because adddocterlist appends to this field instead of building
		// its own list.
		docterslistnew = new ArrayList<DoctoresListModel>();
		// The department is looked up through the adapter, so position refers to the row as the
		// adapter currently holds it.
		docterslistnew = adddocterlist(((DepartmentModel) findermainpageAdapter.getItem(position)).getId());
		System.out.println("come here docterslistnew iszee"
				+ docterslistnew.size());
		Intent intent = new Intent(activity, FinderDocterList.class);
		// POSITION here is the department row; FinderDocterList only logs it.
		intent.putExtra("POSITION", position);
		intent.putExtra("PASSING_ARRAY", docterslistnew);
		intent.putExtra("DEPT_NAME", ((DepartmentModel) findermainpageAdapter.getItem(position)).getDept());
		startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
	}

	class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == splitIcon) {
				finish();
			}
		}
	}

	/**
	 * Appends every doctor whose department field equals the given department id, ignoring case,
	 * and returns docterslistnew itself. For example, id "3" picks doctors whose department is
	 * "3". docterslistnew must be non-null before the call.
	 */
	public ArrayList<DoctoresListModel> adddocterlist(String id) {
		for (int i = 0; i < docterslist.size(); i++) {
			if (docterslist.get(i).getDeptname().equalsIgnoreCase(id)) {
				docterslistnew.add(docterslist.get(i));
				System.out.println("come here docterslistnew");
			}

		}
		return docterslistnew;
	}

	private TextWatcher searchTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// While isFromSearch is still set, a change only clears the flag and does no
			// filtering.
			if (isFromSearch && !searchEntry.equals("")) {
				Log.e("", "on text changed listener inside search");
				isFromSearch = false;
			} else {

				// Any other change shows the clear icon and, once the response has created the
				// adapter, filters it with the trimmed text and attaches it to the list again.
				edittext.setCompoundDrawables(edittext.getCompoundDrawables()[0],
						edittext.getCompoundDrawables()[1], closebtn, edittext
								.getCompoundDrawables()[3]);

				if (findermainpageAdapter != null) {
					findermainpageAdapter.getFilter().filter(
							s.toString().trim());
					findermainpageAdapter.notifyDataSetChanged();
					listView.setAdapter(findermainpageAdapter);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

}
