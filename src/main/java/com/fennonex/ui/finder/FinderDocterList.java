/*
 * Lists the doctors of one department. onCreate takes the doctor list and department name that
 * FinderMainpage puts in the intent, and initialiseUI hands that list to Finderdocterlistadapter
 * for the ListView. A tap opens FinderDetailsPage with the same list, the tapped row and the
 * department name. No network call happens here; the list arrives complete through the extras.
 */
package com.fennonex.ui.finder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.Finderdocterlistadapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.model.DepartmentModel;
import com.fennonex.model.DoctoresListModel;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class FinderDocterList extends Activity implements IResultConstants,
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
	private Intent intent;
	int position;
	ArrayList<String> doctor;
	ArrayList<String> doctor_id;
	ArrayList<DoctoresListModel> docterslist;
	private Finderdocterlistadapter finderdocterlistadapter;
	ArrayList<DepartmentModel> deptList = new ArrayList<DepartmentModel>();
	ArrayList<String> departmentl = new ArrayList<String>();
	ArrayList<String> departmentlid = new ArrayList<String>();
	private Bundle extras;
	private String deptName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finderdocterlist);

		extras = getIntent().getExtras();
		activity = this;
		// Starts as an empty list, so when the intent has no extras the size logging prints 0.
		docterslist = new ArrayList<DoctoresListModel>();
		if (extras != null) {
			// This POSITION is the department row tapped on the previous page; here it is only
			// logged.
			position = extras.getInt("POSITION");
			deptName = extras.getString("DEPT_NAME");
			docterslist = (ArrayList<DoctoresListModel>) extras
					.getSerializable("PASSING_ARRAY");
		}
		System.out.println("checknew position" + position);
		System.out.println("checknew docterslistsizee" + docterslist.size());

		initialiseUI();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getBaseContext().getString(
				R.string.docterlist));
		headermanager.getHeader(header, 1);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);

		for (int i = 0; i < docterslist.size(); i++) {
			System.out.println("checknew docterslist"
					+ docterslist.get(i).getDoctersname());
			System.out.println("checknew dep id"
					+ docterslist.get(i).getDeptname());
		}
		// The adapter gets the same list object that onItemClick later forwards to the details
		// page.
		finderdocterlistadapter = new Finderdocterlistadapter(
				activity, docterslist);
		listView.setAdapter(finderdocterlistadapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position parameter hides the field of the same name and is the tapped doctor row;
		// FinderDetailsPage uses it as the index into the list sent with it.
		Log.e("", "doctors list list page----------" + docterslist.size());
		Intent intent = new Intent(FinderDocterList.this,
				FinderDetailsPage.class);
		intent.putExtra("POSITION", position);
		// The whole list travels as a Serializable extra under PASSING_ARRAY, the key
		// FinderDetailsPage reads back with getSerializable.
		intent.putExtra("PASSING_ARRAY", docterslist);
		intent.putExtra("DEPT_NAME", deptName); 
		startActivity(intent);
	}
}
