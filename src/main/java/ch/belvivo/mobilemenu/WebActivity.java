/*
 * Shows a web page or map link full-screen in a WebView, between a title bar and a bottom toolbar
 * that holds a close button and a small progress spinner. onCreate reads the "url" and "type"
 * extras from the starting intent, and for type "map" it appends the url to the Google Maps
 * address. init builds the layout in code and starts loading. customWebClient turns the spinner on
 * and off and reports load errors as toasts, and onClick stops loading and closes the activity.
 */
package ch.belvivo.mobilemenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class WebActivity extends Activity implements View.OnClickListener{
	/**
	 * These ids let RelativeLayout rules refer to views by id and let onClick recognize the close
	 * button.
	 */
	private static final int CLOSE_BUTTON_ID 	= 101;
	private static final int TITLE_VIEW_ID = 1000;
	private static final int WEB_VIEW_ID 	= 1001;
	private static final int TOOLBAR_VIEW_ID= 1002;
	
	/**
	 * For type map the url extra is appended after this question mark, so it is used as the query
	 * string.
	 */
	private static final String MAP_PATH 		= "https://maps.google.com/maps?"; 
	
	private String webLink;
	private String webType;
	
	private WebView webView;
	private ProgressBar progressBar;
	
	private Context context;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		Intent intent = getIntent();
		// The starting intent must carry extras with a non-null "type", or the equals call below
		// throws.
		webLink = intent.getExtras().getString("url");
		webType = intent.getExtras().getString("type");
		
		if(webType.equals("map")){
			webLink = MAP_PATH + webLink;
		}
		Log.d("WebView","url: "+webLink);
		init();
	}
	
	private void init(){
		RelativeLayout mainLayout = new RelativeLayout(this);
		mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setKeepScreenOn(true);
		setContentView(mainLayout);

		// The title is pinned to the top, and the content and the bottom toolbar share the
		// remaining height.
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(UIConstants.RLP_MP,UIConstants.RLP_WC);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.addRule(RelativeLayout.ABOVE, WEB_VIEW_ID);
		TextView title = new TextView(this);
		title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if(webType.equals("map")){
			title.setText(R.string.Map_Title);
		}else{
			title.setText("Web");
		}
		title.setBackgroundColor(0xFF3C3C3C);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(24);
		title.setTypeface(null, Typeface.BOLD);
		title.setTextColor(Color.WHITE);
		title.setPadding(10, 10, 10, 10);
		title.setId(TITLE_VIEW_ID);
		mainLayout.addView(title, titleParams);

		// The content container fills the space between the title bar and the toolbar.
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		contentParams.addRule(RelativeLayout.BELOW, TITLE_VIEW_ID);
		contentParams.addRule(RelativeLayout.ABOVE,TOOLBAR_VIEW_ID);
		RelativeLayout content = new RelativeLayout(this);
		mainLayout.addView(content, contentParams);

		webView = new WebView(context);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		WebSettings webSettings = webView.getSettings();
		webSettings.setGeolocationEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// customWebClient is an instance field, so it is already set by the time onCreate calls
		// init.
		webView.setWebViewClient(customWebClient);
		webView.setFadingEdgeLength(0);
		webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		// Loading starts before the view is attached, and progress and errors come back through
		// customWebClient.
		webView.loadUrl(webLink);
		webView.setId(WEB_VIEW_ID);
		content.addView(webView);

		 RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		 toolbarParams.addRule(RelativeLayout.BELOW, WEB_VIEW_ID);
		 toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		 RelativeLayout toolbar = new RelativeLayout(context);
		 toolbar.setBackgroundColor(0xFF3C3C3C);
		 toolbar.setGravity(Gravity.CENTER_VERTICAL);
		 toolbar.setId(TOOLBAR_VIEW_ID);
		 mainLayout.addView(toolbar, toolbarParams);

		 Button closeButton = new Button(context);
		 closeButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		 closeButton.setText(R.string.Map_Done);
		 // With a null background the button shows only its white text on the dark toolbar.
		 closeButton.setBackgroundDrawable(null);
		 closeButton.setTextColor(Color.WHITE);
		 closeButton.setId(CLOSE_BUTTON_ID);
		 closeButton.setOnClickListener(this);
		 toolbar.addView(closeButton);

		 RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		 progressParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		 progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		 // The small spinner sits at the right edge of the toolbar, vertically centered.
		 progressBar = new ProgressBar(context,null, android.R.attr.progressBarStyleSmall);
		 progressBar.setPadding(10, 0, 10, 0);

		 toolbar.addView(progressBar, progressParams);

		 setContentView(mainLayout);
	}
	
	/**
	 * WebView calls these on the UI thread after init has returned, by which time progressBar is
	 * set.
	 */
	private WebViewClient customWebClient = new WebViewClient(){
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
			// Each failed load shows a short toast with the WebView's description of the error.
			Toast.makeText(context, "Error: "+description, Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon){
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onPageFinished(WebView view, String url){
			super.onPageFinished(view, url);
			// INVISIBLE hides the spinner but keeps its space in the toolbar, so the layout does
			// not shift between loads.
			progressBar.setVisibility(View.INVISIBLE);
		}
	};
	
	@Override
	public void onClick(View v) {
		if(v.getId() == CLOSE_BUTTON_ID){
			// Stops any load still in progress before the activity closes.
			webView.stopLoading();
			finish();
		}
	}
}
