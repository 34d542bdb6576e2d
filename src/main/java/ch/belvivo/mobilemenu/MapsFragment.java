/*
 * Shows one named place on a Google map. newInstance stores the coordinates and name as fragment
 * arguments. onCreateView lets the map fragment build its view, restores the location and name
 * fields from those arguments and then calls initMap, which reads both fields. initMap sets the
 * camera and controls and adds one marker whose icon is a bubble drawn into a small bitmap. It
 * also installs an info window adapter and a map click listener that keep the name shown in the
 * gray gradient box from getMarkerShape.
 */
package ch.belvivo.mobilemenu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.belvivo.mobilemenu.ui.CustomBubble;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsFragment extends MapFragment {
	
	private LatLng location;
	private String name;
	
	/**
	 * The location and name are kept in the arguments, which Android keeps when it creates the
	 * fragment again, and onCreateView reads them back before initMap.
	 */
	public static MapsFragment newInstance(LatLng location, String name){
		MapsFragment frag = new MapsFragment();
		Bundle args = new Bundle();
		args.putDouble("lat", location.latitude);
		args.putDouble("long", location.longitude);
		args.putString("name", name);
		frag.setArguments(args);
		return frag;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ){
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The fields are filled here, before initMap, because initMap places the camera, marker
		// and info window text from them.
		location = new LatLng(getArguments().getDouble("lat"), getArguments().getDouble("long"));
		name = getArguments().getString("name");
		initMap();
		return view;
	}
	
	private void initMap(){
		GoogleMap map = this.getMap();
		// getMap can return null while the map is not ready, and then the map shows without camera
		// position, marker or listeners.
		if(map != null){
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL); 
			// Zoom level 17 centers the camera on the place at street level.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(location,17)); 
		    map.setMyLocationEnabled(true);  
		    UiSettings settings = map.getUiSettings();
		    settings.setAllGesturesEnabled(true);
		    settings.setMyLocationButtonEnabled(true);
		    settings.setCompassEnabled(true);
		    settings.setZoomControlsEnabled(false);
		    
		    CustomBubble myBubble = new CustomBubble(1);
		    myBubble.setCornerRadius(20F);
		    myBubble.setPadding(25, 25, 25, 25);
		    
		    // Initialize Bitmap to be displayed.
		    Bitmap mDotMarkerBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(mDotMarkerBitmap);
		    // The bubble is sized to the whole 20 by 20 bitmap and painted onto it through the
		    // canvas, and that bitmap becomes the marker icon below.
		    myBubble.setBounds(0, 0, mDotMarkerBitmap.getWidth(), mDotMarkerBitmap.getHeight());
		    myBubble.draw(canvas);
		    
		    final Marker myMarker = map.addMarker(new MarkerOptions()
		        	       .position(location)
		        	       .icon(BitmapDescriptorFactory.fromBitmap(mDotMarkerBitmap))
		        	       .title(name));
		    
		    // Because getInfoWindow always returns a view, the map uses it as the whole window and
		    // getInfoContents is not consulted.
		    map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
		        @Override
		        public View getInfoContents(Marker marker) {
		          return null;
		        }

		        @Override
		        public View getInfoWindow(Marker marker) {
		          TextView text = new TextView(AppData.activity);
		          text.setBackgroundDrawable(getMarkerShape());
		          text.setText(name);
		          text.setPadding(10, 10, 10, 12);
		          text.setTextColor(Color.WHITE);
		          text.setTextSize(UIConstants.BIG_TEXT_SIZE);
		          return text;
		        }
		    });
		    // A tap on the map normally hides an open info window, so showing it again on every
		    // map click keeps the name visible.
		    map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng latLng) {
					myMarker.showInfoWindow();
				}
		    });
			// Opens the name box as soon as the map is set up, without waiting for a tap.
			myMarker.showInfoWindow(); 
		}
	}
	
	/**
	 * Each call builds a fresh vertical linear gradient from a lighter gray at the top to a darker
	 * gray at the bottom, with 8 pixel corners, used behind the info window text.
	 */
	private Drawable getMarkerShape(){
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF6F6F6F, 0xFF3D3D3D});
		gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		gradientDrawable.setCornerRadius(8.0f);
		
		return gradientDrawable;
	}
}
