// Stand-in for Google Play services maps (com.google.android.gms.maps.model.BitmapDescriptor): not the library; only the members this app calls.
package com.google.android.gms.maps.model;

/**
 * A marker image, named by the drawable resource it is made from.
 */
public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
