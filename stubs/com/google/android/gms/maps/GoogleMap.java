/*
 * Stand-in for the Google Maps GoogleMap: it shows a marker's info window on the plain view of its
 * MapFragment and hands a tap to the click listener. It draws no tiles, markers or lines and
 * fetches nothing, so the settings that only change those are taken and dropped.
 */
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	private final FrameLayout view;
	private final UiSettings uiSettings = new UiSettings();
	private CameraUpdate camera;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMapClickListener onMapClickListener;

	GoogleMap(FrameLayout view) {
		this.view = view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// As on a map, a tap closes the info window first.
				GoogleMap.this.view.removeAllViews();
				if (onMapClickListener != null) {
					// This stub passes the camera's target, or null before any moveCamera; the
					// real map gives the point that was tapped.
					onMapClickListener.onMapClick(camera == null ? null : camera.target);
				}
			}
		});
	}

	public void setMapType(int type) {
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker(options, this);
	}

	/**
	 * This stub returns nothing and draws nothing; the real addPolyline draws the line and returns
	 * a Polyline.
	 */
	public void addPolyline(PolylineOptions options) {
	}

	public void clear() {
		view.removeAllViews();
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	/** Marker.showInfoWindow: the adapter's window, else the title, in place of any shown before. */
	public void showInfoWindow(Marker marker) {
		View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
		if (window == null) {
			TextView title = new TextView(view.getContext());
			title.setText(marker.getTitle());
			window = title;
		}
		view.removeAllViews();
		view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
}
