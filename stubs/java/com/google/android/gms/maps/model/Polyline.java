// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Polyline): not the library; only the members this app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line on the map, holding a copy of its PolylineOptions' points as they were when it was added.
 */
public final class Polyline {
	private final List<LatLng> points;

	public Polyline(PolylineOptions options) {
		this.points = new ArrayList<LatLng>(options.getPoints());
	}
}
