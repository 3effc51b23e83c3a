/*
 * Shows one marker on a Google map, at the latitude and longitude held by an AdPostModel passed
 * under the "LatLon" extra, and centres the camera on it at zoom 6.
 */
package com.fennonex.ui.adPost;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fennonex.R;
import com.fennonex.model.AdPostModel;

public class GoogleMapView extends FragmentActivity {

	private GoogleMap map;
	MarkerOptions markerOptions;
	private LatLng plot;

	@Override

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.location);
		Bundle bundle = getIntent().getExtras();
		AdPostModel adpostModel = (AdPostModel) bundle.getSerializable("LatLon");
		map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		markerOptions = new MarkerOptions();
		// Latitude and longitude arrive as strings, and Double.parseDouble throws
		// NumberFormatException if either one is not a number.
		plot = new LatLng(Double.parseDouble(adpostModel.getLat()),
				Double.parseDouble(adpostModel.getLng()));
		markerOptions.position(plot);
		markerOptions.title("Medical daigonistic center ");
		markerOptions.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.medical));
		map.addMarker(markerOptions);

		if (plot != null) {

			// moveCamera jumps straight to the point at zoom 6; the animateCamera call that
			// follows targets the same zoom over 2000 ms.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(plot, 6));

			map.animateCamera(CameraUpdateFactory.zoomTo(6), 2000, null);

		}

	}

}
