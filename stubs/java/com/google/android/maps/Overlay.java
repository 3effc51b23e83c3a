// Stand-in for the Google Maps add-on (com.google.android.maps.Overlay): not the library; only the members this app calls.
package com.google.android.maps;

/**
 * The app only declares a list of this type and never makes one.
 */
public abstract class Overlay {
}
