/*
 * Shows the signed-in user's ambulance requests and lets them request a new ambulance from the
 * device's current position or cancel a pending one. On creation it builds the header and list,
 * shows the shared progress dialog and fetches a hospital location into preferences. Each resume
 * reloads the request history and registers this activity as a location listener, and onPause
 * unregisters it. Coordinates kept by getLocation and onLocationChanged are read when
 * requestAmbulance posts. A successful request stores the returned request id, which
 * cancelAmbulanceApiCall later sends; success in either call stops the location-posting service,
 * and a new request restarts it when any provider was enabled.
 */
package com.fennonex.ui.ambulance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.adapter.AmbulanceHistoryAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IJSONTagConstants;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.AmbulanceHistory;
import com.fennonex.services.PostAmbulanceLocationService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the constant interfaces so their members are usable unqualified, and LocationListener
 * so the activity can pass itself to requestLocationUpdates.
 */
public class AmbulanceBookingHistory extends Activity implements IUrlConstants,
		IAPIConstants, IJSONTagConstants, IResponseConstatant,
		LocationListener {

	private Headermanager headermanager;
	private TextView resultLast;
	/**
	 * Left header button; ClickListner compares views against this reference to decide when to
	 * finish.
	 */
	ImageView splitIcon;
	RelativeLayout relativeMAin, relativeHeader, rlCallAmbulance;
	/**
	 * The activity itself, used as the Context for services, preferences, resources and the
	 * adapter.
	 */
	Activity mContext;
	/**
	 * One dialog shared by the history fetch and both ApiClass calls.
	 */
	private CustomProgressDialog mProgressDialog;
	ListView lsAmubulanceHistory;
	AmbulanceHistoryAdapter mAmbulanceHistoryAdapter;
	/**
	 * Shared with the adapter; parseAmbulanceHistoryList clears and refills this same list instead
	 * of replacing it.
	 */
	ArrayList<AmbulanceHistory> mAmbulanceHistories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ambulance_history);
		mContext = this;
		// init must run first because setClickListners attaches listeners to views that init looks
		// up.
		init();
		setClickListners();
	}

	private void init() {
		relativeMAin = (RelativeLayout) findViewById(R.id.relativeMain);
		relativeHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(this,
				getBaseContext().getString(R.string.call_ambulance));
		headermanager.getHeader(relativeHeader, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		rlCallAmbulance = (RelativeLayout) findViewById(R.id.rlCallAmbulance);
		lsAmubulanceHistory = (ListView) findViewById(R.id.lsAmubulanceHistory);
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		mAmbulanceHistories = new ArrayList<AmbulanceHistory>();
		// Built over the still-empty list; the history fetch replaces it with a new adapter once
		// data is parsed.
		mAmbulanceHistoryAdapter = new AmbulanceHistoryAdapter(
				mAmbulanceHistories, mContext);
		resultLast = (TextView) findViewById(R.id.resultLast);
		// Runs once per activity creation, unlike the history fetch, which repeats on every
		// resume.
		getHospitalLocationApi();
	}

	@Override
	protected void onResume() {
		// History is reloaded and the listener re-registered on each resume, because onPause
		// removed the location updates.
		getAmbulanceRequestHistory();
		getLocation();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// mLocManager is only assigned inside getLocation, so it may still be null here.
		if (mLocManager != null) {
			mLocManager.removeUpdates(this);
		}
		super.onPause();
	}

	private LocationManager mLocManager;
	/**
	 * Provider flags from the last getLocation call; requestAmbulance reads them to choose between
	 * starting the posting service and showing the GPS alert.
	 */
	private boolean isGpsEnabled;
	private boolean isNetworkEnabled;
	private Location location;
	/**
	 * Stay 0.0 until a fix arrives, and requestAmbulance posts whatever these hold.
	 */
	private double latitude;
	private double longitude;
	private boolean isPassiveNetworkEnabled;

	// Prefers the network provider, then GPS, then the passive provider
	public Location getLocation() {
		// Only one provider is registered per call, with minTime and minDistance 0, so every
		// update reaches onLocationChanged. getLastKnownLocation supplies an immediate cached fix;
		// if it is null, the previous coordinates stay. Any exception, such as a missing
		// permission, is printed, and the method returns whatever location then holds.
		try {

			mLocManager = (LocationManager) mContext
					.getSystemService(Context.LOCATION_SERVICE);

			isGpsEnabled = mLocManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			isNetworkEnabled = mLocManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			isPassiveNetworkEnabled = mLocManager
					.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);

			// When no provider is enabled, nothing is registered, and location and the coordinates
			// keep their earlier values.
			if (isGpsEnabled || isNetworkEnabled || isPassiveNetworkEnabled) {

				if (isNetworkEnabled) {
					location = null;
					mLocManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER,
							0, 0, this);
					if (mLocManager != null) {
						location = mLocManager
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (location != null) {
							latitude = location.getLatitude();
							longitude = location.getLongitude();
						}
					}

				} else if (isGpsEnabled) {
					location = null;
					mLocManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER,
							0, 0, this);
					if (mLocManager != null) {
						location = mLocManager
								.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						if (location != null) {
							latitude = location.getLatitude();
							longitude = location.getLongitude();
						}
					}

				} else {
					location = null;
					mLocManager.requestLocationUpdates(
							LocationManager.PASSIVE_PROVIDER, 0, 0, this);
					if (mLocManager != null) {
						location = mLocManager
								.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
						if (location != null) {
							latitude = location.getLatitude();
							longitude = location.getLongitude();
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return location;
	}

	private void getHospitalLocationApi() {
		@SuppressWarnings("unused")
		AsyncTask<Void, Void, String> updateLocaiton = new AsyncTask<Void, Void, String>() {
			InternetManager mInternetManager;
			String Result = "";

			protected void onPreExecute() {
				mInternetManager = new InternetManager(
						"http://203.0.113.10:8081/RBH/api/users/gethospitallocation");
				super.onPreExecute();
			};

			@Override
			protected String doInBackground(Void... params) {
				Result = mInternetManager.URLRequest();
				System.out.println("amb hosp loc " + Result);
				// An empty result skips parsing, and a JSON error is only printed; in both cases
				// the stored hospital location is left unchanged.
				if (!Result.equals("")) {
					try {
						JSONObject subObj = new JSONObject(Result)
								.getJSONObject("response");
						String subLat = subObj.getString("lat");
						String subLong = subObj.getString("lon");
						AppPreferenceManager.setAmbulanceHospitalLocation(
								mContext, subLat + "," + subLong);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				return Result;
			}

		}.execute();
	}

	private void setClickListners() {
		// Each view gets its own listener instance; onClick tells them apart by reference
		// identity.
		rlCallAmbulance.setOnClickListener(new ClickListner());
		splitIcon.setOnClickListener(new ClickListner());
	}

	private class ClickListner implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == rlCallAmbulance) {
				requestAmbulance();

			} else if (v == splitIcon) {

				finish();

			}

		}

	}

	/**
	 * Sends the request id that requestAmbulance saved on success. Any response containing
	 * "Success" counts as success: it refreshes the history and stops the posting service. A null
	 * response shows an error and closes the activity.
	 */
	private void cancelAmbulanceApiCall() {
		String[] name = { "requestid" };
		String[] value = { AppPreferenceManager
				.getAmbulanceRequestId(AmbulanceBookingHistory.this) };
		ApiClass callAmb = new ApiClass(
				"http://203.0.113.10:8081/RBH/api/users/cancelambulancerequest",
				name, value, mProgressDialog, AmbulanceBookingHistory.this);
		callAmb.setDataDownloadListener(new ApiClass.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("response23032015 " + data);
				if (data != null) {
					if (data.contains("Success")) {

						Utils.showToast(
								getResources().getString(
										R.string.SuccessRequest),
								AmbulanceBookingHistory.this);
						getAmbulanceRequestHistory();
						stopService(new Intent(mContext,
								PostAmbulanceLocationService.class));

					} else {
						Utils.showToast(
								getResources().getString(
										R.string.common_error_message),
								AmbulanceBookingHistory.this);
					}

				} else {

					Utils.showToast(
							getResources().getString(
									R.string.common_error_message),
							AmbulanceBookingHistory.this);
					finish();
				}

			}
		});
		callAmb.execute();
	}

	private void getAmbulanceRequestHistory() {
		@SuppressWarnings("unused")
		AsyncTask<Void, Void, String> updateLocaiton = new AsyncTask<Void, Void, String>() {
			InternetManager mInternetManager;
			String Result = "";

			protected void onPreExecute() {
				mProgressDialog.show();
				mInternetManager = new InternetManager(
						"http://203.0.113.10:8081/RBH/api/users/getambulancerequests?user_id="
								+ AppPreferenceManager
										.getUSERID(AmbulanceBookingHistory.this));
				super.onPreExecute();
			};

			@Override
			protected String doInBackground(Void... params) {
				Result = mInternetManager.URLRequest();
				System.out.println("amb history " + Result);

				return Result;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mProgressDialog.cancel();

				if (Result != null) {
					parseAmbulanceHistoryList(Result);
					// A new adapter is set over the refilled list so the ListView redraws with the
					// new contents.
					mAmbulanceHistoryAdapter = new AmbulanceHistoryAdapter(
							mAmbulanceHistories, mContext);
					lsAmubulanceHistory.setAdapter(mAmbulanceHistoryAdapter);

					// Status of the most recent request
					String status = "";
					// Reads the last element in the server's array order. Codes 0 to 3 select the
					// amb_pending, amb_approve, amb_admin_reject and amb_user_reject strings; any
					// other code, or an empty list, leaves the label blank. For example, three
					// entries whose last status is "1" show amb_approve.
					if (mAmbulanceHistories.size() != 0) {

						switch (Integer
								.parseInt(mAmbulanceHistories.get(
										mAmbulanceHistories.size() - 1)
										.getStatus())) {

						case 0:
							status = mContext.getResources().getString(
									R.string.amb_pending);
							break;
						case 1:
							status = mContext.getResources().getString(
									R.string.amb_approve);
							break;
						case 2:
							status = mContext.getResources().getString(
									R.string.amb_admin_reject);
							break;
						case 3:
							status = mContext.getResources().getString(
									R.string.amb_user_reject);
							break;

						default:
							break;
						}
					}
					resultLast.setText(status);
				}

			};

		}.execute();
	}

	/**
	 * Expects {"response":{"status":[...]}}. The list is cleared only when a "response" object is
	 * present, so a reply without one keeps the previous entries. Fields missing from an entry
	 * become empty strings through optString. Invalid JSON is printed and leaves the list
	 * untouched, while a bad element stops the loop with the earlier entries already added.
	 */
	public void parseAmbulanceHistoryList(String Result) {

		try {
			JSONObject json = new JSONObject(Result);
			JSONObject reposeJsonObject = json.optJSONObject("response");
			if (reposeJsonObject != null) {
				JSONArray statusArray = reposeJsonObject.optJSONArray("status");
				Log.e("Status array", "status array "
						+ (statusArray != null ? statusArray.length() : 0));
				// Clearing before refilling keeps repeated resumes from duplicating entries.
				mAmbulanceHistories.clear();
				boolean dataAvail = false;
				if (statusArray != null) {
					if (statusArray.length() != 0) {
						dataAvail = true;

					}
				}

				if (dataAvail) {

					for (int i = 0; i < statusArray.length(); i++) {

						AmbulanceHistory mAmbulanceHistory = new AmbulanceHistory();
						JSONObject statusObject = statusArray.getJSONObject(i);
						mAmbulanceHistory.setComment(statusObject
								.optString("comment"));
						mAmbulanceHistory.setCreated(statusObject
								.optString("created"));
						mAmbulanceHistory.setEnd_latitude(statusObject
								.optString("end_latitude"));
						mAmbulanceHistory.setEnd_longitude(statusObject
								.optString("end_longitude"));
						mAmbulanceHistory
								.setId(statusObject.optString("id"));
						mAmbulanceHistory.setStart_latitude(statusObject
								.optString("start_latitude"));
						mAmbulanceHistory.setStart_longitude(statusObject
								.optString("start_longitude"));

						mAmbulanceHistory.setUserid(statusObject
								.optString("userid"));
						mAmbulanceHistory.setStatus(statusObject
								.optString("status"));
						mAmbulanceHistories.add(mAmbulanceHistory);

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestAmbulance() {
		// Coordinates are sent as decimal strings through concatenation, so 12.97 becomes "12.97".
		// The reply is checked by substring: "Success", then "Already requested", then anything
		// else, which shows an error toast.
		String[] name = { "user_id", "latitude", "longitude" };
		String[] value = { AppPreferenceManager.getUSERID(this),
				latitude + "", longitude + "" };
		ApiClass callAmb = new ApiClass(
				"http://203.0.113.10:8081/RBH/api/users/requestambulance",
				name, value, mProgressDialog, AmbulanceBookingHistory.this);
		callAmb.setDataDownloadListener(new ApiClass.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("response23032015 " + data);
				if (data != null) {
					if (data.contains("Success")) {
						Utils.showToast(
								getResources().getString(
										R.string.SuccessRequest),
								AmbulanceBookingHistory.this);
						// The service is stopped unconditionally and started again below only if a
						// provider was enabled at the last getLocation; otherwise the GPS alert is
						// shown instead.
						stopService(new Intent(mContext,
								PostAmbulanceLocationService.class));
						if (!isGpsEnabled && !isNetworkEnabled
								&& !isPassiveNetworkEnabled) {
							System.out.println("network disabled");
							// runOnUiThread runs the task at once on the main thread or posts it
							// there, so the alert is shown from the main thread whichever thread
							// calls the listener.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Utils.alertGps(mContext, getResources()
											.getString(
													R.string.gps_settings_disable));
								}
							});

						}
						if (isGpsEnabled || isNetworkEnabled
								|| isPassiveNetworkEnabled)
							startService(new Intent(mContext,
									PostAmbulanceLocationService.class));
						// Saves response.request_id for cancelAmbulanceApiCall; on a parse failure
						// the previously stored id remains.
						try {
							JSONObject subObject = new JSONObject(data)
									.getJSONObject("response");
							String id = subObject.getString("request_id");
							AppPreferenceManager.setAmbulanceRequestId(
									mContext, id);
							System.out.println(id);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						getAmbulanceRequestHistory();

					} else if (data.contains("Already requested")) {

						// Asks the user whether to cancel. OK cancels the request whose id is
						// currently stored, and Cancel only dismisses the dialog.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								AlertDialog.Builder alert = new AlertDialog.Builder(
										AmbulanceBookingHistory.this);
								alert.setIcon(R.drawable.appicon);
								alert.setTitle(getResources().getString(
										R.string.app_name));
								alert.setMessage(getResources().getString(
										R.string.cancel_amb_req));
								alert.setCancelable(true);
								alert.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												cancelAmbulanceApiCall();

											}
										});
								alert.setNegativeButton(R.string.cancel,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										});
								alert.show();

							}
						});

					} else {
						Utils.showToast(
								getResources().getString(
										R.string.common_error_message),
								AmbulanceBookingHistory.this);
					}

				} else {

					Utils.showToast(
							getResources().getString(
									R.string.common_error_message),
							AmbulanceBookingHistory.this);
					// A null response shows an error and closes the activity, as in the cancel
					// call.
					finish();
				}

			}
		});
		callAmb.execute();
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			this.location = location;
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	/**
	 * Provider status and enable/disable events are ignored; the provider flags are refreshed only
	 * when getLocation runs on resume.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

}
