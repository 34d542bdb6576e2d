/*
 * Stand-in for the Google Maps UiSettings: the stand-in map draws no controls, so the settings
 * change nothing.
 */
package com.google.android.gms.maps;

public final class UiSettings {

	/**
	 * The real setters turn the map's gestures and on-screen controls on or off.
	 */
	public void setAllGesturesEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
