/*
 * Stand-in for the Google Maps Marker: a marker on a stand-in GoogleMap.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

	private final MarkerOptions options;
	private final GoogleMap map;

	public Marker(MarkerOptions options, GoogleMap map) {
		this.options = options;
		this.map = map;
	}

	public String getTitle() {
		return options.getTitle();
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}
}
