/*
 * Loads a list of medical services from a server in the background and shows it in a
 * pull-to-refresh list, opening MedicalServicesDetailActivity for a tapped row. initialiseUI
 * builds the header and listeners, then starts a GetList task. Its doInBackground calls the
 * no-argument getMedicalServices, which fetches and parses the response into the subObject,
 * baseurl and htmlurl fields, and then the JSONArray overload turns subObject into models.
 * onPostExecute swaps those models in on the UI thread, and the row click later passes htmlurl to
 * the detail screen, so a row click relies on a finished load.
 */
package com.fennonex.ui.specialist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fennonex.R;
import com.fennonex.adapter.MedicalServicesListAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.ICacheDirConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.FileCache;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.MedicalServicesListModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicalServices extends Activity implements IAPIConstants,
		ICacheDirConstants, IJSONTagConstants {

	private Activity activity;
	private RelativeLayout header;
	private Headermanager headermanager;
	InternetManager manager;
	MedicalServicesListAdapter medicalServicesListAdapter;
	MedicalServicesListModel medicalServicesListModel;
	/**
	 * Models behind the current adapter; the row click indexes into this list, so it is only
	 * replaced together with a new adapter.
	 */
	ArrayList<MedicalServicesListModel> medicalServicesListModels;
	private CustomProgressDialog mProgressDialog;
	ImageView splitIcon;
	PullToRefreshListView suitesListView;
	/**
	 * Set by the first pull-to-refresh and never cleared, so every load after that skips showing
	 * the progress dialog and relies on the pull indicator instead.
	 */
	private boolean isrefresh = false;
	/**
	 * Cache subdirectory passed both to the fetch in getMedicalServices and to the FileCache
	 * cleared on refresh, so both work on the same directory.
	 */
	String dirName = "rbhhospV8.3/MedicalServices";
	/**
	 * Parsed "response" array from the last fetch, written on the background thread and read
	 * straight after by the list-building overload; it is null when the fetch or the parse failed.
	 */
	JSONArray subObject;
	/**
	 * Both URLs keep their previous values when a fetch returns null, because they are only
	 * assigned during a successful parse.
	 */
	String baseurl = "";
	String htmlurl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medical_services);
		activity = this;
		initialiseUI();

	}

	@SuppressLint("NewApi")
	private void initialiseUI() {
		medicalServicesListModels = new ArrayList<MedicalServicesListModel>();
		suitesListView = (PullToRefreshListView) findViewById(R.id.listViewSuites);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);

		headermanager = new Headermanager(activity,
				getResources().getString(R.string.medicalservices));

		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMain);

		SetTheme.setBaseBG(baseRelative, activity);

		splitIcon.setOnClickListener(new Click());

		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

		setItemClickListiner(suitesListView);
		suitesListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// Marking a refresh before starting the task keeps onPreExecute from showing the
				// progress dialog over the pull indicator.
				isrefresh = true;
				if (Utils.checkInternet(activity)) {
					// When online, the data under dirName is cleared first so the reload fetches
					// it again; when offline, only a toast is shown, the cache is left alone and
					// the reload still runs.
					FileCache fileCache = new FileCache(activity, dirName);
					fileCache.clear();

				} else {

					Utils.showtoast(activity, activity
							.getString(R.string.Internet_check));

				}

				// A new task is created each time because an AsyncTask instance can be executed
				// only once.
				GetList getlist = new GetList();
				getlist.execute();

			}
		});

		GetList getlist = new GetList();
		getlist.execute();

	}

	public void setItemClickListiner(
			PullToRefreshListView mListView) {

		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						Intent intent = new Intent(MedicalServices.this,
								MedicalServicesDetailActivity.class);
						// The pull-to-refresh list puts its own header row before the data, so
						// positions are shifted by one: tapping position 1 opens model 0.
						intent.putExtra("model",
								medicalServicesListModels.get(arg2 - 1));
						intent.putExtra("url", htmlurl);
						startActivity(intent);

					}
				});
	}

	public void setArrayList() {
		for (int i = 0; i < 8; i++) {
			MedicalServicesListModel suitesListModel = new MedicalServicesListModel();

		}
	}

	/**
	 * Builds the request URL from the stored language type, fetches it, and fills subObject,
	 * baseurl and htmlurl as side effects.
	 */
	private String getMedicalServices() {
		String url = "http://203.0.113.10:8081/app/api/users/listmedicalservices/?language_type="
				+ AppPreferenceManager.getlanguagetype(activity);
		manager = new InternetManager(url);
		String response = manager.URLRequestcache(activity, dirName);
		System.out.println("Lang111:"+AppPreferenceManager.getlanguagetype(activity));
		System.out.println("response=" + response);
		// Reset first so that a null response or a failed parse leaves no stale array for the
		// list-building step.
		subObject = null;
		if (response != null) {
			try {
				// Keys are read in order: a missing "response" throws before either URL is set,
				// while a missing "baseurl" or "htmlurl" throws after subObject was set, and the
				// catch then nulls it again.
				JSONObject valueObject = new JSONObject(response);
				subObject = valueObject.getJSONArray("response");
				System.out.println("SUITES LIST SIZE:" + subObject.length());
				baseurl = valueObject.getString("baseurl");
				htmlurl = valueObject.getString("htmlurl");
				
			} catch (JSONException e) {
				System.out.println("Exception:" + e);
				subObject = null;

			}

		}
		return baseurl;

	}

	/**
	 * Converts each array element to a model. A null array gives an empty list, and an element
	 * that is not a JSON object is skipped, so a three-element array with one bad entry yields two
	 * models.
	 */
	public ArrayList<MedicalServicesListModel> getMedicalServices(
			JSONArray subObject) {
		ArrayList<MedicalServicesListModel> models = new ArrayList<MedicalServicesListModel>();
		if (subObject != null) {
			for (int i = 0; i < subObject.length(); i++) {

				try {
					JSONObject Object = subObject.getJSONObject(i);

					models.add(getObjectValues(Object));
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}

		}
		return models;
	}

	private MedicalServicesListModel getObjectValues(JSONObject Object)
			throws JSONException {
		// A fresh instance is made on each call, so every list entry is a separate object even
		// though the field is reused; optString turns missing keys into empty strings rather than
		// throwing.
		medicalServicesListModel = new MedicalServicesListModel();
		medicalServicesListModel.setId(Object.optString("id"));
		medicalServicesListModel.setTitle(Object.optString("title"));
		medicalServicesListModel.setPage_icon(Object.optString("page_icon"));
		// Reads the key spelled "fileextention"; the detail screen appends this value after the id
		// to form the page URL.
		medicalServicesListModel.setFileextension(Object.optString("fileextention"));
		System.out.println("Extension:"+Object.optString("fileextention"));

		return medicalServicesListModel;

	}

	class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {			
			 if (v == splitIcon) {
				finish();
				
			}			
		}
	}

	private class GetList extends AsyncTask<Void, Void, Void> {
		/**
		 * Filled in doInBackground and read in onPostExecute, which AsyncTask runs after
		 * doInBackground returns.
		 */
		private ArrayList<MedicalServicesListModel> loadedModels = new ArrayList<MedicalServicesListModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!isrefresh) {
				mProgressDialog.show();
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed after every load, whether or not anything was loaded.
			mProgressDialog.dismiss();
			if (!isrefresh) {

				mProgressDialog.dismiss();
			}
			// An empty result, whether from a failed fetch or an empty array, keeps the old list
			// and adapter on screen instead of blanking them.
			if (loadedModels.size() > 0) {
				medicalServicesListModels = loadedModels;
				medicalServicesListAdapter = new MedicalServicesListAdapter(
						activity, medicalServicesListModels, baseurl);
				suitesListView.setAdapter(medicalServicesListAdapter);
			}
			// Always called so the pull indicator stops even when nothing new was loaded.
			suitesListView.onRefreshComplete();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Order matters: the no-argument call must fill subObject and the URLs before the
			// overload reads subObject.
			getMedicalServices();
			System.out.println("URL111:"+baseurl);
			loadedModels = getMedicalServices(subObject);
			return null;
		}
	}
}
