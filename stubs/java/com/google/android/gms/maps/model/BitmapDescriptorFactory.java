// Stand-in for Google Play services maps (com.google.android.gms.maps.model.BitmapDescriptorFactory): not the library; only the members this app calls.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
