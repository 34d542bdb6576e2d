/*
 * Stand-in for the Google Maps MarkerOptions: it keeps the title, which the info window shows;
 * the stand-in map draws no marker, so the rest changes nothing.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	private String title;

	public MarkerOptions position(LatLng position) {
		// The position is dropped in this stub; the real options keep it for the marker.
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	public String getTitle() {
		return title;
	}
}
