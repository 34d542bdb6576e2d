/*
 * Static holder for app-wide state and helpers. init stores the root activity and its application
 * context, then uses that context to derive the display density, a width scale and a tablet flag.
 * getUserDefaults, calcScaling and isLargeDevice all read the stored context, so init must run
 * first. getDocument and readFile load a file into a string and return null on failure.
 * getHtmlAsText turns HTML into styled text after dropping its head element.
 */
package ch.belvivo.mobilemenu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppData {

	/**
	 * Non-greedy match of a whole head element; [\d\D] also matches line breaks, which a plain dot
	 * would not.
	 */
	private static final String REGEX_htmlHeaderTag = "<head[\\d\\D]*?>[\\d\\D]*?</head>";	

	public static final String kUnlockPass = "<unlock-password>";
	public static final String kUnlockUser = "private";
	
	public static final String kPublicPass = "<public-password>";
	public static final String kPublicUser = "public";
	
	public static Context context = null;
	public static Activity activity = null;
		
	public static float scale_constants=1.0f;
	public static float density=1.0f;
	public static boolean isTablet = false;
	
	public static boolean isOnline = false;
	
	public static void init(Activity rootActivity){
		activity = rootActivity;
		context = activity.getApplicationContext();
		calcScaling();
		isTablet = isLargeDevice();
	}
	
	public static Spanned getHtmlAsText(String text){
		// For example, "<head><title>T</title></head><p>x</p>" becomes "<p>x</p>", so the title
		// text never reaches the styled result.
		String normText = text.replaceAll(REGEX_htmlHeaderTag, "");
		return Html.fromHtml(normText);
	}
	
	public static String getDocument(String filepath) {
	    try {
	    	InputStream iS = new FileInputStream(filepath);
	    	try {
	    		return readFile(new InputStreamReader(iS));
	    	} finally {
	    		iS.close();
	    	}
	    } catch (Exception e) {
	        System.out.println("getDocument failed: " + filepath);
	    }
	    return null;
	}
	
	public static String readFile(InputStreamReader is) {
	try {
	    BufferedReader input = new BufferedReader(is);
        StringBuffer content = new StringBuffer();		
		final char[] buffer = new char[1024];
	    int num;
	    // Reads up to 1024 chars per pass; read returns -1 at end of stream, which ends the loop.
	    while ((num = input.read(buffer)) > 0) {
	    	content.append(buffer, 0, num);
	    }
	    return new String(content);
	}catch(Exception e){
	    e.printStackTrace();
	}
	    return null;
	}
	
	public static SharedPreferences getUserDefaults(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
	
	private static void calcScaling(){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		density = metrics.density;
	    // Scale relative to a 640-pixel-wide layout; for example, a screen 1080 pixels wide gives
	    // 1.6875.
	    scale_constants = metrics.widthPixels / 640.0f;
	}
	
	private static boolean isLargeDevice(){
		int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		boolean isLarge;
		switch(screenSize) {
		   case Configuration.SCREENLAYOUT_SIZE_XLARGE:
		       isLarge = true;
		       break;
		   case Configuration.SCREENLAYOUT_SIZE_LARGE:
		       isLarge = true;
		       break;
		   default:
		       isLarge = false;
		}
		return isLarge;
	}
}
