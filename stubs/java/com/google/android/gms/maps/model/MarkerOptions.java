// Stand-in for Google Play services maps (com.google.android.gms.maps.model.MarkerOptions): not the library; only the members this app calls.
package com.google.android.gms.maps.model;

/**
 * Describes a marker before GoogleMap.addMarker turns it into a Marker.
 */
public final class MarkerOptions {
	private LatLng position;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
