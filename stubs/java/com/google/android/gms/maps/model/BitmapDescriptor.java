// Stand-in for Google Play services maps (com.google.android.gms.maps.model.BitmapDescriptor): not the library; only the members this app calls.
package com.google.android.gms.maps.model;

/**
 * A marker image. No map is drawn, so it holds nothing.
 */
public final class BitmapDescriptor {
}
