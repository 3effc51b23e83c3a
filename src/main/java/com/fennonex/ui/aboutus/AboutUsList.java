/*
 * Fetches about-us entries from a server in an AsyncTask, parses the JSON reply into AboutUsModel
 * objects and shows them with CommonListAdapter. The task's onPreExecute creates aboutUsList on
 * the UI thread, doInBackground fills it through callApiFunctionality, and onPostExecute hands it
 * to the list view, so the list must exist before the background step adds to it. Failures travel
 * back through the task's isException flag, which the worker sets and onPostExecute reads. Tapping
 * a row sends the whole list plus the row position to AboutUsDetailPage.
 */
package com.fennonex.ui.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennonex.R;
import com.fennonex.adapter.CommonListAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IIntentConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResultConstants;
import com.fennonex.manager.AlertManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.AboutUsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsList extends Activity implements IResultConstants,
		IAPIConstants, IJSONTagConstants, IIntentConstants {
	private Activity activity;
	private RelativeLayout header;
	private CommonListAdapter aboutUsAdapter;
	private ListView lstAboutus;
	private Headermanager headermanager;
	private CustomProgressDialog progressDialog;
	private ArrayList<AboutUsModel> aboutUsList;
	
	private Intent intent;
	private AboutUSAsync aboutUSAsync;
	InternetManager manager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_list);
		activity = this;
		initialiseUI();
		aboutUSAsync = new AboutUSAsync();
		// execute runs onPreExecute at once on the UI thread, then callApiFunctionality on a
		// worker thread.
		aboutUSAsync.execute();
		
	}

	/**
	 * Method to initialise UI Components
	 */
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.about_us));
		headermanager.getHeader(header, 1);

		lstAboutus = (ListView) findViewById(R.id.lstAboutus);
		lstAboutus.setOnItemClickListener(new ItemClick());

	}

	class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			intent = new Intent(activity, AboutUsDetailPage.class);
			intent.putExtra("position", position);
			// The list travels as a Serializable extra and is read back by AboutUsDetailPage under
			// the same "aboutus" and "position" keys.
			intent.putExtra("aboutus", aboutUsList);
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		}

	}

	private void callApiFunctionality() {
		// A single empty name and value are sent as the POST parameters.
		String[] name = { "" };
		String[] value = { "" };
		String url = "http://203.0.113.10:8081/RBH/api/users/aboutlist";
		manager = new InternetManager(url);
		/** Aboutus API call function */
		try {
			String response = manager.commonPostData(url, name, value);

			System.out.println("Api Class Response" + response);
			if (response != null) {

				JSONObject mainObj = null;
				try {
					mainObj = new JSONObject(response);
					JSONArray valueArray = mainObj
							.getJSONArray("response");
					// getString throws JSONException when a key is missing, which ends the loop
					// early; entries added before that stay in the list, and isException is set.
					for (int i = 0; i < valueArray.length(); i++) {
						AboutUsModel aboutUsModel = new AboutUsModel();
						JSONObject jsonObject = valueArray.getJSONObject(i);
						aboutUsModel.setCentername(jsonObject
								.getString("centername"));
						aboutUsModel.setProfile(jsonObject
								.getString("profile"));
						aboutUsModel.setTel(jsonObject.getString("tel"));
						aboutUsModel.setFax(jsonObject.getString("fax"));
						aboutUsModel.setEmail(jsonObject.getString("email"));
						aboutUsModel.setWeb(jsonObject.getString("web"));
						aboutUsList.add(aboutUsModel);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// The flag is reached through the aboutUSAsync field assigned in onCreate.
					aboutUSAsync.isException = true;
				}
			} else {
				// A null reply shows the error text but leaves isException false, so the screen
				// stays open with an empty list.
				Utils.showToast(
						getResources().getString(R.string.common_error_message),
						activity);

			}

		} catch (Exception e) {
			e.printStackTrace();
			aboutUSAsync.isException = true;
		}
	}

	private class AboutUSAsync extends AsyncTask<Void, Integer, Void> {
		String response;
		boolean isException = false;

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (isException) {
				AlertManager.toast(
						getString(R.string.common_error_message), activity);
				// finish does not end this method, so the adapter below is still attached with
				// whatever entries were parsed.
				finish();
			} 
			aboutUsAdapter = new CommonListAdapter(activity, aboutUsList);
			lstAboutus.setAdapter(aboutUsAdapter);

		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utils.checkInternetAndFinish(activity);
			progressDialog = CustomProgressDialog.show(activity, true);
		    CustomProgressDialog.loadingTxt.setText(R.string.loading);
			progressDialog.show();
			// A fresh list is made on each run before doInBackground starts adding to it.
			aboutUsList = new ArrayList<AboutUsModel>();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			callApiFunctionality();
			return null;
		}

	}
}
