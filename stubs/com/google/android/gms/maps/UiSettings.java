/*
 * Stand-in for the Google Maps UiSettings: it keeps the settings it is given.
 */
package com.google.android.gms.maps;

public final class UiSettings {

	private boolean allGesturesEnabled;
	private boolean myLocationButtonEnabled;
	private boolean compassEnabled;
	private boolean zoomControlsEnabled;

	public void setAllGesturesEnabled(boolean enabled) {
		allGesturesEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
