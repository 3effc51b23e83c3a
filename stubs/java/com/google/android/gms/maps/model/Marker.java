// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Marker): not the library; only the members this app calls.
package com.google.android.gms.maps.model;

/**
 * A marker on the map, holding what its MarkerOptions held when it was added.
 */
public final class Marker {
	private final LatLng position;
	private final String title;

	public Marker(MarkerOptions options) {
		this.position = options.getPosition();
		this.title = options.getTitle();
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
