/*
 * Lists the pre-class topics and opens each one in PrecastDetails. initialiseUI themes the screen,
 * sets up the header with a back button and attaches the item click handler. It then fills the
 * list from two parallel string-array resources, one holding titles and one holding page paths.
 * Each tapped row passes its Premodel to PrecastDetails under "model", and the static activity
 * field holds the live instance between onCreate and onDestroy.
 */
package com.fennonex.ui.premodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.PremodelAdapter;
import com.fennonex.constants.IIntentPassValues;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.model.Premodel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

public class PremodelActivity extends Activity implements IIntentPassValues {

	/**
	 * Backs both the adapter and the click handler, so a row's position indexes the same Premodel
	 * that is shown in that row.
	 */
	ArrayList<Premodel> receptionHallListModels;

	/* UI elements */
	public static Activity activity;
	ListView suitesListView;

	ImageView splitIcon;

	private RelativeLayout header;
	private Headermanager headermanager;

	private CustomProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_our_suites);
		activity = this;
		initialiseUI();
	}

	@Override
	protected void onDestroy() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Clears the static reference only if it still points at this instance, so a newer
		// instance that has already replaced it keeps its reference.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	private void initialiseUI() {

		receptionHallListModels = new ArrayList<Premodel>();

		RelativeLayout relativemain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativemain, activity);

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		RelativeLayout header1 = (RelativeLayout) findViewById(R.id.relativeHeaders);
		header1.setVisibility(View.VISIBLE);
		headermanager = new Headermanager(activity, getResources().getString(R.string.preclasses));
		headermanager.getHeader(header, 1);

		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(new Click());

		// The list is built synchronously below, so the dialog is dismissed again at the end of
		// this method.
		mProgressDialog = CustomProgressDialog.show(PremodelActivity.this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

		suitesListView = (ListView) findViewById(R.id.suitesListView);
		setItemClickListiner(suitesListView);
		setArrayList();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

	}

	public void setItemClickListiner(ListView mListView) {

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PremodelActivity.this, PrecastDetails.class);
				// "model" is the key PrecastDetails reads back with getSerializable.
				intent.putExtra("model", (Premodel) receptionHallListModels.get(position));
				intent.putExtra("name","pre");
				startActivity(intent);
			}
		});

	}

	public void setArrayList() {

		String ReceptionHallTitle[] = getResources().getStringArray(R.array.preclassesnames);
		String ReceptionHallHtml[] = getResources().getStringArray(R.array.preclassespaths);

		// Titles and paths pair by index. The loop is bounded by the titles array, so the paths
		// array needs at least as many entries or the lookup throws
		// ArrayIndexOutOfBoundsException, and any extra paths are ignored. With 4 titles and 4
		// paths, 4 rows are created.
		for (int i = 0; i < ReceptionHallTitle.length; i++) {
			Premodel pmodel = new Premodel();
			pmodel.setTitle(ReceptionHallTitle[i]);
			pmodel.setPath(ReceptionHallHtml[i]);
			receptionHallListModels.add(pmodel);

		}

		// The adapter is set once, after every model has been added.
		suitesListView.setAdapter(new PremodelAdapter(PremodelActivity.this, receptionHallListModels));

	}

	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (v == splitIcon) {
				finish();
			}

		}
	}

}
