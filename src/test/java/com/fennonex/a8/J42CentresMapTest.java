/*
 * Checks the map screens through the Google Maps objects they draw on: markers and polylines are
 * read from the GoogleMap by reflection, and its info-window adapter and click listener are taken
 * out and called directly. The first test moves the simulated position after launch, expects a
 * single route drawn from the new position with the markers re-added in a new order, then opens
 * directions in DriveToLocation. The other two launch DetailedView and GoogleMapView with model
 * extras and check the card's texts, its route, and the marker placed at the given coordinates.
 */
package com.fennonex.a8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.fennonex.R;
import com.fennonex.model.AdPostModel;
import com.fennonex.model.LocationModel;
import com.fennonex.ui.adPost.GoogleMapView;
import com.fennonex.ui.locate.DetailedView;
import com.fennonex.ui.locate.DriveToLocation;
import com.fennonex.ui.locate.Location;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** J42: the centres on the map, the route to the nearest, directions, a centre's card. */
public class J42CentresMapTest extends A8Base {

	@Before
	public void locationOn() {
		// The network provider is enabled before each test, so the screens have a position source.
		gps().setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	private static GoogleMap map(FragmentActivity screen) {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	private static List<Marker> markers(GoogleMap map) {
		// Read by reflection because GoogleMap offers no getter that lists its markers.
		return ReflectionHelpers.getField(map, "markers");
	}

	private static List<String> titles(GoogleMap map) {
		List<String> titles = new ArrayList<String>();
		for (Marker m : markers(map)) {
			titles.add(m.getTitle());
		}
		return titles;
	}

	private static List<LatLng> route(GoogleMap map) {
		List<Polyline> lines = ReflectionHelpers.getField(map, "polylines");
		// Exactly one polyline is expected; its points run from the start position to the
		// destination.
		assertEquals(1, lines.size());
		return ReflectionHelpers.getField(lines.get(0), "points");
	}

	private static LatLng last(List<LatLng> points) {
		return points.get(points.size() - 1);
	}

	@Test
	public void centresRouteToTheNearestAndDirections() {
		at(26.1500, 50.5600);
		Location screen = launch(Location.class, more(2, Location.class));
		GoogleMap map = map(screen);
		assertTrue(titles(map).containsAll(
				Arrays.asList("Example Hospital Manama", "Example Clinic Muharraq", "Example Clinic Riffa")));

		// Moving after launch makes the screen draw a route starting at this new position.
		at(26.1400, 50.5580);
		List<LatLng> line = route(map);
		// The route starts at latitude 26.14 and ends at 26.13,50.555, each within 1e-5.
		assertEquals(26.14, line.get(0).latitude, 1e-5);
		assertEquals(26.13, last(line).latitude, 1e-5);
		assertEquals(50.555, last(line).longitude, 1e-5);
		assertEquals(Arrays.asList("Example Clinic Riffa", "Example Hospital Manama", "Example Clinic Muharraq"),
				titles(map));

		// Index 2 is the third title in the order just asserted.
		Marker centre = markers(map).get(2);
		GoogleMap.InfoWindowAdapter info = ReflectionHelpers.getField(map, "infoWindowAdapter");
		assertTrue(texts(info.getInfoContents(centre)).contains(centre.getTitle()));
		GoogleMap.OnInfoWindowClickListener click = ReflectionHelpers.getField(map, "onInfoWindowClickListener");
		// Calling the listener directly opens directions for that marker.
		click.onInfoWindowClick(centre);
		Intent drive = nextStarted(screen);
		assertEquals(DriveToLocation.class.getName(), drive.getComponent().getClassName());
		DriveToLocation directions = launch(DriveToLocation.class, drive);
		String url = shadowOf((WebView) directions.findViewById(R.id.wvMapLoader)).getLastLoadedUrl();
		// saddr holds the position the screen opened with, written as 26.15,50.56 without trailing
		// zeros, even though a later position was simulated; daddr is the marker's position.
		assertTrue(url, url.contains("&saddr=26.15,50.56&daddr=" + centre.getPosition().latitude + ","
				+ centre.getPosition().longitude));
	}

	@Test
	public void centreCardShowsContactsAndRoute() {
		// The start and centre are passed as LocationModel extras together with type
		// provider_find.
		LocationModel start = new LocationModel();
		start.setLatitude(26.20);
		start.setLongitude(50.57);
		LocationModel centre = new LocationModel();
		centre.setLatitude(26.254);
		centre.setLongitude(50.614);
		centre.setAddress("Avenue 12, Muharraq");
		centre.setPhon("+97317000011");
		centre.setWeb("http://www.developer.example");
		centre.setDesc("Outpatient clinics and pharmacy.");
		DetailedView card = launch(DetailedView.class, new Intent().putExtra("type", "provider_find")
				.putExtra("LocationlistStart", start).putExtra("Locationlist", centre));
		assertTrue(texts(card.getWindow().getDecorView()).containsAll(Arrays.asList("Avenue 12, Muharraq",
				"+97317000011", "http://www.developer.example", "Outpatient clinics and pharmacy.")));
		// The route runs from the start's latitude 26.20 to the centre's longitude 50.614.
		List<LatLng> line = route(map(card));
		assertEquals(26.20, line.get(0).latitude, 1e-5);
		assertEquals(50.614, last(line).longitude, 1e-5);
		// The card's single marker is titled with the medicaldiagnocenter string.
		assertEquals(card.getString(R.string.medicaldiagnocenter), markers(map(card)).get(0).getTitle());
	}

	@Test
	public void adPostMapShowsItsPlace() {
		AdPostModel place = new AdPostModel();
		// lat and lng are set by reflection as strings; the marker's numeric position shows
		// GoogleMapView parses them.
		ReflectionHelpers.setField(place, "lat", "26.2172");
		ReflectionHelpers.setField(place, "lng", "50.586");
		GoogleMapView view = launch(GoogleMapView.class, new Intent().putExtra("LatLon", place));
		Marker marker = markers(map(view)).get(0);
		assertEquals(26.2172, marker.getPosition().latitude, 1e-6);
		assertEquals(50.586, marker.getPosition().longitude, 1e-6);
	}
}
