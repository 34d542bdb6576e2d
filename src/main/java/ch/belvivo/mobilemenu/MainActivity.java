/*
 * Main screen that hosts one WebView between a title bar and a four-tab toolbar. Checking a tab
 * reaches onCheckedChanged, which recolors the tab labels and loads that tab's page with the
 * language id from resources. HtmlViewerClient shows a progress dialog while pages load and
 * replaces failed loads with a filled-in asset page. It also sends netv:, mailto and tel links to
 * activities instead of loading them; netv:map opens MapsActivity with coordinates, a name and the
 * toolbar height. HtmlChromeClient answers the page's location requests, and the progress field is
 * shared by page start, finish and error handling.
 */
package ch.belvivo.mobilemenu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.belvivo.mobilemenu.ui.CustomActionBar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MainActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
	
	@SuppressWarnings("unused")
	private static final boolean USE_EXTERNAL_BROWSER = true;
	
	/**
	 * The RelativeLayout rules in init refer to views by these ids.
	 */
	private static final int TITLE_VIEW_ID = 1000;
	private static final int WEB_VIEW_ID = 1001;
	private static final int TOOLBAR_VIEW_ID = 1002;
	
	// ids of the toolbar tabs
	private static final int TAB_RESTAURANTS_ID = 3000;
	private static final int TAB_FAVORITES_ID = 3001;
	private static final int TAB_INFO_ID = 3002;
	private static final int TAB_MORE_ID = 3003;
	
	private RelativeLayout content;
	private WebView webView;
	private CustomActionBar toolbar;
	
	private Context context;
	private ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		AppData.activity = this;
		init();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Checking the first tab fires onCheckedChanged and so loads the first page. The flag
		// keeps a later onStart, such as after returning from the map screen, from jumping back to
		// that tab.
		if (firstStart){
			RadioButton rb = (RadioButton)toolbar.getChildAt(0);
			if (rb != null){
				rb.setChecked(true);
			}
			firstStart = false;
		}
	}
	
	private void init(){
		// create the top-level container
		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		relativeLayout.setBackgroundColor(Color.WHITE);
		relativeLayout.setKeepScreenOn(true);
		this.setContentView(relativeLayout);
		
		relativeLayout.setFocusableInTouchMode(true);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ABOVE, WEB_VIEW_ID);
		
		//create the title bar
		TextView tv = new TextView(this);
		tv.setText(R.string.App_Title);
		tv.setBackgroundColor(0xff3c3c3c);
		tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tv.setTextSize(24.0f);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setTextColor(Color.WHITE);
		tv.setPadding(10, 10, 10, 10);
		tv.setId(TITLE_VIEW_ID);
		relativeLayout.addView(tv, layoutParams);
		
		//create toolbar
		toolbar = new CustomActionBar(this);
		toolbar.setOnCheckedChangeListener(this);
		toolbar.setId(TOOLBAR_VIEW_ID);
		toolbar.add(this, getString(R.string.Tab_1_Title), UIConstants.getStateListDrawable(getResources(), R.drawable.icon_restaurants_passive, R.drawable.icon_restaurants_active), TAB_RESTAURANTS_ID);
		toolbar.add(this, getString(R.string.Tab_2_Title), UIConstants.getStateListDrawable(getResources(), R.drawable.icon_favoriten_passive, R.drawable.icon_favoriten_active), TAB_FAVORITES_ID);
		toolbar.add(this, getString(R.string.Tab_3_Title), UIConstants.getStateListDrawable(getResources(), R.drawable.icon_aktuell_passive, R.drawable.icon_aktuell_active), TAB_INFO_ID);
		toolbar.add(this, getString(R.string.Tab_4_Title), UIConstants.getStateListDrawable(getResources(), R.drawable.icon_mehr_passive, R.drawable.icon_mehr_active), TAB_MORE_ID);
		relativeLayout.addView(toolbar);
		
		// content layout
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		clp.addRule(RelativeLayout.BELOW, TITLE_VIEW_ID);
		clp.addRule(RelativeLayout.ABOVE, TOOLBAR_VIEW_ID);
		content = new RelativeLayout(this);
		relativeLayout.addView(content, clp);
		
		// create the html view
		webView  = new WebView(this);
		webView.setId(WEB_VIEW_ID);
		webView.setFadingEdgeLength(0);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		HtmlViewerClient viewerClient = new HtmlViewerClient();
		webView.setWebViewClient(viewerClient);
		
		// geolocation webview settings to enable usage of location
        webView.getSettings().setGeolocationEnabled(true);
        // Stores geolocation permission data in the app's private files directory.
        webView.getSettings().setGeolocationDatabasePath(this.getFilesDir().getPath());
		HtmlChromeClient chromeClient = new HtmlChromeClient();
		webView.setWebChromeClient(chromeClient);
		
		content.addView(webView);
	}
	
	private boolean firstStart = true;
	private int lastSelectedButton = -1;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the tab toolbar is handled, recognized by the id given to it in init.
		if (group.getId() == TOOLBAR_VIEW_ID){
			int index = group.getCheckedRadioButtonId();
	        RadioButton newButton = (RadioButton)group.findViewById(index);
	        newButton.setTextColor(UIConstants.BUTTON_PRESSED_COLOR);
	        
			// lastSelectedButton holds the previous tab's id so its label can be set back to the
			// normal color; -1 means no tab was checked yet.
			if (lastSelectedButton != -1){
		        RadioButton button = (RadioButton)group.findViewById(lastSelectedButton);
		        button.setTextColor(UIConstants.BUTTON_TEXT_COLOR);
			}
			lastSelectedButton = index;
			
			String url_prefix = "https://menu.sv-group.ch/app/";
			
			String uri = "";
			// Clearing history before each tab load keeps earlier tabs' pages out of the back
			// stack that goBack uses.
			webView.clearHistory();
			switch (checkedId){
				case TAB_RESTAURANTS_ID:
					uri = "tab_one.php";
					break;
				case TAB_FAVORITES_ID:
					uri = "tab_two.php";
					break;
				case TAB_INFO_ID:
					uri = "tab_three.php";
					break;
				case TAB_MORE_ID:
					uri = "tab_four.php";
					break;
			}
			// For example, the favorites tab loads the prefix + "tab_two.php?langid=" + the LangID
			// string. An id matching no case leaves uri empty, so the prefix itself is loaded.
			webView.loadUrl(String.format("%s%s?langid=%s", url_prefix, uri, getString(R.string.LangID)));
		}
	}

	class HtmlViewerClient extends WebViewClient{
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// A redirect starts the page again; the dialog shown for the earlier start goes first.
			if (progress != null){
				progress.dismiss();
			}
			// Indeterminate and not cancelable, so it stays until page finish or error dismisses
			// it.
			progress = ProgressDialog.show(MainActivity.this.context, null, getString(R.string.Web_Loading), true, false); 
		}
		
		@Override
		public void onPageFinished(WebView view, String url){
			super.onPageFinished(view, url);
			progress.dismiss();
		}
		
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
	   
		    	// html is created before the asset is opened, so it is never null below, and a
		    	// failed or partial read still loads whatever was read.
		    	StringBuilder html = null;
		    	try {
		            html = new StringBuilder();
		            InputStream in = getAssets().open("failure.html");
		            BufferedReader br = new BufferedReader(new InputStreamReader(in));
		            while(true) {
		                String line = br.readLine();
		                if (line == null)
		                    break;
		                // readLine drops line breaks, so the page is joined into one line.
		                html.append(line);
		            }
		            br.close();
		        }
		        catch (Exception ex) {
		        	// ignore exception
		        }
		    	
		    	if (html != null){
		    		String displayString = html.toString();
		    		displayString = displayString.replace("${TITLE}", getString(R.string.Connection_Failure_Title));
		    		displayString = displayString.replace("${TEXT}", getString(R.string.Connection_Failure_Text));
		    		displayString = displayString.replace("${RETRY}", getString(R.string.Connection_Failure_Retry));
		    		
		    		// The asset base URL lets relative references in the page resolve to files in
		    		// the assets folder.
		    		view.loadDataWithBaseURL("file:///android_asset/", displayString, "text/html", "utf-8", null);
		    		progress.dismiss();
		    	}
	    }
	    
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			// Returning true keeps the WebView from loading the URL itself; only the final else
			// lets it load normally.
			boolean result = true;
			
			if (url.startsWith("netv")){
				// Skips "netv" and the character after it. For example,
				// "netv:map/1.5/2.5/Big+Hall" splits into map, 1.5, 2.5 and Big+Hall.
				String suburl = url.substring(5);
				String[] details = suburl.split("[/]");
				String action = details[0];
				if (action.equals("map")){
					Intent myIntent = new Intent(context, MapsActivity.class);
					myIntent.putExtra("lat", Double.parseDouble(details[1]));
					myIntent.putExtra("long", Double.parseDouble(details[2]));
					try {
					    // The name part is URL-decoded, so "Big+Hall" or "Big%20Hall" becomes "Big
					    // Hall"; the raw part is used if the charset is refused.
					    String replaced = URLDecoder.decode(details[3], "UTF-8");
						myIntent.putExtra("name", replaced.replace("+", " "));
					} catch (UnsupportedEncodingException e) {
						myIntent.putExtra("name", details[3]);
					}
					// The map screen sizes its own bottom bar to this height, so both bottom bars
					// match.
					myIntent.putExtra("toolbarHeight", toolbar.getHeight());
					myIntent.putExtra("type", "map");
					myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(myIntent);
				}else if (action.equals("link")){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Drops the ten characters of "netv:link/" and opens whatever URI follows them
					// in a viewing app.
					intent.setData(Uri.parse(url.substring(10)));
					startActivity(intent);
				}else  if (action.equals("reload")){
					// Steps the WebView back one history entry instead of loading the URL.
					view.goBack();
				}
			} else if (url.startsWith("mailto")){
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			} else if (url.startsWith("tel")){
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url.replace("/", "")));
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			} else {
				result = false;
			}
			
			return result;
		}
	}
	
	class HtmlChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                GeolocationPermissions.Callback callback) {
            // Grants every origin's request at once, without asking the user; the false argument
            // means the grant is not retained.
            callback.invoke(origin, true, false);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
            Log.d("MainActivity", "Got permissions prompt hide event.");
        }
    }
}
