/*
 * Tracks an ambulance's position and reports it to a server until it comes within 100 metres of
 * the hospital. onStartCommand picks a location provider and registers the service for updates. It
 * seeds the coordinates from the last known fix and runs the arrival check once. Each later update
 * in onLocationChanged runs the same check on the shared latitude and longitude fields. The check
 * posts the position with the stored request id while the ambulance is farther away, and stops the
 * service once it is within range. onDestroy unregisters the updates.
 */
package com.fennonex.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.fennonex.constants.IAPIConstants;
import com.fennonex.manager.ApiClass;
import com.fennonex.manager.AppPreferenceManager;

public class PostAmbulanceLocationService extends Service implements
		LocationListener, IAPIConstants {
	IBinder mBinder; // interface for clients that bind
	boolean mAllowRebind; // indicates whether onRebind should be used
	private boolean isGpsEnabled;
	private boolean isNetworkEnabled;
	/**
	 * A value of 0.0 means no fix yet. A position is acted on only when both coordinates are
	 * non-zero.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;
	private LocationManager mLocManager;
	private Location location;
	/**
	 * The ambulance counts as arrived within this radius, in metres.
	 */
	private static final float ARRIVED_METRES = 100;

	@Override
	public void onCreate() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The service is starting, due to a call to startService()
		try {
			mLocManager = (LocationManager) getApplicationContext()
					.getSystemService(LOCATION_SERVICE);
			// getting GPS status
			isGpsEnabled = mLocManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			isNetworkEnabled = mLocManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!isGpsEnabled && !isNetworkEnabled) {
				System.out.println("network disabled");
			}
			
				// Providers are tried in order: network, then GPS, then passive. Updates are
				// requested with 0 ms and 0 m, so every fix calls onLocationChanged.
				if (isNetworkEnabled) {
					location = null;
					mLocManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, 0, 0, this);
					if (mLocManager != null) {
						// The last known fix seeds the coordinates, so the check can run at once
						// without waiting for an update.
						location = mLocManager
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (location != null) {
							latitude = location.getLatitude();
							longitude = location.getLongitude();
						}
					}

				} else {
					if (isGpsEnabled) {
						location = null;
						mLocManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER, 0, 0, this);
						if (mLocManager != null) {
							location = mLocManager
									.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							if (location != null) {
								latitude = location.getLatitude();
								longitude = location.getLongitude();
							}
						}
					}else{
						location = null;
						mLocManager.requestLocationUpdates(
								LocationManager.PASSIVE_PROVIDER, 0, 0, this);
						if (mLocManager != null) {
							location = mLocManager
									.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							if (location != null) {
								latitude = location.getLatitude();
								longitude = location.getLongitude();
							}
						}
					}
				
				}

			if (latitude != 0.0 && longitude != 0.0) {
				// The hospital location is stored as "latitude,longitude". For example, 250 m away
				// posts the position, and 80 m away stops the service.
				String[] arrLoc = AppPreferenceManager
						.getAmbulanceHospitalLocation(getApplicationContext())
						.split(",");
				System.out.println("hosp lat " + arrLoc[0]);
				System.out.println("hosp long " + arrLoc[1]);

				if (metresFromHospital(arrLoc) > ARRIVED_METRES) {
					postLocApi();
				} else if (metresFromHospital(arrLoc) <= ARRIVED_METRES) {
					stopService(new Intent(getApplicationContext(),
							PostAmbulanceLocationService.class));

				}

			}

			
		} catch (Exception e) {

			// Any exception here, such as from parsing the hospital location, is printed, and
			// onStartCommand still returns its restart mode.
			System.out.println("loc exception " + e.toString());
		}
		return START_STICKY_COMPATIBILITY;
	}

	/**
	 * A position read from GPS never equals the hospital's point exactly, so the patient counts as
	 * arrived within ARRIVED_METRES of it.
	 */
	private float metresFromHospital(String[] arrLoc) {
		// distanceBetween writes the distance in metres into the first slot of this array.
		float[] metres = new float[1];
		Location.distanceBetween(latitude, longitude, Double.parseDouble(arrLoc[0]),
				Double.parseDouble(arrLoc[1]), metres);
		return metres[0];
	}

	private void postLocApi() {

		// Sends the stored ambulance request id along with the current coordinates as text.
		String[] name = { "requestid", "latitude", "longitude" };
		String[] value = {
				AppPreferenceManager.getAmbulanceRequestId(getApplicationContext()),
				"" + latitude, "" + longitude };
		ApiClass callAmb = new ApiClass("http://203.0.113.10:8081/RBH/api/users/postlocation", name, value,
				getApplicationContext());
		callAmb.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String response) {
			}
		});
		// The response is delivered to the listener above, which ignores it.
		callAmb.execute();

	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;

	}

	@Override
	public boolean onUnbind(Intent intent) {
		return mAllowRebind;
	}

	@Override
	public void onRebind(Intent intent) {

	}

	@Override
	public void onDestroy() {
		// Removes every update registration this service made as a listener.
		if (mLocManager != null) {
			mLocManager.removeUpdates(this);
		}

	}

	@Override
	public void onLocationChanged(Location location) {

		mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
				0, 0, this);

		// A null location keeps the previous coordinates. The same arrival check as in
		// onStartCommand then runs.
		if (location != null) {

			latitude = location.getLatitude();
			longitude = location.getLongitude();

		}

		if (latitude != 0.0 && longitude != 0.0) {
			String[] arrLoc = AppPreferenceManager
					.getAmbulanceHospitalLocation(getApplicationContext())
					.split(",");
			System.out.println("hosp lat " + arrLoc[0]);
			System.out.println("hosp long " + arrLoc[1]);

			if (metresFromHospital(arrLoc) > ARRIVED_METRES) {
				postLocApi();
			} else if (metresFromHospital(arrLoc) <= ARRIVED_METRES) {
				stopService(new Intent(getApplicationContext(),
						PostAmbulanceLocationService.class));

			}

		}

	}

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
