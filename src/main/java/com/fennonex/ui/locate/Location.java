/*
 * Shows a list of places fetched from a server as pins on a Google map and draws a driving route
 * from the device to one of them. onCreate starts the locationget task, which posts the saved
 * language type, parses the JSON reply into Locationlist and, on success, turns on location
 * updates; intailaizationFormap then adds the start marker and one pin per place. Each location
 * update stores the new source point and runs GetRouteTask, which redraws the map with a red route
 * to the entry getDestinationLatiLong picks. Tapping an info window opens DriveToLocation with a
 * directions URL, and the header back button finishes the activity.
 */
package com.fennonex.ui.locate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;
import com.fennonex.R;
import com.fennonex.adapter.MyInfoWindowAdapter;
import com.fennonex.constants.IAPIConstants;
import com.fennonex.constants.IAppAccountConstants;
import com.fennonex.constants.IIntentConstants;
import com.fennonex.constants.IResultConstants;
import com.fennonex.constants.IUrlConstants;
import com.fennonex.manager.AlertManager;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.manager.CustomProgressDialog;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.InternetManager;
import com.fennonex.manager.Utils;
import com.fennonex.model.LocationModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * Acts as its own LocationListener for both providers and as the click handler for the header back
 * button; updates registered in startListeningLocation are removed in onDestroy.
 */
