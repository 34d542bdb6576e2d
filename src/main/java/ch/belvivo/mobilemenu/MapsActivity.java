/*
 * Map screen opened from the main web view. onCreate reads the latitude, longitude, name and
 * toolbar height extras, then builds a title bar, a map container and a bottom toolbar. On a fresh
 * start it adds a MapsFragment for that place into the container. The Done button finishes the
 * activity, and the Route button passes the place to another app through a geo: view intent.
 * GetRouteTask fetches a driving route in the background and draws it with a marker on map,
 * reading the fields startLocation, location, getRoute, markerOptions and name.
 */
package ch.belvivo.mobilemenu;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class MapsActivity extends Activity implements View.OnClickListener {

	@SuppressWarnings("unused")
	private static final boolean USE_EXTERNAL_ROUTING = true;
	
	private static final int TITLE_VIEW_ID = 1000;
	private static final int MAP_VIEW_ID = 1001;
	private static final int TOOLBAR_VIEW_ID = 1002;
	
	private static final int CLOSE_BUTTON_ID = 101;
	private static final int ROUTE_BUTTON_ID = 102;
	    
    private Context context;
    private MapFragment mapFragment;
    private GoogleMap map;
    
    MapsGetRoute getRoute;
    private LatLng startLocation;
    private LatLng location;
    private MarkerOptions markerOptions;
    private int toolbarHeight;
    private String name;
   
    private RelativeLayout mapContent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          context = this;
          
          Intent intent = getIntent();
          // toolbarHeight is read before init because init sizes the bottom toolbar with it.
          location = new LatLng(intent.getExtras().getDouble("lat"), intent.getExtras().getDouble("long"));
          name = intent.getExtras().getString("name");
          toolbarHeight = intent.getExtras().getInt("toolbarHeight");
          
          this.init();
          
          // When Android creates the screen again, it restores the map fragment it kept.
          if (savedInstanceState == null){
          FragmentManager fragmentManager = this.getFragmentManager();
	      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	      mapFragment = MapsFragment.newInstance(location, name);
	      
	      // The fragment goes into mapContent by its id, so init must have set that id first; the
	      // tag names the fragment within the manager.
	      fragmentTransaction.add(mapContent.getId(), mapFragment, "map_fragment");
	      fragmentTransaction.commit();
          }
    }
    
    private void init(){
		// create the top-level container
		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		relativeLayout.setBackgroundColor(Color.WHITE);
		relativeLayout.setKeepScreenOn(true);
		this.setContentView(relativeLayout);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ABOVE, MAP_VIEW_ID);
		
		//create the title bar
		TextView tv = new TextView(this);
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setText(R.string.Map_Title);
		tv.setBackgroundColor(0xff3c3c3c);
		tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tv.setTextSize(24.0f);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setTextColor(Color.WHITE);
		tv.setPadding(10, 10, 10, 10);
		tv.setId(TITLE_VIEW_ID);
		relativeLayout.addView(tv, layoutParams);
		
		////content layout
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		clp.addRule(RelativeLayout.BELOW, TITLE_VIEW_ID);
		clp.addRule(RelativeLayout.ABOVE, TOOLBAR_VIEW_ID);
		mapContent = new RelativeLayout(this);
		// An explicit id is required because the fragment transaction in onCreate targets this
		// container by id.
		mapContent.setId(5001);
		relativeLayout.addView(mapContent, clp);
		
		//create the toolbar
		RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, toolbarHeight);
		toolbarParams.addRule(RelativeLayout.BELOW, MAP_VIEW_ID);
		toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout toolbar = new RelativeLayout(this.context);
		toolbar.setBackgroundColor(0xff3c3c3c);
		toolbar.setGravity(Gravity.CENTER_VERTICAL);
		toolbar.setId(TOOLBAR_VIEW_ID);
		relativeLayout.addView(toolbar, toolbarParams);
		
		//create the done button
		int margin = (int)(4.0f * AppData.density);
		int marginVert = (int)(3.0f * AppData.density);
		RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButtonParams.setMargins(margin, marginVert, margin, marginVert);
		Button cbtn = new Button(this.context);
		cbtn.setText(R.string.Map_Done);
		// Each button gets its own StateListDrawable, since one drawable instance shared between
		// views would share its pressed state.
		cbtn.setBackgroundDrawable(this.getButtonShape());
		cbtn.setPadding(10, 0, 10, 2);
		cbtn.setTextColor(Color.WHITE);
		cbtn.setId(CLOSE_BUTTON_ID);
		cbtn.setOnClickListener(this);
		toolbar.addView(cbtn, closeButtonParams);
		
		//create the route button
		RelativeLayout.LayoutParams routeButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		routeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		routeButtonParams.setMargins(margin, marginVert, margin, marginVert);
		Button rbtn = new Button(this.context);
		rbtn.setText(R.string.Map_Route);
		rbtn.setBackgroundDrawable(this.getButtonShape());
		rbtn.setPadding(10, 0, 10, 2);
		rbtn.setTextColor(Color.WHITE);
		rbtn.setId(ROUTE_BUTTON_ID);
		rbtn.setOnClickListener(this);
		toolbar.addView(rbtn, routeButtonParams);
		
		this.setContentView(relativeLayout);
    }
     
    private class GetRouteTask extends AsyncTask<String, Void, String> {
     
    private ProgressDialog dialog;
    /**
     * Set to "Success" in doInBackground and checked in onPostExecute.
     */
    String response = "";
    private Document document;
   
    @Override
    protected void onPreExecute() {
             dialog = new ProgressDialog(context);
             dialog.setMessage(getString(R.string.Map_Route_Loading));
                   dialog.show();
           }
   
           @Override
           protected String doInBackground(String... urls) {
                   //Get All Route values
           		document = getRoute.getDocument(startLocation, location, "driving");
                     response = "Success";
                   return response;
           }
           @Override
           protected void onPostExecute(String result) {
                     map.clear();
                  
                     if(response.equalsIgnoreCase("Success")){
                             ArrayList<LatLng> directionPoint = getRoute.getDirection(document);
                             PolylineOptions rectLine = new PolylineOptions().width(10).color(Color.RED);
                  
                             for (int i = 0; i < directionPoint.size(); i++) {
                                     rectLine.add(directionPoint.get(i));
                             }
                             map.addPolyline(rectLine);
                             markerOptions.position(location);
                             markerOptions.title(name);
                             markerOptions.draggable(true);
                             map.addMarker(markerOptions).showInfoWindow();
                     }
                   dialog.dismiss();
           }
   }

	/**
	 * Pressed and normal shapes use the same two colors; pressed flips the gradient direction so
	 * the lighter shade sits at the bottom.
	 */
	private Drawable getButtonShape(boolean isPressed){
		GradientDrawable gradient;
		if (isPressed){
			gradient = new GradientDrawable(Orientation.BOTTOM_TOP, new int[] {0xff6f6f6f, 0xff3d3d3d});
		}else{
			gradient = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {0xff6f6f6f, 0xff3d3d3d});
		}
		gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		gradient.setCornerRadius(8);
		gradient.setStroke(2, 0xff323232);
		return gradient;
	}
	
	private Drawable getButtonShape(){
      StateListDrawable sld = new StateListDrawable();
      // The pressed state must be added before the wildcard: a StateListDrawable uses the first
      // matching entry, and the wildcard matches every state.
      sld.addState(new int [] {android.R.attr.state_pressed}, getButtonShape(true));
      sld.addState(StateSet.WILD_CARD, getButtonShape(false));
      return sld;
  }

	@Override
	public void onClick(View v) {
		if (v.getId() == CLOSE_BUTTON_ID){
			// Closing returns to the main screen, whose onStart leaves the selected tab as it was.
			this.finish();
		}else if (v.getId() == ROUTE_BUTTON_ID){
			// hand the routing over to an external maps app
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + this.location.latitude + "," + this.location.longitude + " (" + name + ")"));  
			startActivity(intent);
		}
	}
}
