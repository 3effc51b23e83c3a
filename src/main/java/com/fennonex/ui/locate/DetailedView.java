/*
 * Shows one location's details and a Google map for it, and can also draw a driving route to it.
 * onCreate reads the intent extras (a type string, the destination model and, for the
 * provider_find type, a start model) and starts location listening. It then fills the text views
 * and picks one of two map setups. With a start point, intailaizationFormapWithStart centres on
 * the destination and runs GetRouteTask, whose background step fetches a route document and whose
 * UI step draws it as a red polyline with a destination marker. Without one, intailaizationFormap
 * only places a marker and zooms.
 */
package com.fennonex.ui.locate;

import android.app.Activity;
import android.graphics.Color;
import android.location.Location;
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

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.fennonex.R;
import com.fennonex.constants.IIntentConstants;
import com.fennonex.manager.AlertManager;
import com.fennonex.manager.Headermanager;
import com.fennonex.manager.Utils;
import com.fennonex.model.LocationModel;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class DetailedView extends FragmentActivity implements IIntentConstants, LocationListener {
	
	private Activity activity;
	private RelativeLayout header;
	
	private ImageView splitIcon;
	
	private Headermanager headermanager;
	/**
	 * Position of the most recent destination marker, set by intailaizationFormap and again by
	 * GetRouteTask when it draws the route.
	 */
	private LatLng plot;
	/**
	 * Set by whichever map setup method runs, and read later on the UI thread by
	 * GetRouteTask.onPostExecute.
	 */
	private GoogleMap map;
	
	// The minimum distance to change Updates in meters 
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1000; // 1000 meters
 
    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 5 ; // 5 minutes
	
	/**
	 * Stays 0.0 until startListeningLocation finds a last known fix or onLocationChanged delivers
	 * one; the provider_recommended branch uses it as the route start.
	 */
	private double lattitude=0.0;
	
	private double longitude=0.0;
	
	/* UI fields */
	TextView tvLabel1,tvLabel2,tvLabel3,tvLabel4,tvLabel5,tvLabel6,tvLabel7,tvLabel8,tvLabel9,tvLabel10,tvLabel11,tvLabel12,edtxtemail,edtxtContact,edttxtdesc,edtxtmob,edtxtemailcontent,editText1;
	/**
	 * locationModel is the destination and must be present, because initializeUi and both map
	 * methods read it. startlocationModel is only taken from extras for provider_find, or built
	 * from the device position for provider_recommended.
	 */
	LocationModel locationModel=null,startlocationModel=null;
	
	private LocationManager lm;		//Location Manager for getting the device location
	boolean isGPSEnabled ;
	// flag for network status
	boolean isNetworkEnabled ;
	
	String type="";
	
	MarkerOptions markerOptions;
	
	Document doc=null;
	
	boolean canGetLocation;
	
	
	/**
	 * Written on the GetRouteTask background thread and read in onPostExecute, which runs after
	 * doInBackground returns.
	 */
	GMapV2GetRouteDirection v2GetRouteDirection;

	Document document;
	
	
	/**
	 * onCreate - called when activity invoked
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationdetailalter);
		// Reset to an empty string so the type checks below still work when the intent has no
		// extras.
		type="";
		activity=this;
		Bundle extras=this.getIntent().getExtras();
		if (extras!=null) {
			type = extras.getString("type");
			// Only the provider_find type carries a separate start location in the extras.
			if(type.equalsIgnoreCase("provider_find")){
				startlocationModel=(LocationModel) extras.getSerializable("LocationlistStart");
			}
			locationModel = (LocationModel) extras.getSerializable("Locationlist");
			// Runs before the map branch below so that lattitude and longitude already hold the
			// last known fix when provider_recommended builds its start point.
			CheckEnableGPS();
			
			
			if(startlocationModel!=null){
				System.out.println("startlocationModel:"+startlocationModel.getLatitude());
			}
		}
		// Needs locationModel from the extras, since it reads the address, web, phone and
		// description from it.
		initializeUi();
		
		// A route is only fetched with an internet connection; without one the user gets a toast
		// and the screen closes.
		if(startlocationModel!=null){
			if(Utils.checkInternet(activity)){
				
				System.out.println("start value"+startlocationModel.getLongitude()+":::"+startlocationModel.getLatitude());
				intailaizationFormapWithStart();
			}else{
				AlertManager.toast(getString(R.string.Internet_check),activity);
				finish();
			}
		}else{
			// Uses the device's own position as the route start; if no last known fix was found,
			// this start is 0.0, 0.0.
			if(type.equalsIgnoreCase("provider_recommended")){
				startlocationModel=new LocationModel();
				startlocationModel.setLatitude(lattitude);
				startlocationModel.setLongitude(longitude);
				Log.d("lattitude &longitude", "lattt"+lattitude+";;;;"+longitude);
	    	  intailaizationFormapWithStart();
			}else{   
			
			System.out.println("start value1111111");
		// No start point: just mark the destination on the map.
		intailaizationFormap();
			}	
		}
	}
	
	/**
	 * initializeUi - method to initialize the ui components of the class
	 */
	public void initializeUi(){
		
		header=(RelativeLayout)findViewById(R.id.relativeHeader);
	
		tvLabel1 = (TextView) findViewById(R.id.editWeb);
		
		tvLabel2 = (TextView) findViewById(R.id.editWeb1);
		edtxtContact = (TextView) findViewById(R.id.editText1);
		tvLabel3 = (TextView) findViewById(R.id.editText3);
		tvLabel4 = (TextView) findViewById(R.id.editText4);
		edtxtemail = (TextView) findViewById(R.id.editText5);
		edtxtemailcontent = (TextView) findViewById(R.id.editText6);
		edtxtmob = (TextView) findViewById(R.id.editText7);
		tvLabel8 = (TextView) findViewById(R.id.editText8);
		edttxtdesc = (TextView) findViewById(R.id.editText9);
		tvLabel10 = (TextView) findViewById(R.id.editText10);
		
		headermanager=new Headermanager(activity,getResources().getString(R.string.location_contact_provider));
		
		System.out.println("values:"+locationModel.getAddress());
		
	
		
		// Only these four views are filled from the model; the other views found above are only
		// looked up.
		edtxtemailcontent.setText(locationModel.getWeb());
		tvLabel4.setText(locationModel.getAddress());
		tvLabel8.setText(locationModel.getPhon());
		tvLabel10.setText(locationModel.getDesc());
		
		
		headermanager.getHeader(header,1);
		
		splitIcon=headermanager.getLeftButton();
		
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		
		
		
		// The header's left button acts as back and closes this screen.
		splitIcon.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				finish();			
			}
		});
	}
	
	
	/**
	 * intailaizationFormap() - Method to Initaliaze the google map.
	 */
	public void intailaizationFormap(){
		
		

		/* Initialize the google map fragment */
		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
				R.id.map)).getMap();
		markerOptions = new MarkerOptions();
		// When there is no model, the marker falls back to a fixed coordinate so the map still has
		// a point to show.
		if(locationModel!=null){

			plot = new LatLng(locationModel.getLatitude(), locationModel.getLongitude());

		}else {

			plot = new LatLng(29.344736, 48.006581);

		}
		/* place the marker on the location received from Intent */

		markerOptions.position(plot);

		/* add the marker to the map*/

		map.addMarker(markerOptions);
		/* animate the camera to the specified location*/

		if(plot!=null){

			// The camera jumps straight to the point at zoom 6, then animateCamera runs a zoom to
			// level 6 over 2000 ms.
			CameraUpdate center=

					CameraUpdateFactory.newLatLngZoom(plot, 6);

			CameraUpdate zoom=CameraUpdateFactory.zoomTo(6);

			map.moveCamera(center);

			map.animateCamera(zoom,2000, null);

		}
	}
	
	/**
	 * intailaizationFormapWithStart() - Method to Initaliaze the google map and draw the route from the start location to the destination.
	 */
	public void intailaizationFormapWithStart(){
		
		
		LatLng latLng = new LatLng(startlocationModel.getLatitude(), startlocationModel.getLongitude());
		System.out.println("start value"+startlocationModel.getLongitude()+":::"+startlocationModel.getLatitude());
		LatLng STARTPOINT = new LatLng(latLng.latitude,latLng.longitude);
		
		
		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
				R.id.map)).getMap();
		
		
		 // This zoom animation starts before the camera is moved to the destination further down.
		 CameraUpdate zoom=CameraUpdateFactory.zoomTo(6);
		    
		    map.animateCamera(zoom,2000, null);
		    // Turns on the map's own device-location layer, which is separate from the lattitude
		    // and longitude fields.
		    map.setMyLocationEnabled(true);
		    map.setTrafficEnabled(false);
		