public class Location extends FragmentActivity implements LocationListener,
		IAPIConstants, IUrlConstants, IResultConstants, IAppAccountConstants,
		View.OnClickListener, GoogleMap.OnInfoWindowClickListener, IIntentConstants {

	InternetManager manager;
	private Headermanager headermanager;
	private Activity activity;
	/**
	 * Filled on locationget's background thread, then read on the UI thread by map setup, routing
	 * and info window clicks; getDestinationLatiLong reorders it in place.
	 */
	ArrayList<LocationModel> Locationlist = new ArrayList<LocationModel>();
	private LocationManager lm;
	/**
	 * Start position copied from a last known fix in startListeningLocation; stays 0.0 when no
	 * provider has one, so the start marker and directions URL then use 0,0.
	 */
	private double lattitude = 0.0;
	private double longitude = 0.0;
	private boolean isGetLocation = true;
	/**
	 * Raw body of the list request; reset to empty in onPreExecute and left empty when the post
	 * throws.
	 */
	private String response = "";
	private boolean isException = false;
	private Intent intent;
	boolean isGPSEnabled = false;
	boolean isNetworkEnabled = false;
	boolean canGetLocation = false;
	private RelativeLayout header;
	private ImageView splitImage;

	/**
	 * Updates arrive only after at least 1000 meters of movement and no more often than
	 * MIN_TIME_BW_UPDATES, 1000 * 60 * 5 = 300000 ms, five minutes.
	 */
	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1000; // meters
	private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 5;

	private GoogleMap map;

	MarkerOptions markerOptions;

	private LatLng plot;

	private PolylineOptions path = new PolylineOptions();

	MarkerOptions markerOptionsstart;
	MarkerOptions markerOptionsend;

	private GeoPoint srcGeoPoint, destGeoPoint;

	double src_lat = 0, src_long = 0;

	/**
	 * Static, so it outlives this instance; written only by getDestinationLatiLong and read by
	 * intailaizationFormap for the end marker options.
	 */
	static LatLng DESTINATION;

	private CustomProgressDialog mProgressDialog;

	// initialised dest to nearest location in case of
	// location change
	double dest_lat, dest_long;
	Document doc = null;

	GMapV2GetRouteDirection v2GetRouteDirection;
	Document document;

	Iterable<LatLng> iterable;

	private static List<Overlay> mOverlays;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.location);
		activity = this;
		initialiseUI();

		// Without connectivity the activity closes at once, dismissing the progress dialog that
		// initialiseUI has just shown.
		if (Utils.checkInternet(activity)) {
			locationget obj = new locationget();
			obj.execute();
		} else {
			AlertManager.toast(
					getString(R.string.Internet_check),
					activity);
			mProgressDialog.dismiss();
			finish();
		}

	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		headermanager = new Headermanager(activity,getResources().getString(R.string.location));

		headermanager.getHeader(header, 1);
		
		// Created here so that locationget's onPreExecute and onPostExecute, and the offline
		// branch of onCreate, can show and dismiss the same dialog.
		mProgressDialog = CustomProgressDialog.show(
				activity, true);
		CustomProgressDialog.loadingTxt.setText(getResources().getString(R.string.loading));
		
		splitImage = headermanager.getLeftButton();
		splitImage.setOnClickListener(this);
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

	}

	/**
	 * Picks the destination for routing: stores each place's distance from src_lat/src_long on its
	 * model, sorts Locationlist and returns the first entry's position, also saving it in
	 * DESTINATION, dest_lat and dest_long. Returns null when the list is empty.
	 */
	public LatLng getDestinationLatiLong() {

		// -----find nearest destination-----

		LatLng temp = null;
		if (Locationlist.size() > 0) {
			for (int i = 0; i < Locationlist.size(); i++) {

				Log.v("LOG", "Distance src_lat " + src_lat);
				Log.v("LOG", "Distance src_long " + src_long);
				Log.v("LOG", "Distance Latitude"
						+ Locationlist.get(i).getLatitude());
				Log.v("LOG", "Distance Longitude"
						+ Locationlist.get(i).getLongitude());

				Log.v("LOG", "Distance String"
						+ distance(Locationlist.get(i).getLatitude(),
								Locationlist.get(i).getLongitude(), src_lat,
								src_long));
				// Distance is in meters, computed by distance() from the model's coordinates to
				// the current source point.
				Locationlist.get(i).setDistance(
						distance(Locationlist.get(i).getLatitude(), Locationlist
								.get(i).getLongitude(), src_lat, src_long));
				Log.v("LOG",
						"Distance in model"
								+ Locationlist.get(i)
										.getDistance());
			}

		}
		// Sorts in place by LocationModel's natural ordering; entry 0 afterwards becomes the
		// destination, and the order later seen by setMapPin and onInfoWindowClick changes with
		// it.
		Collections.sort(Locationlist);
		if (Locationlist.size()>0) {
			for (int i = 0; i < Locationlist.size(); i++) {

				Log.v("LOG",
						"Distance in after sort"
								+ Locationlist.get(i)
										.getDistance()
								+ "lat"
								+ Locationlist.get(i)
										.getLatitude()
								+ "long"
								+ Locationlist.get(i)
										.getLongitude());

				// Reads index 0 on every pass, so the result is the same however many entries
				// there are.
				if (Locationlist.size() > 0) {
					DESTINATION = new LatLng(Locationlist.get(0)
							.getLatitude(), Locationlist.get(0)
							.getLongitude());
					dest_lat = Locationlist.get(0).getLatitude();

					dest_long = Locationlist.get(0).getLongitude();

					temp=new LatLng(dest_lat, dest_long);

				}
			}
		}
		return temp;
	}

	/**
	 * Checks the secure setting listing allowed location providers; with at least one allowed it
	 * starts listening, otherwise Utils.alertGps shows the gps_settings message instead.
	 */
	private void CheckEnableGPS() {
		System.out.println("enterrrrrrrr");
		String provider = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

		if (!provider.equals("")) {
			//GPS Enabled
			startListeningLocation();
		} else {
			Utils.alertGps(
					Location.this, getResources().getString(R.string.gps_settings));
		}

	}

	/**
	 * Registers this activity for updates from each enabled provider and seeds lattitude/longitude
	 * from that provider's last known fix; canGetLocation becomes true when either provider is on.
	 */
	private void startListeningLocation() {

		
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// getting GPS status
		isGPSEnabled = lm
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// getting network status
		isNetworkEnabled = lm
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		if (isGPSEnabled || isNetworkEnabled) {
			this.canGetLocation = true;

			if (isNetworkEnabled) {

				lm.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER,
						MIN_TIME_BW_UPDATES,
						MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
				android.location.Location location = lm
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

				if (location != null) {
					lattitude = location.getLatitude();
					longitude = location.getLongitude();

				}
			}

			// GPS is handled second, so when both providers have a last fix the GPS one overwrites
			// the network one; network 10.0 then GPS 10.1 leaves lattitude at 10.1.
			if (isGPSEnabled) {

				lm.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES,
						MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
				android.location.Location location = lm
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);

				if (location != null) {
					lattitude = location.getLatitude();
					longitude = location.getLongitude();
				}
			}
		}

	}

	/**
	 * Each update moves the source point and starts a new GetRouteTask towards the entry
	 * getDestinationLatiLong returns after re-sorting by the new distances.
	 */
	@Override
	public void onLocationChanged(android.location.Location location) {
		src_lat = location.getLatitude();
		src_long = location.getLongitude();

		GetRouteTask getRoute = new GetRouteTask(new LatLng(src_lat, src_long),
				getDestinationLatiLong());
		getRoute.execute();
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Runs once, from locationget.onPostExecute, right after CheckEnableGPS may have filled
	 * lattitude/longitude from a last known fix.
	 */
	private void intailaizationFormap() {
		LatLng STARTPOINT = new LatLng(this.lattitude, this.longitude);
		STARTPOINT = new LatLng(STARTPOINT.latitude, STARTPOINT.longitude);
		src_lat = this.lattitude;
		src_long = this.longitude;

		System.out.println("latttttttttt" + src_lat);
		System.out.println("longgggggg" + src_long);

		map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();

		// Zoom level 10 is animated over 2000 ms with no completion callback.
		map.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);

		path.color(Color.GREEN);

		// Adding a marker
		markerOptionsstart = new MarkerOptions();
		markerOptionsend = new MarkerOptions();

		markerOptionsstart.position(STARTPOINT);

		markerOptionsstart
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.locationmarker));
		markerOptionsstart.position(STARTPOINT);

		markerOptionsend.position(DESTINATION);

		map.addMarker(markerOptionsstart);

		map.setMyLocationEnabled(true);
		map.setTrafficEnabled(false);

		setMapPin(map);

		// Centers on the chosen destination at zoom 10; any exception from building or applying
		// the camera update, such as with an empty list, is swallowed and the camera keeps the
		// zoom set above.
		try {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(
					getDestinationLatiLong(), 10));
		} catch (Exception e) {

		}
	}

	/**
	 * Adds one pin per Locationlist entry, titled with the entry's title, and installs the info
	 * window adapter that shows that title and handles taps.
	 */
	private void setMapPin(GoogleMap map) {

		for (int i = 0; i < Locationlist.size(); i++) {
			markerOptions = new MarkerOptions();
			plot = new LatLng(Locationlist.get(i).getLatitude(),
					Locationlist.get(i).getLongitude());

			markerOptions.position(plot);
			System.out.println("Plot:" + i);
			markerOptions.title(Locationlist.get(i).getTitle());
			markerOptions.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.medical));
			map.addMarker(markerOptions);

			// The map holds a single adapter, so setting it inside the loop leaves the last one in
			// effect; every one set is built the same way.
			map.setInfoWindowAdapter(new MyInfoWindowAdapter() {

				@Override
				public View getInfoWindow(Marker marker) {
					return null;
				}

				@Override
				public View getInfoContents(final Marker marker) {
					View v = Location.this.getLayoutInflater().inflate(
							R.layout.info_window_layout, null);
					TextView textViewTitle = (TextView) v
							.findViewById(R.id.textViewTitle);
					textViewTitle.setText(marker.getTitle());

					// The tap listener is set each time a window's contents are built, so a tap
					// acts on the marker whose window was built last; it also replaces any
					// listener set before.
					map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

						@Override
						public void onInfoWindowClick(Marker clickedMarker) {
							// directions from the current position to the marker shown in this info window
							String url = "http://google.com/maps?f=d&source=s_d"
									+ "&saddr=" + lattitude
									+ "," + longitude
									+ "&daddr="
									+ marker.getPosition().latitude
									+ "," + marker.getPosition().longitude
									+ "&hl=en&t=m&dirflg=d";
							System.out.println("url of direction" + url);
							
							// DriveToLocation receives the directions URL from the current start
							// position to the tapped marker under the extra urlOfDirection.
							Intent intent = new Intent(Location.this,
									DriveToLocation.class);
							intent.putExtra("urlOfDirection", url);
							Location.this.startActivity(intent);

						}
					});
					return v;
				}
			});

		}

	}

	/**
	 * Fetches the place list off the UI thread, converts each JSON element into a LocationModel,
	 * and on the UI thread either reports an error or enables location, then builds the map in
	 * every case.
	 */
	private class locationget extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			if (Utils.checkInternet(activity)) {

				String name[] = { "language_type" };
				String value[] = { String.valueOf(AppPreferenceManager
						.getlanguagetype(activity)) };

				manager = new InternetManager("http://203.0.113.10:8081/RBH/api/users/centerlist");

				try {
					response = manager.commonPostData("http://203.0.113.10:8081/RBH/api/users/centerlist", name, value);

					System.out
							.println("Api Class Response within doinbackground"
									+ response);
				} catch (Exception e) {
					isException = true;
					e.printStackTrace();
				}

				System.out.println("Response of locationAPI" + response);
				// A null response skips parsing; an empty one from a failed post makes the
				// JSONObject constructor throw, which sets isException again.
				if (response != null) {
					System.out.println("RESSSSS=" + response);
					try {
						// Each element needs lat, lng, type, description, title, address, Phon,
						// fax, Email and web; a missing key throws, keeping the entries already
						// added and marking the run as failed.
						JSONArray Array = new JSONObject(response)
								.getJSONArray("response");
						for (int i = 0; i < Array.length(); i++) {
							System.out.println("Within JSON Array");

							JSONObject Object = Array.getJSONObject(i);

							LocationModel locationModel = new LocationModel();

							locationModel.setLatitude(Object
									.getDouble("lat"));
							locationModel.setLongitude(Object
									.getDouble("lng"));
							locationModel.setType(Object
									.getString("type"));
							locationModel.setAboutus("aboutus");
							locationModel.setDesc(Object
									.getString("description"));
							locationModel.setTitle(Object
									.getString("title"));
							locationModel.setAddress(Object
									.getString("address"));
							locationModel.setPhon(Object
									.getString("Phon"));
							locationModel.setFax(Object
									.getString("fax"));
							locationModel.setEmail(Object
									.getString("Email"));
							locationModel.setWeb(Object
									.getString("web"));
							Locationlist.add(locationModel);
						}

					} catch (JSONException e) {
						isException = true;
						e.printStackTrace();
						System.out.println("Exception:" + e);
					}
					System.out.println("LocationList size:"
							+ Locationlist.size());

				}

			} else {
				isException = true;
			}
			return response;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Clears state left by an earlier run so the checks in onPostExecute reflect only this
			// request.
			response = "";
			mProgressDialog.show();
			isException = false;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			mProgressDialog.dismiss();
			System.out.println("Within asyntask::res" + response);
			// Error toasts differ: an empty result gives the internet message, an exception gives
			// the common error message; only a non-empty result without exception goes on to
			// CheckEnableGPS.
			if (!isException) {
				if (result.equals("")) {

					AlertManager
							.toastShort(
									activity.getResources()
											.getString(R.string.Internet_check),
									activity);

				} else {

					CheckEnableGPS();
				}

			} else {
				AlertManager
						.toastShort(
								activity.getResources().getString(
										R.string.common_error_message),
								activity);
				
			}

			// Runs on every outcome, so the map appears even after an error, with only the pins
			// that were parsed.
			intailaizationFormap();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes result code 1001 from a started activity on to this activity's caller and closes
		// this screen.
		if (resultCode == 1001) {
			setResult(1001);
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		// Stops location callbacks so onLocationChanged no longer starts route tasks after the
		// activity is gone; lm is null when listening never started.
		if (lm != null) {
			lm.removeUpdates(this);
		}
		super.onDestroy();
	}

	/**
	 * Returns the distance in meters between the two points using Location.distanceTo on two
	 * Location objects built with an empty provider name.
	 */
	private float distance(double lat1, double lon1, double lat2, double lon2) {

		android.location.Location loc1 = new android.location.Location("");
		loc1.setLatitude(lat1);
		loc1.setLongitude(lon1);

		System.out.println("checklat1" + lat1 + "lon1" + lon1 + "lat2" + lat2
				+ "lon2" + lon2);

		android.location.Location loc2 = new android.location.Location("");
		loc2.setLatitude(lat2);
		loc2.setLongitude(lon2);

		float distanceInMeters = loc2.distanceTo(loc1);

		return distanceInMeters;
	}

	/**
	 * Degrees to radians: 180 becomes Math.PI.
	 */
	private double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	/**
	 * Radians to degrees: Math.PI becomes 180.
	 */
	private double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}

	/**
	 * Fetches a driving route document through GMapV2GetRouteDirection in the background, then on
	 * the UI thread redraws the map with the route points from getDirection and the place pins.
	 */
	private class GetRouteTask extends AsyncTask<String, Void, String> {

		String response = "";
		LatLng fromPosition;
		LatLng toPosition;

		public GetRouteTask(LatLng fromPosition, LatLng toPosition) {
			this.fromPosition = fromPosition;
			this.toPosition = toPosition;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... urls) {
			// Get All Route values
			v2GetRouteDirection = new GMapV2GetRouteDirection();
			document = v2GetRouteDirection.getDocument(fromPosition, toPosition,
					"driving");
			// Always reports success once getDocument returns, so onPostExecute always tries to
			// draw the route.
			response = "Success";
			return response;

		}

		@Override
		protected void onPostExecute(String result) {
			// Clearing removes the previous route and every marker, including the start marker,
			// which is why the place pins are added again below.
			map.clear();
			if(response.equalsIgnoreCase("Success")){
				ArrayList<LatLng> directionPoint = v2GetRouteDirection
						.getDirection(document);
				PolylineOptions rectLine = new PolylineOptions().width(3).color(
						Color.RED);

				for (int i = 0; i < directionPoint.size(); i++) {
					rectLine.add(directionPoint.get(i));
				}
				map.addPolyline(rectLine);
				
				for (int i = 0; i < Locationlist.size(); i++) {
					markerOptions = new MarkerOptions();
					plot = new LatLng(Locationlist.get(i).getLatitude(),
							Locationlist.get(i).getLongitude());

					markerOptions.position(plot);
					System.out.println("Plot:" + i);
					markerOptions.title(Locationlist.get(i).getTitle());
					markerOptions.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.medical));
					map.addMarker(markerOptions);

				}
			
			}

		}
	}

	protected boolean isRouteDisplayed() {

		return false;
	}

	@Override
	public void onClick(View v) {
		// The header's left button acts as back and closes this screen.
		if (v == splitImage) {
			finish();
		}

	}

	/**
	 * Opens DetailedView with type provider_find, the current start position wrapped in a
	 * LocationModel, and the list entry whose title matches the tapped marker.
	 */
	@Override
	public void onInfoWindowClick(Marker position) {

		Intent intent = new Intent(activity, DetailedView.class);

		intent.putExtra("type", "provider_find");

		LocationModel locationlistStart = new LocationModel();
		locationlistStart.setLatitude(lattitude);
		locationlistStart.setLongitude(longitude);

		intent.putExtra("LocationlistStart", locationlistStart);

		int i = 0;
		// Linear search comparing titles without regard to case; the first match wins, so places
		// with equal titles resolve to the earliest in the current list order.
		while ((i < Locationlist.size())
				&& (!Locationlist.get(i).getTitle()
						.equalsIgnoreCase(position.getTitle()))) {

			i++;
		}
		// With no title match the Locationlist extra is left out and DetailedView gets only the
		// type and the start location.
		if (i < Locationlist.size()) {
			intent.putExtra("Locationlist",
					Locationlist.get(i));
		}
		startActivity(intent);
	}

}
