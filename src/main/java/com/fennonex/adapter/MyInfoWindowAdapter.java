/*
 * Supplies no custom marker info window views: both callbacks return null, so the map shows its
 * default window.
 */
package com.fennonex.adapter;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	@Override
	public View getInfoContents(Marker arg0) {

		return null;
	}

	@Override
	public View getInfoWindow(Marker arg0) {

		return null;
	}

}
