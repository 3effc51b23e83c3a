// Stand-in for the Google Maps add-on (com.google.android.maps.GeoPoint): not the library; only the members this app calls.
package com.google.android.maps;

/**
 * The app only declares fields of this type and never makes one.
 */
public class GeoPoint {
}