LatLng latLngDes = new LatLng(locationModel.getLatitude(), locationModel.getLongitude());
		
		
		System.out.println("destination value"+latLngDes.longitude);
		LatLng ENDPOINT = new LatLng(latLngDes.latitude, latLngDes.longitude);
		
		// The camera is centred on the destination at zoom 6, not on the start point.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(ENDPOINT, 6));
		
		 // The route runs from the start point to the destination; ENDPOINT is used only for the
		 // camera.
		 GetRouteTask getRoute = new GetRouteTask(STARTPOINT,latLngDes ); 
		 
		    getRoute.execute(); 
		
	
	}
	
	/**
	 * CheckEnableGPS() - Method to check if GPS is enables in the device or not
	 */
	private void CheckEnableGPS(){
			System.out.println("enterrrrrrrr");
			// Reads the system setting listing the allowed location providers; a non-empty value
			// means at least one is allowed, so listening starts, otherwise the user is prompted
			// through Utils.alertGps.
			String provider = Settings.Secure.getString(
				     getContentResolver(),
				     Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			if(!provider.equals("")){
				//GPS Enabled
				
				startListeningLocation();
			
			}else{
				Utils.alertGps(this,getResources().getString(R.string.gps_settings));
			}
	}
	
	
	/**
	 * startListeningLocation() - method to get the Location
	 */
	private void startListeningLocation(){
	
		lm=(LocationManager)this.getSystemService(LOCATION_SERVICE);
		isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

		//getting network status
		isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		Location loc=null;
		// With neither provider enabled nothing is registered, lm stays set, and canGetLocation
		// keeps its default false.
		if (!isGPSEnabled && !isNetworkEnabled) {
            // no network provider is enabled
        } else {
        	
        	canGetLocation=true;
            // First get location from Network Provider
            if (isNetworkEnabled) {
                
                // Updates arrive at most every 5 minutes (1000*60*5 = 300000 ms) and only after a
                // move of 1000 m; the last known fix is used straight away so a value exists
                // before any update.
                lm.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (loc != null) {
					lattitude = loc.getLatitude();
					longitude = loc.getLongitude();
				}
               
            }
            
            // if GPS Enabled get lat/long using GPS Services
            if (isGPSEnabled) {
               
                    lm.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    loc= lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (loc != null) {
                    	lattitude = loc.getLatitude();
    					longitude = loc.getLongitude();
                    }
                
                
            }
        }
		 
	}
	
	/**
	 * Fetches the route off the UI thread and draws it on the UI thread; the execute arguments are
	 * not used.
	 */
	private class GetRouteTask extends AsyncTask<String, Void, String> { 
		 
	    /**
	     * Stays empty unless doInBackground finishes, and onPostExecute only draws when it reads
	     * Success.
	     */
	    String response = ""; 
	    LatLng fromPosition;
	    LatLng toPosition;
	     
	    public GetRouteTask(LatLng fromPosition, LatLng toPosition) { 
	        super(); 
	        
			this.fromPosition = fromPosition;
	        this.toPosition = toPosition;
	    } 
	     
	    @Override 
	    protected void onPreExecute() { 
	    	
	    }
	    
	    @Override 
	    protected String doInBackground(String... urls) { 
	         
	        v2GetRouteDirection = new GMapV2GetRouteDirection();
            document = v2GetRouteDirection.getDocument(fromPosition, toPosition, "driving");
            // Set as soon as getDocument returns, whatever document it produced.
            response = "Success"; 
	        return response; 
	         
	    } 
	     
	    @Override 
	    protected void onPostExecute(String result) { 
	        // Clears everything on the map, including markers added earlier, before the route and
	        // destination marker are drawn.
	        map.clear(); 
	        if(response.equalsIgnoreCase("Success")){
	        	// Each returned point is added to the polyline in list order, so the line follows
	        	// the route's point sequence.
	        	ArrayList<LatLng> directionPoint = v2GetRouteDirection.getDirection(document); 
	        	PolylineOptions rectLine = new PolylineOptions().width(3).color(Color.RED);
	        	System.out.println("point for ploting direction is entered");
	        	System.out.println("size:"+directionPoint.size());
	        	for(int i = 0 ; i < directionPoint.size() ; i++) {          
	        		System.out.println("point for ploting direction is"+directionPoint.get(i).latitude+directionPoint.get(i).longitude);
	            	rectLine.add(directionPoint.get(i));
	            } 
	            map.addPolyline(rectLine);
	            // A new marker at the destination, with the medical icon and title, replaces what
	            // clear removed.
	            markerOptions = new MarkerOptions();
	    		
	            plot = new LatLng(locationModel.getLatitude(), locationModel.getLongitude());
	    		
	    		/* place the marker on the location received from Intent */
	    		
	    		markerOptions.position(plot);
	    		markerOptions.title(activity.getString(R.string.medicaldiagnocenter));
	    		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.medical));
	    		/* add the marker to the map*/
	    		map.addMarker(markerOptions);
	        }
	    } 
	}

    
    
	@Override
	protected void onDestroy() {
		// lm is only set once startListeningLocation has run; removing this listener stops updates
		// after the screen closes.
		if (lm != null) {
			lm.removeUpdates(this);
		}
		super.onDestroy();
	}

	/**
	 * onLocationChanged - Location listener method
	 */
	@Override
	public void onLocationChanged(Location location) {
		// Only stores the new fix; nothing redraws the map, and a route start already built keeps
		// its old value.
		lattitude = location.getLatitude();
		longitude = location.getLongitude();
		
	}

	/**
	 * Left empty; LocationListener requires these callbacks, but provider and status changes are
	 * not acted on.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
}
