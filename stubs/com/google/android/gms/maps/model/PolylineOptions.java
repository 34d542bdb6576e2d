/*
 * Stand-in for the Google Maps PolylineOptions: the stand-in map draws no lines, so the options
 * change nothing.
 */
package com.google.android.gms.maps.model;

public final class PolylineOptions {

	public PolylineOptions width(float width) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}

	/**
	 * Dropped in this stub; the real add appends the point to the line.
	 */
	public PolylineOptions add(LatLng point) {
		return this;
	}
}
