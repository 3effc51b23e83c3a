/*
 * Shows a static list of departments built from resource arrays, with no network loading.
 * initialiseUI sets up the header, theme and back button. setArrayList then pairs each title from
 * departmentlist with the path at the same index in departmentarray and attaches a
 * DepartmentserviceAdapter. The progress dialog is shown and dismissed within the same synchronous
 * call.
 */
package com.fennonex.ui.specialist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.DepartmentserviceAdapter;
import com.fennonex.adapter.MedicalServicesListAdapter;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.model.Departmentservicemodel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class SpecialistDepartment extends Activity implements IIntentPassValues {
	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	ListView suitesListView;
	MedicalServicesListAdapter medicalServicesListAdapter;
	/**
	 * Holds Departmentservicemodel entries whatever its name says, and is filled once by
	 * setArrayList.
	 */
	ArrayList<Departmentservicemodel> medicalServicesListModels;
	private CustomProgressDialog mProgressDialog;
	ImageView splitIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_our_suites);
		activity = this;
		initialiseUI();

	}

	@SuppressLint("NewApi")
	private void initialiseUI() {
		medicalServicesListModels = new ArrayList<Departmentservicemodel>();
		suitesListView = (ListView) findViewById(R.id.suitesListView);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,
				getResources().getString(R.string.department));

		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);

		SetTheme.setBaseBG(baseRelative, activity);
		splitIcon.setOnClickListener(new Click());

		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

		setItemClickListiner(suitesListView);
		// Runs on the UI thread, so the list is fully populated before the dialog below is
		// dismissed.
		setArrayList();
		mProgressDialog.dismiss();

	}

	public void setItemClickListiner(ListView mListView) {

		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						
					}
				});
	}

	public void setArrayList() {
		// The two arrays are read as parallel lists: the loop runs over suiteList's length and
		// takes the path at the same index, so departmentarray needs at least as many entries, for
		// example five titles need five paths.
		String[] suiteList = getResources().getStringArray(R.array.departmentlist);
		
		String[] suiteHtmlPath=getResources().getStringArray(R.array.departmentarray);

		for (int i = 0; i < suiteList.length; i++) {
			Departmentservicemodel suitesListModel = new Departmentservicemodel();
			suitesListModel.setTitle(suiteList[i]);
			suitesListModel.setPath(suiteHtmlPath[i]);

			// Appended to the list created in initialiseUI, so a second call would add another
			// copy of every department.
			medicalServicesListModels.add(suitesListModel);
		}
		// The adapter is set after the loop so it receives the completed list.
		suitesListView.setAdapter(new DepartmentserviceAdapter(activity,
				medicalServicesListModels));

	}

	class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only the header back button uses this listener, and it closes the screen.
			if (v == splitIcon) {
				finish();
			}

		}
	}

}
